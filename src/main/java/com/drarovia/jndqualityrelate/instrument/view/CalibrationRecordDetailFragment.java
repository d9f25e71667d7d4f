/*
 * Shows one calibration record read-only. getBundleExtras stores the record id and the instrument
 * id, the presenter is built with the instrument id, and getData asks it for the record by the
 * record id. Results come back through the contract's view methods: setBaseInfo fills the
 * key/value grid, and setLinearImageData fills the image strip, whose taps open a full-screen
 * picture viewer at the tapped image.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.InstrumentCalibration;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.ICalibrationRecordDetailContract;
import com.drarovia.jndqualityrelate.instrument.presenter.CalibrationRecordDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 校准记录详情
 *
 */
public class CalibrationRecordDetailFragment extends JndFragment implements ICalibrationRecordDetailContract.View {
    private ICalibrationRecordDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyText;
    private JndQdView mQdView;

    private long calibrationRecordId;
    private long instrumentId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // instrumentId is read when the presenter is constructed, so getBundleExtras must already
        // have stored it; otherwise the field's default 0 is passed.
        this.mPresenter = new CalibrationRecordDetailPresenterImpl(instrumentId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.qualityrelate_calibration_record_detail));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getInstrumentCalibrationById(calibrationRecordId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_calibration_record_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);

        mKeyText = view.findViewById(R.id.key_text);
        mQdView = view.findViewById(R.id.qd_view);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when a key is missing, so either id falls back to 0 instead of
        // failing.
        calibrationRecordId = bundle.getLong("id");
        instrumentId = bundle.getLong("instrumentId");
    }

    @Override
    public void setBaseInfo(List<KeyValueBean> data, InstrumentCalibration calibration) {
        mKeyText.setData(data);
    }

    @Override
    public void setLinearImageData(List<String> imageList, String title) {
        mQdView.setFilePathAndImageList(title, imageList);
        // The tap callback is set again on every data load, replacing the earlier one; it reports
        // the whole list and the tapped index.
        mQdView.setShowImageCall((s, integer) -> onShowImage(s, integer));
    }

    private void onShowImage(List<String> imageList, Integer pos) {
        Bundle bundle = new Bundle();
        // The cast requires the list handed back by the image view to be an ArrayList; the viewer
        // reads it under picture_list, with picture_pos as the index it starts at.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) imageList);
        bundle.putInt("picture_pos", pos);
        addFragment(new ShowPictureFragment(), bundle);
    }
}

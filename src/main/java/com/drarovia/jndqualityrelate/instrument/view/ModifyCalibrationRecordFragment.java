/*
 * Edits a calibration record's attachments: up to eight certificate photos and one certificate
 * PDF, with a read-only remark grid above them. The record id and instrument id come from the
 * bundle. The presenter, built with the instrument id, loads the record and pushes its remarks,
 * images and PDF path back through setBaseInfo, setLinearImageData and setQdViewPdfPath. Picked
 * photos arrive in onActivityResult, and a picked file arrives in onResult with code 666; both are
 * handed to the presenter for upload. Deletions go through a confirm dialog to the presenter.
 * maxPickSize and certificatePdf mirror the current attachments and decide whether leaving the
 * page asks for confirmation.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.InstrumentCalibrationPicture;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IModifyCalibrationRecordContract;
import com.drarovia.jndqualityrelate.instrument.presenter.ModifyCalibrationRecordPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能概述:编辑校准记录
 *
 */
public class ModifyCalibrationRecordFragment extends JndFragment implements IModifyCalibrationRecordContract.View {

    private IModifyCalibrationRecordContract.Presenter mPresenter;

    private JndGridLayout mKeyRemark;
    private JndQdView mQdView;


    /**
     * Remaining photo slots, computed as 8 minus the photos currently shown. It is 8 only when
     * there are no photos, which is how onback recognises an empty record.
     */
    private int maxPickSize = 8;
    /**
     * Filled by getBundleExtras; getLong yields 0 when a key is missing.
     */
    private long calibrationRecordId;
    private long instrumentId;
    private String certificatePdf;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter receives instrumentId as it stands at this moment. getBundleExtras must
        // already have run for it to carry the bundle's value rather than 0.
        mPresenter = new ModifyCalibrationRecordPresenterImpl(instrumentId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.qualityrelate_modify_calibration_record));
        TitleBarRightView titleBarRightView = TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.qualityrelate_save));
        titleBarView.setRightButton(titleBarRightView);
        // The back button and the save button both run onback, so saving also closes the page
        // through the same check.
        titleBarView.setOnLeftClickListener(() -> onback());
        titleBarView.setOnRightClickListener((text, id) -> onback());
    }

    /**
     * 返回
     */
    private void onback() {
        // The confirmation dialog appears only when there are no photos (maxPickSize still 8) and
        // no PDF. With any photo or a PDF present, the page closes directly.
        if (maxPickSize == 8 && TextUtils.isEmpty(certificatePdf)) {
            JNDDialogUtils.showCloseDialog(getContext(),
                    getString(R.string.qualityrelate_add_calibration_record_back_hint),
                    dialog -> removeFragment(ModifyCalibrationRecordFragment.this));
        } else {
            removeFragment(ModifyCalibrationRecordFragment.this);
        }
    }

    @Override
    protected void getData() {
        mPresenter.getInstrumentCalibrationById(calibrationRecordId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_calibration_record;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mQdView = view.findViewById(R.id.qd_view);
        initview();
    }
    private void initview(){
        mQdView.setImageTitle(getString(R.string.qualityrelate_certificate_photos));
        mQdView.setFileName(getString(R.string.qualityrelate_proof_file_pdf));
        // The picker is limited to the remaining slots. For example, with 3 photos already shown
        // it allows 5 more.
        mQdView.setImageAddCall(view -> mQdView.chooseImage(this,maxPickSize));
        // The first callback argument is passed unchanged to the presenter's delete call once the
        // dialog is confirmed; the string argument is not used.
        mQdView.setImageDeleteCall((integer, s) -> JNDDialogUtils.showCloseDialog(mQdView.getContext(),
                dialog -> mPresenter.delInstrumentCalibrationPictureById(integer)));
        mQdView.setShowImageCall((imageList, pos) -> {
            Bundle bundle = new Bundle();
            // The cast requires the image list to be an ArrayList, since Bundle.putStringArrayList
            // only accepts that type.
            bundle.putStringArrayList("picture_list", (ArrayList<String>) imageList);
            bundle.putInt("picture_pos",pos);
            addFragment(new ShowPictureFragment(),bundle);
        });
        // The presenter's PDF delete takes no argument, so the path handed to this callback plays
        // no part in the request.
        mQdView.setDeletecall(certificatePdf -> {
            JNDDialogUtils.showCloseDialog(mQdView.getContext(),
                    dialog -> mPresenter.delInstrumentCalibrationCertificatePdfById());
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        calibrationRecordId = extras.getLong("id");
        instrumentId = extras.getLong("instrumentId");
    }

    @Override
    public void setBaseInfo(List<KeyValueBean> remarkKeyList) {
        mKeyRemark.setData(remarkKeyList);
    }

    @Override
    public void setLinearImageData(List<String> imageList, List<InstrumentCalibrationPicture> instrumentCalibrationPictureList) {
        // A null list counts as no photos, which restores all 8 slots.
        if (imageList == null) {
            maxPickSize = 8;
        } else {
            // Example: a record with 8 photos leaves 0 slots.
            maxPickSize = 8 - imageList.size();
        }
        mQdView.setImageList(imageList);
        mQdView.onDeleteImage(imageList);
    }

    @Override
    public void setQdViewPdfPath(String certificatePdfPath) {
        // A null or empty path clears the view and resets certificatePdf, so onback treats the
        // record as having no PDF.
        if (!TextUtils.isEmpty(certificatePdfPath)) {
            mQdView.setPdfPath(certificatePdfPath);
            certificatePdf = certificatePdfPath;
        } else {
            mQdView.onDeletePdf();
            certificatePdf = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // requestCode and resultCode are not checked. Any result whose intent carries a "data"
        // extra is treated as a photo selection, and a missing intent is ignored.
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("data")) {
            List selectPhotInfoList = (List) intent.getSerializableExtra("data");
            // An empty or missing selection uploads nothing.
            if (selectPhotInfoList == null || selectPhotInfoList.size() < 1) {
                return;
            }
            List<File> fileList = FileUtils.getFileList(selectPhotInfoList);
            mPresenter.uploadImage(fileList);
        }
    }
    @Override
    protected void onResult(FragmentResult result) {
        // Code 666 carries the file-picker result under "file_select_result"; if that parcel is
        // absent, nothing is uploaded.
        if (result.code == 666) {
            FileResult fileResult = result.mBundle.getParcelable("file_select_result");
            if (fileResult == null) {
                return;
            }
            mPresenter.uploadFile(fileResult.getPath());
        }
    }
}

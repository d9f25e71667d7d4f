/*
 * Shows one filling recheck record: a date in the header line and two key/value grids. The record
 * is identified by the pair of ids from the arguments. The presenter uses both to load it, then
 * calls back setDate, setKeyRemark and setRecheck.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingRecheckDetailContract;
import com.drarovia.jndproduce.filling.presenter.FillingRecheckDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class FillingRecheckDetailFragment extends JndFragment implements IFillingRecheckDetailContract.View {
    private long mId;
    /**
     * Parent filling record id from "filling_info_id"; it is 0 when the caller did not set it, as
     * Bundle.getLong defaults to 0.
     */
    private long mFillingInfoId;
    private IFillingRecheckDetailContract.Presenter mPresenter;
    private KeyLinerLayoutTextView                  mKlCode;
    private JndGridLayout                           mKeyRemark;
    private JndGridLayout                           mKeyRemarkA;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingRecheckDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("灌装复核记录详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Both ids go to the presenter; FillingProcessRecheckDetailFragment puts them under the
        // same keys that getBundleExtras reads.
        mPresenter.getFillingCheckById(mId, mFillingInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_recheck_detail;
    }

    @Override
    protected void onView(View rootView) {
        mKlCode = (KeyLinerLayoutTextView) rootView.findViewById(R.id.kl_code);
        mKeyRemark = (JndGridLayout) rootView.findViewById(R.id.key_remark);
        mKeyRemarkA = (JndGridLayout) rootView.findViewById(R.id.key_remarka);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mFillingInfoId = bundle.getLong("filling_info_id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyRemark) {
        // Remark values use the base green colour; the recheck grid in setRecheck sets no colour.
        mKeyRemark.setTextColor(R.color.baseGreen);
        mKeyRemark.setData(keyRemark);
    }

    @Override
    public void setDate(String date) {
        // The header line shows the record's date where the other detail screens show a code.
        mKlCode.addTextView(mKlCode.getTextView(date));
    }

    @Override
    public void setRecheck(List<KeyValueBean> recheck) {
        mKeyRemarkA.setData(recheck);
    }
}

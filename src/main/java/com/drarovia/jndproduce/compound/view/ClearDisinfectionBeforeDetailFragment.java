/*
 * Shows the cleaning and disinfection record made before compounding and collects a signature for
 * it. Arguments give recordId ("id") and confectInfoId ("confectInfo_Id"). The presenter loads by
 * confectInfoId and calls back setSigningMessages with the remark rows and the signing entries.
 * Both tables are filled from presenter data during view setup. A signature from the dialog is
 * passed to upConfectDisinfectById with both ids.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IClearDisinfectionBeforeDetailContract;
import com.drarovia.jndproduce.compound.presenter.ClearDisinfectionBeforeDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * Description : 复混前清洁消毒情况详情
 */
public class ClearDisinfectionBeforeDetailFragment extends JndFragment implements IClearDisinfectionBeforeDetailContract.View {

    private JndGridLayout mKeyRemark;
    private IClearDisinfectionBeforeDetailContract.Presenter mPresenter;
    /**
     * Drives the load in getData and is also sent with each signature.
     */
    private Long confectInfoId;
    /**
     * Only used when a signature is submitted.
     */
    private Long recordId;

    private TableView mTableClearDetail;
    private TableView mTableDisinfectionDetail;
    private JndSignatureNoticeView<Object> mSignView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
    @Override
    public void initPresenter() {
        mPresenter = new ClearDisinfectionBeforeDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.produce_clear_disinfection_before_detail));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // 根据投料记录ID，获取相关信息
        mPresenter.getConfectDisinfectByConfectInfoIdAndType(confectInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_clear_disinfection_before_detail;
    }

    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);

        // 获取布局
        mTableClearDetail = v.findViewById(R.id.table_clear_detail);
        mKeyRemark = v.findViewById(R.id.key_remark);
        mTableDisinfectionDetail = v.findViewById(R.id.table_disinfection_detail);
        mSignView = v.findViewById(R.id.sign_view);
        initView();
    }

    /**
     * Depends on mPresenter already existing, because both tables ask it for their data here. The
     * remarks and signatures are filled later, from setSigningMessages.
     */
    private void initView() {
        // 清场详情表格
        mTableClearDetail.setMinTableWidth10dp();
        mTableClearDetail.showTable(mPresenter.getSiteClearingTableData());
        // 消毒详情表格
        mTableDisinfectionDetail.setMinTableWidth10dp();
        mTableDisinfectionDetail.showTable(mPresenter.getDisinfectTableData());

        // 签名控件
        mSignView.setOnSignatureClickListener(() -> {
            // The login name from the dialog is ignored. The signature is sent to the presenter
            // along with confectInfoId and recordId.
            mSignView.showDialog(getActivity(), (logname, signature) -> mPresenter.upConfectDisinfectById(confectInfoId, recordId, signature));
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        recordId = extras.getLong("id");
        // A missing key yields 0 from Bundle.getLong, not null, so the presenter always receives a
        // number.
        confectInfoId = extras.getLong("confectInfo_Id"); // 投料单ID
    }

    @Override
    public void setSigningMessages(List<KeyValueBean> remarkData, List<SigningMessagesBean> signingData) {
        mKeyRemark.setData(remarkData);
        // The signature view gets the signing entries and showLoading, which it can use to show
        // progress.
        mSignView.setData(signingData, this::showLoading);
    }
}

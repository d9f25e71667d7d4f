/*
 * Shows one after-compounding cleaning and disinfection record and lets the user sign it. The
 * arguments supply recordId and confectInfoId. getData asks the presenter to load by
 * confectInfoId, and the presenter answers through setSigningMessages, which fills the remark grid
 * and the signature list. The clearing and disinfection tables take their data from the presenter
 * when the view is set up. A signature from the dialog goes back to the presenter together with
 * both ids.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IClearDisinfectionAfterDetailContract;
import com.drarovia.jndproduce.compound.presenter.ClearDisinfectionAfterDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * Description : 复混后清洁消毒情况详情
 */
public class ClearDisinfectionAfterDetailFragment extends JndFragment implements IClearDisinfectionAfterDetailContract.View {

    private JndGridLayout mKeyRemark;
    private IClearDisinfectionAfterDetailContract.Presenter mPresenter;
    /**
     * Read from the "confectInfo_Id" argument; used both for loading and for signing.
     */
    private Long confectInfoId;
    /**
     * Read from the "id" argument; only sent along with a signature, never used for loading.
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
        mPresenter = new ClearDisinfectionAfterDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.produce_clear_disinfection_after_detail));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // 根据投料记录ID，获取相关信息
        mPresenter.getConfectDisinfectByConfectInfoIdAndType(confectInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_clear_disinfection_after_detail;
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
     * Reads table data from the presenter, so initPresenter must have run before onView. The
     * tables are filled here once, while the remark grid and the signatures arrive later through
     * setSigningMessages.
     */
    private void initView() {
        // 清场详情表格
        mTableClearDetail.setMinTableWidth10dp();
        mTableClearDetail.showTable(mPresenter.getSiteClearingTableData());

        // 消毒详情表格
        mTableDisinfectionDetail.setMinTableWidth10dp();
        mTableDisinfectionDetail.showTable(mPresenter.getDisinfectTableData());

        // 签名
        mSignView.setOnSignatureClickListener(() -> {
            // The dialog returns a login name and a signature. Only the signature is forwarded,
            // with confectInfoId and recordId to identify the record.
            mSignView.showDialog(getActivity(), (logname, signature) -> mPresenter.upConfectDisinfectById(confectInfoId, recordId, signature));
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong gives 0 for an absent key, so a missing id reaches the presenter as 0
        // rather than null.
        recordId = extras.getLong("id");
        confectInfoId = extras.getLong("confectInfo_Id"); // 投料记录ID
    }

    @Override
    public void setSigningMessages(List<KeyValueBean> remarkData, List<SigningMessagesBean> signingData) {
        // The key/value remarks go to the grid. The signing list goes to the signature view, with
        // showLoading passed as its loading callback.
        mKeyRemark.setData(remarkData);
        mSignView.setData(signingData, this::showLoading);
    }

}

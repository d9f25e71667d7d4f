/*
 * Shows the pre-production clearance and disinfection record for the id from the bundle; the only
 * action on it is signing. getData asks the presenter to load the record by that id.
 * showClearTable, showDisinfectTable, setWay and initSignatureView fill the clearance table, the
 * disinfection table, the key-reminder grid of disinfection ways and the signature area. Unlike
 * the edit screens, tapping sign opens the signature dialog at once, with no required-field check.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IDisinfectionBeforeFillingDetailContract;
import com.drarovia.jndproduce.filling.presenter.DisinfectionBeforeFillingDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * description：生产前清场消毒详情
 */
public class DisinfectionBeforeFillingDetailFragment extends JndFragment implements IDisinfectionBeforeFillingDetailContract.View {

    /**
     * 签名View
     */
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * presenter
     */
    private IDisinfectionBeforeFillingDetailContract.Presenter mPresenter;
    /**
     * Record id from bundle key "id", 0 if absent; getData passes it to
     * getFillingDisinfectByFillingInfoId.
     */
    private long mId;
    private TableView mTableClear;
    /**
     * Grid that shows the key/value disinfection ways passed to setWay.
     */
    private JndGridLayout mKeyRemark; //   关键提醒
    private TableView mTableDisinfect;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectionBeforeFillingDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("生产前清场消毒详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getFillingDisinfectByFillingInfoId(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_disinfection_before_filling_detail;
    }

    @Override
    protected void onView(View inflate) {
        mTableClear = inflate.findViewById(R.id.table_clear);
        mTableDisinfect = inflate.findViewById(R.id.table_disinfect);
        // 签名
        mSignature = inflate.findViewById(R.id.signature);
        mKeyRemark = inflate.findViewById(R.id.key_remark);
        //  用来设置表格最小宽度
        mTableClear.setMinTableWidth10dp();
        mTableDisinfect.setMinTableWidth10dp();
        // Called here, once the tables and the signature view have been found, and separately from
        // the load by id in getData.
        mPresenter.handleData();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showClearTable(TableData disinfectionRecordTableData) {
        mTableClear.showTable(disinfectionRecordTableData);
    }

    @Override
    public void showDisinfectTable(TableData disinfectionRecordTableData) {
        mTableDisinfect.showTable(disinfectionRecordTableData);
    }

    /**
     * 初始化签名View
     */
    @Override
    public void initSignatureView(List<SigningMessagesBean> data) {
        mSignature.setData(data, this::showLoading);
        // There is no checkData gate here: every tap opens the dialog. Only the second callback
        // argument, the signature, goes to the presenter; the first is ignored.
        mSignature.setOnSignatureClickListener(() -> mSignature.showDialog(getActivity(), (s, signature) ->
                // 调用签名成功接口
                mPresenter.onSignatureSuccess(signature)));
    }

    @Override
    public void setWay(List<KeyValueBean> fillingDisinfectWays) {
        // Passes the disinfection ways to the grid as they are.
        mKeyRemark.setData(fillingDisinfectWays);
    }
}

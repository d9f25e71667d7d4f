/*
 * Shows the clearing and disinfection done after a filling run, for the filling info id passed in
 * the bundle as "id". getData asks the presenter to load it, and the presenter fills the clearing
 * table, the disinfection table, the key-remark grid and the signature section through the View
 * callbacks. onView calls handleData once every view is bound. A signature tap opens the dialog at
 * once and passes the signed value back to the presenter.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IDisinfectionAfterFillingDetailContract;
import com.drarovia.jndproduce.filling.presenter.DisinfectionAfterFillingDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

public class DisinfectionAfterFillingDetailFragment extends JndFragment implements IDisinfectionAfterFillingDetailContract.View {

    private TableView mTableClear;
    private TableView mTableDisinfect;
    private JndSignatureNoticeView<Object> mSignature;
    private JndGridLayout mKeyRemark;

    private long mId;

    private IDisinfectionAfterFillingDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectionAfterFillingDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("生产后清场消毒详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getFillingDisinfectByFillingInfoId(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_disinfection_after_filling_detail;
    }

    @Override
    protected void onView(View view) {
        mTableClear = view.findViewById(R.id.table_clear);
        mTableDisinfect = view.findViewById(R.id.table_disinfect);
        mSignature = view.findViewById(R.id.signature);
        mKeyRemark = view.findViewById(R.id.key_remark);

        // Both tables get the minimum-width setting before any data arrives, and handleData runs
        // only after every view field is assigned, so presenter callbacks find them set.
        mTableClear.setMinTableWidth10dp();
        mTableDisinfect.setMinTableWidth10dp();
        mPresenter.handleData();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showClearTable(TableData tableData) {
        mTableClear.showTable(tableData);
    }

    @Override
    public void showDisinfectTable(TableData tableData) {
        mTableDisinfect.showTable(tableData);
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> signingMessagesList) {
        mSignature.setData(signingMessagesList, this::showLoading);
        // Unlike the edit screen, no data check comes before the signature dialog; any confirmed
        // signature goes straight to onSignatureSuccess.
        mSignature.setOnSignatureClickListener(() -> mSignature.showDialog(getActivity(), (json, val) -> mPresenter.onSignatureSuccess(val)));
    }

    @Override
    public void setWay(List<KeyValueBean> keyValueBeanList) {
        // The way entries are shown in the same grid that the key-remark layout provides.
        mKeyRemark.setData(keyValueBeanList);
    }
}

/*
 * Shows a table of pack records that have not yet been sent for inspection and lets the user
 * select rows and confirm sending them. getData loads with false and a table refresh with true;
 * the presenter then returns the table, the total count, whether the select-all header shows and
 * its label. Confirming calls the presenter's clickCheck, and sendCheckSuccess shows a tip whose
 * dismissal closes the page.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IAutoCheckContract;
import com.drarovia.purchase.pack.returnrecord.presenter.AutoCheckPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class AutoCheckFragment extends BaseTableFragment implements IAutoCheckContract.View{

    /**
     * Created in initPresenter; setup reads the select-all listener from it, so it must exist
     * before setup runs.
     */
    private IAutoCheckContract.Presenter mPresenter;
    private TitleBarRightView mBtnSelectAll;
    private View mHeaderView;


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_auto_check));
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(),getString(R.string.purchase_comfirm_auto_check))});
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setOnRightClickListener((title,pos)->{ mPresenter.clickCheck();});
    }

    @Override
    protected void getData() {
        // The first load passes false, while onTableRefresh passes true for the same request.
        mPresenter.getAllPackPutInfoByNoPleaseCheck(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AutoCheckPresenterImpl();
    }

    @Override
    public void showTableData(TableData data) {
        showTable(data);
    }

    @Override
    protected void onTableRefresh() {
        mPresenter.getAllPackPutInfoByNoPleaseCheck(true);
    }

    @Override
    protected void onTableLoadMore() {
        
    }

    @Override
    protected void setup() {
        // The header is inflated without a parent and added on top of the table; setShowHead only
        // toggles its visibility.
        mHeaderView = getLayoutInflater().inflate(R.layout.purchase_view_auto_check_header, null);
        mBtnSelectAll = mHeaderView.findViewById(R.id.btn_select_all);
        mBtnSelectAll.setOnClickListener(mPresenter.onClickSelectAll());
        addTopChildViewGitHisParams(mHeaderView,-1);
    }

    @Override
    public void setTotalCount(Integer totalRecordCount) {

        super.setTotalCount(totalRecordCount);
    }

    @Override
    public void setShowHead(Boolean showHeader) {

        if(showHeader){
            mHeaderView.setVisibility(View.VISIBLE);
        }else {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendCheckSuccess() {
        // The page closes only from the dialog's callback, after the user dismisses the tip.
        JNDDialogUtils.showSingleTipsDialog(getContext(),"请检任务已发送到检验室包材检验员", dialog -> removeCurrentFragment());
    }

    @Override
    public void setIsSelectAll(Boolean isSelectAll) {
        // The label names the next action: after everything is selected it reads as "select none",
        // otherwise as "select all".
        if(isSelectAll){
            mBtnSelectAll.setText("全不选");
        }else {
            mBtnSelectAll.setText("全选");
        }
    }
}

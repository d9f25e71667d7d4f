/*
 * Hosts the production-line table. getData asks the presenter for all lines, and results come back
 * through showTableData, jumpModifyProductionFragment and the delete dialog. The table has no
 * pull-to-refresh or paging, and result code 1538 reloads the list.
 */
package com.drarovia.jndsystem.production.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndsystem.production.contract.IManagementProductionContract;
import com.drarovia.jndsystem.production.presenter.ManagementProductionPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;

public class ManagementProductionFragment extends BaseTableFragment implements IManagementProductionContract.View {
    private IManagementProductionContract.Presenter mPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void setup() {
        // Refresh and load-more are switched off, so the refresh and load-more handlers below only
        // finish the gesture without loading anything.
        setRefreshAndLoadMoreEnable(false);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ManagementProductionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setOnLeftClickListener(() ->
                openMenu()
        );
        setupTitleBar("管理产线");
    }

    @Override
    protected void getData() {
        mPresenter.getAllProductLine();
    }

    @Override
    protected void onTableRefresh() {
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpModifyProductionFragment(Bundle bundle) {
        // The bundle carries the row id under "id", which ModifyProductionFragment reads in
        // getBundleExtras.
        addFragment(new ModifyProductionFragment(), bundle);
    }

    @Override
    public void onColumnItemDeleteClick(CompanyOrganization companyOrganization) {
        // Confirming runs the delete. The dialog is dismissed only when the presenter reports
        // success, since it calls the action just on a 200 reply.
        JNDDialogUtils.showCloseDialog(getContext(), "是否确定删除？" + companyOrganization.getName() + "产线？", tips1Dialog -> mPresenter.delCompanyOrganizationById(companyOrganization.getId(), aBoolean -> tips1Dialog.dismiss()));
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        switch (fragmentResult.code) {
            // The add and modify presenters post 1538 after a successful save, so the table is
            // refetched.
            case 1538:
                getData();
                break;
            default:
                break;
        }
    }
}

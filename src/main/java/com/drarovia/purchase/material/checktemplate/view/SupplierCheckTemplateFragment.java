/*
 * Shows a searchable, paged table of supplier factory-check template items with a total count, and
 * lets the user add, rename or delete items through dialogs. Loading, refresh, paging and search
 * all go to a SupplierCheckTemplatePresenterImpl created in initPresenter. The View methods
 * receive the table, the count and the edit or delete clicks for a row. Each dialog's confirm
 * handler passes the entered name or row id to the presenter.
 */
package com.drarovia.purchase.material.checktemplate.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.PlantrawSupplierCheck;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.checktemplate.contract.ISupplierCheckTemplateContract;
import com.drarovia.purchase.material.checktemplate.presenter.SupplierCheckTemplatePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 供应商验厂模板
 */
public class SupplierCheckTemplateFragment extends BaseTableFragment implements ISupplierCheckTemplateContract.View {

    /**
     * Created in initPresenter; setup and every handler read it, so it must exist before setup
     * runs.
     */
    private ISupplierCheckTemplateContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SupplierCheckTemplatePresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setTitle(getString(R.string.purchase_supplier_check_template));
        // The add button only appears when the user is authorised for this endpoint path; the
        // right-click listener below is registered either way.
        if (SystemInfo.isAuthorization("/purchase-server/companyPlantrawSupplierCheck/addCompanyPlantrawSupplierCheck")) {
            //有新增权限
            titleBarView.setRightButton(TitleBarRightView.getBlueButton(
                    titleBarView.getContext(),
                    getString(R.string.purchase_add_check_project)));
        }
        titleBarView.setOnLeftClickListener(this::openMenu);
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);

    }

    private void onTitleBarRightClick(String name, int index) {
        // Opens the name dialog with empty text. The dialog closes whenever the presenter invokes
        // the callback, whatever Boolean it passes.
        JNDDialogUtils.showCheckProjectDialog(getContext(), "", (dialog, checkName) -> mPresenter.addCompanyPlantrawSupplierCheck(checkName, aBoolean -> dialog.dismiss()));
    }

    @Override
    protected void getData() {
        mPresenter.getCompanyPlantrawSupplierCheckPage(false, false);
    }

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The search hint is set here, but both the click and text-change handlers come from the
        // presenter.
        addSearchBar(getString(R.string.purchase_supplier_check_template_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
    }

    @Override
    public void setTotalCount(int totalCount) {
        // Delegates unchanged to BaseTableFragment, so count updates reach the bar added by
        // addTotalCount.
        super.setTotalCount(totalCount);
    }

    @Override
    public void showCompanyPlantrawSupplierCheckListTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void onEditorClick(PlantrawSupplierCheck plantrawSupplierCheck) {
        // Same dialog as add, but prefilled with the row's current item text, and the update is
        // keyed by the row id.
        JNDDialogUtils.showCheckProjectDialog(getContext(), plantrawSupplierCheck.getItem(), (dialog, checkName) -> mPresenter.upCompanyPlantrawSupplierCheckById(plantrawSupplierCheck.getId(), checkName, aBoolean -> dialog.dismiss()));

    }

    @Override
    public void onDeleteClick(PlantrawSupplierCheck plantrawSupplierCheck) {
        // Deletion is sent by row id only after the confirm dialog, which the presenter's callback
        // then dismisses.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.delCompanyPlantrawSupplierCheckById(plantrawSupplierCheck.getId(), aBoolean -> dialog.dismiss()));
    }
}

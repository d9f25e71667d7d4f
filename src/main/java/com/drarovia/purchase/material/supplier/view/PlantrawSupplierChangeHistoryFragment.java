/*
 * Shows the change history of one supplier, looked up by the "code" bundle extra, as a single
 * non-paged table. getData asks the presenter, which returns a TableData to
 * showPlantrawSupplierTable and can request a detail screen through
 * jumpPlantrawSupplierDetailFragment with a bundle it builds.
 */
package com.drarovia.purchase.material.supplier.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IPlantrawSupplierChangeHistoryContract;
import com.drarovia.purchase.material.supplier.presenter.PlantrawSupplierChangeHistoryPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class PlantrawSupplierChangeHistoryFragment extends BaseTableFragment implements IPlantrawSupplierChangeHistoryContract.View {

    private IPlantrawSupplierChangeHistoryContract.Presenter mPresenter;

    private String code;

    /**
     * Refresh and load-more are disabled in setup, so these handlers only end any pending
     * indicator immediately.
     */
    @Override
    protected void onTableRefresh() {
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawSupplierChangeHistoryPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_change_history));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Uses the code read in getBundleExtras; a missing extra passes null to the presenter.
        mPresenter.getChangePlantrawSupplierHistory(code);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        code = extras.getString("code");
    }

    @Override
    public void showPlantrawSupplierTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpPlantrawSupplierDetailFragment(Bundle bundle) {
        // The presenter supplies the whole bundle, so this fragment adds no keys of its own.
        addFragment(new PlantrawSupplierDetailFragment(), bundle);
    }
}

/*
 * Shows Plantraw suppliers for quick selection in one unpaged table, loaded by
 * getAllPlantrawSupplierByFastProcessingHanlder. Refresh and load-more are turned off, and their
 * callbacks only end the indicators. Tapping a row opens PlantrawSupplierDetailFragment for that
 * row's supplier. jumpEdit marks the bundle with quickly = true and swaps this screen for
 * MaterialSubscribeEditFragment.
 */
package com.drarovia.purchase.material.supplier.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.PlantrawSupplier;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.purchasesubscribe.view.MaterialSubscribeEditFragment;
import com.drarovia.purchase.material.supplier.contract.IQuickSelectPlantrawSupplierContract;
import com.drarovia.purchase.material.supplier.presenter.QuickSelectPlantrawSupplierPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class QuickSelectPlantrawSupplierFragment extends BaseTableFragment<PlantrawSupplier> implements IQuickSelectPlantrawSupplierContract.View {

    private IQuickSelectPlantrawSupplierContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // There is nothing to reload, so the callback only stops the indicator in case a refresh
        // was started.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);
        // Row clicks must be enabled, or the row listener set on the next line never fires.
        getSmartTable().setIsRowClick(true);
        getSmartTable().setOnItemRowClickListener(position -> onItemRowClick(position));
    }

    private void onItemRowClick(int position) {
        Bundle bundle = new Bundle();
        // The clicked position is mapped to its table item, and that supplier's id becomes the
        // detail screen's "id" argument.
        bundle.putLong("id", getTableItem(position).getId());
        addFragment(new PlantrawSupplierDetailFragment(), bundle);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new QuickSelectPlantrawSupplierPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_quick_select_plantraw_supplier));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getAllPlantrawSupplierByFastProcessingHanlder();
    }

    @Override
    public void showPlantrawSupplierTable(TableData data) {
        showTable(data);
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        // The flag is added to whatever bundle the caller built before this screen is swapped for
        // the edit screen.
        bundle.putBoolean("quickly", true);
        removeFragmentAndAddFragment(this, new MaterialSubscribeEditFragment(), bundle);
    }

}

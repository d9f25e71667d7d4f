/*
 * Shows the Plantraw suppliers the presenter loads for the id given in the arguments, in one
 * unpaged table with refresh and load-more turned off. Tapping a row opens that supplier's detail
 * screen. jumpEdit swaps this screen for MaterialSubscribeEditFragment and puts target_id into the
 * bundle under "id".
 */
package com.drarovia.purchase.material.supplier.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.PlantrawSupplier;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.purchasesubscribe.view.MaterialSubscribeEditFragment;
import com.drarovia.purchase.material.supplier.contract.ISelectPlantrawSupplierContract;
import com.drarovia.purchase.material.supplier.presenter.SelectPlantrawSupplierPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class SelectPlantrawSupplierFragment extends BaseTableFragment<PlantrawSupplier> implements ISelectPlantrawSupplierContract.View {
    private ISelectPlantrawSupplierContract.Presenter mPresenter;
    /**
     * Key passed to getAllPlantrawSupplierByPlantrawId; it is 0 when the "id" argument is absent.
     */
    private long id;
    /**
     * Read from the "target_id" argument and forwarded to the edit screen as its "id".
     */
    private long mTargetId;

    @Override
    protected void onTableRefresh() {
        // There is nothing to reload, so the callback only stops the indicator.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);
        // Row clicks must be enabled for the listener below to be called.
        getSmartTable().setIsRowClick(true);
        getSmartTable().setOnItemRowClickListener(position -> onItemRowClick(position));
    }

    private void onItemRowClick(int position) {
        Bundle bundle = new Bundle();
        // The clicked row's supplier id becomes the detail screen's "id" argument.
        bundle.putLong("id", getTableItem(position).getId());
        addFragment(new PlantrawSupplierDetailFragment(), bundle);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectPlantrawSupplierPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_select_plantraw_supplier));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getAllPlantrawSupplierByPlantrawId(id);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        id = bundle.getLong("id");
        mTargetId = bundle.getLong("target_id");
    }

    @Override
    public void showPlantrawSupplierTable(TableData data) {
        showTable(data);
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        // Overwrites any "id" already in the bundle, so the edit screen always receives the target
        // id rather than a supplier id.
        bundle.putLong("id", mTargetId);
        removeFragmentAndAddFragment(this, new MaterialSubscribeEditFragment(), bundle);
    }
}

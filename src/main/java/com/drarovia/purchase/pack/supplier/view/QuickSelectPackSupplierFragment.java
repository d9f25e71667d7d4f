/*
 * Lists every pack supplier that the presenter loads for fast processing, in one table with no
 * paging. Refresh and load-more just end their indicators right away. Tapping a row opens
 * PackSupplierDetailFragment for that supplier. When the presenter calls jumpEditFragment, this
 * screen is replaced by PackSubscribeEditFragment with the "quickly" flag set.
 */
package com.drarovia.purchase.pack.supplier.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.purchasesubscribe.view.PackSubscribeEditFragment;
import com.drarovia.purchase.pack.supplier.contract.IQuickSelectPackSupplierContract;
import com.drarovia.purchase.pack.supplier.presenter.QuickSelectPackSupplierPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 快速加工——快捷选择供应商
 */
public class QuickSelectPackSupplierFragment extends BaseTableFragment<PackSupplier> implements IQuickSelectPackSupplierContract.View {
    private IQuickSelectPackSupplierContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // There is nothing to page, so the refresh indicator is closed at once and never left
        // spinning.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        // Paging is off, and row clicks replace the usual cell handling.
        setRefreshAndLoadMoreEnable(false);
        getSmartTable().setIsRowClick(true);
        getSmartTable().setOnItemRowClickListener(pos -> onItemRowClick(pos));
    }

    private void onItemRowClick(int pos) {
        Bundle bundle = new Bundle();
        // The row's supplier id goes under "id", the key PackSupplierDetailFragment reads in
        // getBundleExtras.
        bundle.putLong("id", getTableItem(pos).getId());
        addFragment(new PackSupplierDetailFragment(), bundle);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new QuickSelectPackSupplierPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_quick_select_pack_supplier));

        // Back removes only this fragment.
        titleBar.setOnLeftClickListener(() -> removeFragment(QuickSelectPackSupplierFragment.this));
    }

    @Override
    protected void getData() {
        // Loads the whole list in one call; there are no page arguments.
        mPresenter.getAllPackSupplierByFastProcessing();
    }

    @Override
    public void showPackSupplierTable(TableData data) {
        showTable(data);
    }

    @Override
    public void jumpEditFragment(Bundle bundle) {
        // The presenter's bundle is marked with "quickly" before the edit screen replaces this
        // one, so back does not return here.
        bundle.putBoolean("quickly",true);
        removeFragmentAndAddFragment(this, new PackSubscribeEditFragment(), bundle);
    }
}

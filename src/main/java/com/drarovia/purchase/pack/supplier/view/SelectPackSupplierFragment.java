/*
 * Lists every pack supplier the presenter loads for a pack purchase, given by bundle id and
 * package type, with no paging. Refresh and load-more only end their indicators. Tapping a row
 * opens PackSupplierDetailFragment. When the presenter calls jumpEdit, this screen is replaced by
 * PackSubscribeEditFragment, and the bundle's "id" is set to the target id from this screen's own
 * arguments.
 */
package com.drarovia.purchase.pack.supplier.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.purchasesubscribe.view.PackSubscribeEditFragment;
import com.drarovia.purchase.pack.supplier.contract.ISelectPackSupplierPresenterImpl;
import com.drarovia.purchase.pack.supplier.presenter.SelectPackSupplierPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 选择供应商
 */
public class SelectPackSupplierFragment extends BaseTableFragment<PackSupplier> implements ISelectPackSupplierPresenterImpl.View {
    private ISelectPackSupplierPresenterImpl.Presenter mPresenter;
    /**
     * The purchase id used to query suppliers; it is not the id handed to the edit screen.
     */
    private long mId;
    /**
     * The id the edit screen is opened with in jumpEdit.
     */
    private long mTargetId;
    private int type;

    @Override
    protected void onTableRefresh() {
        // There is no paging here, so both indicators are closed at once.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);
        getSmartTable().setIsRowClick(true);
        getSmartTable().setOnItemRowClickListener(pos -> onItemRowClick(pos));
    }

    private void onItemRowClick(int pos) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", getTableItem(pos).getId());
        // Row clicks open the supplier detail, passing the row's id as "id".
        addFragment(new PackSupplierDetailFragment(), bundle);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectPackSupplierPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_select_pack_supplier));

        titleBar.setOnLeftClickListener(() -> removeFragment(SelectPackSupplierFragment.this));
    }

    @Override
    protected void getData() {
        // Loads everything for this purchase and package type in one call.
        mPresenter.getAllPackSupplierByPackPurchase(mId,type);
    }

    @Override
    public void showPackSupplierTable(TableData data) {
        showTable(data);
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        // Overwrites any "id" the presenter put in the bundle with the target id. Replacing this
        // fragment means back does not return to the list.
        bundle.putLong("id", mTargetId);
        removeFragmentAndAddFragment(this, new PackSubscribeEditFragment(),bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        // Missing keys read as 0 for both package_type and target_id.
        type = bundle.getInt("package_type");
        mTargetId = bundle.getLong("target_id");
    }
}

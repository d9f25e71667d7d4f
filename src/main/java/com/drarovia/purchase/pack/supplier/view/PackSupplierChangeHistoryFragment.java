/*
 * Shows a pack supplier's change history as a table, looked up by the code passed in the
 * arguments. getBundleExtras stores the code, getData asks the presenter for the full history, and
 * the presenter returns the built TableData through showPackSupplierTable. Refresh and load-more
 * are turned off, and their callbacks finish at once because the history arrives in one request.
 * jumpPackSupplierDetailPresenterImpl opens a PackSupplierDetailFragment with the bundle the
 * presenter supplies.
 */
package com.drarovia.purchase.pack.supplier.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IPackSupplierChangeHistoryContract;
import com.drarovia.purchase.pack.supplier.presenter.PackSupplierChangeHistoryPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 内容:变更历史表格
 */
public class PackSupplierChangeHistoryFragment extends BaseTableFragment implements IPackSupplierChangeHistoryContract.View {

    private IPackSupplierChangeHistoryContract.Presenter mPresenter;
    private String code;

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
        mPresenter = new PackSupplierChangeHistoryPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_change_history));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getAllPackSupplierChangeHistoryByCode(code);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString gives null when no code is present, and getData passes that null on to the
        // presenter.
        code = extras.getString("code");
    }

    @Override
    public void showPackSupplierTable(TableData data) {
        showTable(data);
    }

    @Override
    public void jumpPackSupplierDetailPresenterImpl(Bundle bundle) {
        addFragment(new PackSupplierDetailFragment(), bundle);
    }
}

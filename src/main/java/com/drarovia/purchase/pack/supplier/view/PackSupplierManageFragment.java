/*
 * Shows the pack supplier library as a paged table with a total count, a search bar and two tab
 * groups. Refresh, load-more, search and tab handling are all handed to the presenter. The
 * presenter returns results through setTotalCount and showPackSupplierTable, and asks for
 * navigation through the jump methods. An add button appears only with the add permission. The
 * list reloads when a FragmentResult with code 1515 arrives, which PackSupplierDetailFragment
 * posts after a signature.
 */
package com.drarovia.purchase.pack.supplier.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IPackSupplierManageContract;
import com.drarovia.purchase.pack.supplier.presenter.PackSupplierManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 供应商库
 */
public class PackSupplierManageFragment extends BaseTableFragment implements IPackSupplierManageContract.View {
    private IPackSupplierManageContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // Pull-to-refresh is handled entirely by the presenter.
        this.mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        // Order matters: the total count, the search bar and then the tabs are added below each
        // other in the table header.
        addTotalCount();
        // The presenter supplies both the search-click and the text-change listeners, so search
        // state lives in the presenter.
        addSearchBar(getString(R.string.purchase_add_supplier_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        // Two tab groups are built from the two string arrays, and the presenter handles tab
        // position changes.
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{getResources().getStringArray(R.array.purchase_supplier_manage_one), getResources().getStringArray(R.array.purchase_supplier_manage_two)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackSupplierManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_pack_supplier_manage));

        // Without the add permission no right button is set, so the right-click handler is never
        // reached.
        if (SystemInfo.isAuthorization("/purchase-server/packSupplier/addPackSupplier"))
            titleBar.setRightButton(TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.purchase_add_supplier)));

        titleBar.setLeftImageResource(R.drawable.icon_menu);
        // The left icon opens the menu instead of going back, unlike the other supplier screens.
        titleBar.setOnLeftClickListener(this::openMenu);

        titleBar.setOnRightClickListener((title, pos) -> onTitleBarRightClick(title, pos));
    }

    /**
     * There is only one possible right button, so title and pos are ignored and the add screen
     * always opens.
     */
    private void onTitleBarRightClick(String title, int pos) {
        addFragment(new AddPackSupplierFragment());
    }

    @Override
    protected void getData() {
        // The first load uses the two-flag overload, while the reload in onResult uses the
        // no-argument one.
        mPresenter.getPackSupplierPage(true, false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Any other result code is ignored.
        if (result.code == 1515) {
            mPresenter.getPackSupplierPage();
        }
    }

    @Override
    public void setTotalCount(int count) {
        // Only forwards to the base class, so the contract's view method is satisfied.
        super.setTotalCount(count);
    }

    @Override
    public void showPackSupplierTable(TableData data) {
        showTable(data);
    }

    @Override
    public void jumpPackSupplierDetailFragment(Bundle bundle) {
        addFragment(new PackSupplierDetailFragment(), bundle);
    }

    @Override
    public void jumpModifyPackSupplierFragment(Bundle bundle) {
        addFragment(new ModifyPackSupplierFragment(), bundle);
    }
}

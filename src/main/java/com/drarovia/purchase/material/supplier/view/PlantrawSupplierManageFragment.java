/*
 * Lists Plantraw suppliers in a paged table with a total count, a search bar and two rows of tabs,
 * and it forwards refresh, load-more, search and tab events to the presenter. The title bar's
 * right button appears only with the add permission and opens AddPlantrawSupplierFragment, while
 * the left button opens the menu. The jump methods are the contract's navigation hooks to the
 * detail and modify screens, and a FragmentResult with code 1514, which the detail screen posts
 * after a signature, reloads the page.
 */
package com.drarovia.purchase.material.supplier.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.ISupplierManageContract;
import com.drarovia.purchase.material.supplier.presenter.SupplierManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 供应商列表
 */
public class PlantrawSupplierManageFragment extends BaseTableFragment implements ISupplierManageContract.View {

    private ISupplierManageContract.Presenter mPresenter;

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
        // The search and tab listeners come from the presenter, so initPresenter must have run
        // before setup dereferences mPresenter.
        addSearchBar(getString(R.string.purchase_add_supplier_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        addTabView(mPresenter.onTabSelectPosition(), getResources().getStringArray(R.array.purchase_supplier_manage_one), getResources().getStringArray(R.array.purchase_supplier_manage_two));
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SupplierManagePresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_plantraw_supplier_manage));
        if (SystemInfo.isAuthorization("/purchase-server/plantrawSupplier/addPlantrawSupplier"))
            titleBar.setRightButton(TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.purchase_add_supplier)));
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::openMenu);
        // The only right-hand button is "add supplier", so the listener does not check which label
        // was clicked.
        titleBar.setOnRightClickListener((s, i) -> {
            addFragment(new AddPlantrawSupplierFragment());
        });
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawSupplierPage(true, false);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only code 1514 triggers a reload; other results are ignored here.
        if (fragmentResult.code == 1514) {
            mPresenter.getPlantrawSupplierPage();
        }
    }

    @Override
    public void setTotalCount(int totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void showPlantrawSupplierTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpPlantrawSupplierDetailFragment(Bundle bundle) {
        addFragment(new PlantrawSupplierDetailFragment(), bundle);
    }

    @Override
    public void jumpModifyPlantrawSupplierFragment(Bundle bundle) {
        addFragment(new ModifyPlantrawSupplierFragment(), bundle);
    }
}

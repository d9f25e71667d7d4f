/*
 * Shows a paged, searchable table of product records for browsing, with one tab row for record
 * status and another for product type. The presenter supplies the search, text-change and tab
 * listeners, pages the data through getRecordProductPage, and pushes back the rows and the total
 * count. Opening a row adds ProductDetailFragment without the "DISTINGUISH_RESOURCE" flag, so the
 * recipe screen reached from there never shows its change button. Result code 812 has the
 * presenter reload after a change.
 */
package com.drarovia.jndsale.product.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.sale.ProductType;
import com.drarovia.api.annotate.sale.RecordStatus;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.product.contract.IProductListViewContract;
import com.drarovia.jndsale.product.presenter.ProductListViewPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class ProductListViewFragment extends BaseTableFragment implements IProductListViewContract.View {

    private IProductListViewContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("产品库一览");
        // The left title button opens the menu instead of closing the screen, so this list serves
        // as a top-level page.
        titleBar.setOnLeftClickListener(this::openMenu);
        titleBar.setLeftImageResource(R.drawable.icon_menu);
    }

    @Override
    protected void getData() {
        // The first load uses neither load-more nor refresh, which lets the presenter tell it
        // apart from the other two calls.
        getBasicPackPage(false, false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductListViewPresenterImpl();
    }

    @Override
    public void setTotalCount(int totalCount) {
        // The int is boxed before being handed to the base class.
        super.setTotalCount(Integer.valueOf(totalCount));
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    protected void onTableRefresh() {
        getBasicPackPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        getBasicPackPage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The search bar gets its hint from a string resource and both listeners from the
        // presenter, so setup needs initPresenter to have run.
        addSearchBar(getString(R.string.sale_product_search_tips), mPresenter.searchClick(), mPresenter.getTextChange());
        // 添加状态tab
        addTabView(mPresenter.statusClick(), null, new String[][]{
                {RecordStatus.ALL.name, RecordStatus.NOT_RECORD.name,
                        RecordStatus.RECORDED.name, RecordStatus.CANCELLED.name}});
        // 添加类型tab
        addTabView(mPresenter.typeClick(), null, new String[][]{
                {ProductType.ALL.name, ProductType.SINGLE_PRODUCT.name, ProductType.SUIT_PRODUCT.name}});
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            case 812:
                // The presenter decides how to reload after a change, instead of the plain
                // first-page call that getData makes.
                mPresenter.getListByChange();
                break;
            default:
                break;
        }
    }

    /**
     * The flags map as follows: first load (false,false), pull refresh (false,true), load more
     * (true,false); the pair true,true is never passed.
     */
    private void getBasicPackPage(boolean loadMore, boolean isRefresh) {
        mPresenter.getRecordProductPage(loadMore, isRefresh);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new ProductDetailFragment(), bundle);
    }
}

/*
 * Lists finished-product warehouses in a paged, searchable table built on BaseTableFragment.
 * Refresh, load-more, search and the first load all go through getWarehouseList, which forwards
 * two flags and the current keyword to the presenter. The title bar opens the menu on the left
 * and, with permission, the add-warehouse screen on the right. The presenter opens a warehouse's
 * detail through jumpWarehouseDetail. A fragment result with code 2512 calls getListByChange.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IWarehouseManagerContract;
import com.drarovia.jndstorage.finishproduct.warehouse.presenter.WarehouseManagerPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class WarehouseManagerFragment extends BaseTableFragment implements IWarehouseManagerContract.View {

    private IWarehouseManagerContract.Presenter mPresenter;

    /**
     * Updated on every text change as well as on search. A pull refresh or load-more after typing
     * therefore uses the typed text even if search was never pressed.
     */
    private String mKeyword;

    @Override
    protected void onTableRefresh() {
        // Flag pairs used here: refresh (false,false), load-more (true,false), search and first
        // load (false,true).
        getWarehouseList(false,false);
    }

    @Override
    protected void onTableLoadMore() {
        getWarehouseList(true,false);
    }

    @Override
    protected void setup() {
        // The total-count row is added before the search bar, and setTotal later fills it from the
        // presenter.
        addTotalCount();
        addSearchBar("仓库名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String searchContent) {
                mKeyword=searchContent;
                getWarehouseList(false,true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String searchContent) {
                mKeyword=searchContent;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter=new WarehouseManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_finish_product_warehouse_manager_title));
        if(SystemInfo.isAuthorization("/storage-server/finishedWarehouse/addFinishedWarehouse")){
            TitleBarRightView rightView=TitleBarRightView.getBlueButton(getContext(),getString(R.string.storage_finish_product_add_storage));
            titleBar.setRightButton(rightView);
        }
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                openMenu();
            }

            @Override
            public void onRightClick(int position) {
                // The position is not checked, because at most one right button exists, and only
                // when the add permission is granted.
                addFragment(new AddWarehouseFragment());
            }
        });
    }


    public void getWarehouseList(boolean isMore,boolean isRefresh){
        mPresenter.getWarehouseList(isMore,isRefresh,mKeyword);
    }

    @Override
    protected void getData() {
        getWarehouseList(false,true);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    public void jumpWarehouseDetail(Bundle bundle) {
        addFragment(new WarehouseDetailFragment(),bundle);
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Any other result code is ignored.
        if(2512==event.code)
            mPresenter.getListByChange();
    }
}

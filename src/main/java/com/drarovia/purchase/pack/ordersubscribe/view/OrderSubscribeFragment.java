/*
 * Lists order packaging-need records in pages, with a keyword search bar, a total count and three
 * status tabs. The keyword and status fields hold the current filter, and every load path goes
 * through `getOrderSubscribeList`, which sends them to the presenter. Refresh, load more, tab
 * clicks, search and the initial load differ only in the two flags they pass. When result code
 * 2512 arrives, the presenter is asked to reload the changed rows.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.IOrderSubscribeManagerContract;
import com.drarovia.purchase.pack.ordersubscribe.presenter.OrderSubscribePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;

/**
 *   订单包材需求管理
 */

public class OrderSubscribeFragment extends BaseTableFragment implements IOrderSubscribeManagerContract.View {

    private IOrderSubscribeManagerContract.Presenter mPresenter;
    /**
     * -1 means all, 0 unhandled and 1 handled, matching the three tabs.
     */
    private int mStatus = -1;
    /**
     * Stays null until the user types. It is updated on each text change, so a later refresh or
     * load-more uses the typed text even if search was never pressed.
     */
    private String mKeyWord;

    @Override
    protected void onTableRefresh() {
        getOrderSubscribeList(false,false);
    }

    @Override
    protected void onTableLoadMore() {
        getOrderSubscribeList(false,true);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTabView();
    }

    private void initTabView() {
        final String[][] tabContent = {{getString(R.string.purchase_order_subscribe_tab_all), getString(R.string.purchase_order_subscribe_tab_unhandle), getString(R.string.purchase_order_subscribe_tab_handle)}};
        addTabView(tabContent);
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int position, int index, String title) {
                // Tabs are matched by their displayed title against the same string resources used
                // to build them. A title matching none leaves `mStatus` unchanged, but the list
                // still reloads.
                if(title.equals(getString(R.string.purchase_order_subscribe_tab_all))){
                    mStatus = -1;
                }else if(title.equals(getString(R.string.purchase_order_subscribe_tab_unhandle))){
                    mStatus = 0;
                }else if(title.equals(getString(R.string.purchase_order_subscribe_tab_handle))){
                    mStatus = 1;
                }
                getOrderSubscribeList(true,false);
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("订单号/订单名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String content) {
                mKeyWord = content;
                getOrderSubscribeList(true,false);
            }
        },new SearchBarView.TextChange(){

            @Override
            public void onTextChange(String text) {
                mKeyWord = text;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderSubscribePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("订单包材需求管理");
        mTitleBarView.setLeftImageResource(R.drawable.icon_menu);
        mTitleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    /**
     * The flags are (isSet, isLoadMore). The initial load, tab clicks and searches pass (true,
     * false), a pull refresh passes (false, false), and load-more passes (false, true).
     */
    public void getOrderSubscribeList(boolean isSet,boolean isLoadMore){
        mPresenter.getOrderSubscribeList(mKeyWord,mStatus,isSet,isLoadMore);
    }

    @Override
    protected void getData() {
        getOrderSubscribeList(true,false);
    }

    @Override
    public void jumpUpdate(Bundle bundle) {
        addFragment(new OrderSubscribeUpdateFragment(),bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new OrderSubscribeDetailFragment(),bundle);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Code 2512 is posted by `OrderSubscribeDetailFragment.jumpUpdate` just before the record
        // is opened for handling.
        if(2512 == fragmentResult.code){
            mPresenter.getListByChange();
        }
    }
}

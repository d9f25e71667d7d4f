/*
 * Lists order material requirements in a paged table, filtered by keyword and handling status. The
 * search bar and the tabs update the two filter fields, then reload from the first page.
 * Pull-to-refresh and load-more reuse the same fields, so every request sends the current keyword
 * and status to the presenter. The presenter reports the total count and supplies bundles that
 * open the update or detail page. A fragment result with code 2512 asks the presenter to reload
 * the list.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IOrderSubscribeManager;
import com.drarovia.purchase.material.ordersubscribe.presenter.OrderSubscribePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 订单原料需求管理
 */
public class OrderSubscribeFragment extends BaseTableFragment implements IOrderSubscribeManager.View {

    private IOrderSubscribeManager.Presenter mPresenter;

    /**
     * Current search text. It is updated on every keystroke, so a pull-to-refresh uses what is in
     * the box even before search is pressed. It stays null until text is entered.
     */
    private String mKeyWord;
    private int mStatus = -1;//-1：全部，0：未处理，1：处理完成

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onTableRefresh() {
        // Pull-to-refresh passes isRefresh as false; only the first load, searches and tab changes
        // pass true.
        getOrderSubscribeList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getOrderSubscribeList(false, true);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTabView();
    }

    private void initTabView() {
        addTabView(new String[][]{{
                getString(R.string.purchase_order_subscribe_tab_all),
                getString(R.string.purchase_order_subscribe_tab_unhandle),
                getString(R.string.purchase_order_subscribe_tab_handle)
        }});
        setOnTabClickListener(new BaseTableFragment.OnTabClickListener() {
            @Override
            public void onTabClick(int FirstLabelPosition, int SecondLabelPosition, String key) {
                // Tabs are told apart by their label text, so these strings must match those given
                // to addTabView. A key matching no label keeps the old mStatus, but the list still
                // reloads.
                if (key.equals(getString(R.string.purchase_order_subscribe_tab_all))) {
                    mStatus = -1;
                } else if (key.equals(getString(R.string.purchase_order_subscribe_tab_unhandle))) {
                    mStatus = 0;
                } else if (key.equals(getString(R.string.purchase_order_subscribe_tab_handle))) {
                    mStatus = 1;
                }
                getOrderSubscribeList(true,false);
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("订单号/订单名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String searchKey) {
                mKeyWord = searchKey;
                getOrderSubscribeList(true, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String charSequence) {
                // Typing only stores the keyword and sends no request.
                mKeyWord = charSequence;
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderSubscribePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("订单原料需求管理");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    public void getOrderSubscribeList(boolean isRefresh, boolean loadMore) {
        // Both flags go to the presenter unchanged. For example, load-more sends (mKeyWord,
        // mStatus, false, true).
        mPresenter.getOrderSubscribeList(mKeyWord, mStatus, isRefresh, loadMore);
    }

    @Override
    protected void getData() {
        getOrderSubscribeList(true, false);
    }


    @Override
    public void jumpUpdate(Bundle bundle) {
        addFragment(new OrderSubscribeUpdateFragment(), bundle);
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
        // Any other result code is ignored.
        if (2512 == fragmentResult.code) {
            mPresenter.getListByChange();
        }
    }
}

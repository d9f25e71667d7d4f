/*
 * Lists orders for the PMC role in a paged table, filtered by a search keyword, three rows of tabs
 * and a salesperson chooser. Each control writes its choice into the filter fields. getOrderList
 * then passes all of these fields, with flags for paging, the loading indicator and first load, to
 * the presenter. The presenter answers through the view contract with the total count, the
 * salesperson list and jumps to the update or detail screens. setUsers depends on setup having
 * run, because the chooser is only created in initTabView.
 */
package com.drarovia.jndsale.order.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.out.User;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderListPMCViewContract;
import com.drarovia.jndsale.order.presenter.OrderListPMCViewPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟单员订单一览
 */
public class OrderListPMCViewFragment extends BaseTableFragment implements IOrderListPMCViewContract.View {

    private IOrderListPMCViewContract.Presenter mPresenter;
    // 查询条件
    private SingleChooseView mChooseXx;
    private String mKeyword;
    /**
     * Filter state sent with every query. mOrderStatus is the position in the second tab row,
     * mOrderCheckStatus and mOrderType use -1 for no restriction, and a null mSelectUser means all
     * salespeople.
     */
    private int mOrderStatus = 0;
    private int mOrderCheckStatus = -1;
    private int mOrderType = -1;
    private User mSelectUser;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderListPMCViewPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("跟单员订单一览");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::onLeftClick);
    }

    private void onLeftClick() {
        openMenu();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected void getData() {
        // Only the first load sets isInit and shows the loading indicator; pull-to-refresh and
        // load-more run without it, and only load-more sets isLoadMore.
        getOrderList(false,true,true);
    }

    @Override
    protected void onTableRefresh() {
        getOrderList(false,false,false);
    }

    @Override
    protected void onTableLoadMore() {
        getOrderList(true,false,false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTabView();
    }

    private void initSearchBar() {
        addSearchBar("订单号/订单名/品牌", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String text) {
                mKeyword = text;
                // Typing only stores the keyword through the text-change listener below; the query
                // runs when search is pressed.
                getOrderList(false,true,false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String s) {
                mKeyword = s;
            }
        });
    }

    private void initTabView() {
        addTabView(new String[]{getString(R.string.sale_order_all),
                                getString(R.string.sale_order_check)},
                   new String[]{getString(R.string.sale_order_do),
                                getString(R.string.sale_sale_order_finish),
                                getString(R.string.sale_tab_stop)},
                   new String[]{getString(R.string.sale_order_all),
                                getString(R.string.sale_order_single),
                                getString(R.string.sale_order_suit)});
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int tabIndex, int position, String tabTitle) {
                // The first row maps its title to a check status: all gives -1 and the check tab
                // gives 2. The second row stores the position as the order status. The third
                // subtracts one, so all, single and suit give -1, 0 and 1.
                if(tabIndex == 0){
                    if(tabTitle.equals(getString(R.string.sale_order_invalid)))
                        mOrderCheckStatus = 4;
                    else if(tabTitle.equals(getString(R.string.sale_order_all)))
                        mOrderCheckStatus = -1;
                    else if(tabTitle.equals(getString(R.string.sale_order_check)))
                        mOrderCheckStatus = 2;
                }else if(tabIndex == 1)
                    mOrderStatus = position;
                else mOrderType = position-1;
                getOrderList(false,true,false);
            }
        });
        mChooseXx = addChooseTextView("业务员","");
    }

    private void getOrderList(boolean isLoadMore, boolean isShowLoading, boolean isInit) {
        // The argument order must match the presenter's signature: the keyword, check status,
        // order status and type, then isInit and the chosen user.
        mPresenter.getOrderList(isLoadMore,isShowLoading,mKeyword,mOrderCheckStatus,mOrderStatus,mOrderType,isInit,mSelectUser);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    public void jumpOrderUpdate(Bundle bundle) {
        addFragment(new OrderUpdateFragment(),bundle);
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        addFragment(new OrderDetailFragment(),bundle);
    }

    @Override
    public void setUsers(List<User> users) {
        List<ChooseBaseBean> mList = new ArrayList<>();
        // A leading "all" entry with id -1 shifts every user one place, so chooser index i maps to
        // users.get(i - 1). For example, index 2 selects users.get(1), and index 0 clears the user
        // filter.
        mList.add(new ChooseBaseBean("全部",-1L));
        for (User user : users) {
            mList.add(new ChooseBaseBean(user.getName(),user.getId()));
        }
        mChooseXx.setData(mList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                if(integer == 0)
                    mSelectUser = null;
                else mSelectUser = users.get(integer-1);
                // Changing the salesperson re-queries from the first page without the loading
                // indicator.
                getOrderList(false,false,false);
            }
        });
        mChooseXx.setSelectItem(mList.get(0));
    }

    @Override
    protected void onResult(FragmentResult result) {
        // A child result with code 2512 makes the presenter reload the list through
        // getListByChange.
        if(2512 == result.code)
            mPresenter.getListByChange();
    }
}

/*
 * Table screen that lists pack purchase orders, filtered by a keyword and by two rows of status
 * tabs. The fragment only holds filter state in mKeyword, mBackStatus and mCheckStatus. It passes
 * that state, together with init and isLoadMore flags, to the presenter on every refresh,
 * load-more, tab click or search. It opens PackOrderDetailFragment when the presenter asks, and on
 * FragmentResult codes 2512 or 2527 it asks the presenter to reload.
 */
package com.drarovia.purchase.pack.orderpurchase.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.contract.IOrderPurchaseManager;
import com.drarovia.purchase.pack.orderpurchase.presenter.OrderPurchasePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;

public class OrderPurchaseFragment extends BaseTableFragment implements IOrderPurchaseManager.View {


    private IOrderPurchaseManager.Presenter mPresenter;

    /**
     * Filter from the second tab row. -1 means no filter, and tab positions 1 to 3 become values 0
     * to 2.
     */
    private int mCheckStatus = -1;

    /**
     * Filter from the first tab row, using the same position-to-value mapping as mCheckStatus.
     */
    private int mBackStatus = -1;

    /**
     * Updated on every text change, so a refresh or load-more also uses typed text even when
     * search was never pressed.
     */
    private String mKeyword;

    @Override
    protected void onTableRefresh() {
        // Pull-to-refresh passes init false, while tab clicks, search and getData pass true.
        getPurchaseList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getPurchaseList(false, true);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTab();
    }

    private void initTab() {
        String[] titleArrayTab1 = {"全部", "未回", "部分回", "已回齐"};
        String[] titleArrayTab2 = {"全部", "未审核", "已审核", "已作废"};
        addTabView(titleArrayTab1, titleArrayTab2);
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int tabPos, int pos, String content) {
                // tabPos follows the order in which the arrays were given to addTabView. For
                // example, second row position 2 sets mCheckStatus to 1 and leaves mBackStatus as
                // it was, so the two filters combine.
                if (tabPos == 0) {
                    if (pos == 0) {
                        mBackStatus = -1;
                    } else if (pos == 1) {
                        mBackStatus = 0;
                    } else if (pos == 2) {
                        mBackStatus = 1;
                    } else if (pos == 3) {
                        mBackStatus = 2;
                    }
                } else if (tabPos == 1) {
                    if (pos == 0) {
                        mCheckStatus = -1;

                    } else if (pos == 1) {
                        mCheckStatus = 0;
                    } else if (pos == 2) {
                        mCheckStatus = 1;
                    } else if (pos == 3) {
                        mCheckStatus = 2;
                    }
                }

                // Every tab click, including one on the current tab, reloads from the start with
                // init true.
                getPurchaseList(true, false);
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("采购订单编号/供应商编号/供应商名称/采购员", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String str) {
                mKeyword = str;
                getPurchaseList(true, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String str) {
                mKeyword = str;
            }
        });
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void initPresenter() {
        mPresenter = new OrderPurchasePresenterImpl();

    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setLeftImageResource(R.drawable.icon_menu);

        titleBar.setTitle("采购订单管理");

        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });

    }


    @Override
    protected void getData() {
        getPurchaseList(true, false);
    }

    /**
     * Single entry point for every list load; the presenter decides paging from init and
     * isLoadMore.
     */
    public void getPurchaseList(boolean init, boolean isLoadMore) {
        mPresenter.getPurchaseList(mKeyword, mBackStatus, mCheckStatus, init, isLoadMore);
    }

    @Override
    public void jumpDetail(Bundle model) {
        addFragment(new PackOrderDetailFragment(), model);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // reload the list when an order was signed or otherwise changed elsewhere
        if (2512 == fragmentResult.code ||
                2527 == fragmentResult.code) {
            mPresenter.getListByChange();
        }
    }
}

/*
 * Lists purchase orders with a keyword search and two tab rows that filter by reply status and
 * audit status. Each filter change is stored in a field, then getPurchaseList passes all three
 * current filters to the presenter, so the filters combine. The isUpdate flag is true for the
 * first load, for searches and for tab changes, and false for pull-refresh and load-more, where
 * isLoadMore tells the two apart. Tapping a row opens MaterialOrderDetailFragment. Result codes
 * 2512 or 2527 make the presenter refresh through getListByChange.
 */
package com.drarovia.purchase.material.orderpurchase.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.contract.IOrderPurchaseManager;
import com.drarovia.purchase.material.orderpurchase.presenter.OrderPurchasePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;

public class OrderPurchaseFragment extends BaseTableFragment implements IOrderPurchaseManager.View {

    /**
     * 关键词
     */
    private String mKeyword;

    private IOrderPurchaseManager.Presenter mPresenter;
    /**
     * 审核状态 -1-全部 0-未审核 1-已审核 2-已作废
     */
    private int mCheckStatus = -1;
    /**
     * 回复状态 -1-全部 0-未回 1-部分回 2-已回齐
     */
    private int mBackStatus = -1;

    @Override
    protected void onTableRefresh() {
        // Pull-refresh keeps the current filters and passes isUpdate false, unlike a filter
        // change.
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
        // The first array is the reply-status row (position 0) and the second is the audit row
        // (position 1). Tab indexes 0 to 3 map to -1 to 2 as described on the two status fields.
        addTabView(
                new String[]{"全部",
                        "未回",
                        "部分回",
                        "已回齐"},
                new String[]{"全部",
                        "未审核",
                        "已审核",
                        "已作废"});
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int position, int index, String text) {
                // Example: tapping the "部分回" tab (position 0, index 2) sets mBackStatus to 1 and
                // leaves mCheckStatus as it was.
                if (position == 0) { // 回复状态
                    if (index == 0) {
                        mBackStatus = -1;
                    } else if (index == 1) {
                        mBackStatus = 0;
                    } else if (index == 2) {
                        mBackStatus = 1;
                    } else if (index == 3) {
                        mBackStatus = 2;
                    }
                } else if (position == 1) { // 审核状态
                    if (index == 0) {
                        mCheckStatus = -1;
                    } else if (index == 1) {
                        mCheckStatus = 0;
                    } else if (index == 2) {
                        mCheckStatus = 1;
                    } else if (index == 3) {
                        mCheckStatus = 2;
                    }
                }
                // Any tab tap reloads with isUpdate true, whether or not the value changed.
                getPurchaseList(true, false);
            }
        });
    }


    private void initSearchBar() {
        addSearchBar("采购订单编号/供应商编号/供应商名称/采购员", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyword) {
                mKeyword = keyword;
                getPurchaseList(true, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String keyword) {
                // Typing only stores the keyword; the list is not reloaded until search is pressed
                // or a refresh, tab or load-more uses the stored value.
                mKeyword = keyword;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new OrderPurchasePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setTitle("采购订单管理");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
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

    public void getPurchaseList(boolean isUpdate, boolean isLoadMore) {
        mPresenter.getPurchaseList(mKeyword, mBackStatus, mCheckStatus, isUpdate, isLoadMore);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new MaterialOrderDetailFragment(), bundle);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 2512 is posted by MaterialOrderDetailFragment after a signature. Either code asks the
        // presenter for a refreshed list.
        if (2512 == result.code || 2527 == result.code) {
            mPresenter.getListByChange();
        }
    }

}

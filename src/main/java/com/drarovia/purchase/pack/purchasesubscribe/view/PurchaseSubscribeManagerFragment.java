/*
 * Buyer's list screen for pack purchase applications. It holds a search keyword and two status
 * filters and passes them to the presenter whenever the table refreshes or loads more, or a tab or
 * search fires. Each of the two tab rows maps index 0 to -1, meaning no filter, and indices 1 to 3
 * to statuses 0 to 2. Results posted by other screens either refresh only the last opened row or
 * reload the list from page one.
 */
package com.drarovia.purchase.pack.purchasesubscribe.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.purchasesubscribe.contract.IPurchaseSubscribeManagerContract;
import com.drarovia.purchase.pack.purchasesubscribe.presenter.PurchaseSubscribeManagerPresenterImpl;
import com.drarovia.purchase.pack.storesubscribe.view.PackSubscribeDetailFragment;
import com.drarovia.purchase.pack.supplier.view.QuickSelectPackSupplierFragment;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class PurchaseSubscribeManagerFragment extends BaseTableFragment implements IPurchaseSubscribeManagerContract.View {

    private IPurchaseSubscribeManagerContract.Presenter mPresenter;
    private String mKeyword;
    /**
     * -1 is the 全部 tab and means no filter on that status; the same applies to mBackStatus.
     */
    private int mPurchaseStatus = -1;
    private int mBackStatus = -1;

    @Override
    protected void onTableRefresh() {
        // A table refresh asks for the first page with no loading indicator; load-more asks for
        // the next page.
        getSubscribeList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getSubscribeList(false, true);

    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTab();
    }

    private void initTab() {
        // The first tab row (tabId 0) filters purchase status and the second (tabId 1) filters
        // return status, which is sent as putStatus.
        addTabView(new String[]{"全部", "未采购", "部分采购", "全部采购"},
                new String[]{"全部", "未回", "部分回", "已回齐"});
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int tabId, int tabGroupId, String content) {
                if (tabId == 0) {
                    if (tabGroupId == 0) {
                        mPurchaseStatus = -1;
                    } else if (tabGroupId == 1) {
                        mPurchaseStatus = 0;
                    } else if (tabGroupId == 2) {
                        mPurchaseStatus = 1;
                    } else if (tabGroupId == 3) {
                        mPurchaseStatus = 2;
                    }
                } else if (tabId == 1) {
                    if (tabGroupId == 0) {
                        mBackStatus = -1;
                    } else if (tabGroupId == 1) {
                        mBackStatus = 0;
                    } else if (tabGroupId == 2) {
                        mBackStatus = 1;
                    } else if (tabGroupId == 3) {
                        mBackStatus = 2;
                    }
                }
                // Any tab change reloads from page one with a loading indicator; for example,
                // picking 已回齐 in the second row sets mBackStatus to 2.
                getSubscribeList(true, false);
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("申购单号/订单号/订单名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String content) {
                mKeyword = content;
                getSubscribeList(true, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String content) {
                // Typing only stores the keyword; it takes effect on the next search, tab change,
                // refresh or load-more.
                mKeyword = content;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PurchaseSubscribeManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView title) {
        title.setTitle("采购员·包材申购单管理");
        title.setLeftImageResource(R.drawable.icon_menu);
        title.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                openMenu();
            }

            @Override
            public void onRightClick(int position) {
                // The right button, which appears only for users with the addPackOrder
                // authorization, opens quick supplier selection.
                addFragment(new QuickSelectPackSupplierFragment());
            }
        });
        // Starts disabled until the presenter reports whether any row can be purchased.
        title.setButtonEnable(false);
    }

    @Override
    protected void getData() {
        getSubscribeList(false, false);
    }

    public void getSubscribeList(boolean isShowLoading, boolean isLoadMore) {
        // mBackStatus is passed in the presenter's putStatus slot.
        mPresenter.getStoreSubscribeList(mKeyword, mPurchaseStatus, mBackStatus, isShowLoading, isLoadMore);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new PackSubscribeDetailFragment(), bundle);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }


    @Override
    public void setButtonEnable(boolean enable) {
        // The 快速处理 button is installed again on each call for authorized users; the presenter
        // passes true only when some row offers 采购.
        if (SystemInfo.isAuthorization("/purchase-server/packOrder/addPackOrder")) {
            getTitleBarView().setRightButton(TitleBarRightView.getBlueButton(getContext(), "快速处理"));
        }
        getTitleBarView().setButtonEnable(enable);
    }


    @Override
    protected void onResult(FragmentResult result) {
        // 2512 patches only the last opened row through the presenter, while 2527 reloads the list
        // from page one.
        if (2512 == result.code) {
            //重新计算列表数据
            mPresenter.getListByChange();
        }else if (2527 == result.code) {
            getSubscribeList(false,false);
        }
    }

}

/*
 * Shows the buyer's raw-material purchase request list as a table with a keyword search bar and
 * two tab rows: one filters by purchase status and the other by return status. The keyword and
 * both statuses live in fields. A refresh, a load-more, a tab click, a search or a returned result
 * all reload through getSubscribeList, which hands the current keyword and statuses to the
 * presenter. The presenter answers through the View methods to open a request's detail page, show
 * the total count and turn the title-bar button on or off.
 */
package com.drarovia.purchase.material.purchasesubscribe.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.purchasesubscribe.contract.IPurchaseSubscribeManagerContract;
import com.drarovia.purchase.material.purchasesubscribe.presenter.PurchaseSubscribeManagerPresenterImpl;
import com.drarovia.purchase.material.storesubscribe.view.MaterialSubscribeDetailFragment;
import com.drarovia.purchase.material.supplier.view.QuickSelectPlantrawSupplierFragment;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * Description : 采购员·原料申购单管理
 */
public class PurchaseSubscribeManagerFragment extends BaseTableFragment implements IPurchaseSubscribeManagerContract.View {
    /**
     * Created in initPresenter; getSubscribeList dereferences it, so no list request may run
     * before initPresenter has been called.
     */
    private IPurchaseSubscribeManagerContract.Presenter mPresenter;
    //关键字
    private String mKeyword;
    //采购状态
    private int mPurchaseStatus = -1;
    //回货状态
    private int mBackStatus = -1;

    @Override
    protected void onTableRefresh() {
        // A refresh keeps the current keyword and filters and is passed as neither a new search
        // nor a load-more.
        getSubscribeList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getSubscribeList(false, true);
    }

    @Override
    protected void setup() {
        //设置合计个数
        addTotalCount();
        //初始化搜索框
        initSearchBar();
        //初始化单选框
        initTab();
    }

    private void initTab() {
        this.addTabView(new String[]{
                        "全部", "未采购", "部分采购", "全部采购"
                },
                new String[]{
                        "全部", "未回", "部分回", "已回齐"
                });
        this.setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int leftOrRight, int typeIndex, String type) {
                // leftOrRight 0 is the purchase-status row and 1 the return-status row. In each
                // row, tab index n above 0 maps to status n - 1; for example, 部分采购 at index 2
                // sends 1. An index outside 0 to 3 leaves the status unchanged but still reloads.
                if (leftOrRight == 0) {
                    if (typeIndex == 0) {
                        mPurchaseStatus = -1;
                    } else if (typeIndex == 1) {
                        mPurchaseStatus = 0;
                    } else if (typeIndex == 2) {
                        mPurchaseStatus = 1;
                    } else if (typeIndex == 3) {
                        mPurchaseStatus = 2;
                    }
                } else if (leftOrRight == 1) {
                    if (typeIndex == 0) {
                        mBackStatus = -1;
                    } else if (typeIndex == 1) {
                        mBackStatus = 0;
                    } else if (typeIndex == 2) {
                        mBackStatus = 1;
                    } else if (typeIndex == 3) {
                        mBackStatus = 2;
                    }
                }
                // Every tab click starts a new search with both current statuses, so the choice
                // made in the other row is kept.
                getSubscribeList(true, false);
            }
        });
    }


    private void initSearchBar() {
        this.addSearchBar("申购单号/订单号/订单名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String search) {
                mKeyword = search;
                getSubscribeList(true, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String search) {
                // Only stores the text; no request is made until search is pressed or another load
                // happens.
                mKeyword = search;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new PurchaseSubscribeManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("采购员·原料申购单管理");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                openMenu();
            }

            @Override
            public void onRightClick(int typeIndex) {
                PurchaseSubscribeManagerFragment.this.addFragment(new QuickSelectPlantrawSupplierFragment());
            }
        });
        // The right button starts disabled and waits for the presenter to enable it through
        // setButtonEnable.
        titleBarView.setButtonEnable(false);
    }

    @Override
    protected void getData() {
        getSubscribeList(false, false);
    }

    /**
     * 获取申购单列表
     *
     * @param isNewSearch   新的搜索
     * @param isLoadingMore 是否加载更多
     */
    public void getSubscribeList(boolean isNewSearch, boolean isLoadingMore) {
        mPresenter.getStoreSubscribeList(mKeyword, mPurchaseStatus, mBackStatus, isNewSearch, isLoadingMore);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new MaterialSubscribeDetailFragment(), bundle);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    public void setButtonEnable(boolean enable) {
        // The 快速处理 button is attached only when this permission path is authorized; the enable
        // call below runs either way.
        if (SystemInfo.isAuthorization("/purchase-server/plantrawOrder/addPlantrawOrder")) {
            getTitleBarView().setRightButton(TitleBarRightView.getBlueButton(getContext(), "快速处理"));
        }
        getTitleBarView().setButtonEnable(enable);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Result code 2512 hands the update to the presenter's getListByChange, and 2527 reloads
        // with the current filters; any other code is ignored.
        if (2512 == fragmentResult.code) {
            mPresenter.getListByChange();
        } else if (2527 == fragmentResult.code) {
            getSubscribeList(false, false);
        }
    }
}

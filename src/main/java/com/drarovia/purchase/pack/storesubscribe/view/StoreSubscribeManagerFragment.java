/*
 * Lists pack purchase requests for the store keeper and filters them by keyword and three status
 * tabs: audit, purchase and return. All fetches go through the presenter's getStoreSubscribeList
 * with the current filter fields, which tab clicks, the search bar, pull refresh and load-more
 * update or reuse. Rows open PackSubscribeDetailFragment or the add/edit screen through presenter
 * callbacks, and result code 2512 posted by the detail screen triggers getListByChange.
 */
package com.drarovia.purchase.pack.storesubscribe.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.storesubscribe.contract.IStoreSubscribeManagerContract;
import com.drarovia.purchase.pack.storesubscribe.presenter.StoreSubscribeManagerPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 仓管员 包材申购单管理列表
 */
public class StoreSubscribeManagerFragment extends BaseTableFragment implements IStoreSubscribeManagerContract.View {

    private IStoreSubscribeManagerContract.Presenter mPresenter;
    /**
     * Each filter uses -1 for "all"; otherwise it holds the server status code chosen in initTab.
     */
    private int mCheckStatus = -1;
    private int mSubStatus = -1;
    private int mBackStatus = -1;
    /**
     * Stays null until the user types, so the first load sends a null keyword.
     */
    private String mKeyword;

    @Override
    protected void onTableRefresh() {
        // Refresh reloads the first page with no loading dialog; load-more passes next=true to ask
        // for the following page.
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
        //  审核状态：0.草稿1.未审核2.已审核3.作废
        //  采购状态：0.未采购1.部分采购2.全部采购
        //  回传状态：0：未回传1.部分回传2.已回传
        addTabView(new String[]{"全部", "草稿", "未审核", "已审核", "作废"},
                new String[]{"全部", "未采购", "部分采购", "全部采购"},
                new String[]{"全部", "未回", "部分回", "已回齐"});
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int position, int index, String value) {
                // Within every tab, the status code is index minus one, and index 0 gives -1. For
                // example, audit index 2 sets mCheckStatus to 1 and purchase index 3 sets
                // mSubStatus to 2.
                if (position == 0) {
                    //  审核状态
                    if (index == 0) {
                        mCheckStatus = -1;
                    } else if (index == 1) {
                        mCheckStatus = 0;
                    } else if (index == 2) {
                        mCheckStatus = 1;
                    } else if (index == 3) {
                        mCheckStatus = 2;
                    } else if (index == 4) {
                        mCheckStatus = 3;
                    }
                } else if (position == 1) {
                    //  采购状态
                    if (index == 0) {
                        mSubStatus = -1;
                    } else if (index == 1) {
                        mSubStatus = 0;
                    } else if (index == 2) {
                        mSubStatus = 1;
                    } else if (index == 3) {
                        mSubStatus = 2;
                    }
                } else if (position == 2) {
                    //  回传状态
                    if (index == 0) {
                        mBackStatus = -1;
                    } else if (index == 1) {
                        mBackStatus = 0;
                    } else if (index == 2) {
                        mBackStatus = 1;
                    } else if (index == 3) {
                        mBackStatus = 2;
                    }
                }
                // A tab change restarts from the first page with a loading dialog and keeps the
                // other two filters.
                getSubscribeList(true, false);
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("申购单号/订单号/订单名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String value) {
                mKeyword = value;
                getSubscribeList(true, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String value) {
                // Typing only stores the keyword; it is applied on the next search click, tab
                // click, refresh or load-more.
                mKeyword = value;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StoreSubscribeManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setLeftImageResource(R.drawable.icon_menu);
        view.setTitle("仓管员·包材申购单管理");
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
        // The add button appears only with the addExtraPackApply permission, but the click
        // listener is set regardless.
        if (SystemInfo.isAuthorization("/purchase-server/packApply/addExtraPackApply")) {
            view.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "添加申购单")});
        }
        view.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String column, int row) {
                // Opened with no bundle for a new request, while jumpEdit passes one.
                addFragment(new PackAddSubscribeFragment());
            }
        });
    }

    @Override
    protected void getData() {
        // Same as a refresh: first page, no loading dialog.
        mPresenter.getStoreSubscribeList(mKeyword, mCheckStatus, mSubStatus, mBackStatus, false, false);
    }

    public void getSubscribeList(boolean showLoading, boolean next) {
        mPresenter.getStoreSubscribeList(mKeyword, mCheckStatus, mSubStatus, mBackStatus, showLoading, next);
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
    public void jumpEdit(Bundle bundle) {
        addFragment(new PackAddSubscribeFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult data) {
        // Other result codes are ignored here.
        if (data.code == 2512) {
            //刷新列表页状态
            mPresenter.getListByChange();
        }
    }
}

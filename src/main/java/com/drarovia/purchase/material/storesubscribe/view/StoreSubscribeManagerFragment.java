/*
 * Shows the store manager's raw-material purchase requests in a table filtered by a keyword and
 * three status tab groups. The keyword and the check, purchase and return status codes are kept in
 * fields. Every fetch (getData, refresh, load more, tab click and search click) sends all four to
 * the presenter's getStoreSubscribeList together with isRefresh and isLoadMore flags. The
 * presenter calls back through setTotal, jumpDetail and jumpEdit, and a result with code 2512
 * makes it reload through getListByChange. The title bar's left button opens the menu, and its
 * right button opens MaterialAddSubscribeFragment.
 */
package com.drarovia.purchase.material.storesubscribe.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.storesubscribe.contract.IStoreSubscribeManagerContract;
import com.drarovia.purchase.material.storesubscribe.presenter.StoreSubscribeManagerPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class StoreSubscribeManagerFragment extends BaseTableFragment implements IStoreSubscribeManagerContract.View {

    private IStoreSubscribeManagerContract.Presenter mPresenter;
    /**
     * Set on every text change, but a fetch starts only on a search click, so a later refresh or
     * tab click uses the last typed text even if it was never searched; it is null until the user
     * types.
     */
    private String mKeyword;
    /**
     * 审核状态
     */
    private int mCheckStatus = -1;
    /**
     * 采购状态
     */
    private int mSubStatus = -1;
    /**
     * 回货状态
     */
    private int mBackStatus = -1;

    @Override
    protected void onTableRefresh() {
        // Pull-to-refresh passes false for both flags, while tab and search clicks pass isRefresh
        // true.
        getSubscribeList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        // Sets only isLoadMore and keeps the current keyword and status filters.
        getSubscribeList(false, true);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTab();
    }

    private void initTab() {
        String[] one = new String[]{"全部", "草稿", "未审核", "已审核", "作废"};
        String[] two = new String[]{"全部", "未采购", "部分采购", "全部采购"};
        String[] three = new String[]{"全部", "未回", "部分回", "已回齐"};

        // The order of the three arrays fixes tabPosition 0, 1 and 2 as used in onTabClick below.
        addTabView(one, two, three);
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int tabPosition, int optionPosition, String optionName) {
                // For example, tapping "部分采购" gives tabPosition 1 and optionPosition 2, so
                // mSubStatus becomes 1 and the other two statuses keep their values; an option
                // outside the handled range leaves the status unchanged.
                if (tabPosition == 0) {
                    if (optionPosition == 0) {
                        //全部
                        mCheckStatus = -1;
                    } else if (optionPosition == 1) {
                        //草稿
                        mCheckStatus = 0;
                    } else if (optionPosition == 2) {
                        //未审核
                        mCheckStatus = 1;
                    } else if (optionPosition == 3) {
                        //已审核
                        mCheckStatus = 2;
                    } else if (optionPosition == 4) {
                        //作废
                        mCheckStatus = 3;
                    }

                } else if (tabPosition == 1) {
                    if (optionPosition == 0) {
                        //全部
                        mSubStatus = -1;
                    } else if (optionPosition == 1) {
                        //未采购
                        mSubStatus = 0;
                    } else if (optionPosition == 2) {
                        //部分采购
                        mSubStatus = 1;
                    } else if (optionPosition == 3) {
                        //全部采购
                        mSubStatus = 2;
                    }

                } else if (tabPosition == 2) {

                    if (optionPosition == 0) {
                        //全部
                        mBackStatus = -1;
                    } else if (optionPosition == 1) {
                        //未回
                        mBackStatus = 0;
                    } else if (optionPosition == 2) {
                        //部分回
                        mBackStatus = 1;
                    } else if (optionPosition == 3) {
                        //已回齐
                        mBackStatus = 2;
                    }
                }
                // Any tab click reloads with isRefresh true, combining all three current statuses
                // with the keyword.
                getSubscribeList(true, false);
            }
        });
    }

    /**
     * 初始化搜索栏
     */
    private void initSearchBar() {
        addSearchBar("申购单号/订单号/订单名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyWord) {
                // A search click stores the keyword and reloads like a tab click.
                mKeyword = keyWord;
                getSubscribeList(true, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String keyWord) {
                mKeyword = keyWord;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new StoreSubscribeManagerPresenterImpl();

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setTitle("仓管员·原料申购单管理");

        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });

        // The add button is shown only when SystemInfo grants this permission path, yet the
        // right-click listener is registered either way; it opens the add page without a bundle.
        if (SystemInfo.isAuthorization("/purchase-server/plantrawApply/addExtraPlantrawApply")) {
            titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "添加申购单")});
        }
        titleBarView.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String tag, int pos) {
                addFragment(new MaterialAddSubscribeFragment());
            }
        });
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        if (fragmentResult.code == 2512) {
            mPresenter.getListByChange();
        }
    }

    @Override
    protected void getData() {
        // The first load sends all statuses as -1 and a null keyword unless they were already
        // changed, with neither flag set.
        mPresenter.getStoreSubscribeList(mKeyword, mCheckStatus, mSubStatus, mBackStatus, false, false);
    }

    /**
     * Builds every list request from the four filter fields, so a change to the filters only has
     * to be made in those fields.
     */
    public void getSubscribeList(boolean isRefresh, boolean isLoadMore) {
        mPresenter.getStoreSubscribeList(mKeyword, mCheckStatus, mSubStatus, mBackStatus, isRefresh, isLoadMore);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new MaterialSubscribeDetailFragment(), bundle);
    }

    @Override
    public void setTotal(int count) {
        setTotalCount(count);
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        // Editing reuses the add fragment and hands it the presenter's bundle, while the title-bar
        // button opens it empty.
        addFragment(new MaterialAddSubscribeFragment(), bundle);
    }
}

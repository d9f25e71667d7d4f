/*
 * Shows a paginated table of finished-product scrap records, filtered by a typed keyword and a
 * check-status tab. The fragment itself holds the current keyword and status. It passes both to
 * the presenter on every fetch through getOrderList, so refresh, load-more, search, tab switch and
 * the initial load all query with the same filters. The presenter reports back through setTotal,
 * and through jumpScrapDetail, which opens the detail screen. A result event from that screen with
 * code 2512 makes the presenter reload the list.
 */
package com.drarovia.jndstorage.scraplist.view;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.annotate.storage.FinishedScrapStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.view.FinishScrapDetailFragment;
import com.drarovia.jndstorage.scraplist.contract.IFinishedScrapContract;
import com.drarovia.jndstorage.scraplist.presenter.FinishedScrapPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

/**
 * 描述: 成品报废.
 */
public class FinishedScrapManager extends BaseTableFragment implements IFinishedScrapContract.View {

    private IFinishedScrapContract.Presenter mPresenter;

    /**
     * Last text from the search bar, passed as-is to the presenter; it stays null until the user
     * types or searches.
     */
    private String mKeyword;

    /**
     * Starts as UNCHECK so the first query matches the tab preselected at index 1 in initTabView.
     */
    private AnnotateBean mScrapStatus = FinishedScrapStatus.UNCHECK;

    @Override
    protected void onTableRefresh() {
        // Refresh replaces rather than appends (loadMore false) and shows no dialog; load-more
        // below differs only in appending.
        getOrderList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getOrderList(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTabView();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishedScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        // 标题
        view.setTitle("成品报废");
        // 设置标题图标
        view.setLeftImageResource(R.drawable.icon_menu);
        // 设置标题左边图标监听事件
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("报废单号/订单号/订单名",
                new SearchBarView.SearchClickListener() {
                    @Override
                    public void onSearchClickListener(String text) {
                        // Pressing search stores the text and refetches from the start with a
                        // dialog shown.
                        mKeyword = text;
                        getOrderList(false, true);
                    }
                }, new SearchBarView.TextChange() {
                    @Override
                    public void onTextChange(String text) {
                        // Typing only updates the keyword and fetches nothing, but a later
                        // refresh, load-more or tab change then uses the typed text even if search
                        // was never pressed.
                        mKeyword = text;
                    }
                });
    }

    private void initTabView() {
        addTabView(new Action0<Integer>() {
            @Override
            public void call(Integer selectorPosition) {
                // Positions 0, 1 and 2 map to ALL, UNCHECK and CHECK, in the order of the labels
                // below. Any other position keeps the previous status but still refetches.
                if (selectorPosition == 0) {
                    mScrapStatus = FinishedScrapStatus.ALL;
                } else if (selectorPosition == 1) {
                    mScrapStatus = FinishedScrapStatus.UNCHECK;
                } else if (selectorPosition == 2) {
                    mScrapStatus = FinishedScrapStatus.CHECK;
                }
                getOrderList(false, true);
            }
        }, new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout tabLayout, Integer selectorPosition) {
                // Selects tab 1 so the visible tab agrees with the UNCHECK default of
                // mScrapStatus.
                tabLayout.setCurrentTab(1);
            }
        }, new String[][]{
                {"全部", "未审核", "已审核"}
        });
    }

    private void getOrderList(boolean loadMore, boolean isShowDialog) {
        mPresenter.getScrapList(loadMore, isShowDialog, mKeyword, mScrapStatus);
    }

    @Override
    protected void getData() {
        getOrderList(false, true);
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    public void jumpScrapDetail(Bundle bundle) {
        addFragment(new FinishScrapDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Only code 2512 triggers a reload; other results are ignored.
        if (2512 == event.code) {
            mPresenter.getListByChange();
        }
    }
}

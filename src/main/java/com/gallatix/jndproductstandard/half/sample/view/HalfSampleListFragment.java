/*
 * Lists semi-finished sample records with a keyword search and two rows of filter tabs, paged
 * through the base table fragment. Every load, whether initial, refresh, load-more, search or tab
 * change, goes through loadData, which sends the current keyword, end status and observe status to
 * the presenter together. The three filter fields therefore form the shared state that each
 * callback updates before reloading. Rows open the detail screen, and a "list_refresh" result from
 * a child screen makes the presenter reload.
 */
package com.gallatix.jndproductstandard.half.sample.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleListContract;
import com.gallatix.jndproductstandard.half.sample.presenter.HalfSampleListPresenterImpl;

/**
 * 半成品留样记录列表
 */
public class HalfSampleListFragment extends BaseTableFragment implements IHalfSampleListContract.View {

    private IHalfSampleListContract.Presenter mPresenter;

    /**
     * Starts empty, so the first load is unfiltered by text.
     */
    private String mKeyword = "";
    /**
     * Position in the second tab row: 0 for "未结束", 1 for "已结束"; 0 matches that row's first tab.
     */
    private int mEndStatus = 0;
    /**
     * Tab position minus one, so "全部" at position 0 gives -1, position 1 gives 0 and position 2
     * gives 1; -1 matches the initial "全部" tab.
     */
    private int mObserveStatus = -1;

    @Override
    protected void onTableRefresh() {
        // Pull-to-refresh reloads from the first page without the progress dialog.
        loadData(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        // hasLoadMore true asks the presenter for the next page with the same filters.
        loadData(true, false);

    }

    @Override
    protected void setup() {
        // The count, title bar, search bar and tabs are set up before the first load, which is the
        // only one here that shows progress.
        addTotalCount();

        initTitleBar();
        initSearchBar();
        initTabView();

        loadData(false, true);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
    }

    private void initTitleBar() {
        setupTitleBar("半成品留样记录列表");
        getTitleBarView().setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("生产批号/产品名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String str) {
                // Search stores the keyword and reloads from the first page with progress.
                mKeyword = str;
                loadData(false, true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String str) {
                // Typing only stores the text, so an unsearched keyword still applies to the next
                // refresh or load-more.
                mKeyword = str;
            }
        });
    }

    private void loadData(boolean hasLoadMore, boolean hasProgress) {
        mPresenter.getData(mKeyword, mEndStatus, mObserveStatus, hasLoadMore, hasProgress);
    }

    private void initTabView() {
        String[] tab1 = new String[]{"全部", "需观察", "待观察"};
        String[] tab2 = new String[]{"未结束", "已结束"};
        addTabView(tab1, tab2);
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int tabIndex, int pos, String text) {
                // Tab index 1 updates the end status; any other index updates the observe status.
                if (tabIndex == 1) {
                    mEndStatus = pos;
                } else {
                    mObserveStatus = pos - 1;
                }
                loadData(false, true);
            }
        });
    }

    @Override
    public void setTotalCount(int totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void fail() {
        setLoadStatus(3);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        if ("list_refresh".equals(fragmentResult.operation)) {
            // Posted by the observation add screen after saving; the reload itself is left to the
            // presenter.
            mPresenter.getListByChange();
        }
    }

    @Override
    public void toDetail(Bundle bundle) {
        // Both toDetail and toEdit open the same detail screen with the presenter's bundle.
        addFragment(new HalfSampleDetailFragment(), bundle);
    }

    @Override
    protected void getData() {

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfSampleListPresenterImpl();
    }

    @Override
    public void toEdit(Bundle bundle) {
        addFragment(new HalfSampleDetailFragment(), bundle);
    }
}

/*
 * Lists finished-product retention records with a keyword search and two tab rows that filter by
 * observation and end status. Every load goes through loadData. It sends the current keyword and
 * both status filters to the presenter, along with whether to append the next page and a loading
 * flag. Table refresh and load-more come from the base table fragment.
 */
package com.gallatix.jndproductstandard.finished.sample.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.finished.sample.contract.ISampleListContract;
import com.gallatix.jndproductstandard.finished.sample.presenter.SampleListPresenterImpl;

/**
 * 成品留样记录-列表
 */
public class SampleListFragment extends BaseTableFragment implements ISampleListContract.View {

    private ISampleListContract.Presenter mPresenter;

    /**
     * Filter state kept between loads; the defaults (empty keyword, end status 0, observe status
     * -1) are what the first load in setup uses.
     */
    private String mKeyword = "";
    private int mEndStatus = 0;
    private int mObserveStatus = -1;

    @Override
    protected void onTableRefresh() {
        loadData(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        loadData(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initTitleBar();
        initSearchBar();
        initTabView();
        // The initial load and searches pass loading true, while pull-to-refresh and load-more
        // pass false.
        loadData(false, true);
    }

    private void initTitleBar() {
        setupTitleBar("成品留样记录列表");
        this.getTitleBarView().setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    private void initSearchBar() {
        this.addSearchBar("生产批号/产品名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String content) {
                mKeyword = content;
                loadData(false, true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String content) {
                // Typing only updates the keyword, so a later refresh or load-more already filters
                // by text that was never submitted with search.
                mKeyword = content;
            }
        });
    }

    private void loadData(boolean loadMore, boolean loading) {
        mPresenter.getData(mKeyword, mEndStatus, mObserveStatus, loadMore, loading);
    }

    private void initTabView() {
        String[] tab1 = {"全部", "需观察", "待观察"};
        String[] tab2 = {"未结束", "已结束"};
        this.addTabView(tab1, tab2);
        this.setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int tabIndex, int subIndex, String content) {
                // Tab row 1 sets the end status to the tab position as is. The other row shifts by
                // one: its first tab gives -1, matching the default, and the next two give 0 and
                // 1.
                if (tabIndex == 1) {
                    mEndStatus = subIndex;
                } else {
                    mObserveStatus = subIndex - 1;
                }
                loadData(false, true);
            }
        });
    }

    @Override
    public void setTotalCount(int count) {
        super.setTotalCount(count);
    }

    @Override
    public void fail() {
        this.setLoadStatus(3);
    }

    @Override
    public void toDetail(Bundle bd) {
        // toDetail and toEdit both open the same detail screen with the presenter's bundle.
        addFragment(new SampleDetailFragment(), bd);
    }

    @Override
    public void toEdit(Bundle bd) {
        addFragment(new SampleDetailFragment(), bd);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SampleListPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {

    }
    @Override
    protected void onResult(FragmentResult data) {
        // A "list_refresh" result reloads through getListByChange, not loadData, so no page or
        // loading flags are passed.
        if ("list_refresh".equals(data.operation)){
            mPresenter.getListByChange();
        }
    }
}

/*
 * Shows a paged, filterable table of semi-finished check reports. setup builds the title bar,
 * search bar and two tab groups, then loads the first data. Every trigger ends in loadData, which
 * sends the current keyword and both filter values to HalfReportListPresenterImpl. The presenter
 * calls back through setTotalCount, fail and toDetail. A "list_refresh" result from the detail
 * screen leads to a targeted row reload instead of a full one.
 */
package com.gallatix.jndproductstandard.half.reprot.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.half.reprot.contract.IHalfReportListContract;
import com.gallatix.jndproductstandard.half.reprot.presenter.HalfReportListPresenterImpl;

public class HalfReportListFragment extends BaseTableFragment implements IHalfReportListContract.View {

    private IHalfReportListContract.Presenter mPresenter;
    private String mKeyword = "";

    /**
     * -1 means no filter; tab position 0 (全部) maps to -1 and any other position is used as is.
     */
    private int mCheckStatus = -1;
    private int mStatus = -1;

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {

    }

    @Override
    protected void onTableRefresh() {
        // A table refresh sends false and load-more sends true as isTableRefresh; neither shows
        // the loading indicator.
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
        loadData(false, true);
    }

    private void initTitleBar() {
        setupTitleBar("半成品检验报告列表");

        getTitleBarView().setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("订单号/生产批号/产品名/产品标准号", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String text) {
                // A search click stores the text and reloads with loading shown. A text change
                // only stores it, so the typed text is used by the next refresh, tab click or
                // load-more.
                mKeyword = text;
                loadData(false, true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String text) {
                mKeyword = text;
            }
        });
    }

    private void loadData(boolean isTableRefresh, boolean isShowLoading) {
        mPresenter.getData(mKeyword, mCheckStatus, mStatus, isTableRefresh, isShowLoading);
    }

    private void initTabView() {
        addTabView(new String[]{"全部", "审核中", "已审核"},
                new String[]{"全部", "合格", "不合格"});
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int group, int position, String key) {
                // Group 0 sets mCheckStatus (审核中 gives 1, 已审核 gives 2); group 1 sets mStatus (合格
                // gives 1, 不合格 gives 2).
                if (group == 0) {
                    if (position == 0)
                        mCheckStatus = position - 1;
                    else
                        mCheckStatus = position;
                    loadData(false, true);
                } else {
                    if (position == 0)
                        mStatus = position - 1;
                    else
                        mStatus = position;
                    loadData(false, true);
                }
            }
        });
    }


    @Override
    public void setTotalCount(int size) {
        super.setTotalCount(Integer.valueOf(size));
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReportListPresenterImpl();
    }


    @Override
    public void fail() {
        // Uses load status 3, the same status the presenter sets for an empty first page.
        setLoadStatus(3);
    }

    @Override
    public void toDetail(Bundle bundle) {
        addFragment(new HalfReportDetailFragment(), bundle);
    }


    @Override
    protected void onResult(FragmentResult result) {
        // Only this operation triggers the targeted reload; other results are ignored here.
        if ("list_refresh".equals(result.operation))
            mPresenter.getListByChange();
    }

}

/*
 * Shows a paged table of finished-product inspection reports with a search bar and two tab groups,
 * and hands every fetch to the presenter created in initPresenter. Each fetch goes through
 * loadData, which passes the current keyword, the two status filters, whether to append the next
 * page and whether to show the loading indicator. setup builds the header parts, then fetches the
 * first page with the indicator shown. A search click or tab click also restarts from the first
 * page with the indicator, while pull-to-refresh and load-more run without it.
 */
package com.gallatix.jndproductstandard.finished.reprot.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.finished.reprot.contract.IReportListContract;
import com.gallatix.jndproductstandard.finished.reprot.presenter.ReportListPresenterImpl;

/**
 * @description: 成品检验报告列表
 */
public class ReportListFragment extends BaseTableFragment implements IReportListContract.View {


    private IReportListContract.Presenter mPresenter;
    private String mKeyword = "";
    /**
     * Both filters start at -1, the same value the first tab of each group writes, so the first
     * load and a tap on 全部 request the same thing.
     */
    private int mCheckStatus = -1;
    private int mStatus = -1;

    @Override
    protected void getData() {

    }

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
        loadData(false, true);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {

    }

    private void initTitleBar() {
        setupTitleBar("成品检验报告列表");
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
            public void onSearchClickListener(String keyword) {
                mKeyword = keyword;
                loadData(false, true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String text) {
                // Typing only stores the text and sends no request, but the next refresh or
                // load-more already filters by it, even without a search click.
                mKeyword = text;
            }
        });
    }

    private void loadData(boolean isLoadMore, boolean isShowLoading) {
        mPresenter.getData(mKeyword, mCheckStatus, mStatus, isLoadMore, isShowLoading);
    }

    private void initTabView() {
        addTabView(new String[]{"全部", "审核中", "已审核"}, new String[]{"全部", "合格", "不合格"});
        setOnTabClickListener(new BaseTableFragment.OnTabClickListener() {
            @Override
            public void onTabClick(int groupIndex, int tabIndex, String title) {
                // Group 0 holds the review tabs and sets mCheckStatus; group 1 holds the result
                // tabs and sets mStatus. The first tab of either group becomes -1 and any other
                // tab keeps its index, so 审核中 (index 1) gives 1 and 全部 (index 0) gives -1, while
                // the other filter keeps its value.
                if (groupIndex == 0) {
                    if (tabIndex == 0) {
                        mCheckStatus = tabIndex - 1;
                    } else {
                        mCheckStatus = tabIndex;
                    }
                    loadData(false, true);
                } else {
                    if (tabIndex == 0) {
                        mStatus = tabIndex - 1;
                    } else {
                        mStatus = tabIndex;
                    }
                    loadData(false, true);
                }
            }
        });
    }

    @Override
    public void setTotalCount(int count) {
        super.setTotalCount(count);
    }

    @Override
    public void fail() {
        setLoadStatus(3);
    }

    @Override
    public void toDetail(Bundle bundle) {
        addFragment(new ReportDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
       // A result tagged list_refresh makes the presenter reload through getListByChange; every
       // other operation is ignored.
       if ("list_refresh".equals(result.operation)){
           mPresenter.getListByChange();
       }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ReportListPresenterImpl();
    }
}

/*
 * Shows a paged, searchable list of inspection records on top of BaseTableFragment and sends three
 * filters (keyword, check status, status) with every request. setup adds the total count, title
 * bar, search bar and two tab rows, then makes the first load. Refresh, load-more, search and tab
 * clicks all go through loadData. Rows open detail or edit fragments, and a "list_refresh" result,
 * posted by the edit and pass-detail screens, makes the presenter refresh through getListByChange.
 */
package com.gallatix.jndproductstandard.half.record.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.half.record.contract.IHalfOriginalListContract;
import com.gallatix.jndproductstandard.half.record.presenter.HalfOriginalListPresenterImpl;

public class HalfOriginalListFragment
        extends BaseTableFragment
        implements IHalfOriginalListContract.View {

    private String mKeyword = "";
    /**
     * -1 is the starting value and also what the first tab of each row produces, so the initial
     * load and the first tabs send the same filter value.
     */
    private int mCheckStatus = -1;
    private int mStatus = -1;
    private IHalfOriginalListContract.Presenter mPresenter;


    @Override
    protected void getData() {
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfOriginalListPresenterImpl();
    }

    @Override
    protected void onTableRefresh() {
        // Refresh and load-more pass next=false, while setup, search and tab changes pass true.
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

        setupTitleBar("半成品检验原始记录列表");

        getTitleBarView().setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }
    

    /**
     * The base class's title hook is left empty; the title and its menu-opening left button are
     * set by the private initTitleBar during setup.
     */
    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {

    }

    private void initSearchBar() {

        // Typing only stores the keyword; a load happens only on the search click, which reloads
        // with isLoadMore false.
        addSearchBar("订单号/生产批号/产品名/产品标准号",
                new SearchBarView.SearchClickListener() {
                    @Override
                    public void onSearchClickListener(String key) {
                        mKeyword = key;
                        loadData(false, true);
                    }
                },
                new SearchBarView.TextChange() {
                    @Override
                    public void onTextChange(String key) {
                        mKeyword = key;
                    }
                });
    }

    private void loadData(boolean isLoadMore, boolean next) {

        mPresenter.getData(mKeyword, mCheckStatus, mStatus, isLoadMore, next);
    }

    private void initTabView() {


        addTabView(new String[]{"全部", "未完成", "审核中", "已审核"},
                new String[]{"全部", "检验中", "符合", "不符合"});


        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int i, int i1, String s) {
                // Row 0 sets mCheckStatus and the other row sets mStatus, each to the tab index
                // minus one. For example, the third tab (i1 = 2) gives 1 and the first tab gives
                // -1.
                if (i == 0) {
                    mCheckStatus = i1 - 1;
                    loadData(false, true);
                } else {
                    mStatus = i1 - 1;
                    loadData(false, true);
                }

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
    public void toDetail(Bundle mBundle) {
        addFragment(new HalfOriginalDetailFragment(), mBundle);
    }

    @Override
    public void toEdit(Bundle mBundle) {
        addFragment(new HalfOriginalEditFragment(), mBundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        if ("list_refresh".equals(result.operation)) {
            mPresenter.getListByChange();

        }
    }




}

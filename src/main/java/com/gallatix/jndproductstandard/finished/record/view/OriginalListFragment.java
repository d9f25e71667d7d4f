/*
 * Lists finished-product inspection original records in a paged table with a search bar, a total
 * count and two rows of filter tabs. The filters are kept in mKeyword, mCheckStatus and mStatus,
 * and every load sends all three to the presenter. The presenter can open the detail or edit
 * fragment. When the detail fragment posts "list_refresh", the presenter's getListByChange is
 * called.
 */
package com.gallatix.jndproductstandard.finished.record.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.finished.record.contract.IOriginalListContract;
import com.gallatix.jndproductstandard.finished.record.presenter.OriginalListPresenterImpl;

public class OriginalListFragment extends BaseTableFragment implements IOriginalListContract.View {

    private IOriginalListContract.Presenter mPresenter;
    private String mKeyword = "";
    /**
     * -1 stands for "All"; a tab at position pos sets pos - 1, so the first tab maps to -1.
     */
    private int mCheckStatus = -1;
    private int mStatus = -1;

    @Override
    protected void onTableRefresh() {
        // A pull refresh reloads from the first page without the loading indicator.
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
        // The first load shows the loading indicator.
        loadData(false, true);
    }

    private void initTitleBar() {
        setupTitleBar("成品检验原始记录列表");
        getTitleBarView().setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    private void initSearchBar() {
        // A search reloads from the first page. Text changes only store the keyword, so a later
        // refresh or load-more uses the typed text even if search was never tapped.
        addSearchBar("订单号/生产批号/产品名/产品标准号", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyword) {
                mKeyword = keyword;
                loadData(false, true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String s) {
                mKeyword = s;
            }
        });
    }


    private void loadData(boolean isLoadMore, boolean isShowLoad) {
        mPresenter.getData(mKeyword, mCheckStatus, mStatus, isLoadMore, isShowLoad);
    }

    private void initTabView() {
        String[] tabNames1 = new String[]{"全部", "未完成", "审核中", "已审核"};
        String[] tabNames2 = new String[]{"全部", "检验中", "符合", "不符合"};
        addTabView(tabNames1, tabNames2);
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int index, int pos, String tab) {
                // Row 0 sets the check status, so "Under review" at pos 2 gives 1. The other row
                // sets the status, so "Nonconforming" at pos 3 gives 2 and reloads without the
                // indicator.
                if (index == 0) {
                    mCheckStatus = pos - 1;
                    loadData(false, true);
                } else {
                    mStatus = pos - 1;
                    loadData(false, false);
                }
            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {

    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Posted by OriginalDetailFragment.signBack after a signing that returns true.
        if ("list_refresh".equals(fragmentResult.operation)) {
            mPresenter.getListByChange();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OriginalListPresenterImpl();
    }

    @Override
    public void fail() {
        setLoadStatus(3);
    }

    @Override
    public void setTotalCount(int total) {
        super.setTotalCount(Integer.valueOf(total));
    }

    @Override
    public void toDetail(Bundle bundle) {
        addFragment(new OriginalDetailFragment(), bundle);
    }

    @Override
    public void toEdit(Bundle bundle) {
        addFragment(new OriginalEditFragment(),bundle);
    }

}

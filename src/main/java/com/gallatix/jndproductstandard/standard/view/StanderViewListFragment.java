/*
 * Screen listing national standards with a search bar, a total count and a table that the
 * presenter builds. Refresh, load-more, search and the first load all go through getStanderList
 * with the keyword currently held. The keyword is updated on every text change, but a request is
 * sent only on search, refresh, load-more or first load. A row click opens the detail fragment,
 * and a result with code 2512 asks the presenter to refresh only the opened row.
 */
package com.gallatix.jndproductstandard.standard.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standard.contract.IStanderViewListContract;
import com.gallatix.jndproductstandard.standard.presenter.StanderViewListPresenterImpl;

public class StanderViewListFragment extends BaseTableFragment implements IStanderViewListContract.View {
    private IStanderViewListContract.Presenter mPresenter;
    /**
     * This stays null until the user types, and it is read only when a request is sent.
     */
    private String mKeyword;

    @Override
    protected void onTableRefresh() {
        // A pull-to-refresh asks for the first page again without the loading indicator.
        getStanderList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getStanderList(false, true);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("标准名/标准号", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String s) {
                // The request uses mKeyword, kept by the text listener, rather than the argument
                // s.
                getStanderList(true, false);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String s) {
                mKeyword = s;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StanderViewListPresenterImpl();
    }

    @Override
    protected void getData() {
        // The first load shows the loading indicator, which refresh and load-more do not.
        getStanderList(true, false);
    }

    /**
     * 获取标准列表
     *
     * @param isShowLoading 加载
     * @param isLoadMore    加载更多
     */
    public void getStanderList(boolean isShowLoading, boolean isLoadMore) {
        mPresenter.getStanderList(mKeyword, isShowLoading, isLoadMore);
    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("国标一览");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only a result with code 2512 starts the single-row refresh; any other code is ignored.
        if (result.code == 2512) {
            mPresenter.getListByChange();
        }
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // The bundle carries the row id under "id", which the detail fragment reads in
        // getBundleExtras.
        addFragment(new StanderViewDetailFragment(), bundle);
    }
}

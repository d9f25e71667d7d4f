/*
 * Lists packing-process recheck records in a table that can be filtered by a recheck status tab
 * and by a keyword over packing number, order number and order name. The current keyword and
 * status are held in two fields and passed to the presenter with load-more and refresh flags on
 * every fetch. Tab clicks, searches and the first data load set the refresh flag, and table
 * refresh and load-more leave it unset. The edit and detail screens open as added fragments when
 * the presenter asks, and a returned result with code 2512 makes the presenter reload.
 */
package com.drarovia.jndproduce.recheck.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.RecheckStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.view.EditRecheckFragment;
import com.drarovia.jndproduce.pack.view.ProcessRecheckDetailFragment;
import com.drarovia.jndproduce.recheck.contract.IPackRecheckContract;
import com.drarovia.jndproduce.recheck.presenter.PackRecheckPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public class PackRecheckFragment extends BaseTableFragment implements IPackRecheckContract.View {

    /**
     * Empty at start, so the first fetch carries no keyword filter.
     */
    private String mKeyword = "";
    /**
     * Defaults to the in-progress status, which the starting tab selection is also built from.
     */
    private int mRecheckStatus = RecheckStatus.RECHECKING.status;
    private IPackRecheckContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        getRecheckList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getRecheckList(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSerachBar();
        initTab();
    }

    private void initTab() {
        String[] first = {RecheckStatus.ALL.name, RecheckStatus.RECHECKING.name, RecheckStatus.RECHECKED.name};
        addTabView(new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout segmentTabLayout, Integer integer) {
                // The index is the in-progress status plus one, so it matches the middle title
                // only if that status value is one less than its position in the array.
                segmentTabLayout.setCurrentTab(RecheckStatus.RECHECKING.status + 1);
            }
        }, first);
        // Tabs are matched by title; a title outside the three keeps the old status but still
        // triggers a refreshed fetch.
        setOnTabClickListener(new BaseTableFragment.OnTabClickListener() {
            @Override
            public void onTabClick(int position, int index, String title) {
                if (RecheckStatus.ALL.name.equals(title)) {
                    mRecheckStatus = RecheckStatus.ALL.status;
                } else if (RecheckStatus.RECHECKED.name.equals(title)) {
                    mRecheckStatus = RecheckStatus.RECHECKED.status;
                } else if (RecheckStatus.RECHECKING.name.equals(title)) {
                    mRecheckStatus = RecheckStatus.RECHECKING.status;
                }
                getRecheckList(false, true);
            }
        });
    }

    private void initSerachBar() {
        addSearchBar("包装编号/订单号/订单名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyword) {
                mKeyword = keyword;
                // The stored keyword and current status go out together, and the refresh flag is
                // set so the list starts again.
                getRecheckList(false, true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String keyword) {
                // Typing only updates the keyword, which takes effect on the next fetch of any
                // kind.
                mKeyword = keyword;
            }
        });
    }

    private void getRecheckList(boolean isLoadMore, boolean isRefresh) {
        mPresenter.getRecheckList(isLoadMore, isRefresh, mKeyword, mRecheckStatus);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackRecheckPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包装过程复核");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::onLeftClick);
    }

    private void onLeftClick() {
        openMenu();
    }

    @Override
    protected void getData() {
        // The first load passes the refresh flag as true, as tab clicks and searches do, while
        // table refresh passes false.
        getRecheckList(false, true);
    }


    @Override
    protected void onResult(FragmentResult result) {
        // 2512 is the only result code handled, and it makes the presenter reload with the filters
        // it already holds.
        if (result.code == 2512) {
            mPresenter.getListByChange();
        }
    }


    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }


    @Override
    public void jumpEdit(Bundle bundle) {
        addFragment(new EditRecheckFragment(), bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new ProcessRecheckDetailFragment(),bundle);
    }
}

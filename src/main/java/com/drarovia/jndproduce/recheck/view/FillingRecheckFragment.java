/*
 * Lists filling-process recheck records in a table that can be filtered by recheck status and by
 * keyword, while the presenter does all loading. The current keyword and status live in two fields
 * and go to the presenter with a load-more flag and a refresh flag on every fetch. Fetches come
 * from table gestures, tab clicks, searches and the first data load. The presenter asks through
 * the view contract to open the edit or detail screen, and a returned result with code 2512 makes
 * it reload.
 */
package com.drarovia.jndproduce.recheck.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.RecheckStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.view.FillingEditRecheckFragment;
import com.drarovia.jndproduce.filling.view.FillingProcessRecheckDetailFragment;
import com.drarovia.jndproduce.recheck.contract.IFillingRecheckContract;
import com.drarovia.jndproduce.recheck.presenter.FillingRecheckPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public class FillingRecheckFragment extends BaseTableFragment implements IFillingRecheckContract.View {

    /**
     * Starts empty, so fetches carry no keyword filter until the search bar supplies one.
     */
    private String mKeyword = "";
    /**
     * Starts at the in-progress status, the same status the starting tab selection below is built
     * from.
     */
    private int mRecheckStatus = RecheckStatus.RECHECKING.status;
    private IFillingRecheckContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // Table refresh and the first data load both fetch with both flags false, while tab clicks
        // and searches set the refresh flag.
        getRecheckList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        getRecheckList(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTab();
    }

    private void initTab() {
        // The listener below matches tabs by title rather than index, so this order matters only
        // for the starting selection.
        String[] first = {RecheckStatus.ALL.name, RecheckStatus.RECHECKING.name, RecheckStatus.RECHECKED.name};
        addTabView(new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout segmentTabLayout, Integer integer) {
                // The tab index is the in-progress status plus one, so it lands on that title only
                // if the status value is one less than its array position.
                segmentTabLayout.setCurrentTab(RecheckStatus.RECHECKING.status + 1);
            }
        }, first);
        // A title that matches none of the three leaves the status unchanged but still reloads the
        // list.
        setOnTabClickListener((position, index, title) -> {
            if (RecheckStatus.ALL.name.equals(title)) {
                mRecheckStatus = RecheckStatus.ALL.status;
            } else if (RecheckStatus.RECHECKED.name.equals(title)) {
                mRecheckStatus = RecheckStatus.RECHECKED.status;
            } else if (RecheckStatus.RECHECKING.name.equals(title)) {
                mRecheckStatus = RecheckStatus.RECHECKING.status;
            }
            getRecheckList(false, true);
        });

    }

    private void initSearchBar() {
        addSearchBar("灌装编号/订单号/产品名/生产批号", keyword -> {
            mKeyword = keyword;
            // Only a submitted search reloads; the text-change callback just stores the keyword
            // for the next fetch.
            getRecheckList(false, true);
        }, keyword -> mKeyword = keyword);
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
        mPresenter = new FillingRecheckPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("灌装过程复核");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::onLeftClick);
    }

    private void onLeftClick() {
        openMenu();
    }

    @Override
    protected void getData() {
        getRecheckList(false, false);
    }


    @Override
    protected void onResult(FragmentResult result) {
        // Any code other than 2512 is ignored; on 2512 the presenter reloads through
        // getListByChange, using the filters it was last given.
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
        addFragment(new FillingEditRecheckFragment(), bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new FillingProcessRecheckDetailFragment(), bundle);
    }
}

/*
 * Lists filling first-confirm records in a paged table, filtered by a keyword and a confirmation
 * status, and opens edit or detail screens when the presenter asks. Table refresh, load-more, tab
 * clicks, search clicks and the first load all go through getConfirmList. That method forwards the
 * current mKeyword and mConfirmStatus to the presenter. The presenter reports the total count
 * through setTotal and navigation through jumpEdit and jumpDetail. Keyword and status are kept
 * only in this fragment, so every fetch reuses whatever the last text change or tab click left
 * there.
 */
package com.drarovia.jndproduce.first.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.FirstConfirmStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.view.FillingEditFirstConfirmFragment;
import com.drarovia.jndproduce.filling.view.FillingFirstConfirmDetailFragment;
import com.drarovia.jndproduce.first.contract.IFillingFirstConfirmManagerContract;
import com.drarovia.jndproduce.first.presenter.FillingFirstConfirmManagerPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public class FillingFirstConfirmManagerFragment extends BaseTableFragment implements IFillingFirstConfirmManagerContract.View {

    private IFillingFirstConfirmManagerContract.Presenter mPresenter;

    /**
     * Starts empty and changes on every text edit. A refresh or load-more after typing therefore
     * sends the typed text, even if search was never pressed.
     */
    private String mKeyword = "";
    /**
     * Starts on UNCONFIRMED, and only the tab listener changes it afterwards.
     */
    private int mConfirmStatus = FirstConfirmStatus.UNCONFIRMED.status;


    @Override
    protected void onTableRefresh() {
        getConfirmList(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        // Only load-more passes true as the first flag; refresh and the first load pass false.
        getConfirmList(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSerachBar();
        initTab();
    }

    private void initTab() {
        addTabView(new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout arg, Integer index) {
                // Computes the starting tab from the UNCONFIRMED status value plus one, not from
                // its position in the titles array below. Changing the status values or the tab
                // order changes which tab appears selected at start.
                arg.setCurrentTab(FirstConfirmStatus.UNCONFIRMED.status + 1);
            }
        }, new String[][]{
                {
                        FirstConfirmStatus.ALL.name, FirstConfirmStatus.UNCONFIRMED.name, FirstConfirmStatus.CONFIRMED.name
                }
        });

        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int tabIndex, int subIndex, String title) {
                // Matches tabs by title, not by index. A title that matches none of the three
                // leaves mConfirmStatus unchanged but still refetches.
                if (FirstConfirmStatus.ALL.name.equals(title)) {
                    mConfirmStatus = FirstConfirmStatus.ALL.status;
                } else if (FirstConfirmStatus.CONFIRMED.name.equals(title)) {
                    mConfirmStatus = FirstConfirmStatus.CONFIRMED.status;
                } else if (FirstConfirmStatus.UNCONFIRMED.name.equals(title)){
                    mConfirmStatus = FirstConfirmStatus.UNCONFIRMED.status;
                }
                // A tab change passes true as the second flag, as a search click does; refresh and
                // load-more pass false.
                getConfirmList(false, true);
            }
        });
    }

    private void initSerachBar() {
        addSearchBar("灌装编号/订单号/产品名/生产批次", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String key) {
                mKeyword = key;
                getConfirmList(false, true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String key) {
                mKeyword = key;
            }
        });
    }

    /**
     * Passes b and b1 through unchanged, followed by the current keyword and status, so every list
     * request shares this argument order.
     */
    private void getConfirmList(boolean b, boolean b1) {
        mPresenter.getConfirmList(b, b1, mKeyword, mConfirmStatus);
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new FillingFirstConfirmManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("灌装首件确认");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::onLeftClick);
    }

    private void onLeftClick() {
        openMenu();
    }

    @Override
    protected void getData() {
        // The first load uses the same flags as a pull refresh (false, false), whereas the pack
        // screen passes true as the second flag here.
        getConfirmList(false, false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 2512 triggers getListByChange; any other result returned from a child
        // screen is ignored.
        if (result.code == 2512) {
            mPresenter.getListByChange();
        }
    }

    @Override
    public void setTotal(int total) {
        setTotalCount(total);
    }

    @Override
    public void jumpEdit(Bundle args) {
        // Called by the presenter; args go unchanged to the edit fragment pushed on top of this
        // one.
        addFragment(new FillingEditFirstConfirmFragment(), args);
    }

    @Override
    public void jumpDetail(Bundle args) {
        addFragment(new FillingFirstConfirmDetailFragment(), args);
    }
}

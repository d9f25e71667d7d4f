/*
 * Lists the mark records of production batches as a paged table, filtered by a status tab and a
 * search keyword. Every load goes through getMarkList, which sends a load-more flag, a filter
 * flag, the status code of mStatus and mKeyword to the presenter. Pull refresh passes
 * (false,false), load more passes (true,false), and tab clicks, search and the first getData pass
 * (false,true). The presenter reports the total through setTotal and opens rows through jumpDetail
 * or jumpPack. A returned fragment result with the code below triggers the presenter's separate
 * reload path.
 */
package com.drarovia.jndproduce.mark.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.annotate.produce.MarkStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.mark.contract.IMarkManagerContract;
import com.drarovia.jndproduce.mark.presenter.MarkManagerPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;

public class MarkManagerFragment extends BaseTableFragment implements IMarkManagerContract.View {

    private IMarkManagerContract.Presenter mPresenter;
    /**
     * Starts as ALL, which matches the first tab built in initTabView.
     */
    private AnnotateBean mStatus = MarkStatus.ALL;
    /**
     * Null until the user types; updated on every text change, so a refresh or load more uses the
     * typed text even before search is pressed.
     */
    private String mKeyword;

    @Override
    protected void onTableRefresh() {
        getMarkList(false,false);
    }

    @Override
    protected void onTableLoadMore() {
        getMarkList(true,false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTabView();
    }

    private void initTabView() {
        // A single row of three status tabs, labelled with the names of the MarkStatus entries.
        addTabView(new String[][]{{MarkStatus.ALL.name,MarkStatus.UN_EDIT.name,MarkStatus.EDIT.name}});
        setOnTabClickListener(new BaseTableFragment.OnTabClickListener() {
            @Override
            public void onTabClick(int type, int position, String title) {
                // The tab is found by its title text; a title matching none of the three leaves
                // mStatus unchanged but still reloads.
                if(title.equals(MarkStatus.ALL.name)){
                    mStatus=MarkStatus.ALL;
                }else if(title.equals(MarkStatus.UN_EDIT.name)){
                    mStatus=MarkStatus.UN_EDIT;
                }else if(title.equals(MarkStatus.EDIT.name)){
                    mStatus=MarkStatus.EDIT;
                }
                getMarkList(false,true);
            }
        });
    }

    private void initSearchBar() {
        addSearchBar("订单号/产品名/生产批号", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String value) {
                mKeyword = value;
                // Search reloads with the filter flag set, the same as a tab change.
                getMarkList(false,true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String value) {
                mKeyword = value;
            }
        });
    }

    private void getMarkList(boolean isLoadMore, boolean isFilter) {
        // Sends only the status code, not the AnnotateBean, together with the current keyword.
        mPresenter.getMarkList(isLoadMore,isFilter,mStatus.status,mKeyword);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MarkManagerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("生产批次喷码内容管理");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The left icon opens the menu instead of going back, as this is a top-level list.
                openMenu();
            }
        });
    }

    @Override
    protected void getData() {
        getMarkList(false,true);
    }

    @Override
    public void setTotal(int count) {
        setTotalCount(count);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
       // Both jumps stack the new screen over this list; the edit screen is opened through
       // jumpPack.
       addFragment(new MarkDetailFragment(),bundle);
    }

    @Override
    public void jumpPack(Bundle bundle) {
        addFragment(new MarkEditFragment(),bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // result code sent back after the mark content was changed
        if(2512==result.code){
            // Unlike getMarkList, this reload passes neither status nor keyword.
            mPresenter.getListByChange();
        }
    }
}

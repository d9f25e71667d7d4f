/*
 * Shows a paged table of packaging scrap records whose filters are held here, not in the
 * presenter. The keyword and check status live in two fields, and getScrapList passes both to
 * PackScrapListPresenterImpl on every fetch. Typing only stores the keyword. A search click or tab
 * click stores its value and refetches from the first page with isChange true. The presenter
 * reports back through setTotal and jumpDetail, and a result code of 2512 makes it reload through
 * getListByChange.
 */
package com.drarovia.jndproduce.scraplist.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.PackagingScrapCheckStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.view.PackFinishScrapDetailFragment;
import com.drarovia.jndproduce.scraplist.contract.IPackScrapListContract;
import com.drarovia.jndproduce.scraplist.presenter.PackScrapListPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public class PackScrapListFragment extends BaseTableFragment implements IPackScrapListContract.View{

    private IPackScrapListContract.Presenter mPresenter;

    /**
     * Written by both search bar callbacks and read by getScrapList on every request.
     */
    private String mKeyword = "";

    /**
     * Starts at UNCHECK to match the tab at index 1 that initTab selects, so the first load and
     * the highlighted tab agree.
     */
    private int mCheckStatus = PackagingScrapCheckStatus.UNCHECK.status;
    @Override
    protected void onTableRefresh() {
        // Refresh keeps isChange false, while getData, the search click and the tab click pass
        // true.
        getScrapList(false,false);
    }


    @Override
    protected void onTableLoadMore() {
        getScrapList(true,false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSerachBar();
        initTab();
    }

    private void initTab() {
        // Only the initial-selection callback goes through addTabView here. Click handling is
        // attached separately with setOnTabClickListener.
        addTabView(new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout segmentTabLayout, Integer integer) {
                segmentTabLayout.setCurrentTab(1);
            }
        }, new String[][]{{
                PackagingScrapCheckStatus.ALL.name,
                PackagingScrapCheckStatus.UNCHECK.name,
                PackagingScrapCheckStatus.CHECK.name
        }});
        setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int tabIndex, int subTabIndex, String curTabName) {
                // Tabs are matched by display name. A name matching none of the three leaves
                // mCheckStatus unchanged but still refetches.
                if (PackagingScrapCheckStatus.ALL.name.equals(curTabName)) {
                    mCheckStatus = PackagingScrapCheckStatus.ALL.status;
                }else if (PackagingScrapCheckStatus.UNCHECK.name.equals(curTabName)) {
                    mCheckStatus = PackagingScrapCheckStatus.UNCHECK.status;
                }else if (PackagingScrapCheckStatus.CHECK.name.equals(curTabName)) {
                    mCheckStatus = PackagingScrapCheckStatus.CHECK.status;
                }
                // The filter has changed, so this fetches the first page (isLoadMore false) with
                // isChange true.
                getScrapList(false,true);
            }
        });
    }

    private void getScrapList(boolean isLoadMore ,boolean isChange) {
       // The one place requests are built, so each fetch carries the current status and keyword
       // together.
       mPresenter.getScrapList(isLoadMore,isChange,mCheckStatus,mKeyword);
    }

    private void initSerachBar() {
        addSearchBar("报废单号/部门/订单名", new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String s) {
                mKeyword = s;
                // Stores the submitted keyword before fetching, so the request below uses it.
                getScrapList(false,true);
            }
        }, new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String s) {
                // Only stores the text. No request goes out until a search click, tab click,
                // refresh or load-more reads it.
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
        mPresenter = new PackScrapListPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("已包装报废");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                openMenu();
            }
        });
    }

    @Override
    protected void getData() {
        getScrapList(false,true);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        if (fragmentResult.code == 2512) {
            // The reload uses getListByChange, which receives no status or keyword from this
            // fragment.
            mPresenter.getListByChange();
        }
    }

    @Override
    public void setTotal(int total) {
        // Bridges the contract's setTotal(int) to the base class's total count display.
        setTotalCount(total);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new PackFinishScrapDetailFragment(), bundle);
    }

    @Override
    public void showButton(Integer isShow) {

    }
}

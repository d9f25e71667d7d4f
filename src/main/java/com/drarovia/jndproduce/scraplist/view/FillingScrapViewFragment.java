/*
 * Shows a paged, searchable table of filling product scrap records, with a tab row over the three
 * FillingProductScrapStatus names and a total count above it. The fragment keeps no list state of
 * its own. Refresh, load-more, first load, search, text changes and tab clicks all go to the
 * FillingScrapViewPresenterImpl created in initPresenter. That presenter answers through
 * showTableData, setTotalCount and jumpDetail. A result code of 823 reaching this fragment makes
 * the presenter reload the list.
 */
package com.drarovia.jndproduce.scraplist.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.FillingProductScrapStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.view.FillingScrapDetailFragment;
import com.drarovia.jndproduce.scraplist.contract.IFillinfScrapViewContract;
import com.drarovia.jndproduce.scraplist.presenter.FillingScrapViewPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public class FillingScrapViewFragment extends BaseTableFragment implements IFillinfScrapViewContract.View {

    /**
     * Created in initPresenter. setup dereferences it to get the search and tab listeners, so it
     * must be non-null by the time setup runs.
     */
    private IFillinfScrapViewContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // Refresh passes (false, true) and load-more passes (true, false), while the first load in
        // getData passes (false, false). These flag pairs are how the presenter tells the three
        // calls apart.
        mPresenter.getBrowseFillingProductScrapPage(false,true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getBrowseFillingProductScrapPage(true,false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("报废单号/部门/订单号/产品名", mPresenter.onSearch(), mPresenter.getTextChange());
        addTabView(mPresenter.onCheckStatusClickListener(), new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout segmentTabLayout, Integer integer) {
                // Selects tab index 1, which is UN_CHECK in the names below, rather than ALL at
                // index 0.
                segmentTabLayout.setCurrentTab(1);
            }
        }, new String[][]{{
                FillingProductScrapStatus.ALL.name,
                FillingProductScrapStatus.UN_CHECK.name,
                FillingProductScrapStatus.CHECKED.name
        }});
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingScrapViewPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("已灌装报废");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getBrowseFillingProductScrapPage(false,false);
    }

    @Override
    public void setTotalCount(Integer count) {
        super.setTotalCount(count);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // The bundle prepared by the presenter goes unchanged into a new
        // FillingScrapDetailFragment.
        addFragment(new FillingScrapDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Any other result code is ignored, so only this one code reloads the list.
        if (fragmentResult.code == 823) {
            mPresenter.getListByChange();
        }
    }
}

/*
 * Shows a paged, searchable table of HalfConfectScrap records under a tab row of the three
 * HalfOperationScrapStatus names. Refresh and load-more are passed to the presenter's own
 * onTableRefresh and onTableLoadMore, with no flags. The search, text and tab click listeners all
 * come from PreparationSemiFinishingScrapPresenterImpl, so paging and filter state live there. The
 * presenter sends back table data, the total and a detail bundle. A result code of 1532 reloads
 * through the no-argument getHalfConfectScrapPage.
 */
package com.drarovia.jndproduce.scraplist.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfOperationScrapStatus;
import com.drarovia.api.produce.out.HalfConfectScrap;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.HalfReceivePreparationScrapSheetDetailFragment;
import com.drarovia.jndproduce.scraplist.contract.IPreparationSemiFinishingScrapContract;
import com.drarovia.jndproduce.scraplist.presenter.PreparationSemiFinishingScrapPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 配制半成品报废
 */
public class PreparationSemiFinishingScrapFragment extends BaseTableFragment<HalfConfectScrap> implements IPreparationSemiFinishingScrapContract.View {

    /**
     * Created in initPresenter. setup reads four listeners from it, so it must be set first.
     */
    private IPreparationSemiFinishingScrapContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("报废单号/部门/产品名", mPresenter.searchClick(), mPresenter.getTextChange());
        // Index 1 is UN_CHECK in the names given here, so that tab starts selected. Clicks are
        // handled by the presenter's listener attached next.
        addTabView((segmentTabLayout, integer) -> segmentTabLayout.setCurrentTab(1), new String[][]{{
                HalfOperationScrapStatus.ALL.name,
                HalfOperationScrapStatus.UN_CHECK.name,
                HalfOperationScrapStatus.CHECKED.name
        }});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PreparationSemiFinishingScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("配制半成品报废");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        // The first load uses the two-flag overload with (true, false). The reload after a result
        // uses the no-argument overload instead.
        mPresenter.getHalfConfectScrapPage(true, false);
    }

    @Override
    public void setTotalCount(int count) {
        // Boxes explicitly so the call goes to the base class's Integer form of setTotalCount.
        super.setTotalCount(Integer.valueOf(count));
    }

    @Override
    public void showTableData(TableData scrapTableData) {
        super.showTable(scrapTableData);
    }

    @Override
    public void jumpHalfReceivePreparationScrapSheetDetailFragment(Bundle bundle) {
        // Opens HalfReceivePreparationScrapSheetDetailFragment with the bundle the presenter
        // prepared.
        addFragment(new HalfReceivePreparationScrapSheetDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Any result code other than 1532 is ignored.
        if (fragmentResult.code == 1532) {
            mPresenter.getHalfConfectScrapPage();
        }
    }
}

/*
 * Shows a paged, searchable table of half-product operation scrap records under a tab row of the
 * three HalfOperationScrapStatus names. It works the same way as the filling scrap list. The
 * HalfProduceScrapPresenterImpl made in initPresenter supplies the search, text and tab listeners
 * and does every fetch. It reports back through showTableData, setTotalCount and jumpDetail. A
 * result with code 818 triggers getListByChange.
 */
package com.drarovia.jndproduce.scraplist.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfOperationScrapStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.view.HalfScrapDetailFragment;
import com.drarovia.jndproduce.scraplist.contract.IHalfProduceScrapContract;
import com.drarovia.jndproduce.scraplist.presenter.HalfProduceScrapPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public class HalfProduceScrapViewFragment extends BaseTableFragment implements IHalfProduceScrapContract.View{

    /**
     * Must be assigned in initPresenter before setup runs, because setup reads the search and tab
     * listeners from it.
     */
    private IHalfProduceScrapContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // Refresh sends (false, true) and load-more sends (true, false). The initial getData call
        // sends (false, false), so each entry point reaches the presenter with its own flag pair.
        mPresenter.getHalfOperationScrapPage(false,true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getHalfOperationScrapPage(true,false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("报废单号/部门/产品名", mPresenter.onSearch(), mPresenter.getTextChange());
        addTabView(mPresenter.onCheckStatusClickListener(), new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout segmentTabLayout, Integer integer) {
                // Index 1 is UN_CHECK in the names array, so that tab is the one selected instead
                // of ALL.
                segmentTabLayout.setCurrentTab(1);
            }
        }, new String[][]{{
                HalfOperationScrapStatus.ALL.name,
                HalfOperationScrapStatus.UN_CHECK.name,
                HalfOperationScrapStatus.CHECKED.name
        }});
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfProduceScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("灌装半成品报废");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getHalfOperationScrapPage(false,false);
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
        // Opens HalfScrapDetailFragment with the bundle the presenter built for the chosen row.
        addFragment(new HalfScrapDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only code 818 reloads; every other result is dropped.
        if (fragmentResult.code == 818) {
            mPresenter.getListByChange();
        }
    }
}

/*
 * Shows a paged, searchable table of prepared raw material scrap records. The title, search hint
 * and tab names all come from string resources. ScrapPreparedRawMaterialsPresenter supplies every
 * listener, including the one that picks the initially selected tab. This fragment only wires
 * those listeners into the base table and renders the table, total and detail bundle the presenter
 * sends back. A result code of 1521 triggers a reload through the no-argument
 * getBrowsePlantrawOperationScrapPage.
 */
package com.drarovia.jndproduce.scraplist.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.scraplist.contract.IScrapPreparedRawMaterialsContract;
import com.drarovia.jndproduce.scraplist.presenter.ScrapPreparedRawMaterialsPresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * Package： com.drarovia.jndproduce.scraplist.view
 * 说明：查看配制原料报废(实现的MVP)
 */
public class ScrapPreparedRawMaterialsFragment extends BaseTableFragment implements IScrapPreparedRawMaterialsContract.View {

    /**
     * Assigned in initPresenter and read in setup for the search, tab and click listeners, so it
     * must be set before setup.
     */
    private IScrapPreparedRawMaterialsContract.Presenter mPresenter;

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
        addSearchBar(getString(R.string.produce_scrap_prepared_raw_materials_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        // The tab names come from a string array resource and form the single row of the
        // two-dimensional array. The presenter's callback chooses which tab starts selected.
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{getResources().getStringArray(R.array.produce_scrap_prepared_raw_materials_table)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ScrapPreparedRawMaterialsPresenter();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_scrap_prepared_raw_materials));
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        // The first load passes (true, false) to the two-flag overload.
        mPresenter.getBrowsePlantrawOperationScrapPage(true, false);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only code 1521 reloads, using the no-argument overload.
        if (fragmentResult.code == 1521) {
            mPresenter.getBrowsePlantrawOperationScrapPage();
        }
    }

    @Override
    public void setTotalCount(int count) {
        // Boxes the int so the call goes to the base class's Integer setter.
        super.setTotalCount(Integer.valueOf(count));
    }

    @Override
    public void showPlantrawOperationScrapTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpPlantrawOperationScrapDetailFragment(Bundle bundle) {
        // The detail fragment is created by getFragment from its fully qualified class name in a
        // jndstorage package. This module therefore has no import of that class.
        addFragment(getFragment("com.drarovia.jndstorage.plantraw.scrap.view.PlantrawOperationScrapDetailFragment"), bundle);
    }
}

/*
 * Shows a paginated table of raw-material warehouse scrap records, handing nearly every action to
 * the presenter. Refresh and load-more go straight to it, and it supplies the search, text-change,
 * tab-selection and tab-click callbacks. The title, search hint and tab labels come from string
 * resources rather than literals. The presenter pushes results back through
 * showPlantrawStorageDetailScrapTable, setTotalCount and jumpPlantrawWarehouseScrapDetailFragment.
 * A result event with code 1524 calls the no-argument page request.
 */
package com.drarovia.jndstorage.scraplist.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.view.PlantrawWarehouseScrapDetailFragment;
import com.drarovia.jndstorage.scraplist.contract.IScrapWarehouseRawMaterialsContract;
import com.drarovia.jndstorage.scraplist.presenter.ScrapWarehouseRawMaterialsPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * description：ScrapWarehouseRawMaterialsFragment
 *
 */
public class ScrapWarehouseRawMaterialsFragment extends BaseTableFragment implements IScrapWarehouseRawMaterialsContract.View {

    private IScrapWarehouseRawMaterialsContract.Presenter mPresenter;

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
        addSearchBar(getString(R.string.storage_scrap_warehouse_raw_materials_search_hint),
                mPresenter.searchClick(),
                mPresenter.getTextChange());

        // Unlike the other scrap lists, no initial tab-selection action is passed here, and the
        // labels come from a string array resource.
        addTabView(mPresenter.onTabSelectPosition(),
                new String[][] {getResources().getStringArray(R.array.storage_scrap_warehouse_raw_materials_table)});

        // Tab clicks get a listener separate from tab selection, both supplied by the presenter.
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ScrapWarehouseRawMaterialsPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        // 标题
        view.setTitle(getString(R.string.storage_scrap_warehouse_raw_materials));
        // 设置标题图标
        view.setLeftImageResource(R.drawable.icon_menu);
        // 设置标题左边图标监听事件
        view.setOnLeftClickListener(this::openMenu);
    }


    @Override
    protected void getData() {
        // The initial load passes true as the first flag, while refresh goes through the
        // presenter's own onTableRefresh.
        mPresenter.getBrowsePlantrawStorageDetailScrapPage(true, false);
    }

    @Override
    protected void onResult(FragmentResult event) {
        if (event.code == 1524) {
            // Uses the no-argument overload of the page request; other result codes are ignored.
            mPresenter.getBrowsePlantrawStorageDetailScrapPage();
        }
    }

    @Override
    public void setTotalCount(int count) {
        // The contract hands over an int, which is boxed to the Integer the base class takes.
        super.setTotalCount(Integer.valueOf(count));
    }

    @Override
    public void showPlantrawStorageDetailScrapTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpPlantrawWarehouseScrapDetailFragment(Bundle args) {
        addFragment(new PlantrawWarehouseScrapDetailFragment(), args);
    }
}

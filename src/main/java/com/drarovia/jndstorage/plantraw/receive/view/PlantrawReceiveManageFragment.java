/*
 * Shows raw-material receive records as a paged table with a total count, a search bar and two
 * tabs, and leaves all data work to its presenter. The base table fragment's refresh and load-more
 * hooks, the search and tab callbacks and the initial load all forward to the presenter. The
 * presenter returns results through setTotalCount and showPlantrawReceiveTable. Opening a record
 * adds a detail fragment, and a returned result with code 1518 reloads the list.
 */
package com.drarovia.jndstorage.plantraw.receive.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IPlantrawReceiveManageContract;
import com.drarovia.jndstorage.plantraw.receive.presenter.PlantrawReceiveManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class PlantrawReceiveManageFragment extends BaseTableFragment implements IPlantrawReceiveManageContract.View {
    private IPlantrawReceiveManageContract.Presenter mPresenter;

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
        // setup reads callbacks from mPresenter, so initPresenter must have run before it.
        addTotalCount();
        addSearchBar(getString(R.string.storage_plantraw_receive_manage_search_hint),
                mPresenter.searchClick(),mPresenter.getTextChange());
        // The two string arrays supply the column headers for the two tabs.
        addTabView(mPresenter.onTabSelectPosition(),
                new String[][]{getResources().getStringArray(R.array.storage_plantraw_receive_manage_table_one),
                getResources().getStringArray(R.array.storage_plantraw_receive_manage_table_two)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawReceiveManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mJndTitleBar) {
        mJndTitleBar.setTitle(getString(R.string.storage_plantraw_receive_manage));
        mJndTitleBar.setLeftImageResource(R.drawable.icon_menu);
        // The left menu icon opens the side menu instead of going back.
        mJndTitleBar.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawReceivePage(true, false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // Any other result code leaves the table as it is.
        if (result.code == 1518) {
            mPresenter.getPlantrawReceivePage();
        }
    }

    @Override
    public void setTotalCount(int searchTotal) {
       super.setTotalCount(searchTotal);
    }

    @Override
    public void showPlantrawReceiveTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpPlantrawReceiveDetailFragment(Bundle bundle) {
        addFragment(new PlantrawReceiveDetailFragment(), bundle);
    }
}

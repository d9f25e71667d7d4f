/*
 * Shows a searchable, tabbed, paged table of plantraw returns and hands all data work to a
 * presenter, which pushes results back through the View methods. Refresh, load-more, search and
 * tab events from the base table screen go straight to the presenter. The presenter is only
 * created in initPresenter, and setup reads it, so initPresenter must run before setup.
 */
package com.drarovia.jndstorage.plantraw.returns.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.contract.IPlantrawReturnManageContract;
import com.drarovia.jndstorage.plantraw.returns.presenter.PlantrawReturnManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class PlantrawReturnManageFragment extends BaseTableFragment implements IPlantrawReturnManageContract.View {
    private IPlantrawReturnManageContract.Presenter mPresenter;

    /**
     * Paging is wholly up to the presenter; this fragment keeps no page state.
     */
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
        // Search and tab listeners come from the presenter, so the search text and selected tab
        // are tracked there, not in this fragment.
        addTotalCount();
        addSearchBar(getString(R.string.storage_plantraw_return_manage_search_hint),
                mPresenter.searchClick(), mPresenter.getTextChange());
        // One string array gives the tab titles, wrapped as the single row of the two-dimensional
        // array addTabView takes.
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{getResources().getStringArray(R.array.storage_pack_storage_receive_status)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawReturnManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_plantraw_return_manage));
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        // The first load goes through the two-flag overload; the result-code reload below uses the
        // overload with no arguments.
        mPresenter.getPlantrawReturnPage(true, false);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only result code 1520 reloads the list; any other code is ignored.
        switch (fragmentResult.code) {
            case 1520:
                mPresenter.getPlantrawReturnPage();
                break;
        }
    }

    @Override
    public void setTotalCount(int totalCount) {
        // Meets the View contract by passing the count to the base class display.
        super.setTotalCount(totalCount);
    }

    @Override
    public void showPlantrawReturnTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpPlantrawReturnDetailFragment(Bundle bundle) {
        // The detail screen is stacked on top, so this list stays underneath it.
        addFragment(new PlantrawReturnDetailFragment(), bundle);
    }
}

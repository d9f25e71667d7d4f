/*
 * Lists warehouses in a paged table with a total count and a search bar on warehouse name.
 * Refresh, load-more, search and text changes are all delegated to the presenter. The presenter
 * pushes table data and the total back, and asks this view to open the detail screen with a bundle
 * it builds. The add-warehouse title-bar button appears only when that server path is authorized.
 * A fragment result with code 1516 reloads the page.
 */
package com.drarovia.jndstorage.plantraw.warehouse.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IPlantrawWarehouseSettingContract;
import com.drarovia.jndstorage.plantraw.warehouse.presenter.PlantrawWarehouseSettingPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class PlantrawWarehouseSettingFragment extends BaseTableFragment implements IPlantrawWarehouseSettingContract.View {

    private IPlantrawWarehouseSettingContract.Presenter mPresenter;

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
        // Uses mPresenter to supply the search handlers, so the presenter must already exist when
        // setup runs.
        addTotalCount();
        addSearchBar(getString(R.string.storage_warehouse_name), mPresenter.searchClick(), mPresenter.getTextChange());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawWarehouseSettingPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_material_warehouse_setting));
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        if (SystemInfo.isAuthorization("/storage-server/plantrawWarehouse/addPlantrawWarehouse")) {
            titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.storage_add_material_warehouse)));
        }
        titleBarView.setOnLeftClickListener(this::openMenu);
        // The handler is attached even when no add button was set. Any right-button click opens
        // AddPlantrawWarehouseFragment, whatever its label.
        titleBarView.setOnRightClickListener((s, i) -> onTitleBarRightButtonClick(s, i));
    }

    private void onTitleBarRightButtonClick(String s, int requestCode) {
        addFragment(new AddPlantrawWarehouseFragment());
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawWarehousePage(true, false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 1516 reload the table, using the presenter's no-argument page
        // request; other codes are ignored.
        if (result.code == 1516){
            mPresenter.getPlantrawWarehousePage();
        }
    }

    @Override
    public void setTotalCount(int i) {
        super.setTotalCount(i);
    }

    @Override
    public void showPlantrawWarehouseTable(TableData tableData) {
        showTable(tableData);
    }

    /**
     * The bundle comes from the presenter, and the detail screen reads its warehouse id from the
     * "id" entry.
     */
    @Override
    public void jumpPlantrawWarehouseDetailFragment(Bundle bundle) {
        addFragment(new PlantrawWarehouseDetailFragment(), bundle);
    }
}

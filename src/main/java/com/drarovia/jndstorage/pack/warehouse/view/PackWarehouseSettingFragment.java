/*
 * Shows a searchable, paged table of pack warehouses, with the data work done by
 * PackWarehouseSettingPresenterImpl. Table refresh, load-more and first-load events go to the
 * presenter's getPackWarehousePage with different flag pairs. The presenter calls back through the
 * View methods to show the table, the total count or a detail screen. Every callback uses
 * mPresenter, so initPresenter must run before setup or any data call.
 */
package com.drarovia.jndstorage.pack.warehouse.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.contract.IPackWarehouseSettingContract;
import com.drarovia.jndstorage.pack.warehouse.presenter.PackWarehouseSettingPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class PackWarehouseSettingFragment extends BaseTableFragment implements IPackWarehouseSettingContract.View {

    private IPackWarehouseSettingContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // Refresh passes (false, true), load-more passes (true, false) and the first load in
        // getData passes (false, false). Those flag pairs are the only difference between the
        // three calls.
        mPresenter.getPackWarehousePage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getPackWarehousePage(true,false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The search click and text-change listeners come from the presenter, so mPresenter must
        // already be set when setup runs.
        addSearchBar(getString(R.string.storage_warehouse_name), mPresenter.searchClick(), mPresenter.getTextChange());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackWarehouseSettingPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_pack_warehouse_setting));

        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);

        //添加包装仓库权限
        if (SystemInfo.isAuthorization("/storage-server/packWarehouse/addPackWarehouse")) {
            // The add button appears only when the user holds this permission path. The
            // right-click listener below is set either way.
            titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.storage_add_pack_warehouse))});
        }

        titleBarView.setOnRightClickListener(this::onTitleBarRightButtonClick);
    }

    /**
     * 标题栏右侧按钮
     */
    private void onTitleBarRightButtonClick(String name,int index) {
        // The button name and index are ignored, so any right-side button opens the add screen.
        addFragment(new AddPackWarehouseFragment());
    }

    @Override
    protected void getData() {
        mPresenter.getPackWarehousePage(false, false);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only a returned result with code 802 reloads the list; any other result is ignored.
        if (fragmentResult.code == 802) {
            mPresenter.getListByChange();
        }
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void showPackWarehouseTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpPackWarehouseDetailFragment(Bundle bundle) {
        addFragment(new PackWarehouseDetailFragment(),bundle);
    }
}

/*
 * Shows the storage locations of one half-storage record in a table and lets the user add or
 * delete them. getBundleExtras reads a record id, an order id and an organization id. getData asks
 * the presenter for that record's locations, and showTableStorageLocation puts the returned
 * TableData into the table. The container button opens AddHalfPlaceFragment with the same three
 * ids, and a FragmentResult with code 798 reloads the list. showTips asks for confirmation in a
 * dialog before asking the presenter to delete a location.
 */
package com.drarovia.jndstorage.half.storage.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IAddHalfStorageLocationListContract;
import com.drarovia.jndstorage.half.storage.presenter.AddHalfStorageLocationListPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 添加库位
 *
 */
public class AddHalfStorageLocationListFragment extends JndFragment implements IAddHalfStorageLocationListContract.View {
    /**
     * Created in initPresenter; getData and the delete dialog both go through it.
     */
    private IAddHalfStorageLocationListContract.Presenter mPresenter;
    private TableView mTableStorageLocation;
    private ContainerLayout mContainerStorageLocation;
    /**
     * Id of the half-storage record; used to load locations and passed on to the add screen.
     */
    private Long mId;
    private long mOrganizationId;
    private Long mOrderId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddHalfStorageLocationListPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_add_storage_location));
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected void getData() {
        mPresenter.getHalfStorageDetailLocationByHalfStorageId(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_half_storage_location_list;
    }

    @Override
    protected void onView(View view) {
        // Refresh and load-more gestures are turned off, so the list is reloaded through getData
        // and onResult.
        setRefreshAndLoadMoreEnable(false);

        setAutoRefresh(true);

        mTableStorageLocation = view.findViewById(R.id.table_storage_location);
        mContainerStorageLocation = view.findViewById(R.id.container_storage_location);
        initView();
    }

    private void initView() {
        // The click handler ignores the index it receives, so a click on any button in the
        // container opens the add screen.
        mContainerStorageLocation.addButton(TitleBarRightView.getBlueButton(mContainerStorageLocation.getContext(),getString(R.string.storage_add_storage_location)));
        mContainerStorageLocation.setButtonClickListener(this::onContainerStorageLocationButtonClick);

        mTableStorageLocation.setMinTableWidth10dp();
    }

    private void onContainerStorageLocationButtonClick(int index) {

        Bundle bundle = new Bundle();
        // Uses the same keys this fragment reads in getBundleExtras, so the add screen gets the
        // ids this screen received.
        bundle.putLong("id", mId);
        bundle.putLong("order_id", mOrderId);
        bundle.putLong("organization_id", mOrganizationId);

        //添加库位
        addFragment(new AddHalfPlaceFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 for a missing key, so an absent extra becomes 0, which is then
        // boxed into the Long fields.
        mOrderId = extras.getLong("order_id");
        mOrganizationId = extras.getLong("organization_id");
        mId = extras.getLong("id");
    }

    @Override
    public void showTableStorageLocation(TableData tableData) {
        mTableStorageLocation.showTable(tableData);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Code 798 reloads the location list; any other code falls through to the empty default.
        switch (fragmentResult.code) {
            case 798:
                //刷新库位列表
                getData();
                break;

            default:
                break;
        }
    }

    @Override
    public void showTips(final Long warehouseId, final Long locationId) {
        // The click handler gets the dialog as its argument and casts it back to Dialog to dismiss
        // it. The delete request then goes out with both ids.
        JNDDialogUtils.showCloseDialog(getContext(),v -> {
            ((Dialog) v).dismiss();
            //删除
            mPresenter.delHalfWarehouseById(warehouseId,locationId);
        });
    }
}

/*
 * Shows the storage locations of one storage detail in a table and lets the user add or remove
 * entries. The detail id and basic pack id arrive in the bundle. getData asks the presenter to
 * load the locations, and the presenter answers through showTableStorageLocation. The container
 * button opens AddPackPlaceFragment with the same two ids. A result event with code 798 reloads
 * the table. showWarningDialog asks the user to confirm before the presenter removes a location.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IAddPackStorageLocationListContract;
import com.drarovia.jndstorage.pack.storage.presenter.AddPackStorageLocationListPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class AddPackStorageLocationListFragment extends JndFragment implements IAddPackStorageLocationListContract.View {

    private IAddPackStorageLocationListContract.Presenter mPresenter;
    private TableView mTableStorageLocation;
    private ContainerLayout mContainerStorageLocation;

    /**
     * Boxed copies of the bundle values; getLong yields 0 when a key is absent.
     */
    private Long mId;
    private Long mBasicPackId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPackStorageLocationListPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle(getString(R.string.storage_add_storage_location));
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getAllPackStorageDetailLocationByPackStorageDetailId(mId);
    }

    @Override
    protected void onResult(FragmentResult event) {
        switch (event.code) {
            // 存放位置列表刷新
            case 798:
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_pack_storage_location_list;
    }

    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mTableStorageLocation = v.findViewById(R.id.table_storage_location);
        mContainerStorageLocation = v.findViewById(R.id.container_storage_location);
        initView();
    }

    private void initView() {
        mContainerStorageLocation.addButton(TitleBarRightView.getBlueButton(mContainerStorageLocation.getContext(), getString(R.string.storage_add_storage_location)));
        // The handler is passed the button index.
        mContainerStorageLocation.setButtonClickListener(this::onContainerStorageLocationButtonClick);
        mTableStorageLocation.setMinTableWidth10dp();
    }

    /**
     * pos is not read, so any button in the container opens the same screen.
     */
    private void onContainerStorageLocationButtonClick(int pos) {
        Bundle bundle = new Bundle();
        // These keys must match the ones AddPackPlaceFragment.getBundleExtras reads. Unboxing
        // would throw if getBundleExtras had not run first.
        bundle.putLong("id", mId);
        bundle.putLong("basic_pack_id", mBasicPackId);
        addFragment(new AddPackPlaceFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBasicPackId = bundle.getLong("basic_pack_id");
        mId = bundle.getLong("id");
    }

    @Override
    public void showTableStorageLocation(TableData tableData) {
        mTableStorageLocation.showTable(tableData);
    }

    @Override
    public void showWarningDialog(Long removeId, Long packStorageDetailId) {
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
            // The presenter removes the location only after the user confirms, and the dialog is
            // closed once the request has been made.
            mPresenter.remove(removeId, packStorageDetailId);
            dialog.dismiss();
        });
    }
}

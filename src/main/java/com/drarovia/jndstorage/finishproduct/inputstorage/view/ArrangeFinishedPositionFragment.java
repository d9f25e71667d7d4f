/*
 * Shows a table of storage locations for the record with id mId, loaded by
 * presenter.getPositionList. An "add" button opens AddPositionFragment, which receives this id and
 * the finished-storage flag. Deleting a row is gated by presenter.checkData, then needs
 * confirmation in a dialog before presenter.deleteLocation is called with the same arguments.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IArrangeFinishedPositionContract;
import com.drarovia.jndstorage.finishproduct.inputstorage.presenter.ArrangeFinishedPositionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class ArrangeFinishedPositionFragment extends JndFragment implements IArrangeFinishedPositionContract.View {
    /**
     * 存放位置表格
     */
    private TableView mTableStorageLocation;
    private ContainerLayout mContainerStorageLocation;

    private IArrangeFinishedPositionContract.Presenter mPresenter;
    /**
     * id
     */
    private long mId;

    /**
     * The initializer gives true, but getBundleExtras always overwrites it, and getBoolean returns
     * false when "has_number" is absent.
     */
    private boolean hasNumber = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ArrangeFinishedPositionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("整理存放位置");
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Loads the table rows for mId; the presenter is expected to answer through showTable.
        mPresenter.getPositionList(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_storage_location_list;
    }

    @Override
    protected void onView(View view) {
        // Pull-to-refresh and load-more are turned off while automatic refresh stays on.
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mTableStorageLocation = view.findViewById(R.id.table_storage_location);
        mContainerStorageLocation = view.findViewById(R.id.container_storage_location);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Adds one blue button, so the click handler ignores the button position.
        mContainerStorageLocation.addButton(TitleBarRightView.getBlueButton(mContainerStorageLocation.getContext(), getString(R.string.storage_add_storage_location)));
        mContainerStorageLocation.setButtonClickListener(position -> onContainerStorageLocationButtonClick(position));
        mTableStorageLocation.setMinTableWidth10dp();
    }

    /**
     * 点击添加存放点
     */
    private void onContainerStorageLocationButtonClick(int position) {
        // "finish_storage" is set to true and "order_id" is not sent, so AddPositionFragment loads
        // warehouses with order id 0.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        bundle.putBoolean("finish_storage", true);
        addFragment(new AddPositionFragment(), bundle);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        hasNumber = bundle.getBoolean("has_number");
    }

    @Override
    public void showTable(TableData tableData) {
        mTableStorageLocation.showTable(tableData);
    }

    /**
     * 删除一个存放位置
     */

    @Override
    public void onDeletePosition(FinishedStorageLocation data) {
        // The confirmation dialog is shown only when the presenter's check returns true for this
        // row.
        if (mPresenter.checkData(data.getId(), mId, hasNumber)) {
            JNDDialogUtils.showCloseDialog(getContext(), "删除存储定位后不可恢复,是否删除?", new Action0<Dialog>() {
                @Override
                public void call(Dialog param) {
                    mPresenter.deleteLocation(data.getId(), mId, hasNumber);
                }
            });
        }

    }
}

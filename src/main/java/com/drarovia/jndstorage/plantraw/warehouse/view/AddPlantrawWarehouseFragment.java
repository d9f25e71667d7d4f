/*
 * Creates or edits a warehouse's basic info and, once the warehouse exists, lists its partitions
 * and lets the user add, edit or delete them. The screen switches between two modes with
 * initMutex. In edit mode the name and remark fields show, the button saves, and the partition add
 * button and row buttons have their enable state set false. In view mode a read-only key/value
 * grid shows and the button switches back to edit mode. Saving verifies the name with the
 * presenter and then either adds or updates, depending on whether warehouseId is set. The
 * presenter calls showBacisInfo, which stores the id and switches to view mode, and
 * setPartitionDetail, which fills the list.
 */
package com.drarovia.jndstorage.plantraw.warehouse.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.adapter.PartitionDetailAdapter;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IAddPlantrawWarehouseContract;
import com.drarovia.jndstorage.plantraw.warehouse.presenter.AddPlantrawWarehousePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;
import java.util.Objects;

public class AddPlantrawWarehouseFragment extends JndFragment implements IAddPlantrawWarehouseContract.View {

    private JndEditTextView mEtWarehouseName;
    private JndEditTextView mEtRemark;

    private LinearLayout mLlBasicInfo;
    private JndGridLayout mKeyBasicInfo;
    private ContainerLayout mContainerBasicInfo;

    private RecyclerView mRecyclerviewPartitionDetail;
    private ContainerLayout mContainerPartitionDetail;
    private PartitionDetailAdapter mAdapter;
    private IAddPlantrawWarehouseContract.Presenter mPresenter;

    /**
     * Null until showBacisInfo sets it, because getBundleExtras reads nothing. A null or 0 value
     * means the warehouse is not created yet.
     */
    private Long warehouseId;
    /**
     * The last warehouse name sent for checking, used to skip repeat checks when focus leaves an
     * unchanged field.
     */
    private String name = "";

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPlantrawWarehousePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle(getString(R.string.storage_add_warehouse));
        mTitleBarView.setRightButton(TitleBarRightView.getBlueButton(mTitleBarView.getContext(), getString(R.string.storage_complete)));
        mTitleBarView.setOnLeftClickListener(() -> removeFragment(this));
        // The "complete" button only closes the screen, the same as the left button. Saving is
        // done by the basic-info container button.
        mTitleBarView.setOnRightClickListener((s, i) -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Loads the warehouse only after an id is known. On a fresh screen warehouseId is null, so
        // nothing is fetched.
        if (warehouseId != null && warehouseId != 0L)
            mPresenter.getPlantrawWarehouseById(warehouseId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_plantraw_warehouse;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mEtWarehouseName = view.findViewById(R.id.et_warehouse_name);
        mEtRemark = view.findViewById(R.id.et_remark);

        mLlBasicInfo = view.findViewById(R.id.ll_basic_info);
        mKeyBasicInfo = view.findViewById(R.id.key_basic_info);
        mContainerBasicInfo = view.findViewById(R.id.container_basic_info);

        mRecyclerviewPartitionDetail = view.findViewById(R.id.recyclerview_partition_detail);
        mContainerPartitionDetail = view.findViewById(R.id.container_partition_detail);

        initView();
        // The screen starts in edit mode so a new warehouse can be named before any partition can
        // be added.
        initMutex(true);
    }

    private void initView() {
        mEtWarehouseName.setOnFocusChangeListener(this::onWarehouseNameFocusChange);

        mContainerPartitionDetail.addButton(TitleBarRightView.getBlueButton(mContainerPartitionDetail.getContext(), getString(R.string.storage_add_partition)));
        mContainerPartitionDetail.setButtonClickListener(this::onContainerPartitionDetailButtonClick);

        DividerItemDecoration decoration = new DividerItemDecoration(mRecyclerviewPartitionDetail.getContext(), DividerItemDecoration.VERTICAL);
        // Picks the divider drawable for the current skin; a skin value of 1 uses the white line.
        if(BaseApp.skin == 1) {
            Drawable drawable = ContextCompat.getDrawable(mRecyclerviewPartitionDetail.getContext(), R.drawable.background_table_title_line_white);
            // Fails at once if the drawable cannot be loaded, because
            // DividerItemDecoration.setDrawable does not accept null.
            Objects.requireNonNull(drawable);
            decoration.setDrawable(drawable);
        }
        else {
            Drawable drawable = ContextCompat.getDrawable(mRecyclerviewPartitionDetail.getContext(), R.drawable.background_table_title_line);
            Objects.requireNonNull(drawable);
            decoration.setDrawable(drawable);
        }
        mRecyclerviewPartitionDetail.addItemDecoration(decoration);
        // The adapter is built with true, and its row edit/delete buttons are enabled or disabled
        // in initMutex.
        mAdapter = new PartitionDetailAdapter(true);

        mRecyclerviewPartitionDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewPartitionDetail.setAdapter(mAdapter);

        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewPartitionDetail.getContext()));
        // Registers the edit and delete icons so that taps on them reach onAdapterItemChildClick.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete);
        mAdapter.setOnItemChildClickListener(this::onAdapterItemChildClick);
    }

    private void onWarehouseNameFocusChange(View view, boolean hasFocus) {
        // Checks only when focus is lost, the text is non-empty and it differs from the last
        // checked name. The new name is stored before the request so a second blur does nothing.
        if (!hasFocus && !TextUtils.isEmpty(mEtWarehouseName.getText()) && !name.equals(mEtWarehouseName.getText())) {
            name = mEtWarehouseName.getText();
            verifyPlantrawWarehouseName(false);
        }
    }

    private void verifyPlantrawWarehouseName(boolean isSubmit) {
        // Passes the current warehouseId, which is null before the first save. A false flag marks
        // the name as taken. A true flag with isSubmit updates when the id is set and non-zero and
        // adds otherwise. A focus-loss check never saves.
        mPresenter.verifyPlantrawWarehouseName(warehouseId, name, flag -> {
            if (!flag)
                mEtWarehouseName.setErrorHint("仓库名已存在");
            else if (isSubmit) {
                if (warehouseId != null && warehouseId != 0L) {
                    mPresenter.upPlantrawWarehouseById(warehouseId, mEtWarehouseName.getText(), mEtRemark.getText());
                } else {
                    mPresenter.addPlantrawWarehouse(mEtWarehouseName.getText(), mEtRemark.getText());
                }
            }
        });
    }

    private void onAdapterItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (view.getId() == R.id.iv_edit) {
            Bundle bundle = new Bundle();
            // Passes the partition's own id under "id", which ModifyPlantrawPartitionFragment
            // reads as its area id.
            bundle.putLong("id", mAdapter.getItem(i).getId());
            addFragment(new ModifyPlantrawPartitionFragment(), bundle);
        } else if (view.getId() == R.id.iv_delete) {
            // The dialog's confirm callback sends the area id and its warehouse id to the
            // presenter. The dialog is dismissed only when the presenter's callback runs, and that
            // callback's argument is ignored.
            JNDDialogUtils.showCloseDialog(getContext(), messageDialog ->
                    mPresenter.delPlantrawWarehouseAreaById(mAdapter.getItem(i).getId(),  mAdapter.getItem(i).getWarehouseId(), agree ->  messageDialog.dismiss()));
        }
    }

    private void onContainerPartitionDetailButtonClick(int i) {
        Bundle bundle = new Bundle();
        // Passes the warehouse id under "id" for the new partition. This button has its enable
        // state set true only in view mode, which is entered through showBacisInfo after
        // warehouseId is set.
        bundle.putLong("id", warehouseId);
        addFragment(new AddPlantrawPartitionFragment(), bundle);
    }

    /**
     * isEdit true labels the button "save basic info", binds it to the name check and save, and
     * sets the partition controls' enable state false. isEdit false labels it "modify basic info"
     * and sets them true.
     */
    private void initMutex(boolean isEdit) {
        // A button is added on every mode switch, with its label chosen by isEdit.
        mContainerBasicInfo.addButton(TitleBarRightView.getBlueButton(mContainerBasicInfo.getContext(), getString(isEdit ? R.string.storage_save_bacis_info : R.string.storage_modify_bacis_info)));
        // The listener captures this call's isEdit, so each button knows which mode it was created
        // in.
        mContainerBasicInfo.setButtonClickListener(i -> onContainerBasicInfoButtonClick(isEdit));

        mContainerPartitionDetail.setButtonEnable(!isEdit);
        mAdapter.setButtonEnable(!isEdit);
    }

    private void onContainerBasicInfoButtonClick(boolean isEdit) {
        if (isEdit) {
            // Takes the name from the field so the save path checks exactly what is shown.
            name = mEtWarehouseName.getText();
            verifyPlantrawWarehouseName(true);
        } else {
            // Going back to edit mode shows the input layout and hides the read-only grid;
            // showBacisInfo does the reverse.
            mLlBasicInfo.setVisibility(View.VISIBLE);
            mKeyBasicInfo.setVisibility(View.GONE);
            initMutex(true);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    public void showBacisInfo(PlantrawWarehouse plantrawWarehouse, List<KeyValueBean> data) {
        plantrawWarehouse.init();
        // Storing the id here makes later saves go through the update path, and it also lets
        // getData reload this warehouse.
        warehouseId = plantrawWarehouse.getId();
        mLlBasicInfo.setVisibility(View.GONE);
        mKeyBasicInfo.setVisibility(View.VISIBLE);
        mKeyBasicInfo.setData(data);
        mKeyBasicInfo.setOnRenderListener((keyLinerLayoutTextView, chooseBaseBean) -> {
            // Only the row whose key matches the warehouse-name string also gets a gray label with
            // the warehouse status. Every other row shows just its key and value.
            if (chooseBaseBean.getKey().equals(getString(R.string.storage_warehouse_names))) {
                keyLinerLayoutTextView.setKeyText(chooseBaseBean.getKey());
                keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(chooseBaseBean.getValue()),
                        keyLinerLayoutTextView.addGrayLabel(plantrawWarehouse.getStautsStr()));
            } else {
                keyLinerLayoutTextView.setKeyText(chooseBaseBean.getKey());
                keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(chooseBaseBean.getValue()));
            }
        });
        // After basic info is shown, the screen moves to view mode, where partition controls have
        // their enable state set true.
        initMutex(false);
    }

    @Override
    public void setPartitionDetail(List<PlantrawWarehouseArea> plantrawWarehouseAreas) {
        // Replaces the whole list. An empty list shows the empty view set in initView.
        mAdapter.setList(plantrawWarehouseAreas);
    }

    @Override
    public void setWarehouseNameEmpty(String errorStr) {
        mEtWarehouseName.setErrorHint(errorStr);
    }
}

/*
 * Shows one warehouse read-only: its key/value basic info and its partition list. getData asks the
 * presenter for the warehouse, and the presenter answers through setBacisInfo, setPartitionDetail
 * and showButton. showButton records whether the warehouse is in use and adds delete and modify
 * title-bar buttons, each only when the matching server path is authorized. An in-use warehouse
 * gets a tip dialog instead of delete or modify. Deleting confirms first and then closes this
 * screen; modifying opens ModifyPlantrawWarehouseFragment with the same id.
 */
package com.drarovia.jndstorage.plantraw.warehouse.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.adapter.PartitionDetailAdapter;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IPlantrawWarehouseDetailContract;
import com.drarovia.jndstorage.plantraw.warehouse.presenter.PlantrawWarehouseDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;
import java.util.Objects;

public class PlantrawWarehouseDetailFragment extends JndFragment implements IPlantrawWarehouseDetailContract.View {

    private IPlantrawWarehouseDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyBasicInfo;
    private RecyclerView mRecyclerviewPartitionDetail;
    private PartitionDetailAdapter mAdapter;

    /**
     * Taken from the bundle's "id" entry, which is 0 when the key is absent.
     */
    private Long warehouseId;
    /**
     * Stays false until showButton supplies the presenter's value; both title-bar actions check it
     * first.
     */
    private Boolean used = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawWarehouseDetailPresenterImpl();
    }

    /**
     * No right button is set here; showButton adds them once usage and permissions are known.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_warehouse_detail));

        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    /**
     * Actions are told apart by the clicked button's label, compared with the localized delete and
     * modify strings. A button whose label matches neither does nothing.
     */
    private void onTitleBarRightClick(String s, int requestCode) {
        if (s.equals(getString(R.string.storage_delete))){
            if (used){
                JNDDialogUtils.showSingleTipsDialog(getContext(),"本仓库在使用中，不允许删除，请先调整库存存放位置");
                return;
            }
            JNDDialogUtils.showCloseDialog(getContext(), dialog->{
                // Once the presenter's callback runs, the dialog is dismissed and this fragment
                // closes.
                mPresenter.delPlantrawWarehouseById(warehouseId, done->{
                    dialog.dismiss();
                    removeFragment(this);
                });
            });
        }else if (s.equals(getString(R.string.storage_modify))){
            if (used){
                JNDDialogUtils.showSingleTipsDialog(getContext(),"本仓库在使用中，不允许修改，请先调整库存存放位置");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("id", warehouseId);
            addFragment(new ModifyPlantrawWarehouseFragment(), bundle);
        }
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawWarehouseById(warehouseId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_warehouse_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mKeyBasicInfo = view.findViewById(R.id.key_basic_info);
        mRecyclerviewPartitionDetail = view.findViewById(R.id.recyclerview_partition_detail);

        initView();
    }

    private void initView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerviewPartitionDetail.getContext(), DividerItemDecoration.VERTICAL);
        if (BaseApp.skin_2==1){
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerviewPartitionDetail.getContext(), R.drawable.background_table_title_line_white)));
        }else {
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerviewPartitionDetail.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerviewPartitionDetail.addItemDecoration(itemDecoration);
        mAdapter = new PartitionDetailAdapter(false);
        mRecyclerviewPartitionDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewPartitionDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewPartitionDetail.getContext()));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        warehouseId = bundle.getLong("id");
    }

    /**
     * Rendering matches the modify screen: the warehouse-name row also gets a gray status label.
     */
    @Override
    public void setBacisInfo(PlantrawWarehouse plantrawVO, List<KeyValueBean> dataList) {
        plantrawVO.init();
        mKeyBasicInfo.setData(dataList);
        mKeyBasicInfo.setOnRenderListener((view, bean)->{
            if(bean.getKey().equals(getString(R.string.storage_warehouse_names))){
                view.setKeyText(bean.getKey());
                view.addTextView(view.getTextView(bean.getValue()),view.addGrayLabel(plantrawVO.getStautsStr()));
            }else {
                view.setKeyText(bean.getKey());
                view.addTextView(view.getTextView(bean.getValue()));
            }
        });
    }

    @Override
    public void setPartitionDetail(List<PlantrawWarehouseArea> list) {
        mAdapter.setList(list);
    }

    @Override
    public void showButton(Boolean used) {
        this.used = used;
        // An action without authorization passes null in its slot. For example, with only delete
        // permission the call gets a red delete button and null.
        getTitleBar().setRightButton(
                SystemInfo.isAuthorization("/storage-server/plantrawWarehouse/delPlantrawWarehouseById") ? TitleBarRightView.getRedButton(getTitleBar().getContext(), getString(R.string.storage_delete)) : null,
                SystemInfo.isAuthorization("/storage-server/plantrawWarehouse/upPlantrawWarehouseById") ? TitleBarRightView.getBlueButton(getTitleBar().getContext(), getString(R.string.storage_modify)) : null);
        // The listener is re-set on every call, so a repeated showButton replaces the handler
        // rather than stacking.
        getTitleBar().setOnRightClickListener((s, i) -> onTitleBarRightClick(s, i));
    }

}

/*
 * Shows a pack warehouse's name, remark and partition list read-only, and offers delete and modify
 * in the title bar. getData asks the presenter for the warehouse whose id came in the bundle. The
 * presenter fills the view through setBacisInfo and setPartitionDetail. showButton builds the
 * title-bar buttons from the user's authorizations and records whether the warehouse is in use. An
 * in-use warehouse gets a tip dialog instead of being deleted or modified.
 */
package com.drarovia.jndstorage.pack.warehouse.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.adapter.PackPartitionDetailAdapter;
import com.drarovia.jndstorage.pack.warehouse.contract.IPackWarehouseDetailContract;
import com.drarovia.jndstorage.pack.warehouse.presenter.PackWarehouseDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class PackWarehouseDetailFragment extends JndFragment implements IPackWarehouseDetailContract.View {
    private IPackWarehouseDetailContract.Presenter mPresenter;
    /**
     * 仓库id
     */
    private Long mId;


    private KeyLinerLayoutTextView mKeyName;
    private KeyLinerLayoutTextView mKeyRemark;
    private RecyclerView mRecyclerviewPartitionDetail;
    private PackPartitionDetailAdapter mAdapter;

    /**
     * Starts false and is replaced by the value passed to showButton.
     */
    private Boolean used = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackWarehouseDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_warehouse_detail));
        // No right-hand buttons are added here; showButton adds them once the presenter reports
        // the usage state.
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);

    }

    private void onTitleBarRightClick(String rightText, int position) {
        // Buttons are told apart by their label text, compared against the same string resources
        // used to build them in showButton.
        if (rightText.equals(getString(R.string.storage_delete))) {
            if (used) {
                JNDDialogUtils.showSingleTipsDialog(getContext(), "本仓库在使用中，不允许删除，请先调整库存存放位置");
            } else {
                // The confirmation dialog comes first; after the presenter's callback, the dialog
                // is dismissed and this screen closes.
                JNDDialogUtils.showCloseDialog(getContext(), result -> {
                    mPresenter.delPackWarehouseById(mId, presult -> {
                        result.dismiss();
                        removeFragment(this);
                    });
                });
            }
        } else if (rightText.equals(getString(R.string.storage_modify))) {
            if (used) {
                JNDDialogUtils.showSingleTipsDialog(getContext(), "本仓库在使用中，不允许修改，请先调整库存存放位置");
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mId);
                // Opens the editing screen for the same warehouse id.
                addFragment(new ModifyPackWarehouseFragment(), bundle);
            }
        }
    }

    @Override
    protected void getData() {
        mPresenter.getPackWarehouseById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_warehouse_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mKeyName =  view.findViewById(R.id.key_name);
        mKeyRemark =  view.findViewById(R.id.key_remark);
        mRecyclerviewPartitionDetail = view.findViewById(R.id.recyclerview_partition_detail);
        initView();
    }

    private void initView() {
        // Built with false, unlike the modify screen's true; no row click listeners are registered
        // here.
        mAdapter = new PackPartitionDetailAdapter(false);
        mRecyclerviewPartitionDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewPartitionDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewPartitionDetail.getContext()));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing "id" extra gives 0, the default of Bundle.getLong.
        mId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(String name, String isAgingStr, String remark) {
        // The status word comes second, as the contract hands it; the name's text view is added
        // first and the status label after it, whatever order they are created in.
        TextView mTxtIsAging = mKeyName.addGrayLabel(isAgingStr);
        TextView mTxtName = mKeyName.getTextView(name);
        mKeyName.addTextView(mTxtName,mTxtIsAging);
        TextView mTxtRemark = mKeyRemark.getTextView(remark);
        mKeyRemark.addTextView(mTxtRemark);
    }

    @Override
    public void setPartitionDetail(List<PackWarehouseArea> partitionDetailList) {
        mAdapter.setList(partitionDetailList);
    }

    @Override
    public void showButton(Boolean afterUsed) {
        used = afterUsed;
        List<TitleBarRightView> list = new ArrayList<>();
        // Each button needs its own endpoint authorization, and delete is added before modify. For
        // example, a user with only the modify right gets a single blue button.
        if (SystemInfo.isAuthorization("/storage-server/packWarehouse/delPackWarehouseById")) {
            list.add(TitleBarRightView.getRedButton(getTitleBar().getContext(),
                    getString(R.string.storage_delete)));
        }

        if(SystemInfo.isAuthorization("/storage-server/packWarehouse/upPackWarehouseById")){
            list.add(TitleBarRightView.getBlueButton(getTitleBar().getContext(),
                    getString(R.string.storage_modify)));
        }

        // With neither right, no buttons are set, although the click listener below is still
        // installed.
        if (list.size() > 0) {
            getTitleBar().setRightButton(list.toArray(new TitleBarRightView[list.size()]));
        }

        getTitleBar().setOnRightClickListener((rightButton, position) -> {
            onTitleBarRightClick(rightButton, position);
        });
    }
}

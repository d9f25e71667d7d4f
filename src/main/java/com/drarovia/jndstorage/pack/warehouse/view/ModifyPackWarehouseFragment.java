/*
 * Edits a pack warehouse's name and remark, and manages its partitions. The basic-info block has
 * two modes, switched by initMutex: a read-only grid with a modify button, and an edit form with a
 * save button. While editing, the add-partition button and the row buttons are disabled. Saving
 * sends the name and remark to the presenter, and saveSuccess returns to the read-only mode. Each
 * partition row can open ModifyPackPartitionFragment or be deleted after a confirmation, and the
 * add button opens AddPackPartitionFragment for this warehouse.
 */
package com.drarovia.jndstorage.pack.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.adapter.PackPartitionDetailAdapter;
import com.drarovia.jndstorage.pack.warehouse.contract.IModifyPackWarehouseContract;
import com.drarovia.jndstorage.pack.warehouse.presenter.ModifyPackWarehousePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class ModifyPackWarehouseFragment extends JndFragment implements IModifyPackWarehouseContract.View {
    private IModifyPackWarehouseContract.Presenter mPresenter;
    /**
     * 仓库id
     */
    private Long mId;
    //仓库名是否可用
    private boolean isSuccess = true;

    private JndEditTextView mEtWarehouseName;
    private JndEditTextView mEtRemark;
    private RecyclerView mRecyclerviewPartitionDetail;
    /**
     * Read-only key/value grid, shown in view mode.
     */
    private JndGridLayout mKeyBasicInfo;
    private ContainerLayout mContainerBasicInfo;
    /**
     * Edit form holding the name and remark inputs, shown only in edit mode.
     */
    private LinearLayout mLlBasicInfo;
    private ContainerLayout mContainerPartitionDetail;
    private PackPartitionDetailAdapter mAdapter;

    //最近一次校验过的仓库名
    private String mName = "";

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPackWarehousePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_modify_warehouse));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(),
                getString(R.string.storage_complete)));
        // The complete button only closes this screen; saving goes through the basic-info
        // container's button instead.
        titleBarView.setOnRightClickListener((rightButton, position) -> {
            removeFragment(this);
        });
    }

    @Override
    protected void getData() {
        mPresenter.getPackWarehouseById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_modify_pack_warehouse;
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
        // initView must run before initMutex, because initMutex calls setButtonEnable on the
        // adapter that initView creates.
        initView();
        initMutex(false);
        // Starts in view mode, with the grid shown and the edit form hidden.
        mLlBasicInfo.setVisibility(View.GONE);
        mKeyBasicInfo.setVisibility(View.VISIBLE);

    }

    private void initView() {
        mEtWarehouseName.setOnFocusChangeListener((v, hasFocus) -> {
            onWarehouseNameFocusChange(v, hasFocus);
        });
        mContainerPartitionDetail.addButton(TitleBarRightView.getBlueButton(mContainerPartitionDetail.getContext(),
                getString(R.string.storage_add_partition)));
        mContainerPartitionDetail.setButtonClickListener(position -> {
            containerPartitionDetailButtonClick(position);
        });
        // Built with true here, while the detail screen passes false; this screen also registers
        // the edit and delete child clicks.
        mAdapter = new PackPartitionDetailAdapter(true);
        mRecyclerviewPartitionDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewPartitionDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewPartitionDetail.getContext()));
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onAdapterItemChildClick(adapter, view, position);
        });

    }

    private void onWarehouseNameFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !TextUtils.isEmpty(mEtWarehouseName.getText())) {
            // Same pattern as the partition screen: a check runs only on leaving a non-empty name
            // that differs from the last one checked. isSuccess starts true and keeps the outcome
            // of the latest completed check.
            if (!mName.equals(mEtWarehouseName.getText())) {
                mName = mEtWarehouseName.getText();
                mPresenter.verifyPackWarehouseName(mId, mName, result -> {
                    isSuccess = result;
                    if (!result) {
                        mEtWarehouseName.setErrorHint("仓库名已存在");
                    }
                });
            }
        }
    }

    private void onAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_edit) {
            Bundle bundle=new Bundle();
            // Passes the partition's own id, which ModifyPackPartitionFragment reads as its
            // partition id.
            bundle.putLong("id",mAdapter.getItem(position).getId());
            addFragment(new ModifyPackPartitionFragment(),bundle);
        } else if (view.getId() == R.id.iv_delete) {
            JNDDialogUtils.showCloseDialog(getContext(), presult -> {
                // Deletes by partition id and warehouse id; the dialog is dismissed inside the
                // presenter's callback.
                mPresenter.delPackWarehouseAreaById(mAdapter.getItem(position).getId(),mId, result->{
                    presult.dismiss();
                });
            });
        }

    }

    private void containerPartitionDetailButtonClick(int position) {
        Bundle bundle=new Bundle();
        // Here the "id" extra is the warehouse id, whereas the edit path passes a partition id
        // under the same key.
        bundle.putLong("id",mId);
        addFragment(new AddPackPartitionFragment(),bundle);
    }

    //false查看,true编辑
    private void initMutex(boolean isModify) {
        // The label follows the mode: save in edit mode, modify in view mode.
        mContainerBasicInfo.addButton(TitleBarRightView.getBlueButton(mContainerBasicInfo.getContext(),
                getString(isModify ? R.string.storage_save_bacis_info : R.string.storage_modify_bacis_info)));
        mContainerBasicInfo.setButtonClickListener(index -> {
            // The listener carries this call's isModify into the click handler, which decides
            // between saving and entering edit mode.
            onContainerBasicInfoButtonClick(isModify);
        });
        // Edit mode disables adding partitions and the row edit and delete buttons; view mode
        // enables them.
        mContainerPartitionDetail.setButtonEnable(!isModify);
        mAdapter.setButtonEnable(!isModify);
    }

    private void onContainerBasicInfoButtonClick(boolean isModify) {
        if (isModify) {
            // Save is blocked while the last completed check reported the name as taken. A name
            // edited but whose field has not yet lost focus has not been checked, so the earlier
            // result applies.
            if (!isSuccess) {
                mEtWarehouseName.setErrorHint("仓库名已存在");
            } else {
                // Apart from isSuccess, no local check is made; setWarehouseNameEmpty lets the
                // presenter flag an empty name.
                mPresenter.upPackWarehouseById(mId, mEtWarehouseName.getText(), mEtRemark.getText());
            }
        } else {
            mLlBasicInfo.setVisibility(View.VISIBLE);
            mKeyBasicInfo.setVisibility(View.GONE);
            // Switches to the edit form and rebuilds the button for edit mode.
            initMutex(true);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showBacisInfo(String name, String remark, List<KeyValueBean> partitionNamelist, String isAgingName) {
        // Records the loaded name so that leaving the field with it unchanged sends no duplicate
        // check.
        mName = name;
        // The grid is filled only when the list has entries; the name and remark inputs are set
        // either way.
        if (partitionNamelist != null && partitionNamelist.size() != 0) {
            mKeyBasicInfo.setData(partitionNamelist);
            mKeyBasicInfo.setOnRenderListener(new JndGridLayout.OnRenderListener() {
                @Override
                public void onRenderItem(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean item) {
                    // Only the warehouse-name entry, matched by its exact key text including the
                    // full-width colon, gets custom rendering: its value is followed by a gray
                    // label holding isAgingName.
                    if ("仓库名：".equals(item.getKey())) {
                        keyLinerLayoutTextView.setKeyText(item.getKey());
                        TextView txt = keyLinerLayoutTextView.getTextView(item.getValue());
                        TextView mTxtIsAging = keyLinerLayoutTextView.addGrayLabel(isAgingName);
                        keyLinerLayoutTextView.addTextView(txt, mTxtIsAging);
                    }
                }
            });
        }

        mEtWarehouseName.setText(name);
        mEtRemark.setText(remark);
    }

    @Override
    public void saveSuccess() {
        // Back to view mode after a successful save.
        initMutex(false);
        mLlBasicInfo.setVisibility(View.GONE);
        mKeyBasicInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPartitionDetail(List<PackWarehouseArea> partitionDetailList) {
        mAdapter.setList(partitionDetailList);
    }

    @Override
    public void setWarehouseNameEmpty(String s) {
        mEtWarehouseName.setErrorHint(s);
    }
}

/*
 * Lets the user create a pack warehouse and then manage its partitions. The screen starts in save
 * mode: name and remark are editable and the partition controls are disabled. When the presenter
 * reports the saved warehouse through showBacisInfo, the id is stored, basic info becomes a
 * key/value grid and partition add, edit and delete are enabled. The modify button returns to save
 * mode, and because mId is then set, the next save updates the record instead of adding one. Name
 * uniqueness is checked on focus loss and gates saving through isSuccess.
 */
package com.drarovia.jndstorage.pack.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.adapter.PackPartitionDetailAdapter;
import com.drarovia.jndstorage.pack.warehouse.contract.IAddPackWarehouseContract;
import com.drarovia.jndstorage.pack.warehouse.presenter.AddPackWarehousePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * 添加新仓库
 */
public class AddPackWarehouseFragment extends JndFragment implements IAddPackWarehouseContract.View {
    private IAddPackWarehouseContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPackWarehousePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_add_warehouse));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.storage_complete)));
        titleBarView.setOnRightClickListener((title, id) -> removeFragment(this));
    }

    private JndEditTextView mEtWarehouseName, mEtRemark;
    private LinearLayout mLlBasicInfo;
    private JndGridLayout mKeyBasicInfo;
    private ContainerLayout mContainerBasicInfo;
    private RecyclerView mRecyclerviewPartitionDetail;
    private ContainerLayout mContainerPartitionDetail;

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_pack_warehouse;
    }


    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mEtWarehouseName = (JndEditTextView) view.findViewById(R.id.et_warehouse_name);
        mEtRemark = (JndEditTextView) view.findViewById(R.id.et_remark);
        mLlBasicInfo = (LinearLayout) view.findViewById(R.id.ll_basic_info);
        mKeyBasicInfo = (JndGridLayout) view.findViewById(R.id.key_basic_info);
        mContainerBasicInfo = (ContainerLayout) view.findViewById(R.id.container_basic_info);
        mRecyclerviewPartitionDetail = (RecyclerView) view.findViewById(R.id.recyclerview_partition_detail);
        mContainerPartitionDetail = (ContainerLayout) view.findViewById(R.id.container_partition_detail);

        initView();
        // initMutex touches mAdapter, so it must run after initView creates the adapter.
        initMutex(true);
    }


    /**
     * Null until showBacisInfo supplies it; null or 0 means no warehouse has been saved yet.
     */
    private Long mId;
    /**
     * Last name checked; reset to empty after a failed check so the same name is checked again
     * later.
     */
    private String mName = "";
    private boolean isSuccess = true;

    @Override
    protected void getData() {
        // getBundleExtras reads nothing, so a fresh screen skips this load until an id is set.
        if (mId != null && mId != 0L) {
            mPresenter.getPackWarehouseById(mId);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    private PackPartitionDetailAdapter mAdapter;

    private void initView() {
        mEtWarehouseName.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int lengthBefore, int lengthAfter) {
                // Only the flag is reset here; mName is left as it is.
                isSuccess = true;
            }
        });
        mEtWarehouseName.setOnFocusChangeListener((v, hasFocus) -> {
            // Skips the check while focused, when the field is empty, or when the text equals the
            // last checked name.
            if (hasFocus || TextUtils.isEmpty(mEtWarehouseName.getText()) || mName.equals(mEtWarehouseName.getText()))
                return;
            mName = mEtWarehouseName.getText();
            // Sends the current mId (null before the first save) with the name.
            mPresenter.verifyPackWarehouseName(mId, mName, success -> {
                isSuccess = success;
                if (!success) {
                    mName = "";
                    mEtWarehouseName.setErrorHint("仓库名已存在");
                }
            });
        });

        mContainerPartitionDetail.addButton(TitleBarRightView.getBlueButton(mContainerPartitionDetail.getContext(), getString(R.string.storage_add_partition)));
        mContainerPartitionDetail.setButtonClickListener(this::containerPartitionDetailButtonClick);

        mAdapter = new PackPartitionDetailAdapter(true);
        mRecyclerviewPartitionDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewPartitionDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewPartitionDetail.getContext()));
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete);
        // Edit opens ModifyPackPartitionFragment for the row's partition id; delete asks for
        // confirmation and dismisses the dialog once the presenter's callback runs, whatever the
        // result.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_edit) {//编辑
                Bundle bundle = new Bundle();
                bundle.putLong("id", mAdapter.getItem(position).getId());
                addFragment(new ModifyPackPartitionFragment(), bundle);
            } else if (view.getId() == R.id.iv_delete) {
                JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                    mPresenter.delPackWarehouseAreaById(mAdapter.getItem(position).getId(), mId, success -> {
                        dialog.dismiss();
                    });
                });
            }
        });
    }

    private void containerPartitionDetailButtonClick(int position) {
        Bundle bundle = new Bundle();
        // The add-partition button is enabled only outside save mode, which begins once
        // showBacisInfo has set mId.
        bundle.putLong("id", mId);
        addFragment(new AddPackPartitionFragment(), bundle);
    }

    private void initMutex(boolean isSave) {
        // The boolean picks the button label, the click action and whether the partition controls
        // are enabled (only when not saving).
        mContainerBasicInfo.addButton(TitleBarRightView.getBlueButton(mContainerBasicInfo.getContext(), getString(isSave ? R.string.storage_save_bacis_info : R.string.storage_modify_bacis_info)));
        mContainerBasicInfo.setButtonClickListener(position -> onContainerBasicInfoButtonClick(isSave));
        mContainerPartitionDetail.setButtonEnable(!isSave);
        mAdapter.setButtonEnable(!isSave);
    }

    private void onContainerBasicInfoButtonClick(boolean isSave) {
        if (isSave) {
            // Same gate as the name check: a known duplicate stops the save.
            if (!isSuccess) {
                mEtWarehouseName.setErrorHint("仓库名已存在");
                return;
            }

            // A missing or zero id means create; otherwise the existing record is updated.
            if (mId == null || mId == 0) {
                mPresenter.addPackWarehouse(mEtWarehouseName.getText(), mEtRemark.getText());
            } else {
                mPresenter.upPackWarehouseById(mId, mEtWarehouseName.getText(), mEtRemark.getText());
            }
        } else {
            // Modify brings back the editable fields and switches to save mode.
            mLlBasicInfo.setVisibility(View.VISIBLE);
            mKeyBasicInfo.setVisibility(View.GONE);
            initMutex(true);
        }
    }


    @Override
    public void showBacisInfo(Long mId, List<KeyValueBean> keyValueBeanList) {
        // Storing the id makes later saves update this record and lets partitions attach to it.
        this.mId = mId;
        mLlBasicInfo.setVisibility(View.GONE);
        mKeyBasicInfo.setVisibility(View.VISIBLE);
        mKeyBasicInfo.setData(keyValueBeanList);
        initMutex(false);
    }


    @Override
    public void setPartitionDetail(List<PackWarehouseArea> data) {
        // Replaces the adapter's whole list with the given partitions.
        mAdapter.setList(data);
    }

    @Override
    public void setWarehouseNameEmpty(String txt) {
        mEtWarehouseName.setErrorHint(txt);
    }

}

/*
 * Shows one warehouse with its partitions and lets its basic info be edited. getData loads the
 * warehouse and the organization options for the line chooser, and showBacisInfo fills both a
 * read-only key/value grid and the hidden edit form. initMutex switches between view and edit
 * mode. In edit mode the basic-info button saves, and adding, editing or deleting partitions is
 * disabled; saveSuccess returns to view mode. Partition rows open ModifyHalfPartitionFragment or a
 * delete confirmation, and the add button opens AddHalfPartitionFragment. A result code of 800
 * reloads everything.
 */
package com.drarovia.jndstorage.half.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.GetHalfWarehouseByIdOut;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.adapter.HalfPartitionDetailAdapter;
import com.drarovia.jndstorage.half.warehouse.contract.IModifyHalfWarehouseContract;
import com.drarovia.jndstorage.half.warehouse.presenter.ModifyHalfWarehousePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

/**
 * 编辑仓库
 */

public class ModifyHalfWarehouseFragment extends JndFragment implements IModifyHalfWarehouseContract.View {

    private IModifyHalfWarehouseContract.Presenter mPresenter;
    private Long mId;
    private SingleChooseView mScLine;
    private JndEditTextView mEtWarehouseName;
    private JndEditTextView mEtRemark;
    private LinearLayout mLlBasicInfo;
    private JndGridLayout mKeyBasicInfo;
    private ContainerLayout mContainerBasicInfo;
    private RecyclerView mRecyclerviewPartitionDetail;
    private ContainerLayout mContainerPartitionDetail;
    private HalfPartitionDetailAdapter mAdapter;
    /**
     * Last warehouse name loaded or sent for a duplicate check. An unchanged name is not
     * re-checked.
     */
    private String mName = "";
    /**
     * Result of the last duplicate-name check. It starts true, so saving is allowed when no check
     * has run.
     */
    private boolean isSuccess = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyHalfWarehousePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_modify_warehouse));
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.storage_complete)));
        // This button only closes the fragment, so edits not yet saved with the basic-info button
        // are dropped.
        titleBarView.setOnRightClickListener((s, integer) -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getHalfWarehouseById(mId);
        // The warehouse record and the organization list are requested separately. They arrive
        // through showBacisInfo and setAllCompanyOrganizationByOrganizationCodeZZJG014.
        mPresenter.getAllCompanyOrganizationByOrganizationCodeZZJG014();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_modify_half_warehouse;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mScLine = rootView.findViewById(R.id.sc_line);
        mScLine.setOnNoDataListener(mPresenter.onChooseViewNoDataListener());
        mEtWarehouseName = rootView.findViewById(R.id.et_warehouse_name);
        mEtRemark = rootView.findViewById(R.id.et_remark);
        mLlBasicInfo = rootView.findViewById(R.id.ll_basic_info);
        mKeyBasicInfo = rootView.findViewById(R.id.key_basic_info);
        mContainerBasicInfo = rootView.findViewById(R.id.container_basic_info);
        mRecyclerviewPartitionDetail = rootView.findViewById(R.id.recyclerview_partition_detail);
        mContainerPartitionDetail = rootView.findViewById(R.id.container_partition_detail);
        initView();
        // Must follow initView, because initMutex calls mAdapter, which initView creates. Without
        // this order the call would hit a null adapter.
        initMutex(false); // 默认查看状态
        mLlBasicInfo.setVisibility(View.GONE);
        mKeyBasicInfo.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // 仓库名称输入框失去光标事件
        mEtWarehouseName.setOnFocusChangeListener(this::onWarehouseNameFocusChange);

        mContainerPartitionDetail.addButton(TitleBarRightView.getBlueButton(mContainerPartitionDetail.getContext(), getString(R.string.storage_add_partition)));
        mContainerPartitionDetail.setButtonClickListener(position -> containerPartitionDetailButtonClick(position));
        mAdapter = new HalfPartitionDetailAdapter(true);
        mRecyclerviewPartitionDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewPartitionDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewPartitionDetail.getContext()));
        // Only the registered child ids deliver clicks to onAdapterItemChildClick.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete);
        mAdapter.setOnItemChildClickListener(this::onAdapterItemChildClick);
    }

    private void onWarehouseNameFocusChange(View v, boolean hasFocus) {
        // 失去焦点
        if (!hasFocus) {
            String name = mEtWarehouseName.getText();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (mName.equals(mEtWarehouseName.getText())) {
                return;
            }

            mName = mEtWarehouseName.getText();
            // The asynchronous result is stored so onContainerBasicInfoButtonClick can block a
            // save while the name is taken.
            mPresenter.verifyHalfWarehouseName(mId, name, success -> {
                isSuccess = success;
                if (!success) {
                    mEtWarehouseName.setErrorHint("仓库名已存在");
                }
            });
        }
    }

    private void onAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_edit) {
            Bundle bundle = new Bundle();
            // Passes the partition's own id under "id", which ModifyHalfPartitionFragment reads in
            // getBundleExtras.
            bundle.putLong("id", mAdapter.getItem(position).getId());
            addFragment(new ModifyHalfPartitionFragment(), bundle);
        } else if (view.getId() == R.id.iv_delete) {
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                dialog.dismiss();
                // The item is looked up by position only after confirmation, so the id comes from
                // the row at that position when the dialog is accepted.
                mPresenter.delHalfWarehouseAreaById(mAdapter.getItem(position).getId());
            });
        }
    }

    private void containerPartitionDetailButtonClick(int position) {
        Bundle bundle = new Bundle();
        // Passes the warehouse id under the same "id" key that the edit path uses for a partition
        // id.
        bundle.putLong("id", mId);
        addFragment(new AddHalfPartitionFragment(), bundle);
    }

    /**
     * The click listener captures isEdit, so the basic-info button knows its mode at click time.
     * In edit mode the partition add button and the row buttons are disabled.
     */
    private void initMutex(boolean isEdit) {
        mContainerBasicInfo.addButton(TitleBarRightView.getBlueButton(mContainerBasicInfo.getContext(),
                getString(isEdit ? R.string.storage_save_bacis_info : R.string.storage_modify_bacis_info))
        );
        mContainerBasicInfo.setButtonClickListener(position -> onContainerBasicInfoButtonClick(isEdit));

        mContainerPartitionDetail.setButtonEnable(!isEdit);
        mAdapter.setButtonEnable(!isEdit);
    }

    /**
     * In edit mode the save is refused while the last name check failed, and the hint is shown
     * again. In view mode the form replaces the grid and the button switches to save.
     */
    private void onContainerBasicInfoButtonClick(boolean isEdit) {
        if (isEdit) {
            if (!isSuccess) {
                mEtWarehouseName.setErrorHint("仓库名已存在");
                return;
            }
            // 已点击了保存按钮
            mPresenter.upHalfWarehouseById(mId, mEtWarehouseName.getText(), mEtRemark.getText());

        } else {
            mLlBasicInfo.setVisibility(View.VISIBLE);
            mKeyBasicInfo.setVisibility(View.GONE);
            initMutex(true);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showBacisInfo(GetHalfWarehouseByIdOut out, List<KeyValueBean> keyValueBeans, String labelTxt) {
        // A used warehouse has its line chooser disabled.
        if(out.getUsed()){
            mScLine.disEnable();
        }

        mScLine.setText(out.getOrganizationName());
        // An empty or null name does not replace mName, which keeps the equals check in
        // onWarehouseNameFocusChange from running on null.
        if (!TextUtils.isEmpty(out.getName())) {
            mName = out.getName();
        }

        if (keyValueBeans != null && keyValueBeans.size() != 0) {
            mKeyBasicInfo.setData(keyValueBeans);
            // This listener changes only the item whose key is "产线：". It re-sets the key and adds
            // the value followed by a gray label holding labelTxt.
            mKeyBasicInfo.setOnRenderListener(new JndGridLayout.OnRenderListener() {
                @Override
                public void onRenderItem(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
                    if ("产线：".equals(keyValueBean.getKey())) {
                        keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                        keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()),
                                keyLinerLayoutTextView.addGrayLabel(labelTxt));
                    }
                }
            });
        }
        mEtWarehouseName.setText(out.getName());
        mEtRemark.setText(out.getRemark());
    }

    @Override
    public void saveSuccess() {
        // Switches back to view mode after the presenter reports a successful save.
        mLlBasicInfo.setVisibility(View.GONE);
        mKeyBasicInfo.setVisibility(View.VISIBLE);
        initMutex(false);
    }

    @Override
    public void setPartitionDetail(List<HalfWarehouseArea> areas) {
        mAdapter.setList(areas);
    }

    @Override
    public void setWarehouseNameEmpty(String errorTxt) {
        mEtWarehouseName.setErrorHint(errorTxt);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 800 reloads the warehouse, its partitions and the organization options.
        if (result.code == 800){
            getData();
        }
    }

    @Override
    public void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> organizationCodeZZJG014) {
        // The presenter supplies the options and the listener that handles a selection.
        mScLine.setData(organizationCodeZZJG014, mPresenter.onChooseViewListener());
    }

    @Override
    public void setDefault(ChooseBaseBean chooseBaseBean) {
        mScLine.setSelectItem(chooseBaseBean);
    }
}

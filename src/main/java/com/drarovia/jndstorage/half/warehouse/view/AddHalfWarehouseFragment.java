/*
 * A screen for creating or editing a half warehouse: the user enters a name and remark, picks a
 * line, saves the basic info, and can then add, edit and delete partitions. onView binds the
 * views, initView wires the listeners, and initMutex(true) starts in editing mode with the
 * partition controls disabled. Saving calls the presenter's add or update depending on mId.
 * showBacisInfo records the id, swaps the form for a read-only key/value grid and calls
 * initMutex(false), which enables the partition controls. Name uniqueness is checked when the name
 * field loses focus; the result is kept in isSuccess and reset on every edit.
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
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.adapter.HalfPartitionDetailAdapter;
import com.drarovia.jndstorage.half.warehouse.contract.IAddHalfWarehouseContract;
import com.drarovia.jndstorage.half.warehouse.presenter.AddHalfWarehousePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public class AddHalfWarehouseFragment extends JndFragment implements IAddHalfWarehouseContract.View {

    private IAddHalfWarehouseContract.Presenter mPresenter;

    //仓库名称
    private JndEditTextView mEtWarehouseName;
    //备注
    private JndEditTextView mEtRemark;

    /**
     * Editable form. Exactly one of it and mKeyBasicInfo is visible; showBacisInfo and
     * onContainerBasicInfoButtonClick switch between them.
     */
    private LinearLayout mLlBasicInfo;
    /**
     * Read-only display of the saved basic info, filled by showBacisInfo.
     */
    private JndGridLayout mKeyBasicInfo;


    private ContainerLayout mContainerBasicInfo;
    private RecyclerView mRecyclerviewPartitionDetail;
    private ContainerLayout mContainerPartitionDetail;
    private SingleChooseView mScLine;

    //区分字段
    private Long mId;
    /**
     * Last name sent for the uniqueness check; empty means no check since the last edit, so the
     * next focus loss checks again.
     */
    private String mName = "";
    //正确
    private boolean isSuccess = true;
    private HalfPartitionDetailAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddHalfWarehousePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_add_warehouse));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.storage_complete))});
        // The right button only closes the screen; it does not save anything.
        titleBar.setOnRightClickListener((title, position) -> removeFragment(this));
    }


    @Override
    protected void getData() {
        // An existing warehouse is fetched only for a non-null, non-zero id, while the line
        // choices are loaded in either case.
        if (mId != null && mId != 0) {
            mPresenter.getHalfWarehouseById(mId);
        }
        mPresenter.getAllCompanyOrganizationByOrganizationCodeZZJG014();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_half_warehouse;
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
        mScLine = view.findViewById(R.id.sc_line);
        initView();
        // Start in editing mode: the button reads save, and partition add/edit/delete stay
        // disabled until the basic info exists.
        initMutex(true);
    }

    private void initView() {
        mEtWarehouseName.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int before, int count) {
                // Any edit voids the earlier check. For example, if "A" was reported as a
                // duplicate and the user types and then restores "A", mName is "" so leaving the
                // field checks "A" again.
                isSuccess = true;
                mName = "";
            }
        });
        mScLine.setOnNoDataListener(mPresenter.onChooseViewNoDataListener());
        mEtWarehouseName.setOnFocusChangeListener((v, hasFocus) -> onWarehouseNameFocusChange(v, hasFocus));
        mContainerPartitionDetail.addButton(TitleBarRightView.getBlueButton(mContainerPartitionDetail.getContext(), getString(R.string.storage_add_partition)));
        mContainerPartitionDetail.setButtonClickListener(position -> containerPartitionDetailButtonClick(position));
        mAdapter = new HalfPartitionDetailAdapter(true);
        mRecyclerviewPartitionDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewPartitionDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewPartitionDetail.getContext()));
        // Only the edit and delete icons raise child clicks; onAdapterItemChildClick tells them
        // apart by view id.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete);
        mAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onAdapterItemChildClick(adapter, view, position));
    }

    private void onWarehouseNameFocusChange(View view, boolean hasFocus) {
        // Check only when focus leaves a non-empty field whose text differs from the last checked
        // name, to avoid repeat requests for the same text.
        if (!hasFocus && !TextUtils.isEmpty(mEtWarehouseName.getText())) {
            if (!mName.equals(mEtWarehouseName.getText())) {
                mName = mEtWarehouseName.getText();
                // mId is passed along with the name; the callback stores the outcome and shows the
                // duplicate hint on failure.
                mPresenter.verifyHalfWarehouseName(mId, mName, (success) -> {
                    isSuccess = success;
                    if (!success) {
                        mEtWarehouseName.setErrorHint("仓库名已存在");
                    }
                });
            }
        }
    }

    /**
     * Adapter的Item点击事件
     */
    private void onAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_edit) {
            Bundle bundle = new Bundle();
            // The partition's own id goes under key "id" for the modify screen.
            bundle.putLong("id", mAdapter.getItem(position).getId());
            addFragment(new ModifyHalfPartitionFragment(), bundle);
        } else if (view.getId() == R.id.iv_delete) {
            // The confirmation dialog is dismissed in the presenter's delete callback, whatever
            // the success flag is.
            JNDDialogUtils.showCloseDialog(getContext(), (dialog) ->
                    mPresenter.delHalfWarehouseAreaById(mAdapter.getItem(position).getId(), (success) ->
                            dialog.dismiss()));
        }
    }

    /**
     * containerPartitionDetail按钮点击事件
     *
     * @param position 位置
     */
    private void containerPartitionDetailButtonClick(int position) {
        Bundle bundle = new Bundle();
        // mId is unboxed here, so this relies on the add-partition button being enabled only after
        // showBacisInfo has set the id.
        bundle.putLong("id", mId);
        addFragment(new AddHalfPartitionFragment(), bundle);
    }

    /**
     * true means editing (button labelled save, partition controls off); false means display
     * (button labelled modify, partition controls on). The click listener captures this flag, so
     * each call sets the button's behaviour again.
     */
    private void initMutex(boolean bool) {
        mContainerBasicInfo.addButton(TitleBarRightView.getBlueButton(mContainerBasicInfo.getContext(),
                getString(bool ? R.string.storage_save_bacis_info : R.string.storage_modify_bacis_info)));
        mContainerBasicInfo.setButtonClickListener(position -> onContainerBasicInfoButtonClick(bool));
        mContainerPartitionDetail.setButtonEnable(!bool);
        mAdapter.setButtonEnable(!bool);
    }

    private void onContainerBasicInfoButtonClick(boolean bool) {
        if (bool) {
            // A name last reported as a duplicate blocks saving and shows the hint again.
            if (!isSuccess) {
                mEtWarehouseName.setErrorHint("仓库名已存在");
                return;
            }
            // A non-zero id means the warehouse already exists, so it is updated; otherwise a new
            // one is added.
            if (mId != null && mId != 0) {
                //修改
                mPresenter.upHalfWarehouseById(mId, mEtWarehouseName.getText(), mEtRemark.getText());
            } else {
                mPresenter.addHalfWarehouse(mEtWarehouseName.getText(), mEtRemark.getText());
            }
        } else {
            // The modify button returns to the editable form and switches the partition controls
            // back off.
            mLlBasicInfo.setVisibility(View.VISIBLE);
            mKeyBasicInfo.setVisibility(View.GONE);
            initMutex(true);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    public void showBacisInfo(Long id, List<KeyValueBean> list) {
        // Storing the id makes later saves update rather than add, and gives new partitions their
        // warehouse id.
        this.mId = id;
        mLlBasicInfo.setVisibility(View.GONE);
        mKeyBasicInfo.setVisibility(View.VISIBLE);
        mKeyBasicInfo.setData(list);
        initMutex(false);
    }

    @Override
    public void setPartitionDetail(List<HalfWarehouseArea> list) {
        // The whole partition list is replaced, not appended.
        mAdapter.setList(list);
    }

    @Override
    public void setWarehouseNameEmpty(String errorHint) {
        mEtWarehouseName.setErrorHint(errorHint);
    }

    @Override
    public void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> source) {
        // The line choices come with the presenter's selection listener, so a pick is reported to
        // the presenter.
        mScLine.setData(source, mPresenter.onChooseViewListener());
    }

    @Override
    public void setDefault(ChooseBaseBean bean) {
        // Preselects the line the presenter chose as the default.
        mScLine.setSelectItem(bean);
    }
}

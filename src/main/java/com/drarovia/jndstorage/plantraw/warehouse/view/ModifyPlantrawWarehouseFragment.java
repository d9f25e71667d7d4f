/*
 * Lets the user edit one warehouse's name and remark and manage its partitions (add, edit,
 * delete). The warehouse id comes from the bundle, and getData asks the presenter for the
 * warehouse. The presenter then calls back into showBacisInfo and setPartitionDetail to fill the
 * screen. initMutex switches the basic-info section between a read-only key/value grid and
 * editable fields. In edit mode its button submits the fields and the partition buttons are
 * disabled; otherwise the button switches into edit mode. Losing focus on the name field runs a
 * uniqueness check, and its result, kept in isSuccess, gates saving.
 */
package com.drarovia.jndstorage.plantraw.warehouse.view;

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
import com.drarovia.jndstorage.plantraw.warehouse.contract.IModifyPlantrawWarehouseContract;
import com.drarovia.jndstorage.plantraw.warehouse.presenter.ModifyPlantrawWarehousePresenterImpl;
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

public class ModifyPlantrawWarehouseFragment extends JndFragment implements IModifyPlantrawWarehouseContract.View{
    private IModifyPlantrawWarehouseContract.Presenter mPresenter;
    private JndEditTextView mEtWarehouseName;
    private JndEditTextView mEtRemark;
    private LinearLayout mLlBasicInfo;
    private JndGridLayout mKeyBasicInfo;
    private ContainerLayout mContainerBasicInfo;
    private RecyclerView mRecyclerviewPartitionDetail;
    private ContainerLayout mContainerPartitionDetail;

    private PartitionDetailAdapter mAdapter;
    /**
     * Read from the bundle's "id" entry; Bundle.getLong yields 0 when the key is absent. The same
     * id goes to the load, verify, update and add-partition calls.
     */
    private Long warehouseId;
    /**
     * Last name that was loaded or sent for checking, so focus loss re-verifies only when the text
     * differs. For example, if "A" was loaded and the field still reads "A", no request is made.
     */
    private String name = "";
    /**
     * Outcome of the latest name check; it starts true so saving works when the name is never
     * changed.
     */
    private boolean isSuccess = true;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPlantrawWarehousePresenterImpl();
    }

    /**
     * Both the back and "complete" buttons only close this fragment; saving goes through the
     * basic-info section's button instead.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_modify_warehouse));
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.storage_complete)));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setOnRightClickListener((title, requestCode) -> {
            removeFragment(this);
        });
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawWarehouseById(warehouseId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_plantraw_warehouse;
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


        // initView must run before initMutex because initMutex calls mAdapter.setButtonEnable, and
        // mAdapter is only created in initView.
        initView();
        initMutex(false);
    }

    private void initView() {
        mEtWarehouseName.setOnFocusChangeListener((v,hasFocus)->onWarehouseNameFocusChange(v,hasFocus));
        mContainerPartitionDetail.addButton(TitleBarRightView.getBlueButton(mContainerPartitionDetail.getContext(), getString(R.string.storage_add_partition)));
        mContainerPartitionDetail.setButtonClickListener(index->onContainerPartitionDetailButtonClick(index));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerviewPartitionDetail.getContext(), DividerItemDecoration.VERTICAL);
        // skin_2 == 1 picks the white divider drawable; requireNonNull fails at once if the
        // drawable cannot be loaded.
        if (BaseApp.skin_2 == 1) {
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerviewPartitionDetail.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerviewPartitionDetail.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerviewPartitionDetail.addItemDecoration(itemDecoration);
        mAdapter = new PartitionDetailAdapter(true);
        mRecyclerviewPartitionDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewPartitionDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewPartitionDetail.getContext()));
        // Only views registered here deliver clicks to onAdapterItemChildClick.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete);
        mAdapter.setOnItemChildClickListener((adapter, view, position)->onAdapterItemChildClick(adapter, view, position));

    }

    /**
     * Checks only when focus leaves a non-empty field whose text differs from name. name is
     * updated before the asynchronous reply arrives, so leaving the same rejected text again sends
     * no new check and isSuccess stays false.
     */
    private void onWarehouseNameFocusChange(View view, boolean hasFocus) {
        if (!hasFocus &&!TextUtils.isEmpty(mEtWarehouseName.getText()) &&  !name.equals(mEtWarehouseName.getText())){
            name = mEtWarehouseName.getText();
            mPresenter.verifyPlantrawWarehouseName(warehouseId, name, done->{
                isSuccess = done;
                if (!done){
                    mEtWarehouseName.setErrorHint("仓库名已存在");
                }
            });
        }
    }

    /**
     * Edit opens the partition editor with the partition's own id under "id". Delete first shows a
     * confirmation dialog, then sends the partition id and its warehouse id to the presenter, and
     * closes the dialog when the presenter's callback runs.
     */
    private void onAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_edit){
            Bundle bundle = new Bundle();
            bundle.putLong("id", mAdapter.getItem(position).getId());
            addFragment(new ModifyPlantrawPartitionFragment(), bundle);
        }else if (view.getId() == R.id.iv_delete){
            JNDDialogUtils.showCloseDialog(getContext(), dialog->{
                mPresenter.delPlantrawWarehouseAreaById(mAdapter.getItem(position).getId(), mAdapter.getItem(position).getWarehouseId(), done->{
                    dialog.dismiss();
                });
            });
        }
    }

    /**
     * Passes the warehouse id under the same "id" key that the edit path uses for a partition id;
     * index is not consulted.
     */
    private void onContainerPartitionDetailButtonClick(int index) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", warehouseId);
        addFragment(new AddPlantrawPartitionFragment(),bundle);
    }

    /**
     * isEditMode is captured by the click lambda, so each call rebinds the button to the current
     * mode. It also sets the label to save or modify. While editing, the add-partition button and
     * the row buttons are disabled.
     */
    private void initMutex(boolean isEditMode){

        mContainerBasicInfo.addButton(TitleBarRightView.getBlueButton(mContainerBasicInfo.getContext(),getString(isEditMode?R.string.storage_save_bacis_info:R.string.storage_modify_bacis_info)));
        mContainerBasicInfo.setButtonClickListener(v->onContainerBasicInfoButtonClick(isEditMode));
        mContainerPartitionDetail.setButtonEnable(!isEditMode);
        mAdapter.setButtonEnable(!isEditMode);
    }

    /**
     * In edit mode a failed name check blocks the update and shows the hint again; otherwise the
     * current field texts are sent. Outside edit mode the editable layout is shown, the grid
     * hidden, and the section re-entered with initMutex(true).
     */
    private void onContainerBasicInfoButtonClick(boolean isEditMode){
        if (isEditMode){
            if (!isSuccess){
                mEtWarehouseName.setErrorHint("仓库名已存在");
                return;
            }
            mPresenter.upPlantrawWarehouseById(warehouseId, mEtWarehouseName.getText(), mEtRemark.getText());
        }else {
            mLlBasicInfo.setVisibility(View.VISIBLE);
            mKeyBasicInfo.setVisibility(View.GONE);
            initMutex(true);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        warehouseId = bundle.getLong("id");
    }

    /**
     * init() runs before getStautsStr is read in the render listener. Seeding name with the loaded
     * value makes an untouched name skip verification.
     */
    @Override
    public void showBacisInfo(PlantrawWarehouse plantrawVO, List<KeyValueBean> dataList) {
        plantrawVO.init();
        name = plantrawVO.getName();
        mEtWarehouseName.setText(plantrawVO.getName());
        mEtRemark.setText(plantrawVO.getRemark());
        // With a null or empty list the method returns early, so layout visibility and the button
        // mode are left as they were.
        if (dataList == null || dataList.size() == 0){
            return;
        }
        mLlBasicInfo.setVisibility(View.GONE);
        mKeyBasicInfo.setVisibility(View.VISIBLE);
        mKeyBasicInfo.setData(dataList);
        mKeyBasicInfo.setOnRenderListener((view, bean)->{
            // The row whose key matches the warehouse-name label also gets a gray status label;
            // every other row shows just its value.
            if(bean.getKey().equals(getString(R.string.storage_warehouse_names))){
                view.setKeyText(bean.getKey());
                view.addTextView(view.getTextView(bean.getValue()),view.addGrayLabel(plantrawVO.getStautsStr()));
            }else {
                view.setKeyText(bean.getKey());
                view.addTextView(view.getTextView(bean.getValue()));
            }
        });
        // Each successful load puts the section back in read-only mode with the modify button.
        initMutex(false);


    }

    @Override
    public void setPartitionDetail(List<PlantrawWarehouseArea> list) {
        mAdapter.setList(list);
    }

    @Override
    public void setWarehouseNameEmpty(String msg) {
        // Lets the presenter report a name problem on the field itself.
        mEtWarehouseName.setErrorHint(msg);
    }
}

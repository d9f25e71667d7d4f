/*
 * A read-only detail screen for one half warehouse, showing its line, its name with an author
 * label, its remark and its partition list. The id arrives in the bundle under "id", getData
 * fetches by that id, and the presenter fills the screen through setBacisInfo, setPartitionDetail
 * and showButton. showButton stores the in-use flag and adds delete and modify buttons according
 * to the user's permissions. When the warehouse is in use, both actions show a tip instead of
 * proceeding. A result with code 800 reloads the data.
 */
package com.drarovia.jndstorage.half.warehouse.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.adapter.HalfPartitionDetailAdapter;
import com.drarovia.jndstorage.half.warehouse.contract.IHalfWarehouseDetailContract;
import com.drarovia.jndstorage.half.warehouse.presenter.HalfWarehouseDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 半成品仓库详情
 */
public class HalfWarehouseDetailFragment extends JndFragment implements IHalfWarehouseDetailContract.View {

    private IHalfWarehouseDetailContract.Presenter mPresenter;

    //区分字段
    private Long mId;
    private KeyLinerLayoutTextView mKeyLine;
    private KeyLinerLayoutTextView mKeyName;
    private KeyLinerLayoutTextView mKeyRemark;
    private RecyclerView mRecyclerviewPartitionDetail;
    private HalfPartitionDetailAdapter mAdapter;

    /**
     * Stays false until showButton runs; while true, delete and modify are refused.
     */
    private Boolean used = false;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfWarehouseDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_warehouse_detail));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    private void onTitleBarRightClick(String name, int position) {
        // Buttons are matched by their label text, so these strings must match the labels used in
        // showButton.
        if (name.equals(getString(R.string.storage_delete))) {
            //删除
            if (used) {
                JNDDialogUtils.showSingleTipsDialog(getContext(), "本仓库在使用中，不允许删除，请先调整库存存放位置");
                return;
            }
            // After confirmation, the presenter's callback closes the dialog and then this screen.
            JNDDialogUtils.showCloseDialog(getContext(), (dialog) ->
                    mPresenter.delHalfWarehouseById(mId, success -> {
                        dialog.dismiss();
                        removeFragment(this);
                    }));
        } else if (name.equals(getString(R.string.storage_modify))) {
            //修改
            if (used) {
                JNDDialogUtils.showSingleTipsDialog(getContext(), "本仓库在使用中，不允许修改，请先调整库存存放位置");
                return;
            }
            Bundle bundle = new Bundle();
            // The modify screen gets the same warehouse id under key "id".
            bundle.putLong("id", mId);
            addFragment(new ModifyHalfWarehouseFragment(), bundle);
        }
    }

    @Override
    protected void getData() {
        mPresenter.getHalfWarehouseById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_warehouse_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mKeyLine = view.findViewById(R.id.key_line);
        mKeyName = view.findViewById(R.id.key_name);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mRecyclerviewPartitionDetail = view.findViewById(R.id.recyclerview_partition_detail);
        initView();
    }

    private void initView() {
        mAdapter = new HalfPartitionDetailAdapter(false);
        mRecyclerviewPartitionDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerviewPartitionDetail.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerviewPartitionDetail.getContext()));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when the key is absent, so a missing id becomes 0 rather than
        // null.
        this.mId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(String line, String name, String author, String remake) {
        // The gray author label is created through mKeyName but placed in the line row, after the
        // line text.
        TextView grayLabel = mKeyName.addGrayLabel(author);
        mKeyLine.addTextView(mKeyLine.getTextView(line), grayLabel);
        mKeyName.addTextView(mKeyName.getTextView(name));
        mKeyRemark.addTextView(mKeyRemark.getTextView(remake));
    }

    @Override
    public void setPartitionDetail(List<HalfWarehouseArea> list) {
        mAdapter.setList(list);
    }

    @Override
    public void showButton(Boolean used) {
        this.used = used;
        // The delete button (red) comes before the modify button (blue), and each is added only if
        // its server path is authorized.
        List<TitleBarRightView> buttonList = new ArrayList<>();
        if (SystemInfo.isAuthorization("/storage-server/halfWarehouse/delHalfWarehouseById"))
            buttonList.add(TitleBarRightView.getRedButton(getTitleBar().getContext(), getString(R.string.storage_delete)));
        if (SystemInfo.isAuthorization("/storage-server/halfWarehouse/upHalfWarehouseById"))
            buttonList.add(TitleBarRightView.getBlueButton(getTitleBar().getContext(), getString(R.string.storage_modify)));
        // With neither permission, no buttons are set, but the click listener is still attached.
        if (buttonList.size() > 0)
            getTitleBar().setRightButton(buttonList.toArray(new TitleBarRightView[buttonList.size()]));
        getTitleBar().setOnRightClickListener(this::onTitleBarRightClick);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 800 triggers a full reload through getData.
        if (result.code == 800)
            getData();
    }
}

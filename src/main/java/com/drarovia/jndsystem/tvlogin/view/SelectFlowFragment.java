/*
 * Lists equipment for one company organization in a two-column checkable grid and logs in with the
 * picked entry. It reads the scan-login object from the bundle key "scan_code", then asks the
 * presenter's getBoilerData for items under that object's organization id. setRecyclerList puts
 * the result into the adapter. Confirming a checked item, or the presenter calling setData, writes
 * the equipment code, id and name into the login object before login is called. Because of this
 * shared object, join has to be set before getData or the confirm click runs.
 */
package com.drarovia.jndsystem.tvlogin.view;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.system.in.ScanQrCodeLoginJoin;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.tvlogin.adapter.EquipmentCheckBoxAdapter;
import com.drarovia.jndsystem.tvlogin.contract.ISelectFlowContract;
import com.drarovia.jndsystem.tvlogin.presenter.SelectFlowPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.cardview.CustomCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择流水线
 */
public class SelectFlowFragment extends JndFragment implements ISelectFlowContract.View {

    private ISelectFlowContract.Presenter mPresenter;

    private EquipmentCheckBoxAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private CardView mBtnConfirm;

    private CustomCardView mRoot;

    /**
     * Login request passed down from the line screen; it is mutated here and then sent to login.
     */
    private ScanQrCodeLoginJoin join;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectFlowPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("选择流水线");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * Uses the adapter's current selection; with no selection, no request is made.
     */
    private void onSave(View view) {
        Equipment item = mAdapter.getItem();
        if (item != null) {
            join.setEquipmentCode(item.getCode());
            join.setEquipmentId(item.getId());
            join.setEquipmentName(item.getName());
            mPresenter.login(join);
        }
    }

    @Override
    protected void getData() {
        mPresenter.getBoilerData(join.getCompanyOrganizationId());
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_select_line;
    }

    @Override
    protected void onView(View root) {
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mBtnConfirm = root.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener((v) -> this.onSave(v));
        mRoot = root.findViewById(R.id.root);
        initAdapter();
    }

    /**
     * Builds a two-column grid with an empty starting list, so the adapter is never empty-handed
     * before data comes back.
     */
    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new EquipmentCheckBoxAdapter();
        mRecyclerView.setAdapter(mAdapter);
        List<Equipment> list = new ArrayList<>();
        mAdapter.setList(list);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing "scan_code" leaves join null, and getData or a later confirm then throws.
        join = extras.getParcelable("scan_code");
    }

    @Override
    public void setRecyclerList(List<Equipment> list) {
        // Reveals the root card the first time results are delivered.
        mRoot.setVisibility(View.VISIBLE);
        mAdapter.setList(list);
    }

    @Override
    public void back() {
        removeTwoFragment();
    }

    @Override
    public void setData(Equipment data) {
        if(data!=null) {
           join.setEquipmentCode(data.getCode());
            join.setEquipmentId(data.getId());
            join.setEquipmentName(data.getName());
            mPresenter.login(join);
        }
    }
}

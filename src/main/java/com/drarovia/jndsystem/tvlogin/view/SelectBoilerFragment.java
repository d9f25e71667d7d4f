/*
 * Shows the equipment of one company organization in a two-column checkable grid and logs in with
 * the chosen item. The scan-login object arrives in the bundle under "scan_code". getData asks the
 * presenter for equipment of the organization stored in it, and setRecyclerList fills the grid.
 * Either the confirm button or the presenter's setData then copies the equipment's code, id and
 * name into that same object and calls login. The join field must be set before getData runs or a
 * click is handled.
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
import com.drarovia.jndsystem.tvlogin.contract.ISelectBoilerContract;
import com.drarovia.jndsystem.tvlogin.presenter.SelectBoilerPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.cardview.CustomCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择流水线
 */
public class SelectBoilerFragment extends JndFragment implements ISelectBoilerContract.View {

    private ISelectBoilerContract.Presenter mPresenter;

    private EquipmentCheckBoxAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private CardView mBtnConfirm;

    private CustomCardView mRoot;

    /**
     * Scan-login data shared by every step; it is filled in place with the equipment fields and
     * handed to the presenter's login.
     */
    private ScanQrCodeLoginJoin join;



    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectBoilerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("选择流水线");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * Does nothing when the adapter reports no selected item, so tapping confirm with nothing
     * chosen sends no login.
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

    /**
     * Requests equipment for the organization id already stored in join; join is null when the
     * bundle had no "scan_code" entry, and this call then throws NullPointerException.
     */
    @Override
    protected void getData() {
        //获取锅炉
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
        mBtnConfirm.setOnClickListener(v -> this.onSave(v));
        mRoot = root.findViewById(R.id.root);
        initAdapter();
    }

    /**
     * Presenter-driven counterpart of onSave: fills join from the given equipment and logs in,
     * while a null argument is ignored.
     */
    @Override
    public void setData(Equipment data) {
        if(data!=null) {
            join.setEquipmentCode(data.getCode());
            join.setEquipmentId(data.getId());
            join.setEquipmentName(data.getName());
            mPresenter.login(join);
        }
    }

    /**
     * Lays items out two per row, and sets an empty list up front so the adapter already holds a
     * list before setRecyclerList supplies the real one.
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
        // Yields null when the bundle has no "scan_code" entry, and later calls on join then fail.
        join = extras.getParcelable("scan_code");
    }

    @Override
    public void setRecyclerList(List<Equipment> list) {
        // The root card is shown here, only once a list has arrived.
        mRoot.setVisibility(View.VISIBLE);
        mAdapter.setList(list);
    }

    @Override
    public void back() {
        removeTwoFragment();
    }
}

/*
 * Shows an editable view of one warehouse, with its fields and area rows drawn by an adapter. A
 * presenter loads the warehouse by the "id" bundle extra and pushes the name, limits, input
 * values, name errors and area list back through the view callbacks. The same presenter asks the
 * fragment to open the add-zone or update-zone screens. A fragment result with code 2520 makes it
 * fetch the detail again with the same arguments as getData, so the list picks up changes made on
 * those screens.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.adapter.UpdateWarehouseAdapter;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IUpdateWarehouseContract;
import com.drarovia.jndstorage.finishproduct.warehouse.presenter.UpdateWarehousePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class UpdateWarehouseFragment extends JndFragment implements IUpdateWarehouseContract.View {

    private RecyclerView mRecyclerView;
    private IUpdateWarehouseContract.Presenter mPresenter;
    private UpdateWarehouseAdapter mAdapter;

    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The adapter is given the value of mPresenter when initRecyclerView builds it, so a
        // presenter created after onView would not reach the adapter.
        mPresenter = new UpdateWarehousePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("修改仓库");
        TitleBarRightView right = TitleBarRightView.getBlueButton(getContext(), "完成");
        titleBar.setRightButton(right);
        // Both the left button and the right button only remove this fragment, so nothing is
        // submitted from the title bar itself.
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(UpdateWarehouseFragment.this);
            }

            @Override
            public void onRightClick(int position) {
                removeFragment(UpdateWarehouseFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // If the bundle had no "id" entry, mId is 0, because Bundle.getLong returns 0 for a
        // missing key.
        mPresenter.getDetail(mId, false);
    }



    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_add_warehouse;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView=view.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView(){

        // The adapter starts with an empty area list, and setRecyclerList replaces it once the
        // presenter has loaded the data.
        mAdapter=new UpdateWarehouseAdapter(new ArrayList<FinishWarehouseArea>(),getContext(),getBaseActivity(),mPresenter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void lockUi() {
        // lockUi and unLockUi only toggle the title bar buttons, so the list stays usable while
        // they are disabled.
        getTitleBar().setButtonEnable(false);
    }

    @Override
    public void unLockUi() {
        getTitleBar().setButtonEnable(true);
    }

    @Override
    public void jumpAddZone(Bundle bundle) {
        addFragment(new AddZoneFragment(),bundle);
    }

    @Override
    public void showDetail(String warehouseName, String theMax, String theMin) {
        mAdapter.showDetail(warehouseName,theMax,theMin);
    }

    @Override
    public void showNameError(String error) {
        mAdapter.showNameError(error);
    }

    @Override
    public void setRecyclerList(List<FinishWarehouseArea> list) {
        mAdapter.setFinishWarehouseArea(list);
    }

    @Override
    public void jumpUpdateZone(Bundle bundle) {
        addFragment(new UpdateZoneFragment(),bundle);
    }

    @Override
    public void showInputDetail(String warehouseName, String code) {
        mAdapter.showInputDetail(warehouseName,code);
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Any other result code is ignored.
        if(2520==event.code)
            mPresenter.getDetail(mId,false);
    }
}

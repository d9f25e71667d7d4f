/*
 * Shows one warehouse read-only, loaded by the "id" extra, with the name, limits and area rows
 * drawn by an adapter. Once the presenter knows whether the warehouse is in use, it calls
 * showButton. showButton adds delete and update buttons according to the user's permissions and
 * installs their click handler. Update opens UpdateWarehouseFragment for the same id, while delete
 * asks for confirmation and then calls the presenter's deleteWarehouse. back lets the presenter
 * close this screen.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.adapter.WarehouseDetailAdapter;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IWarehouseDetailContract;
import com.drarovia.jndstorage.finishproduct.warehouse.presenter.WarehouseDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class WarehouseDetailFragment extends JndFragment implements IWarehouseDetailContract.View {

    private RecyclerView mRecyclerView;
    private IWarehouseDetailContract.Presenter mPresenter;
    private WarehouseDetailAdapter mAdapter;

    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter=new WarehouseDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("仓库详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(WarehouseDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // If the bundle had no "id" entry, mId is 0, because Bundle.getLong returns 0 for a
        // missing key.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_add_warehouse;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView=view.findViewById(R.id.recycler_view);
        initRecyclerView();
        setAutoRefresh(true);
    }

    private void initRecyclerView(){
        // The list starts empty until setRecyclerList supplies the presenter's areas. The adapter
        // is given the presenter created in initPresenter.
        mAdapter=new WarehouseDetailAdapter(new ArrayList<FinishWarehouseArea>(),getContext(),getBaseActivity(),mPresenter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId=extras.getLong("id");
    }

    @Override
    public void showButton(final Boolean used) {
        // With both permissions the red delete button comes before the blue update button. With
        // one permission only that button is added, and with neither no right button is added,
        // though the listener below is still installed.
        if(SystemInfo.isAuthorization("/storage-server/finishedWarehouse/upFinishedWarehouseById") && SystemInfo.isAuthorization("/storage-server/finishedWarehouse/delFinishedWarehouseById")){
            TitleBarRightView red = TitleBarRightView.getRedButton(getContext(), getString(R.string.storage_warehouse_detail_delete));
            TitleBarRightView blue = TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_warehouse_detail_update));
            getTitleBar().setRightButton(red,blue);
        }else if(SystemInfo.isAuthorization("/storage-server/finishedWarehouse/upFinishedWarehouseById")){
            TitleBarRightView blue = TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_warehouse_detail_update));
            getTitleBar().setRightButton(blue);
        }else if(SystemInfo.isAuthorization("/storage-server/finishedWarehouse/delFinishedWarehouseById")){
            TitleBarRightView red = TitleBarRightView.getRedButton(getContext(), getString(R.string.storage_warehouse_detail_delete));
            getTitleBar().setRightButton(red);
        }


        // The handler matches on button text, not index, and compares against the same string
        // resources used for the labels. That way it works for whichever subset of buttons was
        // added.
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String text, int index) {
                if(text.equals(getString(R.string.storage_warehouse_detail_update))){
                    // used is captured from this showButton call. While it is true, both actions
                    // stop at an explanatory dialog, but the buttons stay visible.
                    if(used){
                        JNDDialogUtils.showSingleTipsDialog(getContext(),"本仓库在使用中，不允许修改，请先调整库存存放位置");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The same id is passed on, so the edit screen loads this warehouse.
                    bundle.putLong("id",mId);
                    addFragment(new UpdateWarehouseFragment(),bundle);
                }else if(text.equals(getString(R.string.storage_warehouse_detail_delete))){
                    if(used){
                        JNDDialogUtils.showSingleTipsDialog(getContext(),"本仓库在使用中，不允许删除，请先调整库存存放位置");
                        return;
                    }
                    displayDeleteDialog();
                }
            }
        });
    }

    @Override
    public void showDetail(String warehouseName, String theMax, String theMin) {
        mAdapter.showDetail(warehouseName,theMax,theMin);
    }

    @Override
    public void setRecyclerList(List<FinishWarehouseArea> list) {
        mAdapter.setFinishWarehouseArea(list);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void displayDeleteDialog(){
        // No id is passed to deleteWarehouse, so which warehouse is deleted depends on what the
        // presenter already holds. The presenter is called only from the dialog's confirm action.
        JNDDialogUtils.showCloseDialog(getContext(), "删除仓库详情后无法恢复(如当前仓库已有货物存放，无法删除),是否删除？", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                mPresenter.deleteWarehouse();
            }
        });
    }
}

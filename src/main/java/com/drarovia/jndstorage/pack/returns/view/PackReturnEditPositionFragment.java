/*
 * Lists the detail items of one return order so that their storage positions can be edited. It is
 * opened from the detail screen's edit button with the order "id". It reuses the detail fragment's
 * layout and adds only a header. The presenter loads items by that id and calls setList, confirms
 * deletes via showDeleteDialog, and opens AddPackPlaceFragment through jumpPackAddPosition. Result
 * 797 reloads the list.
 */
package com.drarovia.jndstorage.pack.returns.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.GetPackReturnDetailByPackReturnIdEntityOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.returns.adapter.PackReturnEditPositionAdapter;
import com.drarovia.jndstorage.pack.returns.contract.IPackReturnEditPositionContract;
import com.drarovia.jndstorage.pack.returns.presenter.PackReturnEditPositionPresenterImpl;
import com.drarovia.jndstorage.pack.storage.view.AddPackPlaceFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * @Package com.drarovia.jndstorage.pack.returns.view
 * @Description: 包材退料编辑位置
 */
public class PackReturnEditPositionFragment extends JndFragment implements IPackReturnEditPositionContract.View {

    private IPackReturnEditPositionContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private PackReturnEditPositionAdapter mAdapter;


    private long mId;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("编辑存放位置");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setRightButton(TitleBarRightView.getBlueButton(getContext(), "完成"));
        // The "done" button only closes the screen. Each add or delete is sent through the
        // presenter as it happens, so nothing is saved here.
        titleBar.setOnRightClickListener((s, i) -> removeCurrentFragment());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackReturnEditPositionPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_return_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        setRefreshAndLoadMoreEnable(false);
        //initRecyclerView
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The presenter is passed to the adapter so row buttons can ask it to delete or to add a
        // position.
        mAdapter = new PackReturnEditPositionAdapter(mPresenter);

        View headerView = getLayoutInflater().inflate(R.layout.storage_view_pack_return_edit_position_header, null);

        mAdapter.addHeaderView(headerView);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "id" yields 0 from Bundle.getLong.
        mId = extras.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getPackReturnDetailByPackReturnId(mId);

    }

    @Override
    protected void onResult(FragmentResult result) {
        // On 797 this screen reloads its rows. PackReturnDetailFragment reloads on the same code.
        if (result.code == 797) {
            getData();
        }
    }

    @Override
    public void setList(List<GetPackReturnDetailByPackReturnIdEntityOut> voList) {
        mAdapter.setList(voList);
    }

    @Override
    public void showDeleteDialog(Long warehouseId, Long placeId) {
        // Only confirming the dialog sends the delete for this warehouse and place pair.
        // Cancelling changes nothing.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.delPackWarehouseById(warehouseId, placeId));
    }

    @Override
    public void jumpPackAddPosition(Bundle extras) {
        addFragment(new AddPackPlaceFragment(), extras);
    }
}

/*
 * Lists the detail lines of one return record, chosen by the "id" argument, for editing their
 * storage locations. getData asks the presenter for the lines, and setList fills the adapter. The
 * adapter receives the presenter, and the presenter drives showDeleteDialog and
 * jumpHalfAddPosition. Deletion goes through a confirm dialog, and adding a location opens
 * AddHalfPlaceFragment.
 */
package com.drarovia.jndstorage.half.returns.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.HalfReturnDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.returns.adapter.HalfReturnEditPositionAdapter;
import com.drarovia.jndstorage.half.returns.contract.IHalfReturnEditPositionContract;
import com.drarovia.jndstorage.half.returns.presenter.HalfReturnEditPositionPresenterImpl;
import com.drarovia.jndstorage.half.storage.view.AddHalfPlaceFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class HalfReturnEditPositionFragment extends JndFragment implements IHalfReturnEditPositionContract.View {

    private RecyclerView mRecyclerView;
    private long mId;
    private IHalfReturnEditPositionContract.Presenter mPresenter;
    private HalfReturnEditPositionAdapter mAdapter;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑存放位置");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        // The right-hand button only removes this fragment and makes no presenter call.
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(getContext(), "完成"));
        titleBarView.setOnRightClickListener((name, index) -> removeCurrentFragment());
    }



    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReturnEditPositionPresenterImpl();
    }

    @Override
    protected int onLayout() {
        // Reuses the detail screen's layout, which supplies the recycler_view that onView looks
        // up.
        return R.layout.storage_fragment_half_return_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        setRefreshAndLoadMoreEnable(false);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        mAdapter = new HalfReturnEditPositionAdapter(mPresenter);
        // Only a header is attached; unlike the detail screen, there is no footer or signature
        // view.
        View header = getLayoutInflater().inflate(R.layout.storage_view_half_return_edit_position_header, null);
        mAdapter.addHeaderView(header);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when "id" is missing, and that 0 would then be used for the
        // load.
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        // Loads the detail lines by the return record's id, not by a detail line id.
        mPresenter.getHalfReturnDetailByHalfReturnId(mId);
    }

    @Override
    public void setList(List<HalfReturnDetail> list) {
        mAdapter.setList(list);
    }

    @Override
    public void showDeleteDialog(Long id, Long halfWarehouseId) {
        // After confirmation, both the line id and its half-warehouse id go to
        // delHalfWarehouseById. Dismissing the dialog makes no call.
        JNDDialogUtils.showCloseDialog(getContext(),
                dialog -> mPresenter.delHalfWarehouseById(id, halfWarehouseId));
    }

    @Override
    public void jumpHalfAddPosition(Bundle bundle) {
        addFragment(new AddHalfPlaceFragment(), bundle);
    }
}

/*
 * Shows an editable list of detail rows for the record whose "id" arrives in the bundle. getData
 * asks the presenter for the detail, setList feeds the adapter, and the title bar's save button
 * hands control to the presenter's save. The adapter is built with the presenter.
 * jumpHalfStorageDetail opens HalfStorageDetailFragment with a bundle supplied through the view
 * contract.
 */
package com.drarovia.jndstorage.half.receive.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.GetHalfReceiveDetailByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.receive.adapter.HalfReceivedEditAdapter;
import com.drarovia.jndstorage.half.receive.contract.IHalfReceivedEditContract;
import com.drarovia.jndstorage.half.receive.presenter.HalfReceivedEditPresenterImpl;
import com.drarovia.jndstorage.half.storage.view.HalfStorageDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class HalfReceivedEditFragment extends JndFragment implements IHalfReceivedEditContract.View {

    private long mId;
    private IHalfReceivedEditContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private HalfReceivedEditAdapter mAdapter;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("编辑发料");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setRightButton("保存");
        // Save ignores the button text and position, so any right-button click calls save.
        titleBar.setOnRightClickListener((text, pos) -> mPresenter.save());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReceivedEditPresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_return_detail;
    }

    @Override
    protected void onView(View view) {
        // Refresh and load-more are turned off here, and unlike the detail screen no auto refresh
        // is set.
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new HalfReceivedEditAdapter( mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getLong returns 0 when "id" is absent, and that 0 is then sent to getDetail.
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }


    @Override
    public void setList(List<GetHalfReceiveDetailByIdOut> list) {
        mAdapter.setList(list);
    }

    @Override
    public void jumpHalfStorageDetail(Bundle bundle) {
        addFragment(new HalfStorageDetailFragment(), bundle);
    }
}

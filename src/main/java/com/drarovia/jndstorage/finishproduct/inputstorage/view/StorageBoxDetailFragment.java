/*
 * Lists the packaging-box details for one record, taken from the `order_id` argument. `getData`
 * passes that id to the presenter, which calls back `setRecyclerData` to fill the adapter and
 * `showButton` to reveal the adapter's buttons. The adapter gets the presenter itself, so its row
 * actions go straight to the presenter. The presenter's navigation callbacks open the label, print
 * and box-editing screens by class name. The single-print callback adds this record's id to the
 * bundle it is given.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.GetAllPackagingBoxDetailByPackagingInfoIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.adapter.StorageBoxDetailAdapter;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IStorageBoxDetailContract;
import com.drarovia.jndstorage.finishproduct.inputstorage.presenter.StorageBoxDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class StorageBoxDetailFragment extends JndFragment implements IStorageBoxDetailContract.View {

    private IStorageBoxDetailContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private StorageBoxDetailAdapter mAdapter;
    /**
     * Boxed, but `getLong` always returns a value, with 0 when `order_id` is absent, so this is
     * never null after `getBundleExtras`.
     */
    private Long mId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("order_id");
    }

    @Override
    public void setBaseInfo(String orderCode, String orderName, String mainOrderCode) {

    }


    @Override
    public void setRecyclerData(List<GetAllPackagingBoxDetailByPackagingInfoIdOut> data) {
        mAdapter.setList(data);
    }

    @Override
    public void showButton() {
        mAdapter.showButton();
    }

    @Override
    public void jumpSinglePrint(Bundle bundle) {
        // Adds this record's id to the presenter's bundle, under `finish_storage`, so the label
        // screen knows which record the single box belongs to.
        bundle.putLong("finish_storage", mId);
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishedLabelFragment"), bundle);
    }

    @Override
    public void jumpPrint() {
        Bundle bundle = new Bundle();
        // Whole-record printing builds a fresh bundle holding only the id, under the key
        // `packaging_info_if`.
        bundle.putLong("packaging_info_if", mId);
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishedLabelFragment"), bundle);
    }

    @Override
    public void jumpAddBox(Bundle bundle) {
    }

    @Override
    public void jumpDevanning(Bundle bundle) {
        // The box-editing screen lives in another package and is created by class name from the
        // presenter-built bundle.
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.storage.view.EditBoxFragment") , bundle);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StorageBoxDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("箱数明细");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Uses the id read in `getBundleExtras`. With no `order_id` argument, this passes 0.
        mPresenter.getData(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_box_detail;
    }

    @Override
    protected void onView(View v) {
        mRecyclerView = v.findViewById(R.id.recycler_view);
        setAutoRefresh(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter starts empty and is handed `mPresenter`. This assumes `initPresenter` has
        // already run before `onView`, or the adapter would hold null.
        mAdapter = new StorageBoxDetailAdapter(new ArrayList<>(), getContext(), mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Keeps up to 50 recycled views of view type 0 in the pool, so long box lists rebind less
        // while scrolling.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
    }
}

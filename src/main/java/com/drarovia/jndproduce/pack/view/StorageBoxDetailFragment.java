/*
 * Lists the boxes of one finished-goods storage record, identified by the id from the bundle, and
 * routes the adapter's actions to other screens. The presenter loads rows through getData, pushes
 * them in through setRecyclerData, and can reveal the adapter's buttons with showButton. The print
 * and unboxing screens are looked up by their fully qualified class names through getFragment.
 * Single-box printing reuses the caller's bundle, while printing everything builds a new one.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.out.GetAllPackagingBoxDetailByFinishedStorageIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.StorageBoxDetailAdapter;
import com.drarovia.jndproduce.pack.contract.IStorageBoxDetailContract;
import com.drarovia.jndproduce.pack.presenter.StorageBoxDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class StorageBoxDetailFragment extends JndFragment implements IStorageBoxDetailContract.View {
    private RecyclerView mRecyclerView;
    private StorageBoxDetailAdapter mAdapter;
    /**
     * Boxed Long filled from getLong, which gives 0 when the id is missing.
     */
    private Long mId;
    private IStorageBoxDetailContract.Presenter mPresenter;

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
        mPresenter.getData(mId);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_box_detail;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        setAutoRefresh(true);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mAdapter = new StorageBoxDetailAdapter(new ArrayList<>(), getContext(), mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Keeps up to 50 recycled views of view type 0 in the pool.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
    }

    @Override
    public void setBaseInfo(String encode, String productName, String enterTime) {

    }

    @Override
    public void setRecyclerData(List<GetAllPackagingBoxDetailByFinishedStorageIdOut> datas) {
        mAdapter.setList(datas);
    }

    @Override
    public void showButton() {
        mAdapter.showButton();
    }

    @Override
    public void jumpAddBox(Bundle bundle) {
        addFragment(new AddBoxFragment(), bundle);
    }

    @Override
    public void jumpSinglePrint(Bundle bundle) {
        // Adds the storage id to the caller's bundle under finish_storage, whereas jumpPrint sends
        // the same id under id instead.
        bundle.putLong("finish_storage", mId);
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishedLabelFragment"), bundle);
    }

    @Override
    public void jumpPrint() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishedLabelFragment"), bundle);
    }

    @Override
    public void jumpDevanning(Bundle bundle) {
        // The bundle is passed on exactly as given.
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.storage.view.EditBoxFragment"), bundle);
    }
}

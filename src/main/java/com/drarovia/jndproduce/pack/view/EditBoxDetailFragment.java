/*
 * Lists the boxes of a packaging record in a RecyclerView. getData asks the presenter to load by
 * the two ids taken from the bundle, and results come back through setRecyclerData and showButton,
 * which forward to the adapter. The adapter also holds the presenter, so row actions can reach it.
 * The jump methods add the add-box or label fragment with the given bundle.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.EditBoxDetailAdapter;
import com.drarovia.jndproduce.pack.contract.IEditBoxDetailContract;
import com.drarovia.jndproduce.pack.presenter.EditBoxDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 箱数明细
 * </pre>
 */
public class EditBoxDetailFragment extends JndFragment implements IEditBoxDetailContract.View {

    private IEditBoxDetailContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private EditBoxDetailAdapter mAdapter;
    /**
     * Boxed, but filled from getLong, so they hold 0 rather than null when a key is missing.
     */
    private Long mId, mPackagingId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditBoxDetailPresenterImpl();
    }

    @Override
    protected void getData() {
        // Relies on mId and mPackagingId already holding the bundle values.
        mPresenter.getData(mId, mPackagingId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("箱数明细");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_box_detail;
    }

    @Override
    protected void onView(View parent) {
        mRecyclerView = (RecyclerView) parent.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Starts with an empty list; rows arrive later through setRecyclerData, and the presenter
        // is handed to the adapter for row interactions.
        mAdapter = new EditBoxDetailAdapter(new ArrayList<>(), getContext(), mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        // The packaging id is read from the "order_id" key.
        mPackagingId = extras.getLong("order_id");
    }

    @Override
    public void setRecyclerData(List<PackagingBox> list) {
        mAdapter.setList(list);
    }

    @Override
    public void setBaseInfo(String size, String number, String type) {
    }

    @Override
    public void showButton() {
        // The button lives in the adapter, not in this fragment's layout.
        mAdapter.showButton();
    }

    @Override
    public void jumpAddBox(Bundle bundle) {
        addFragment(new AddBoxFragment(), bundle);
    }

    @Override
    public void jumpSinglePrint(Bundle bundle) {
        // Single and batch printing open the same FinishedLabelFragment; only the bundle they
        // receive differs.
        addFragment(new FinishedLabelFragment(), bundle);
    }

    @Override
    public void jumpPrint(Bundle bundle) {
        addFragment(new FinishedLabelFragment(), bundle);
    }
}

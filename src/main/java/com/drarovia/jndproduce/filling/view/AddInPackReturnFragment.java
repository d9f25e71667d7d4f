/*
 * Screen for one production order that loads a list and an order record through the presenter and
 * passes every result it gets back to a single adapter. The order id and organization id come from
 * the bundle. getData gives the organization id to the adapter first, then starts the list load
 * and the order load by that order id. The presenter calls back through the view methods with a
 * table, the list, a unit name, the select-all state or a reason error. jumpPackReturnDetail
 * replaces this screen with a detail fragment.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.AddInPackReturnAdapter;
import com.drarovia.jndproduce.filling.contract.IAddInPackReturnContract;
import com.drarovia.jndproduce.filling.presenter.AddInPackReturnPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class AddInPackReturnFragment extends JndFragment implements IAddInPackReturnContract.View {

    private RecyclerView mRecyclerView;
    private AddInPackReturnAdapter mAdapter;
    //订单id
    private long mProductProductionId;
    private IAddInPackReturnContract.Presenter mPresenter;
    //机构id
    private long mOrganizationId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddInPackReturnPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加包材退料单");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // mAdapter is only created in onView, so getData needs onView to have run first. The
        // organization id is handed over before either load is started.
        mAdapter.setOrganizationId(mOrganizationId);
        //获取列表
        mPresenter.getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType(mProductProductionId);
        mPresenter.getOrderProductionFillingById(mProductProductionId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_in_pack_return;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        //初始化
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the presenter here, so initPresenter has to run before onView or
        // the adapter is built with null.
        mAdapter = new AddInPackReturnAdapter(getContext(), mPresenter, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        mProductProductionId = bundle.getLong("id");
        mOrganizationId = bundle.getLong("organization_id");
    }

    @Override
    public void setUnitName(String unitName) {
        mAdapter.setUnitName(unitName);
    }

    //表格
    @Override
    public void showTable(TableData tableData) {
        mAdapter.showTable(tableData);
    }

    @Override
    public void setList(List<PackGrant> value) {
        // A null list counts as empty: the empty view is shown, and the null value is still handed
        // to the adapter on the next step.
        if (ListUtils.isNullOrEmpty(value)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.hideEmpty();
        }
        mAdapter.setList(value);
    }


    @Override
    public void showReasonError() {
        // Scrolls back to the first position before the adapter flags the reason error, so the top
        // of the list comes into view.
        mRecyclerView.smoothScrollToPosition(0);
        mAdapter.showReasonError();
    }

    //跳转至包材退料单详情
    @Override
    public void jumpPackReturnDetail(Bundle bundle) {
        // The target is looked up by its fully qualified class name through getFragment rather
        // than a direct class reference. This fragment is passed as the one to remove, and the
        // presenter's bundle is forwarded.
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndstorage.pack.returns.view.PackReturnDetailFragment"),
                bundle);
    }

    @Override
    public void setAdapterSelectAll(Boolean selected) {
        mAdapter.setSelectAll(selected);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and relies on mAdapter being non-null, which holds once
        // onView has created it.
        mAdapter.onDestroy();
    }

}

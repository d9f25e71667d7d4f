/*
 * Screen that loads one production order's record and its list through the presenter and forwards
 * the results to one adapter. The order id and organization id are read from the bundle. getData
 * gives the organization id to the adapter, then requests the order record and the list, in that
 * order. Presenter callbacks deliver a table, the list, a unit name, a department choice list, or
 * a reason or department error, and most of them only delegate to the adapter.
 * jumpInPackScrapDetail swaps this screen for InPackScrapDetailFragment with the presenter's
 * bundle.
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
import com.drarovia.jndproduce.filling.adapter.AddInPackScrapAdapter;
import com.drarovia.jndproduce.filling.contract.IAddInPackScrapContract;
import com.drarovia.jndproduce.filling.presenter.AddInPackScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public class AddInPackScrapFragment extends JndFragment implements IAddInPackScrapContract.View{

    private RecyclerView mRecyclerView;
    private AddInPackScrapAdapter mAdapter;
    //订单id
    private long mProductProductionId;
    private IAddInPackScrapContract.Presenter mPresenter;
    //机构id
    private long mOrganizationId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddInPackScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加包材生产报废单");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Depends on onView having built mAdapter. The organization id reaches the adapter before
        // either request is sent.
        mAdapter.setOrganizationId(mOrganizationId);
        mPresenter.getOrderProductionFillingById(mProductProductionId);
        //获取列表
        mPresenter.getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType(mProductProductionId);

    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_in_pack_scrap;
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
        // Built with the current mPresenter, so initPresenter must come before onView for the
        // adapter to hold a live presenter.
        mAdapter = new AddInPackScrapAdapter(getContext(), mPresenter, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * 获取上个页面传递的参数
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {

        // Both keys match the ones AddReceiveFragment writes into the bundle it forwards. An
        // absent key leaves the field at 0.
        mProductProductionId = bundle.getLong("id");
        mOrganizationId = bundle.getLong("organization_id");
    }

    //表格
    @Override
    public void showTable(TableData tableData) {
        mAdapter.showTable(tableData);
    }

    @Override
    public void setList(List<PackGrant> value) {
        // ListUtils treats null and an empty list alike, so both show the empty view. The value,
        // null included, is still passed to setList afterwards.
        if (ListUtils.isNullOrEmpty(value)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.hideEmpty();
        }
        mAdapter.setList(value);
    }

    @Override
    public void setUnitName(String unitName) {
        mAdapter.setUnitName(unitName);
    }

    @Override
    public void showReasonError() {
        // The list scrolls to position 0 before the adapter shows the reason error.
        mRecyclerView.smoothScrollToPosition(0);
        mAdapter.showReasonError();
    }

    @Override
    public void jumpInPackScrapDetail(Bundle bundle) {
        //包材生产报废单详情
        removeFragmentAndAddFragment(this, new InPackScrapDetailFragment(), bundle);
    }

    @Override
    public void showDepartmentError() {
        // Same order as showReasonError: scroll to position 0 first, then let the adapter mark the
        // department field.
        mRecyclerView.smoothScrollToPosition(0);
        mAdapter.showDepartmentError();
    }

    //设置部门列表
    @Override
    public void setDepartment(List<ChooseBaseBean> list) {
        // The department choices are passed straight to the adapter, which renders the department
        // picker from them.
        mAdapter.setDepartment(list);
    }


}

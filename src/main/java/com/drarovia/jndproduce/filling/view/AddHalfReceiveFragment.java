/*
 * Shows the production batches for one production id so a semi-finished receive record can be
 * created from them. getData sends two presenter requests with the same id. The presenter pushes
 * results back through setList, showTable and setOrganizationId, and each of these hands them
 * straight to the adapter. The adapter holds the presenter, so actions on its rows can reach it,
 * and completion ends in jumpHalfReceiveDetail.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.GetAllProductionBatchByProductProductionIdDetailOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.AddHalfReceiveAdapter;
import com.drarovia.jndproduce.filling.contract.IAddHalfReceiveContract;
import com.drarovia.jndproduce.filling.presenter.AddHalfReceivePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class AddHalfReceiveFragment extends JndFragment implements IAddHalfReceiveContract.View {
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private IAddHalfReceiveContract.Presenter mPresenter;

    @Override
    public void initPresenter() {

        mPresenter = new AddHalfReceivePresenterImpl();
    }

    private RecyclerView mRecyclerView;
    private AddHalfReceiveAdapter mAdapter;
    /**
     * Holds 0 when the bundle has no "id" extra.
     */
    private long mId;

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_half_receive;
    }

    @Override
    protected void onView(View parentView) {
        mRecyclerView = parentView.findViewById(R.id.recycler_view);
        // The adapter is built here because showTable, setList and setOrganizationId all use
        // mAdapter without a null check.
        initAdapter();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    protected void initTitleBar(TitleBarView parentTitleBar) {
        parentTitleBar.setTitle("添加半成品领料单");
        parentTitleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getAllProductionBatchByProducProductionId(mId);
        // Both requests use the same mId, which is the production id from the bundle.
        mPresenter.getProductProductionFillingById(mId);
    }


    @Override
    public void showTable(TableData tableData) {
        mAdapter.showTable(tableData);
    }

    @Override
    public void jumpHalfStorageDetail(Bundle bundle) {
        // Unlike jumpHalfReceiveDetail, this keeps the current fragment. The target is named by a
        // fully qualified class name string, so the string must match that class exactly.
        addFragment(getFragment("com.drarovia.jndstorage.half.storage.view.HalfStorageDetailFragment"), bundle);
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext());
        //设置为垂直布局，这也是默认的
        manager.setOrientation(RecyclerView.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(manager);
        //设置Adapter
        mAdapter = new AddHalfReceiveAdapter(getContext(), mPresenter, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // This replaces the LinearLayoutManager set above, so CustomLinearLayoutManager is the one
        // in effect.
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Tells RecyclerView that adapter content changes do not change its own size.
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void setList(List<GetAllProductionBatchByProductProductionIdDetailOut> data) {
        // Null and empty lists both show the empty state, and the list, even null, is still passed
        // to the adapter.
        if (ListUtils.isNullOrEmpty(data)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.hideEmpty();
        }
        mAdapter.setList(data);
    }

    @Override
    public void jumpHalfReceiveDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndstorage.half.receive.view.HalfReceiveDetailFragment") , bundle);
    }

    @Override
    public void setOrganizationId(Long organizationId) {
        mAdapter.setOrganizationId(organizationId);
    }
}

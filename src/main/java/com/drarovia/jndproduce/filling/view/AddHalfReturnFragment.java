/*
 * Lists semi-finished receive details for one production id so a return record can be made from
 * them. getBundleExtras takes the id and a parcelable production record. getData requests the
 * details, gives the presenter the record, and gives the adapter the record's organization id. The
 * presenter answers through setList, showTable and setAdapterSelectAll. Finishing posts a result
 * event and replaces this screen with the return detail screen, and onDestroyView releases the
 * adapter.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.GetProductProductionFillingByIdOut;
import com.drarovia.api.storage.out.HalfReceiveDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.adapter.AddHalfReturnAdapter;
import com.drarovia.jndproduce.filling.contract.IAddHalfReturnContract;
import com.drarovia.jndproduce.filling.presenter.AddHalfReturnPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHalfReturnFragment extends JndFragment implements IAddHalfReturnContract.View {
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private IAddHalfReturnContract.Presenter mPresenter;

    @Override
    public void initPresenter() {

        mPresenter = new AddHalfReturnPresenterImpl();
    }

    private RecyclerView mRecyclerView;
    private AddHalfReturnAdapter mAdapter;
    private long mId;
    private GetProductProductionFillingByIdOut mData;

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_half_return;
    }

    @Override
    protected void onView(View parentView) {
        mRecyclerView = parentView.findViewById(R.id.recycler_view);
        initAdapter();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        // getParcelable returns null when "data" is absent, and getData then fails when it reads
        // the organization id from mData.
        mData = bundle.getParcelable("data");
    }

    @Override
    protected void initTitleBar(TitleBarView parentTitleBar) {
        parentTitleBar.setTitle("添加半成品退料单");
        parentTitleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getAllHalfReceiveDetailByProductProductionId(mId);
        // The presenter keeps its own reference to the parcelable record passed here.
        mPresenter.setData(mData);
        // The organization id comes from the bundle record, not from a request, so the adapter has
        // it before any list arrives.
        mAdapter.setOrganizationId(mData.getProductionOrganizationId());
    }


    @Override
    public void showTable(TableData tableData) {
        mAdapter.showTable(tableData);
    }


    @Override
    public void jumpHalfReturnDetail(Bundle bundle) {
        // A FragmentResult with code 811 is posted on the default EventBus before this fragment is
        // removed, so subscribers receive it as the screen closes.
        EventBus.getDefault().post(new FragmentResult(811));
        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndstorage.half.returns.view.HalfReturnDetailFragment" ), bundle);
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext());
        //设置为垂直布局，这也是默认的
        manager.setOrientation(RecyclerView.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(manager);
        //设置Adapter
        mAdapter = new AddHalfReturnAdapter(getContext(), mPresenter, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // This replaces the LinearLayoutManager set above, so CustomLinearLayoutManager is the one
        // in effect.
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void setList(List<HalfReceiveDetail> data) {
        // Null and empty lists both show the empty state, and the list is still passed to the
        // adapter.
        if (ListUtils.isNullOrEmpty(data)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.hideEmpty();
        }
        mAdapter.setList(data);
    }

    @Override
    public void setAdapterSelectAll(Boolean isSelectAll) {
        // The presenter drives the adapter's select-all state through this call.
        mAdapter.setSelectAll(isSelectAll);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's cleanup runs after the base view teardown, and mAdapter is always set
        // because onView created it.
        mAdapter.onDestroy();
    }
}

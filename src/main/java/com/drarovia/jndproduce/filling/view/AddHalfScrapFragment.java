/*
 * Lists semi-finished receive details for one production id so a scrap record for the filling step
 * can be made from them. The flow matches the return screen: bundle id and record, a detail
 * request, and the record's organization id passed to the adapter. Here the department options and
 * the department and reason validation errors are also routed into the adapter. Both error
 * callbacks scroll the list back to the start. Finishing posts a result event and replaces this
 * screen.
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
import com.drarovia.jndproduce.filling.adapter.AddHalfScrapAdapter;
import com.drarovia.jndproduce.filling.contract.IAddHalfScrapContract;
import com.drarovia.jndproduce.filling.presenter.AddHalfScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHalfScrapFragment extends JndFragment implements IAddHalfScrapContract.View {
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private IAddHalfScrapContract.Presenter mPresenter;

    @Override
    public void initPresenter() {

        mPresenter = new AddHalfScrapPresenterImpl();
    }

    private RecyclerView mRecyclerView;
    private AddHalfScrapAdapter mAdapter;
    private long mId;
    private GetProductProductionFillingByIdOut mData;

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_half_scrap;
    }

    @Override
    protected void onView(View parentView) {
        mRecyclerView = parentView.findViewById(R.id.recycler_view);
        initAdapter();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        // A missing "data" extra leaves mData null, and getData then fails when it reads the
        // organization id from it.
        mData = bundle.getParcelable("data");
    }

    @Override
    protected void initTitleBar(TitleBarView parentTitleBar) {
        parentTitleBar.setTitle("添加半成品灌装报废单");
        parentTitleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getAllHalfReceiveDetailByProductProductionId(mId);
        // The presenter keeps its own reference to the parcelable record passed here.
        mPresenter.setData(mData);
        mAdapter.setOrganizationId(mData.getProductionOrganizationId());
    }


    @Override
    public void showTable(TableData tableData) {
        mAdapter.showTable(tableData);
    }


    @Override
    public void jumpHalfScrapDetail(Bundle bundle) {
        // A FragmentResult with code 811 goes to the default EventBus before navigation, the same
        // code the return screen posts.
        EventBus.getDefault().post(new FragmentResult(811));
        // The detail fragment is built directly from this package's class, not looked up by name
        // as the storage screens are.
        removeFragmentAndAddFragment(this, new HalfScrapDetailFragment(), bundle);
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext());
        //设置为垂直布局，这也是默认的
        manager.setOrientation(RecyclerView.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(manager);
        //设置Adapter
        mAdapter = new AddHalfScrapAdapter(getContext(), mPresenter, getActivity());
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
    public void setDepartment(List<ChooseBaseBean> data) {
        // Department options are held and shown by the adapter, not by a view in this fragment.
        mAdapter.setDepartment(data);
    }

    @Override
    public void setDepartmentError() {
        mAdapter.setDepartmentError();
        // After the adapter marks the error, the list scrolls to position 0 so the top of the list
        // comes into view.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void setReasonError() {
        mAdapter.setReasonError();
        // Works like setDepartmentError: the adapter marks the reason, then the list scrolls back
        // to position 0.
        mRecyclerView.smoothScrollToPosition(0);
    }
}

/*
 * Shows a form for adding a production scrap record for packaging material on an order. It reads
 * the same order and organization arguments as the return screen, and the presenter captures them
 * at construction. So the arguments must be read before initPresenter runs, and initPresenter must
 * run before onView, which gives the presenter to the adapter. getData sets the adapter's
 * organization id and then requests the detail. Presenter callbacks fill the table and list, pass
 * department options to the adapter, scroll using the tracked offset, and replace this screen with
 * the scrap detail screen.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.AddPackScrapAdapter;
import com.drarovia.jndproduce.pack.contract.IAddPackScrapContract;
import com.drarovia.jndproduce.pack.presenter.AddPackScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.ArrayList;
import java.util.List;

public class AddPackScrapFragment extends JndFragment implements IAddPackScrapContract.View {

    /**
     * Order packaging id; it is used for the detail request and also passed to the presenter.
     */
    private long mOrderPackingId;
    private String orderCode;
    private String orderName;
    private long orId;
    private String mOrName;
    private RecyclerView mRecyclerView;
    private AddPackScrapAdapter mAdapter;
    private long mOrderId;
    private IAddPackScrapContract.Presenter mPresenter;
    /**
     * Running sum of vertical scroll deltas since the listener was attached. For example, moving
     * 250 down and 50 up leaves 200.
     */
    private int mRecyclerScrollDistance;
    private boolean isScrolling = false;
    private boolean isScrolled = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPackScrapPresenterImpl(mOrderId, mOrName, orId, orderCode, orderName,mOrderPackingId);
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("添加包材生产报废单");
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(AddPackScrapFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // The adapter needs the organization id before the detail response fills it.
        mAdapter.setOrganizationId(orId);
        mPresenter.getDetail(mOrderPackingId);
    }

    @Override
    protected int onLayout() {
        // Reuses the return screen's layout, which holds only the RecyclerView looked up in
        // onView.
        return R.layout.produce_fragment_add_pack_return;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        ArrayList<PackGrant> list = new ArrayList<>();
        // The presenter is passed into the adapter here, which makes initPresenter a precondition
        // for onView.
        mAdapter = new AddPackScrapAdapter(getContext(), list, mPresenter,getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isScrolling = newState == RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Accumulates each vertical delta: positive when scrolling toward later rows,
                // negative when scrolling back.
                mRecyclerScrollDistance += dy;
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing long keys read as 0 and missing strings as null; these values are captured by
        // the presenter constructor.
        mOrderPackingId = bundle.getLong("order_packaging_id");
        mOrderId = bundle.getLong("id");
        mOrName = bundle.getString("organization_name");
        orId = bundle.getLong("Production_Organization_Id");
        orderCode = bundle.getString("order_code");
        orderName = bundle.getString("order_name");
    }


    @Override
    public void showTable(TableData<PackGrant> data) {
        mAdapter.showTable(data);
    }

    @Override
    public void setRecyclerList(List<PackGrant> list) {
        // Switches the adapter between its empty state and its content before handing over the
        // list, which may be null.
        if (ListUtils.isNullOrEmpty(list)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.hideEmpty();
        }
        mAdapter.setList(list);
    }

    @Override
    public void scrollToTable() {
        // The adapter uses the accumulated offset to work out how far to scroll to bring the table
        // into view.
        mAdapter.scrollToTable(mRecyclerScrollDistance);
    }

    @Override
    public void scrollToPosition(int id) {
        // Scrolls using the same offset, together with the target id.
        mAdapter.scrollToPosition(mRecyclerScrollDistance,id);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Replaces this fragment with the scrap detail fragment and passes the bundle supplied by
        // the presenter.
        removeFragmentAndAddFragment(this,new PackScrapDetailFragment(),bundle);
    }

    @Override
    public void setDepartment(List<ChooseBaseBean> bean) {
        // Department options are not shown by this fragment; the adapter receives them for its own
        // rows.
        mAdapter.setDepartment(bean);
    }
}

/*
 * Shows a form for adding a material-return record for a packaging order. The arguments supply the
 * order packaging id, order id, organization id and name, and the order code and name. The
 * presenter is built from those values, so the arguments must be read before initPresenter runs.
 * The adapter is built with the presenter, so initPresenter must run before onView. getData first
 * gives the adapter the organization id and then asks the presenter for the detail. The presenter
 * drives the screen through the View callbacks: table data, list, scrolling, the return to the
 * previous screen and the jump to the detail screen.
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
import com.drarovia.jndproduce.pack.adapter.AddPackReturnAdapter;
import com.drarovia.jndproduce.pack.contract.IAddPackReturnContract;
import com.drarovia.jndproduce.pack.presenter.AddPackReturnPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class AddPackReturnFragment extends JndFragment implements IAddPackReturnContract.View {

    /**
     * Order packaging id; it is used for the detail request and also passed to the presenter.
     */
    private long mOrderPackingId;
    private String orderCode;
    private String orderName;
    private long orId;
    private String mOrName;
    private RecyclerView mRecyclerView;
    private AddPackReturnAdapter mAdapter;
    private long mOrderId;
    private IAddPackReturnContract.Presenter mPresenter;
    /**
     * Running sum of vertical scroll offsets since the listener was attached. For example,
     * scrolling down 300 and back up 100 leaves 200.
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
        mPresenter = new AddPackReturnPresenterImpl(mOrderId, mOrName, orId, orderCode, orderName,mOrderPackingId);
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("添加退料单");
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(AddPackReturnFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Sets the organization id before the detail request so the adapter has it when results
        // arrive.
        mAdapter.setOrganizationId(orId);
        mPresenter.getDetail(mOrderPackingId);
    }

    @Override
    protected int onLayout() {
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
        // The adapter gets the presenter here, so the presenter must already exist when onView
        // runs.
        mAdapter = new AddPackReturnAdapter(getContext(), list, mPresenter,getActivity());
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
                // Adds each vertical delta. A positive dy means content moved up, a negative dy
                // means it moved down.
                mRecyclerScrollDistance += dy;
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing long keys read as 0 and missing string keys as null; all of these values feed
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
        // Passes the current accumulated offset so the adapter can work out how far to scroll to
        // reach the table.
        mAdapter.scrollToTable(mRecyclerScrollDistance);
    }

    @Override
    public void scrollToPosition(int id) {
        // Passes the same accumulated offset, together with the target id.
        mAdapter.scrollToPosition(mRecyclerScrollDistance,id);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void jumpReturnDetail(Bundle bundle) {
        // Finds the return-detail fragment by its class name, replaces this fragment with it and
        // passes the presenter's bundle.
        removeFragmentAndAddFragment(this,getFragment("com.drarovia.jndstorage.pack.returns.view.PackReturnDetailFragment"),bundle);
    }

    @Override
    public void setButtonTips(boolean loss) {
        // Forwards the presenter's flag to the adapter, which controls the button hints.
        mAdapter.setButtonTips(loss);
    }
}

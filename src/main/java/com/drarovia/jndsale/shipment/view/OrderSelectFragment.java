/*
 * Lets the user pick orders for one shipment record, identified by the "id" argument: getData asks
 * the presenter for that record's detail, and the presenter fills the OrderSelectAdapter through
 * showTable and setRecyclerList. The search bar sends the entered keyword to the presenter, and
 * the save title button passes mId to the presenter's save. On back(), a FragmentResult with code
 * 2523 is posted on EventBus and then the fragment is removed, so the opening screen can react. A
 * scroll listener tracks scroll state and total vertical offset, and scrollToPosition estimates a
 * pixel offset from the list height.
 */
package com.drarovia.jndsale.shipment.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.ScreenShotUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.bean.FinishedStorage;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.adapter.OrderSelectAdapter;
import com.drarovia.jndsale.shipment.contract.IOrderSelectContract;
import com.drarovia.jndsale.shipment.presenter.OrderSelectPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderSelectFragment extends JndFragment implements IOrderSelectContract.View {

    private IOrderSelectContract.Presenter mPresenter;

    /**
     * Running sum of every dy from onScrolled; it starts at 0, grows as the list scrolls toward
     * later items and shrinks when scrolling back.
     */
    private int mRecyclerScrollDistance;//Adapter距离RecyclerView顶部的距离
    /**
     * Set by onScrollStateChanged to true when the new state is SCROLL_STATE_IDLE and false while
     * dragging or settling.
     */
    private boolean isScrolling = false;
    private boolean isScrolled = false;

    private SearchBarView mSbvOrder;
    private RecyclerView mRecyclerView;

    private OrderSelectAdapter mAdapter;

    /**
     * Last submitted search text; empty until the first search.
     */
    private String mKeyword = "";

    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new OrderSelectPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("发货订单选择");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_select;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mSbvOrder = (SearchBarView) view.findViewById(R.id.sbv_order);
        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        mSbvOrder.setSearchText("搜索");
        mSbvOrder.setHintText("订单号/订单名");

        mSbvOrder.setOnSearchClickListener(new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyword) {
                mKeyword = keyword;
                mPresenter.startSearch(mKeyword);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        List<FinishedStorage> list = new ArrayList<>();
        // The adapter starts empty and shares the presenter and activity so rows can act on them;
        // setRecyclerList fills it later.
        mAdapter = new OrderSelectAdapter(getContext(), list, mPresenter, getActivity());

        mRecyclerView.setAdapter(mAdapter);

        // This CustomLinearLayoutManager replaces the vertical LinearLayoutManager set above, so
        // it is the one in effect.
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Tells RecyclerView that adapter changes do not alter its own size, so item updates skip
        // a full relayout of the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isScrolling = newState == RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mRecyclerScrollDistance += dy;
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.mId = bundle.getLong("id");
    }

    @Override
    public void showTable(TableData<FinishedStorage> data) {
        mAdapter.showTable(data);
    }


    @Override
    public void setRecyclerList(List<FinishedStorage> mList) {
        // A null or empty list shows the placeholder, yet the list is still passed on so old rows
        // are cleared.
        if (ListUtils.isNullOrEmpty(mList)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.hideEmpty();
        }
        mAdapter.setList(mList);
    }

    @Override
    public void showButton() {
        getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), "保存"));
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                // Saves against the same record id that was used to load the detail.
                mPresenter.onSave(mId);
            }
        });
    }

    @Override
    public void scrollToPosition(int index) {
        // Assumes equal row heights: the list height divided by the row count (integer division),
        // times index + 1, gives the bottom of the target row, minus the screen height. For
        // example, height 2000, 10 rows and index 4 give 200 * 5 - 1920 = -920, so the list
        // scrolls 920 pixels back up.
        int dis = mRecyclerView.getHeight() / mAdapter.getData().size() * (index + 1) - ScreenShotUtil.getScreenHeight(getContext());
        mRecyclerView.smoothScrollBy(0, dis);
    }

    @Override
    public void back() {
        // Notifies listeners with result code 2523 before this screen is removed.
        EventBus.getDefault().post(new FragmentResult(2523));
        removeCurrentFragment();
    }
}

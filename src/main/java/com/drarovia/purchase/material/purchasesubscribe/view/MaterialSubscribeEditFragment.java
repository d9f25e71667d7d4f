/*
 * Screen for editing a material purchase order. It takes the order id, supplier id and a quick
 * flag from the arguments and builds its presenter from the id and flag. On data load it asks the
 * presenter for supplier info. Every part of the form lives in one MaterialEditAdapter inside a
 * RecyclerView, and nearly all view callbacks just pass their data on to that adapter. The
 * fragment sums vertical scroll so the adapter's scroll helpers can work out offsets, and an
 * isScrolled flag set by the presenter turns those scroll requests off.
 */
package com.drarovia.purchase.material.purchasesubscribe.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.in.AddPlantrawOrderDetailJoin;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.api.sale.bean.MultiProductPackageBean;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.view.MaterialOrderDetailFragment;
import com.drarovia.purchase.material.purchasesubscribe.adapter.MaterialEditAdapter;
import com.drarovia.purchase.material.purchasesubscribe.contract.IMaterialSubscribeEditContract;
import com.drarovia.purchase.material.purchasesubscribe.presenter.MaterialSubscribeEditPresenterImpl;
import com.drarovia.purchase.material.storesubscribe.view.MaterialSubscribeDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaterialSubscribeEditFragment extends JndFragment implements IMaterialSubscribeEditContract.View {
    private IMaterialSubscribeEditContract.Presenter mPresenter;
    private long mTargetId;
    private long mSupplierId;
    private RecyclerView mRecyclerView;
    private MaterialEditAdapter mAdapter;
    private List<MultiProductPackageBean> mRecyclerList;
    private RecyclerViewTable mRecyclerTable;
    private DividerItemDecoration divider;
    /**
     * Sum of every dy reported since the listener was added; it is never reset, even when the
     * adapter's list is replaced.
     */
    private int mRecyclerScrollDistance; //列表滚动高度
    /**
     * Set to true when the last reported scroll state is idle, false while dragging or settling.
     */
    private boolean isScrolling = false;
    private boolean isScrolled = false; //是否滑动到指定位置
    private boolean isQuickly = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter gets the id and quick flag only if getBundleExtras has already filled
        // these fields; otherwise it gets 0 and false.
        mPresenter = new MaterialSubscribeEditPresenterImpl(mTargetId, isQuickly);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("编辑原料采购订单");
        titleBar.setOnLeftClickListener(() -> removeFragment(MaterialSubscribeEditFragment.this));
    }

    @Override
    protected void getData() {
        mPresenter.getSupplierInfo(mSupplierId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_subscribe_edit;
    }

    @Override
    protected void onView(View view) {
        // Pull-to-refresh and load-more are turned off, since the whole form is one scrolling
        // list.
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        List<AddPlantrawOrderDetailJoin> list = new ArrayList<>();
        // The adapter keeps the presenter passed here, so the presenter must exist before onView
        // runs.
        mAdapter = new MaterialEditAdapter(getContext(), list, mPresenter, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // This second layout manager replaces the LinearLayoutManager set above, so
        // CustomLinearLayoutManager is the one in effect.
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
                // dy is positive when scrolling down, so the sum tracks how far the content has
                // moved from the top, e.g. +300 then -120 leaves 180.
                mRecyclerScrollDistance += dy;
            }
        });
    }

    @Override
    public void setRecyclerList(List<AddPlantrawOrderDetailJoin> list) {
        // A null or empty list shows the empty placeholder, but the list is still passed to
        // setList, even when null.
        if(list != null &&list.size() > 0) {
            mAdapter.hideEmpty();
        } else {
            mAdapter.showEmpty();
        }

        mAdapter.setList(list);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyRemarkList) {
        mAdapter.setKeyRemark(keyRemarkList);
    }

    @Override
    public void showTable(TableData<PlantrawApplyDetail> tableData) {
        mAdapter.showTable(tableData);
    }

    @Override
    public void jumpMaterialSubscribeDetail(Bundle bundle) {
        this.addFragment(new MaterialSubscribeDetailFragment(), bundle);
    }

    @Override
    public void setButtonTip(String message) {
        mAdapter.setButtonTip(message);
    }

    @Override
    public void setChooseDate(long timeInMillis) {
        mAdapter.setMinDate(timeInMillis);
    }

    @Override
    public void setDateError(String tip) {
        mAdapter.setDateError(tip);
    }

    @Override
    public void jumpDetail(Bundle bundle, boolean isPurchase) {
        // Code 2516 is always posted first, then 2527 or 2512 depending on isPurchase. The editor
        // is then swapped for the order detail screen with the same bundle.
        EventBus.getDefault().post(new FragmentResult(2516));
        //发送消息刷新页面
        if(isPurchase) {
            EventBus.getDefault().post(new FragmentResult(2527));
        } else {
            EventBus.getDefault().post(new FragmentResult(2512));
        }
        this.removeFragmentAndAddFragment(MaterialSubscribeEditFragment.this, new MaterialOrderDetailFragment(), bundle);
    }

    @Override
    public void scrollToSelect() {
        // Once the presenter has set isScrolled, all three scroll helpers do nothing.
        if(isScrolled) {
            return;
        }
        mAdapter.scrollToSelect(mRecyclerScrollDistance);
    }

    @Override
    public void setIsScroll(boolean isScrolled) {
        this.isScrolled = isScrolled;
    }

    @Override
    public void scrollToEdit(int position) {
        if(isScrolled) {
            return;
        }
        mAdapter.scrollToEdit(mRecyclerScrollDistance, position);
    }

    @Override
    public void scrollToChoose() {
        if(isScrolled) {
            return;
        }
        mAdapter.scrollToChoose(mRecyclerScrollDistance);
    }

    @Override
    public void hideButton() {
        mAdapter.hideButton();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle getters return 0 or false for missing keys, so a missing id reaches the presenter
        // as 0.
        mTargetId = bundle.getLong("id");
        mSupplierId = bundle.getLong("supplier_id");
        isQuickly = bundle.getBoolean("quickly");
    }
}

/*
 * Edit screen for a pack purchase order. It reads the target id, supplier id and quickly flag from
 * its arguments, builds the presenter from them, and hands nearly all display work to
 * PackEditAdapter, which also receives the presenter. The RecyclerView's vertical scroll is summed
 * so that the adapter's scroll-to methods can work from the current offset, and a flag set by the
 * presenter suppresses those scrolls. On finishing, it posts result codes and replaces itself with
 * the order detail screen.
 */
package com.drarovia.purchase.pack.purchasesubscribe.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.in.AddPackOrderDetailJoin;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.api.sale.bean.MultiProductPackageBean;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.view.PackOrderDetailFragment;
import com.drarovia.purchase.pack.purchasesubscribe.adapter.PackEditAdapter;
import com.drarovia.purchase.pack.purchasesubscribe.contract.IPackSubscribeEditContract;
import com.drarovia.purchase.pack.purchasesubscribe.presenter.PackSubscribeEditPresenterImpl;
import com.drarovia.purchase.pack.storesubscribe.view.PackSubscribeDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackSubscribeEditFragment extends JndFragment implements IPackSubscribeEditContract.View {

    private IPackSubscribeEditContract.Presenter mPresenter;
    private PackEditAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private DividerItemDecoration divider;
    /**
     * Filled in getBundleExtras and passed to the presenter constructor, which receives only the
     * values present when initPresenter runs.
     */
    private long mTargetId;

    private long mSupplierId;
    private RecyclerViewTable mRecyclerTable;
    /**
     * Running sum of every dy reported by onScrolled, in pixels; scrolling down 300 and then up
     * 100 leaves 200.
     */
    private int mRecyclerScrollDistance;
    private boolean isScrolling = false;
    /**
     * Set by the presenter through setIsScroll; while it is true, scrollToSelect, scrollToEdit and
     * scrollToChoose do nothing.
     */
    private boolean isScrolled = false;
    private boolean isQuickly = false;
    private List<MultiProductPackageBean> mRecyclerList;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackSubscribeEditPresenterImpl(mTargetId, isQuickly);
    }

    @Override
    protected void initTitleBar(TitleBarView title) {
        title.setTitle("编辑包材采购订单");
        title.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Supplier details are requested for the id taken from the supplier_id argument.
        mPresenter.getSupplierInfo(mSupplierId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_subscribe_edit;
    }

    @Override
    protected void onView(View view) {
        // The editor is a single form, so pull-to-refresh and load-more are switched off.
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        final List<AddPackOrderDetailJoin> list = new ArrayList<>();
        // The adapter is given mPresenter, so it holds whichever presenter exists when onView
        // runs, and it starts with an empty list.
        mAdapter = new PackEditAdapter(getContext(),list,mPresenter,getActivity());
        mRecyclerView.setAdapter(mAdapter);


        // This replaces the LinearLayoutManager set above, so CustomLinearLayoutManager is the one
        // actually in effect.
        RecyclerView.LayoutManager mLayoutManager = new CustomLinearLayoutManager(getContext());
        //给RecycleView设置布局管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // True only when the new state is 0, RecyclerView's idle state, and false while
                // dragging or settling.
                isScrolling = newState == 0;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //滑动的距离
                mRecyclerScrollDistance += dy;
            }
        });
    }

    @Override
    public void setRecyclerList(List<AddPackOrderDetailJoin> list) {
        // A null or empty list shows the empty state, but the list is still passed on to setList.
        if (list != null && list.size() > 0) {
            mAdapter.hideEmpty();
        } else {
            mAdapter.showEmpty();
        }
        mAdapter.setList(list);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyRemark) {
        mAdapter.setKeyRemark(keyRemark);
    }

    @Override
    public void showTable(TableData<PackApplyDetail> data) {
        mAdapter.showTable(data);
    }

    @Override
    public void jumpMaterialSubscribeDetail(Bundle bundle) {
        addFragment(new PackSubscribeDetailFragment(),bundle);
    }

    @Override
    public void setButtonTip(String buttonTip) {
        mAdapter.setButtonTip(buttonTip);
    }

    @Override
    public void setChooseDate(long timestamp) {
        mAdapter.setMinDate(timestamp);
    }

    @Override
    public void setDateError(String dateError) {
        mAdapter.setDateError(dateError);
    }

    @Override
    public void jumpDetail(Bundle bundle, boolean isPurchase) {
        // 2516 is always posted first, followed by 2527 for the purchase flow or 2512 otherwise.
        // The manager list answers 2512 by refreshing just the clicked row and 2527 by reloading
        // from page one.
        EventBus.getDefault().post(new FragmentResult(2516));
        if (isPurchase) {
            EventBus.getDefault().post(new FragmentResult(2527));
        } else {
            EventBus.getDefault().post(new FragmentResult(2512));
        }
        // The editor is replaced rather than stacked, so going back from the detail screen does
        // not return to it.
        removeFragmentAndAddFragment(this,new PackOrderDetailFragment(),bundle);
    }

    @Override
    public void scrollToSelect() {
        if (isScrolled){
            return;
        }
        // The adapter receives the accumulated offset, because the RecyclerView's position is not
        // otherwise tracked here.
        mAdapter.scrollToSelect(mRecyclerScrollDistance);
    }

    @Override
    public void setIsScroll(boolean isScroll) {
        isScrolled = isScroll;
    }

    @Override
    public void scrollToEdit(int top) {
        if (isScrolled){
            return;
        }
        mAdapter.scrollToEdit(mRecyclerScrollDistance, top);
    }

    @Override
    public void scrollToChoose() {
        if (isScrolled){
            return;
        }
       mAdapter.scrollToChoose(mRecyclerScrollDistance);
    }


    @Override
    public void hideButton() {
        mAdapter.hideButton();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Keys read are id, supplier_id and quickly; they must match the bundle built by the
        // screen that opens this editor.
        mTargetId = extras.getLong("id");
        mSupplierId = extras.getLong("supplier_id");
        isQuickly = extras.getBoolean("quickly");
    }
}

/*
 * Shows and edits the box lines of one shipment record, identified by the long "id" argument that
 * getData passes to the presenter. The presenter drives the screen back through this class's view
 * callbacks, which all feed the single EditSendAdapter. Once the screen is editable, showButton
 * adds the scan and save title buttons. A scan is started by posting a ScanCodeEvent, and a
 * CodeJumpEvent delivered on the main thread hands the scanned box to the presenter for checking.
 */
package com.drarovia.jndsale.shipment.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.bean.scan.FinishedBoxBean;
import com.drarovia.api.sale.out.GetFinishedDeliverDetailBoxByIdOut;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.adapter.EditSendAdapter;
import com.drarovia.jndsale.shipment.contract.IEditSendContract;
import com.drarovia.jndsale.shipment.presenter.EditSendPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditSendFragment extends JndFragment implements IEditSendContract.View {

    /**
     * Record id read from the "id" argument; Bundle.getLong yields 0 when the key is absent, so
     * the boxed field is never null after getBundleExtras.
     */
    private Long mId;

    private IEditSendContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    /**
     * Single adapter for header info, send info and box rows; it is created in initRecyclerView,
     * so every view callback needs onView to have run first.
     */
    private EditSendAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new EditSendPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("编辑出库箱明细");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Loads the record for mId; results come back through the view callbacks below.
        mPresenter.getData(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_edit_send;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        setAutoRefresh(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list that setRecyclerList replaces; the presenter and activity are
        // passed in so rows can call back into them.
        mAdapter = new EditSendAdapter(getContext(), new ArrayList<>(), mPresenter, getBaseActivity());
        // Raises the recycled-view pool for view type 0 from RecyclerView's default of 5 to 50, so
        // scrolling a long list back and forth rebuilds fewer rows.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.mId = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(String remark, List<KeyValueBean> sendInfo) {
        mAdapter.setBaseInfo(remark, sendInfo);
    }

    @Override
    public void setSendInfo(String boxCode, String boxStorage) {
        // Posted to the main thread because adapter changes must run on the UI thread and this
        // callback may arrive from a worker thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setSendInfo(boxCode, boxStorage);
            }
        });
    }

    @Override
    public void showButton() {
        getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), "扫码选箱"),
                TitleBarRightView.getBlueButton(getContext(), "保存"));
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                // Position 0 is the first button given to setRightButton (scan to pick a box); any
                // other position saves.
                if (position == 0) {
                    EventBus.getDefault().post(new ScanCodeEvent(true));
                } else {
                    mPresenter.onSave();
                }
            }
        });
        mAdapter.showButton();
    }

    @Override
    public void setRecyclerView(List<GetFinishedDeliverDetailBoxByIdOut> mList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list shows the placeholder, but the list is still handed to the
                // adapter so stale rows are replaced.
                if (ListUtils.isNullOrEmpty(mList)) {
                    mAdapter.showEmpty();
                } else {
                    mAdapter.hideEmpty();
                }
                mAdapter.setList(mList);
            }
        });
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setRemark(String remark) {
        mAdapter.setRemark(remark);
    }

    @Override
    public void scrollToPosition(int position) {
        // Targets the row five past the requested one, e.g. position 3 scrolls to adapter position
        // 8, so the requested row is not left at the very edge when scrolling down.
        mRecyclerView.smoothScrollToPosition(position + 5);
    }

    @Override
    public void jumpStorageDetail(Bundle extras) {
        // Opens the storage detail screen by its fully qualified class name with the extras built
        // by the presenter.
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageDetailFragment"), extras);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void check(CodeJumpEvent event) {
        // Only type 7 events are accepted; their payload d is cast to FinishedBoxBean and its
        // field i goes to the presenter, while any other type shows a QR-code mismatch message.
        if (event.type == 7) {
            FinishedBoxBean data = (FinishedBoxBean) event.d;
            mPresenter.onCheckByScan(data.i);
        } else {
            showMessage("二维码不匹配");
        }
    }
}

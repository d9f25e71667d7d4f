/*
 * Edits the outbound detail rows of one shipment record. getBundleExtras reads the rows and the
 * id, and onView builds an empty adapter wired to the presenter. It then hands the rows and id to
 * the presenter, which fills the list through setRecyclerList and can ask for scrollToPosition.
 * The title-bar save button calls presenter.save, and the presenter closes the screen through
 * back.
 */
package com.drarovia.jndstorage.finishproduct.shipment.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.shipment.adapter.EditSendOutInfoAdapter;
import com.drarovia.jndstorage.finishproduct.shipment.contract.IEditSendOutInfoContract;
import com.drarovia.jndstorage.finishproduct.shipment.presenter.EditSendOutInfoPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditSendOutInfoFragment extends JndFragment implements IEditSendOutInfoContract.View {
    private IEditSendOutInfoContract.Presenter mPresenter;
    private EditSendOutInfoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Read-only view of the bundle's rows; any add or set throws UnsupportedOperationException.
     */
    private List<GetFinishedDeliveryDetailByIdOut> mList;
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditSendOutInfoPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("编辑出库信息");
        mTitleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_edit_send_out;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initRecyclerView();
        // Runs after initRecyclerView so mAdapter exists by the time the presenter calls
        // setRecyclerList.
        mPresenter.setInfo(mList, mId);
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "保存")});
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String data, int pos) {
                // There is only one right button, so data and pos are not checked.
                mPresenter.save();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing "send_out_detail" key yields null, and unmodifiableList rejects null with a
        // NullPointerException.
        mList = Collections.unmodifiableList(bundle.getParcelableArrayList("send_out_detail"));
        mId = bundle.getLong("id");
    }

    private void initRecyclerView() {
        List<GetFinishedDeliveryDetailByIdOut> temp = new ArrayList<>();
        // The adapter starts with an empty list and holds the presenter, so edits made in rows go
        // straight to the presenter.
        mAdapter = new EditSendOutInfoAdapter(getContext(), temp, mPresenter);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void setRecyclerList(List<GetFinishedDeliveryDetailByIdOut> list) {
        // The empty state is switched before the list is set; a null list shows the empty state
        // and is still passed to setList.
        if (ListUtils.isNullOrEmpty(list)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.hideEmpty();
        }
        mAdapter.setList(list);
    }

    @Override
    public void scrollToPosition(int index) {
        // Example: a scroll range of 1000 over 10 rows gives 100 per row; with index 4, offset 0
        // and height 300 the list scrolls by 500 - 0 - 300 = 200.
        int adapterHeight = mRecyclerView.computeVerticalScrollRange();
        // Assumes all rows have the same height: per-row height is the content height divided by the
        // row count. The adapter must not be empty here, or this divides by zero.
        int perHeight = adapterHeight / mAdapter.getData().size();
        // Scrolls so the bottom of row index sits at the list's bottom edge, taking the current
        // scroll position into account.
        int offset = perHeight * (index + 1) - mRecyclerView.computeVerticalScrollOffset() - mRecyclerView.getHeight();
        mRecyclerView.smoothScrollBy(0, offset);
    }

    @Override
    public void back() {
        // Called by the presenter, for example after saving, to close this screen.
        removeCurrentFragment();
    }
}

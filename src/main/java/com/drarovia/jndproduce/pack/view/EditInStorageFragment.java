/*
 * Shows an editable list of inbound-storage rows in a `RecyclerView` backed by
 * `EditInStorageAdapter`, which also receives the presenter and activity. The presenter is built
 * from the id and order id in the bundle. View callbacks forward list data and box or number
 * errors to the adapter. The scroll helpers rely on a running vertical offset kept by a scroll
 * listener. Navigation either replaces this screen with a storage position edit fragment loaded by
 * class name, or opens `FinishedLabelFragment` after a print choice.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.pack.bean.InStorageEditBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.EditInStorageAdapter;
import com.drarovia.jndproduce.pack.contract.IEditInStorageContract;
import com.drarovia.jndproduce.pack.presenter.EditInStoragePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class EditInStorageFragment extends JndFragment implements IEditInStorageContract.View {
    private IEditInStorageContract.Presenter mPresenter;
    private EditInStorageAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private long mId;
    /**
     * Read from the bundle key "order_id" and passed to the presenter as its second argument.
     */
    private long orderPackId;
    private boolean isScrolling = false;
    /**
     * Sum of every `dy` reported since the listener was added, used as the current offset from the
     * top. For example, scrolling down 300 px and up 100 px leaves 200.
     */
    private int mRecyclerScrollDistance;
    private boolean isScrolled = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Reads `mId` and `orderPackId`, so the presenter only gets real ids if `getBundleExtras`
        // has already run.
        mPresenter = new EditInStoragePresenterImpl(mId, orderPackId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑入库");
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int view) {

            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_edit_in_storage;
    }


    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled later through `setRecyclerList`.
        List<InStorageEditBean> mList = new ArrayList<>();
        mAdapter = new EditInStorageAdapter(getContext(), mList, mPresenter, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // This `CustomLinearLayoutManager` replaces the vertical manager set above and is the one
        // in effect.
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);

        //判断RecyclerView当前滑动距离
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // True whenever the new state is 0, the idle state.
                isScrolling = newState == 0;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mRecyclerScrollDistance = mRecyclerScrollDistance + dy;
            }
        });
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // `getLong` without a default yields 0 when a key is missing.
        mId = extras.getLong("id");
        orderPackId = extras.getLong("order_id");
    }

    @Override
    public void setRecyclerList(List<InStorageEditBean> list) {
        mAdapter.setRecyclerList(list);
    }

    @Override
    public void setBoxError(String boxId) {
        mAdapter.setBoxError(boxId);
    }

    @Override
    public void setNumberError(String number) {
        mAdapter.setNumberError(number);
    }

    @Override
    public void scrollToTop() {
        // Scrolls up by the accumulated distance; with 200 stored, it scrolls by -200 to reach the
        // top.
        mRecyclerView.smoothScrollBy(0, -mRecyclerScrollDistance);
    }

    @Override
    public void scrollToItem(int position) {
        // The adapter gets both the current offset and the target position, so it can work out how
        // far to move.
        mAdapter.scrollToEdit(mRecyclerScrollDistance, position);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, this.getFragment("com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishPositionEditFragment"), bundle);
    }

    @Override
    public void jumpPrint(Bundle bundle) {
        JNDDialogUtils.showSelectPrintDialog(getContext(), new Action0<Integer>() {
            @Override
            public void call(Integer t) {
                // The fragment's id is added before opening labels. Choice 0 sets "all" to true,
                // and any other choice sets it to false.
                bundle.putLong("id", mId);
                if (t.intValue() == 0) {
                    bundle.putBoolean("all", true);
                } else {
                    bundle.putBoolean("all", false);
                }
                addFragment(new FinishedLabelFragment(), bundle);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            // The null check covers teardown before `onView` has created the adapter; the adapter
            // is released before the superclass destroys the view.
            mAdapter.onDestory();
        }
        super.onDestroyView();
    }
}

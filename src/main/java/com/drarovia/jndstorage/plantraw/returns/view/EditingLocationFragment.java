/*
 * Screen listing the detail lines of one plant raw material return, loaded by the return id from
 * the launch bundle. Each row's add-location control opens the storage-location screen for that
 * line's raw material id and storage detail id. The adapter is built with the same presenter the
 * fragment uses. Both the back button and the complete button only close the screen. A two-step
 * smooth-scroll helper uses mShouldScroll and mToPosition to finish a scroll once the list stops
 * moving.
 */
package com.drarovia.jndstorage.plantraw.returns.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.out.PlantrawReturnDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.adapter.EditingLocationAdapter;
import com.drarovia.jndstorage.plantraw.returns.contract.IEditingLocationContract;
import com.drarovia.jndstorage.plantraw.returns.presenter.EditingLocationPresenterImpl;
import com.drarovia.jndstorage.plantraw.storage.view.AddStorageLocationFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;
import java.util.Objects;

public class EditingLocationFragment extends JndFragment implements IEditingLocationContract.View {
    private IEditingLocationContract.Presenter mPresenter;
    private RecyclerView mRecyclerReturnDetailMaterial;
    private EditingLocationAdapter mAdapter;
    private Long plantrawReturnId;
    /**
     * Set when a scroll target lies below the visible rows. The scroll listener clears it once
     * scrolling becomes idle.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditingLocationPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_editing_location));
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_complete)));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setOnRightClickListener((text, index) -> {
            onTitleBarRightClick(text, index);
        });
    }

    /**
     * Completing only closes the screen; the text and index arguments are not used, and nothing is
     * submitted here.
     */
    private void onTitleBarRightClick(String text, int index) {
        removeFragment(this);
    }

    @Override
    protected void getData() {
        // plantrawReturnId is the value getBundleExtras read, or 0 if the key was missing.
        mPresenter.getPlantrawReturnDetailByPlantrawReturnId(plantrawReturnId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_editing_location;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        mRecyclerReturnDetailMaterial = view.findViewById(R.id.recycler_return_detail_material);

        initView();
    }

    private void initView() {
        LinearLayoutManager mLinearLayoutReturnDetailMaterial = new LinearLayoutManager(mRecyclerReturnDetailMaterial.getContext());
        mLinearLayoutReturnDetailMaterial.setOrientation(RecyclerView.VERTICAL);
        mRecyclerReturnDetailMaterial.setLayoutManager(mLinearLayoutReturnDetailMaterial);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerReturnDetailMaterial.getContext(), DividerItemDecoration.VERTICAL);
        // The adapter is built with the presenter.
        mAdapter = new EditingLocationAdapter(mPresenter);
        if (BaseApp.skin_2 == 1) {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerReturnDetailMaterial.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerReturnDetailMaterial.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerReturnDetailMaterial.addItemDecoration(dividerItemDecoration);
        mRecyclerReturnDetailMaterial.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerReturnDetailMaterial.getContext()));

        mRecyclerReturnDetailMaterial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of smoothMoveToPosition: once the first scroll stops, the target is
                // on screen, so this call takes the in-view branch and aligns it to the top.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerReturnDetailMaterial, mToPosition);
                }
            }
        });

        //点击添加位置，跳转到新增库位页面
        mAdapter.addChildClickViewIds(R.id.add_location);
        // position indexes the adapter's data. The row's raw material id and storage detail id are
        // passed on under the keys the location screen reads.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PlantrawReturnDetail plantrawReturnDetail = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putLong("plantrawId", plantrawReturnDetail.getPlantrawId());
            bundle.putLong("id", plantrawReturnDetail.getPlantrawStorageDetailId());
            addFragment(new AddStorageLocationFragment(), bundle);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong gives 0 when "id" is absent.
        plantrawReturnId = extras.getLong("id");
    }

    @Override
    public void setRecyclerReturnDetailMaterial(List<PlantrawReturnDetail> plantrawReturnDetails) {
        mAdapter.setList(plantrawReturnDetails);
    }

    /**
     * Scrolls so the target row ends at the top of the list. Example with rows 5 to 12 visible:
     * target 3 uses smoothScrollToPosition directly. Target 8 gives movePosition 3 and scrolls by
     * the top of child 3. Target 20 first scrolls row 20 into view and sets the flag, and the idle
     * callback then runs the in-view branch.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        //第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        //最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            //如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），smoothScrollBy来滚动到指定位置
            int movePosition = position - firstItem;
            // Guards the child index so getChildAt never returns a row outside the attached
            // children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // A row's top is measured from the list's top, so scrolling by it brings that row
                // to the top edge.
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            //再通过onScrollStateChanged控制再次调用smoothMoveToPosition，执行上一个判断中的方法
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

}

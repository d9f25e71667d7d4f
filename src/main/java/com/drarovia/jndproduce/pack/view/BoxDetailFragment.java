/*
 * Shows the packaging boxes for the record given by the bundle keys "id" and "order_id". getData
 * passes both ids to the presenter, which fills the list through setRecyclerData, setBaseInfo and
 * showButton. The adapter is also given the presenter. The presenter's jump callbacks open the
 * add, edit and label-print fragments. Deleting all boxes goes through a confirmation dialog
 * first.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.BoxDetailAdapter;
import com.drarovia.jndproduce.pack.contract.IBoxDetailContract;
import com.drarovia.jndproduce.pack.presenter.BoxDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class BoxDetailFragment extends JndFragment implements IBoxDetailContract.View {

    private RecyclerView mRecyclerView;
    private BoxDetailAdapter mAdapter;
    /**
     * Both ids are filled with Bundle.getLong, so each becomes 0 rather than null when its key is
     * missing.
     */
    private Long mId;
    private Long mPackagingId;

    private IBoxDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BoxDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("箱数明细");
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(getContext(), "完成"));
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int index) {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Sends the two ids from getBundleExtras, so the bundle must be read before data is
        // requested.
        mPresenter.getData(mId, mPackagingId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_box_detail;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        setAutoRefresh(true);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Starts with an empty list; setRecyclerData replaces it with the boxes once the presenter
        // delivers them.
        mAdapter = new BoxDetailAdapter(new ArrayList<>(), getContext(), mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mPackagingId = bundle.getLong("order_id");
    }

    @Override
    public void setRecyclerData(List<PackagingBox> data) {
        // A null or empty list switches the adapter to its empty state before setList; otherwise
        // the empty state is hidden.
        if (ListUtils.isNullOrEmpty(data)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.hideEmpty();
        }
        mAdapter.setList(data);
    }

    @Override
    public void setBaseInfo(String batchCode, String productName, String productCode) {
        mAdapter.setBaseInfo(batchCode, productName, productCode);
    }

    @Override
    public void showButton() {
        mAdapter.showButton();
    }

    @Override
    public void jumpAddBox(Bundle dataBundle) {
        // The add screen receives the same two ids as this screen, which overwrite any values
        // under those keys in the given bundle.
        dataBundle.putLong("id", mId);
        dataBundle.putLong("order_id", mPackagingId);
        addFragment(new AddBoxFragment(), dataBundle);
    }

    @Override
    public void scrollToBottom(int position) {
        // Scrolls smoothly to the position the presenter passes in.
        mRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void jumpEditBox(Bundle data) {
        addFragment(new EditBoxFragment(), data);
    }

    @Override
    public void jumpSinglePrint(Bundle data) {
        // Single and full printing open the same label fragment; only the bundle the presenter
        // builds differs.
        addFragment(new FinishedLabelFragment(), data);
    }

    @Override
    public void jumpPrint(Bundle data) {
        addFragment(new FinishedLabelFragment(), data);
    }

    @Override
    public void displayDeleteBoxDialog() {
        JNDDialogUtils.showTipsDialog(getContext(), "删除所有箱数记录后，您需要重新添加箱数记录，删除的箱数数据将无法恢复，是否确定？", new Action0<Boolean>() {
            @Override
            public void call(Boolean object) {
                // Deletion runs only when the user confirms; any other answer leaves the boxes as
                // they are.
                if (object) {
                    mPresenter.deleteAllBox();
                }
            }
        });
    }
}

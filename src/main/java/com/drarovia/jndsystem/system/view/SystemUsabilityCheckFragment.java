/*
 * Runs a system usability check and shows each result as a cell in a six-column grid. The
 * presenter created in initPresenter does the checking: getData starts a check when the fragment
 * loads, and the title bar's right button starts it again. Results reach the screen through
 * notifyData, which swaps the adapter's list. Tapping a cell opens a single-button tip dialog with
 * that item's message, but only while no check is running and the item's status is non-zero.
 */
package com.drarovia.jndsystem.system.view;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.system.UsabilityCheck;
import com.drarovia.jndsystem.system.adapter.SystemUsabilityCheckAdapter;
import com.drarovia.jndsystem.system.contract.ISystemUsabilityCheckContract;
import com.drarovia.jndsystem.system.presenter.SystemUsabilityCheckPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.GridView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class SystemUsabilityCheckFragment extends JndFragment implements
        ISystemUsabilityCheckContract.View {

    private ISystemUsabilityCheckContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SystemUsabilityCheckPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.system_system_usability_check));
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(
                titleBarView.getContext(), getString(R.string.system_retest_check)));
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * The button text and index are ignored, so any tap on the right button restarts the check.
     */
    private void onTitleBarRightClick(String text, int i) {
        mPresenter.startCheck();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * The first check starts as soon as the fragment loads, so results appear without any user
     * action.
     */
    @Override
    protected void getData() {
        mPresenter.startCheck();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_system_usability_check;
    }

    @Override
    protected void onView(View view) {
        // Refresh and load-more are turned off, so the grid's content comes from notifyData rather
        // than from paging.
        setRefreshAndLoadMoreEnable(false);
        mGridView = view.findViewById(R.id.gridView);
        initView();
    }

    private SystemUsabilityCheckAdapter mAdapter;
    private GridView mGridView;

    private void initView() {
        mAdapter = new SystemUsabilityCheckAdapter();
        mGridView.setAdapter(mAdapter);
        // The grid has six cells per row.
        mGridView.setSpanCount(6);
        EmptyUtils.setEmptyView(mAdapter, mGridView);
        mAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A status of 0 is the passing case. Any other status shows that item's message.
        if (mPresenter.isChecking() || mAdapter.getItem(position).getStatus() != 0) {
            //当正在测试的时候或者合格的时候点击无效
            return;
        }
        showTipDialog(mAdapter.getItem(position).getMessage());
    }

    @Override
    public void notifyData(List<UsabilityCheck> list) {
        // View.post runs setList on the UI thread after pending layout work, so the list swap
        // happens on the main thread whichever thread calls notifyData.
        mGridView.post(() -> mAdapter.setList(list));
    }

    @Override
    public void showTipDialog(String msg) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), msg);
    }
}

/*
 * Lists packaging receive orders in a paged table with a total count, a search bar and two tab
 * rows, and the presenter handles all of their events. Refresh, load-more and the first load each
 * call getPackReceivePage with a different pair of flags. The presenter sends results back through
 * setTotalCount and showTableData. Result 803, posted by the detail screen after a successful
 * signature, makes the list reload.
 */
package com.drarovia.jndstorage.pack.receive.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.contract.IPackReceiveManageContract;
import com.drarovia.jndstorage.pack.receive.presenter.PackReceiveManagePresenterImpl;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class PackReceiveManageFragment extends BaseTableFragment implements IPackReceiveManageContract.View {


    /**表格刷新**/
    @Override
    protected void onTableRefresh() {
        // Refresh passes (false, true), load-more passes (true, false), and the first load in
        // getData passes (false, false).
        mPresenter.getPackReceivePage(false, true);
    }

    /**表格加载更多**/
    @Override
    protected void onTableLoadMore() {
        mPresenter.getPackReceivePage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("领料单号/订单号/订单名", mPresenter.onSearch(), mPresenter.onTextChange());
        // The second callback casts its view to SegmentTabLayout and selects index 1 of the
        // receive-status tabs.
        addTabView(mPresenter.onReceiveStatusClickListener(),
                (view, position) -> ((SegmentTabLayout) view).setCurrentTab(1),
                getResources().getStringArray(R.array.storage_pack_storage_put_receive_status));
        // This tab row passes null for that callback.
        addTabView(mPresenter.onIsMoreStatusClickListener(),
                null,
                getResources().getStringArray(R.array.storage_pack_storage_is_more_status));

    }


    private IPackReceiveManageContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackReceiveManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("包材领料管理");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getPackReceivePage(false, false);
    }


    @Override
    public void setTotalCount(Integer count) {
        super.setTotalCount(count);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Both jump methods open the same detail screen with whatever bundle the presenter built.
        addFragment(new PackReceiveDetailFragment(), bundle);
    }

    @Override
    public void jumpReceivedDetail(Bundle bundle) {
        addFragment(new PackReceiveDetailFragment(), bundle);
    }


    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only code 803 is acted on; other codes are ignored.
        if (fragmentResult.code == 803) {
            mPresenter.getListByChange();
        }
    }
}

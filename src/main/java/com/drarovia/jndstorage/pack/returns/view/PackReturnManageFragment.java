/*
 * Paged table of packing-material return orders with a total count, a search bar and tabs for
 * receive status. All loading goes through the presenter's getPackReturnPage with two flags:
 * initial load passes (false, false), pull-to-refresh (false, true) and load-more (true, false).
 * The presenter calls back setTotalCount, showTableData and jumpDetail, which opens
 * PackReturnDetailFragment. Result 807, posted when a signature on the detail screen succeeds,
 * makes the presenter reload.
 */
package com.drarovia.jndstorage.pack.returns.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.returns.contract.IPackReturnManageContract;
import com.drarovia.jndstorage.pack.returns.presenter.PackReturnManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

/**
 * @Package com.drarovia.jndstorage.pack.returns.view
 * @Description: 包材退料管理
 */
public class PackReturnManageFragment extends BaseTableFragment implements IPackReturnManageContract.View {


    private IPackReturnManageContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        mPresenter.getPackReturnPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getPackReturnPage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The search action and text-change listener come from the presenter, so it owns the query
        // used by later page loads.
        addSearchBar("退料单号/订单号/订单名", mPresenter.onSearch(), mPresenter.onTextChange());
        addTabView(mPresenter.onReceiveStatusClickListener(), new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout tab, Integer position) {
                // This callback selects tab index 1, the second entry of the receive-status string
                // array.
                tab.setCurrentTab(1);
            }
        }, getResources().getStringArray(R.array.storage_pack_storage_receive_status));

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackReturnManagePresenterImpl();

    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包材退料管理");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getPackReturnPage(false, false);
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);

    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle extras) {
        addFragment(new PackReturnDetailFragment(), extras);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // The base class handles the result first. Code 807 then also triggers the list reload.
        super.onResult(result);
        if (result.code == 807) {
            //重新加载退料单
            mPresenter.getListByChange();
        }
    }
}

/*
 * Shows check reports in a searchable, filterable table and hands all data work to
 * CheckManagePresenterImpl. initPresenter creates the presenter. Initial load, pull-to-refresh and
 * load-more all call getPlantrawCheckReportPage with different flags. setup adds a total count, a
 * search bar and two tab rows whose listeners all come from the presenter, which pushes back table
 * data and counts. Row actions open the detail screen, or the edit screen when the user holds the
 * update permission.
 */
package com.drarovia.purchase.material.check.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.ICheckManageContract;
import com.drarovia.purchase.material.check.presenter.CheckManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 检验管理
 */
public class CheckManageFragment extends BaseTableFragment implements ICheckManageContract.View {
    /**
     * Null until initPresenter runs; setup, getData and the table callbacks all dereference it.
     */
    private ICheckManageContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_check_manage_title));
        titleBarView.setOnLeftClickListener(this::openMenu);
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
    }

    @Override
    protected void getData() {
        // The first load passes false for both flags; refresh sets only the second and load-more
        // sets only the first.
        mPresenter.getPlantrawCheckReportPage(false, false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CheckManagePresenterImpl();
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    protected void onTableRefresh() {
        mPresenter.getPlantrawCheckReportPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getPlantrawCheckReportPage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar(getString(R.string.purchase_check_search_keyword), mPresenter.onSearch(), mPresenter.textChange());
        // Two tab rows, each given a single string array: the first from
        // purchase_check_status_arr_a with the check-status listener, the second from
        // purchase_check_status_arr with the status listener.
        addTabView(mPresenter.onCheckStatusClickListener(), null, new String[][]{getResources().getStringArray(R.array.purchase_check_status_arr_a)});
        addTabView(mPresenter.onStatusClickListener(), null, new String[][]{getResources().getStringArray(R.array.purchase_check_status_arr)});
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 795 makes the presenter reload the list; any other result is ignored.
        if (result.code == 795) {
            mPresenter.getListByChange();
        }
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void jumpDetail(Bundle args) {
        addFragment(new InspectionReportDetailFragment(), args);
    }

    @Override
    public void jumpEdit(Bundle args) {
        // Users without this update path fall back to the detail screen with the same arguments
        // instead of the edit screen.
        if (SystemInfo.isAuthorization("/purchase-server/plantrawCheckReport/upPlantrawCheckReportById")) {
            addFragment(new EditInspectionReportFragment(), args);
        } else {
            jumpDetail(args);
        }
    }
}

/*
 * Shows the renewal history of a pack inspection report as a table loaded once. getBundleExtras
 * reads the id, and getData passes it to the presenter as the pack-put-info id. The presenter
 * answers through showTableData and setTotalCount, and jumpDetail opens
 * InspectionReportDetailFragment with the given extras.
 */
package com.drarovia.purchase.pack.check.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.contract.IRenewalHistoryContract;
import com.drarovia.purchase.pack.check.presenter.RenewalHistoryPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 功    能：重新检验历史界面
 */
public class RenewalHistoryFragment extends BaseTableFragment implements IRenewalHistoryContract.View {

    private IRenewalHistoryContract.Presenter mPresenter;
    private long mId = 0L;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_renewal_history));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * Setup, refresh, load-more and result handling are all left empty, so the table is neither
     * paged nor reloaded on results.
     */
    @Override
    protected void setup() {

    }

    @Override
    protected void onTableRefresh() {

    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void onResult(FragmentResult result) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Stays 0 when the extra is missing.
        mId = extras.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getAllPackCheckReportRedoHistoryByPackPutInfoId(mId);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RenewalHistoryPresenterImpl();
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void setTotalCount(Integer total) {
        super.setTotalCount(total);
    }

    @Override
    public void jumpDetail(Bundle extras) {
        // Extras are passed through unchanged; the detail screen reads id and PackPutInfoById from
        // them.
        addFragment(new InspectionReportDetailFragment(), extras);
    }

}

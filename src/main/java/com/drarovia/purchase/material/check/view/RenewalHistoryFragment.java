/*
 * Lists the re-check history of a single record in a table. getData passes the id from the bundle
 * to the presenter, the presenter returns a finished table through showTableData, and jumpDetail
 * opens the inspection report detail screen with the bundle the presenter supplies. The refresh
 * and load-more hooks are empty, so the data is fetched only through getData.
 */
package com.drarovia.purchase.material.check.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.IRenewalHistoryContract;
import com.drarovia.purchase.material.check.presenter.RenewalHistoryPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 名称：复检历史
 */
public class RenewalHistoryFragment extends BaseTableFragment implements IRenewalHistoryContract.View {

    private IRenewalHistoryContract.Presenter mPresenter;

    /**
     * Bundle.getLong returns 0 when the "id" key is missing, so the query would then run with id
     * 0.
     */
    private long mId = 0;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_renewal_history));
        titleBar.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected void setup() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    protected void getData() {
        // Loads the complete history in one request. No page number is passed, and the table
        // callbacks below do nothing.
        mPresenter.getAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoId(mId);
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
    protected void onTableRefresh() {

    }

    @Override
    protected void onTableLoadMore() {

    }

    /**
     * Only delegates to the base table fragment, which keeps the count display.
     */
    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new InspectionReportDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult event) {

    }
}

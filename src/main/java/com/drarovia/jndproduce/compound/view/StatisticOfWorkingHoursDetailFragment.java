/*
 * Shows a read-only table of the working-hour records for one confectInfoId. It is the screen that
 * StatisticOfWorkingHoursFragment switches to after the hours are submitted. The id comes from the
 * bundle, getData asks the presenter for the records, and the result comes back as a TableData
 * through showConfectManhourTable. Refresh and load-more are disabled, so their callbacks only end
 * the indicators.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IStatisticOfWorkingHoursDetailContract;
import com.drarovia.jndproduce.compound.presenter.StatisticOfWorkingHoursDetailPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/*
 * 配制工时统计详情界面
 * */
public class StatisticOfWorkingHoursDetailFragment extends BaseTableFragment implements IStatisticOfWorkingHoursDetailContract.View {

    private IStatisticOfWorkingHoursDetailContract.Presenter mPresenter;
    private Long confectInfoId;

    @Override
    protected void onTableRefresh() {
        // Only ends the refresh indicator, since refreshing is disabled in setup.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        // The full table arrives in one response, so no paging is needed.
        setRefreshAndLoadMoreEnable(false);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter= new StatisticOfWorkingHoursDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_statistic_of_working_hours_detail));
        // Back removes this fragment.
        titleBar.setOnLeftClickListener(()->removeFragment(this));
    }

    @Override
    protected void getData() {
        // The presenter replies through showConfectManhourTable.
        mPresenter.getAllConfectManhourByConfectInfoId(confectInfoId);
    }



    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Read from bundle key confectInfo_Id, the same key the editing screen passes.
        confectInfoId =  bundle.getLong("confectInfo_Id");
    }

    @Override
    public void showConfectManhourTable(TableData tableData) {
        // Hands the built table to the base class.
        showTable(tableData);
    }
}

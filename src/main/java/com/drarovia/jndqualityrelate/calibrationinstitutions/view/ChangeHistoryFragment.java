/*
 * Shows the change history of one calibration company, found by the code that the detail page puts
 * in the bundle. Pull-to-refresh and load-more are turned off, and their hooks just end any
 * running indicator, so all data comes from the one presenter call in getData. Picking a row makes
 * the presenter call jumpCalibrationInstitutionDetailFragment, which replaces this page with the
 * detail page for that entry.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IChangeHistoryContract;
import com.drarovia.jndqualityrelate.calibrationinstitutions.presenter.ChangeHistoryPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class ChangeHistoryFragment extends BaseTableFragment implements IChangeHistoryContract.View {
    private String code;
    private IChangeHistoryContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // With refreshing turned off in setup, this only ends the indicator so the base class is
        // not left waiting.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChangeHistoryPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.qualityrelate_change_history));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // code is null if the bundle had no "code" key, since Bundle.getString returns null for a
        // missing key.
        mPresenter.getChangeCalibrationCompanyHistory(code);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        code = bundle.getString("code");
    }

    @Override
    public void showCalibrationInstitutionTabl(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpCalibrationInstitutionDetailFragment(Bundle b) {
        // Replaces instead of stacking, so going back from that detail page skips this history
        // list.
        removeFragmentAndAddFragment(this, new CalibrationInstitutionDetailFragment(), b);
    }
}

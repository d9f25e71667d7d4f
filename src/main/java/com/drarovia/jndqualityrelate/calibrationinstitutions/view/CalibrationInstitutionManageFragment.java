/*
 * Pages through calibration companies in a table with a search bar, a total count and two tabs,
 * each with its own column header set. The base table fragment's refresh, load-more and data hooks
 * only forward to the presenter, which owns paging, searching and tab state. The presenter calls
 * back showCalibrationInstitutionTabl to draw rows, and one of the jump methods to open a company.
 * A FragmentResult with code 1509, posted by the detail page after a signature, reloads the list.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.ICalibrationInstitutionManageContract;
import com.drarovia.jndqualityrelate.calibrationinstitutions.presenter.CalibrationInstitutionManagePresenter;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class CalibrationInstitutionManageFragment extends BaseTableFragment implements ICalibrationInstitutionManageContract.View {
    private ICalibrationInstitutionManageContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The search click and text change handlers come from the presenter, so it keeps the query
        // state.
        addSearchBar(getString(R.string.qualityrelate_calibration_institution_manage_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        // The two string arrays give the column headers for tab one and tab two, in the same order
        // as the tabs.
        addTabView(mPresenter.onTabSelectPosition()
                , new String[][]{getResources().getStringArray(R.array.qualityrelate_calibration_institution_manage_table_one)
                        , getResources().getStringArray(R.array.qualityrelate_calibration_institution_manage_table_two)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CalibrationInstitutionManagePresenter();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.qualityrelate_calibration_institution_manage));
        mTitleBar.setLeftImageResource(R.drawable.icon_menu);
        // The add button appears only with the add permission; without it there is no right-hand
        // button.
        if(SystemInfo.isAuthorization("/qualityrelate-server/calibrationCompany/addCalibrationCompany")){
            mTitleBar.setRightButton(TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.qualityrelate_add_calibration_institution)));
        }
        mTitleBar.setOnLeftClickListener(this::openMenu);
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Any right-hand click opens the add form, because this title bar only ever has the one
     * button.
     */
    private void onTitleBarRightClick(String s, int p) {
        addFragment(new AddCalibrationInstitutionFragment());
    }

    @Override
    protected void getData() {
        mPresenter.getCalibrationCompanyPage(true, false);
    }

    @Override
    protected void onResult(FragmentResult event) {
        if (event.code == 1509) {
            // Code 1509 is the value CalibrationInstitutionDetailFragment posts after signing or a
            // signature exception refresh.
            mPresenter.getCalibrationCompanyPage();
        }
    }

    @Override
    public void setTotalCount(int count) {
        // Declared so the View contract exposes the base class counter to the presenter.
        super.setTotalCount(count);
    }

    @Override
    public void showCalibrationInstitutionTabl(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpCalibrationInstitutionDetailFragment(Bundle b) {
        addFragment(new CalibrationInstitutionDetailFragment(), b);
    }

    @Override
    public void jumpModifyCalibrationBeforeFragment(Bundle b) {
        addFragment(new ModifyCalibrationInstitutionBeforeFragment(), b);
    }

}

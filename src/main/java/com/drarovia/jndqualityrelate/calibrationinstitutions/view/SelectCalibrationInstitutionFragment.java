/*
 * Shows calibration institutions in a paged, searchable table for the user to pick one. Refresh,
 * paging and search are delegated to the presenter. Tapping a row opens its detail screen, and the
 * title button opens the add screen. Result code 1509 reloads the table. A selection is returned
 * to the caller as result 1510, with the company under "calibrationCompany", and this screen
 * closes.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.ISelectCalibrationInstitutionContract;
import com.drarovia.jndqualityrelate.calibrationinstitutions.presenter.SelectCalibrationInstitutionPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class SelectCalibrationInstitutionFragment extends BaseTableFragment<CalibrationCompany> implements ISelectCalibrationInstitutionContract.View {

    private ISelectCalibrationInstitutionContract.Presenter mPresenter;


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
        // The search bar's click and text-change handlers are supplied by the presenter, so
        // mPresenter must already exist here.
        addSearchBar(getString(R.string.qualityrelate_calibration_institution_manage_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectCalibrationInstitutionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.qualityrelate_select_calibration_institution));
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.qualityrelate_add_calibration_institution)));
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        // Row clicks are switched on here so onItemRowClick receives the position.
        getSmartTable().setIsRowClick(true);
        getSmartTable().setOnItemRowClickListener(this::onItemRowClick);
    }

    private void onItemRowClick(int position) {
        Bundle bundle = new Bundle();
        // The row's company id is passed under "id" to the detail screen.
        bundle.putLong("id", getTableItem(position).getId());
        addFragment(new CalibrationInstitutionDetailFragment(), bundle);
    }

    private void onTitleBarRightClick(String title, int index) {

        addFragment(new AddCalibrationInstitutionFragment());

    }

    @Override
    protected void getData() {
        mPresenter.getCalibrationCompanyPageByChoose(true,false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 1509 is posted by ModifyCalibrationInstitutionBeforeFragment after a successful
        // signature; other codes are ignored.
        if (result.code == 1509) {
            mPresenter.getCalibrationCompanyPageByChoose();
        }
    }


    @Override
    public void setTotalCount(int totalCount) {
        super.setTotalCount(Integer.valueOf(totalCount));
    }

    @Override
    public void showCalibrationInstitutionTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void selectColumnItemClick(CalibrationCompany calibrationInstitution) {
        // The whole company object travels as a Serializable, so the caller receives it without
        // another lookup.
        Bundle bundle=new Bundle();
        bundle.putSerializable("calibrationCompany",calibrationInstitution);
        removeFragment(this,new FragmentResult(1510,bundle));
    }
}

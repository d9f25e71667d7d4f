/*
 * Declares the MVP contract for picking a calibration institution from a searchable, paged table.
 * The presenter supplies the search-bar listeners and loads pages, with load-more and refresh
 * entry points. The view shows the table and the total count, and receives the chosen company
 * through selectColumnItemClick.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.resources.view.SearchBarView;

public interface ISelectCalibrationInstitutionContract {
        interface View extends BaseView {

        void showCalibrationInstitutionTable(TableData dataList);

        void selectColumnItemClick(CalibrationCompany calibrationCompany);

            void setTotalCount(int totalCount);
        }

        interface Presenter extends BasePresenter<View> {
        SearchBarView.SearchClickListener searchClick();

        SearchBarView.TextChange getTextChange();

            void getCalibrationCompanyPageByChoose();

            void getCalibrationCompanyPageByChoose(boolean isRefresh, boolean isUrlRequest);

        public void onTableLoadMore();

        public void onTableRefresh();
        }
}

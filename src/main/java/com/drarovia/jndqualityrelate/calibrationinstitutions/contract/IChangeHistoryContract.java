/*
 * Declares the MVP contract for the change-history list. The presenter fetches history from a
 * caller-supplied url. The view shows it as TableData and opens a detail screen with a Bundle.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IChangeHistoryContract {
    interface View extends BaseView {

        void showCalibrationInstitutionTabl(TableData dataList);

        void jumpCalibrationInstitutionDetailFragment(Bundle bundle);

    }

    interface Presenter extends BasePresenter<View> {

        void getChangeCalibrationCompanyHistory(String url);
    }
}

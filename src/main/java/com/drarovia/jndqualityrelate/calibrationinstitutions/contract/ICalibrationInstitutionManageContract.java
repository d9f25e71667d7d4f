/*
 * Declares the MVP contract for the paged calibration institution list. The presenter builds the
 * listeners for the search bar, segment tabs and table clicks. It fetches pages through a
 * no-argument call or a two-flag call, and has load-more and refresh entry points. The view shows
 * the resulting TableData and the total count, and moves to the detail or modify screen with a
 * Bundle.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface ICalibrationInstitutionManageContract {
    interface View extends BaseView {

        void showCalibrationInstitutionTabl(TableData dataList);

        void jumpCalibrationInstitutionDetailFragment(Bundle bundle);

        void jumpModifyCalibrationBeforeFragment(Bundle bundle);

        void setTotalCount(int totalCount);

    }

    interface Presenter extends BasePresenter<ICalibrationInstitutionManageContract.View>{
        SearchBarView.SearchClickListener searchClick();

        SearchBarView.TextChange getTextChange();

        void getCalibrationCompanyPage();

        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        void getCalibrationCompanyPage(boolean isRefresh, boolean isUrlRequest);

        public void onTableLoadMore();

        public void onTableRefresh();
        
    }
}

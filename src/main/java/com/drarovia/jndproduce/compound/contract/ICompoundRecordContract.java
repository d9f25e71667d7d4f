/*
 * Declares a presenter/view pair for a record overview screen. The Presenter has a single request
 * that loads a ConfectInfo by id. The View receives that object with prepared key-value rows and
 * two tables, and exposes seventeen navigation methods, each taking only an Android Bundle.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ConfectInfo;

import java.util.List;

public interface ICompoundRecordContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * The only Presenter request; everything the View declares below is fed from here or from
         * the View's own handling.
         */
        void getConfectInfoById(Long id);
    }

    interface View extends BaseView {
        /**
         * The raw ConfectInfo and the prepared KeyValueBean rows come together, so the View can
         * use either without another request.
         */
        void setBasicInfo(ConfectInfo confectInfo, List<KeyValueBean> basicInfo);

        /**
         * Every jump method takes just a Bundle, so whatever the target screen receives from here
         * has to be packed into that Bundle by the caller.
         */
        void jumpProductBatchDetailFragment(Bundle bundle);

        void jumpMaterialBalanceDetailFragment(Bundle bundle);

        /**
         * Several sections have both a Detail and an Edit jump; this interface does not decide
         * which one is used, leaving that choice to the implementation.
         */
        void jumpStaffRegistrationDetailFragment(Bundle bundle);

        void jumpEditStaffRegistrationFragment(Bundle bundle);

        void jumpClearDisinfectionBeforeDetailFragment(Bundle bundle);

        void jumpEditClearDisinfectionBeforeFragment(Bundle bundle);

        void jumpOperationProcessDetailFragment(Bundle bundle);

        void jumpSelfInspectionDetailFragment(Bundle bundle);

        void jumpEditSelfInspectionFragment(Bundle bundle);

        void jumpStatisticOfWorkingHoursFragment(Bundle bundle);

        void jumpEditMaterialBalanceFragment(Bundle bundle);

        void jumpEditClearDisinfectionAfterFragment(Bundle bundle);

        void jumpClearDisinfectionAfterDetailFragment(Bundle bundle);

        void jumpStatisticOfWorkingHoursDetailFragment(Bundle bundle);

        void jumpWarehousingDetailFragment(Bundle bundle);

        void jumpEditWarehousingFragment(Bundle bundle);

        void jumpEditOperationProcessFragment(Bundle bundle);

        /**
         * The batch table and the step table are delivered through separate calls, so either can
         * be refreshed on its own.
         */
        void showProductBatchDetailTable(TableData tableData);
        void showCompoundStepTable(TableData tableData);
    }

}

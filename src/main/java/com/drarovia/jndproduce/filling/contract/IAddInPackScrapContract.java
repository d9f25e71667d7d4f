/*
 * Pairs a view and presenter for a scrap form over PackGrant rows. The presenter loads the filling
 * record, the grants and a department list, edits rows by position, and checks and signs against a
 * chosen bean. The view shows the rows, a unit name, departments, department and reason errors,
 * and a navigation Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddInPackScrapContract {

    interface View extends BaseView {

        void setList(List<PackGrant> beans);
        void showTable(TableData tableData);
        void setUnitName(String name);
        void setDepartment(List<ChooseBaseBean> list);
        void jumpInPackScrapDetail(Bundle bundle);
        void showDepartmentError();
        void showReasonError();

    }

    interface Presenter extends BasePresenter<View> {

        void setText(Integer position, String s);
        void getOrderProductionFillingById(Long productionId);
        void getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType(Long productionId);
        /**
         * The chosen bean is passed here and again to onSignatureSuccess.
         */
        Boolean checkData(ChooseBaseBean chooseBaseBean);
        void onSignatureSuccess(String singatureCode,ChooseBaseBean chooseBaseBean);
        void getDepartment(boolean isDepartmentUsed);
        void showLoading(Boolean flag);
        JndEditTextView.OnTextChange onTextChange();
    }
}

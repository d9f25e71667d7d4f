/*
 * Pairs a view and presenter for a scrap form over HalfReceiveDetail rows. The presenter is seeded
 * with a filling record, loads the detail rows by production id, loads a department list, edits
 * rows by position, and checks and signs against a chosen bean. The view shows the rows,
 * departments, two field errors and a navigation Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetProductProductionFillingByIdOut;
import com.drarovia.api.storage.out.HalfReceiveDetail;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddHalfScrapContract {

    interface View extends BaseView {
        void setList(List<HalfReceiveDetail> beans);
        void showTable(TableData tableData);
        void setDepartment(List<ChooseBaseBean> list);
        void jumpHalfScrapDetail(Bundle bundle);
        void setReasonError();
        void setDepartmentError();
    }

    interface Presenter extends BasePresenter<View> {

        void setData(GetProductProductionFillingByIdOut bean);
        void getAllHalfReceiveDetailByProductProductionId(Long productionId);
        /**
         * The chosen bean is passed here and again to onSignatureSuccess.
         */
        Boolean checkData(ChooseBaseBean chooseBaseBean);
        void onSignatureSuccess(String singatureCode,ChooseBaseBean chooseBaseBean);
        void getDepartment(boolean isDepartmentUsed);
        void showLoading(Boolean flag);
        void setText(Integer position, String text);
        JndEditTextView.OnTextChange onTextChange();
    }
}

/*
 * Pairs a view and presenter for a return form over HalfReceiveDetail rows. The presenter is
 * seeded with a filling record, loads the detail rows by production id, edits them by position or
 * through one shared text, toggles select-all, checks data and takes a signature code.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetProductProductionFillingByIdOut;
import com.drarovia.api.storage.out.HalfReceiveDetail;

import java.util.List;

public interface IAddHalfReturnContract {

    interface View extends BaseView {

        void showTable(TableData<HalfReceiveDetail> tableData);
        void setList(List<HalfReceiveDetail> beans);
        /**
         * Carries the select-all state for the list adapter, matching Presenter.selectAll.
         */
        void setAdapterSelectAll(Boolean selectAll);
        void jumpHalfReturnDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void setData(GetProductProductionFillingByIdOut bean);
        void getAllHalfReceiveDetailByProductProductionId(Long productionId);
        Boolean checkData();
        void onSignatureSuccess(String singatureCode);
        void selectAll(Boolean selectAll);
        void showLoading(Boolean flag);
        void setText(Integer position, String text);
        void onTextChange(String text);
    }
}

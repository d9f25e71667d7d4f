/*
 * Pairs a view and presenter for a return form over PackGrant rows. The presenter loads the
 * filling record and the grants by production id, edits rows by position or through one shared
 * text, toggles select-all, checks data and takes a signature code. The view shows the rows, a
 * unit name, a reason error and a navigation Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackGrant;

import java.util.List;

public interface IAddInPackReturnContract {

    interface View extends BaseView {

        void setList(List<PackGrant> beans);
        void showTable(TableData tableData);
        void setUnitName(String name);
        void setAdapterSelectAll(Boolean selectAll);
        void jumpPackReturnDetail(Bundle bundle);
        void showReasonError();
    }

    interface Presenter extends BasePresenter<View> {

        void getOrderProductionFillingById(Long productionId);
        void getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType(Long productionId);
        Boolean checkData();
        void onSignatureSuccess(String singatureCode);
        void selectAll(Boolean selectAll);
        void showLoading(Boolean flag);
        void setText(Integer position, String text);
        void onTextChange(String text);
    }
}

/*
 * Pairs a view and presenter for a receive form shown as a table. The presenter loads a filling
 * record and its production batches by id, supplies a click listener per batch id, takes row text
 * by position, checks data and takes a signature code. The view receives the batch list, table
 * data, an organization id and two navigation targets.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetAllProductionBatchByProductProductionIdDetailOut;

import java.util.List;

public interface IAddHalfReceiveContract {
    interface View extends BaseView {

        void setList(List<GetAllProductionBatchByProductProductionIdDetailOut> beans);
        void showTable(TableData tableData);
        void jumpHalfReceiveDetail(Bundle bundle);
        void jumpHalfStorageDetail(Bundle bundle);
        void setOrganizationId(Long organizationId);
    }

    interface Presenter extends BasePresenter<View> {

        void getProductProductionFillingById(Long id);
        void getAllProductionBatchByProducProductionId(Long id);
        Boolean checkData();
        void onSignatureSuccess(String singatureCode);
        android.view.View.OnClickListener clickBatchCode(Long productionBatchId);
        void setText(Integer position, String text);
        void showLoading(Boolean flag);
    }
}

/*
 * Read-only counterpart of the edit contract. One presenter call loads a record by id, and the
 * view receives the item table, pictures, report, inspection result and signer rows. There are no
 * upload, delete or submit methods.
 */
package com.drarovia.purchase.material.supplier.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawSupplierCheckRecordPicture;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

/**
 * 现场考察记录详情
 */
public interface IFieldInspectionRecordDetailContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * This is the only presenter method, so every result flows back through the View.
         */
        void getPlantrawSupplierCheckRecordById(Long id);
    }

    interface View extends BaseView {

        /**
         * 考察项目表格，没有项目时为 null
         */
        void showPlantrawSupplierCheckRecordDetailTable(TableData tableData);

        void setPlantrawSupplierCheckRecordPicture(List<PlantrawSupplierCheckRecordPicture> pictures);

        void setCheckPdf(String checkPdf);

        /**
         * 考察结果，见 PurchaseConformStatus
         */
        void setCheckResult(Integer checkStatus);

        void setSignViewData(List<SigningMessagesBean> data);
    }

}

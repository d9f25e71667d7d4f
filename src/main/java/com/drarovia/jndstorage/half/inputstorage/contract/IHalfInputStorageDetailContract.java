/*
 * Declares the presenter and view for the put-storage detail screen. The presenter loads one
 * record by its own id or by batch id and builds the jump bundles. The view shows the header rows,
 * two tables, buttons and signature area, and opens whichever screen the presenter hands a bundle
 * to.
 */
package com.drarovia.jndstorage.half.inputstorage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Order;

import java.util.List;

public interface IHalfInputStorageDetailContract {

    interface Presenter extends BasePresenter<View> {

        void getHalfPutStorageById(Long id);


        void getHalfPutStorageByOrderBatchId(Long orderBatchId);

        void jumpOrderDetail();

        void selectMethod(Integer printMethod);

        void selectInputMethod(Integer printMethod);
    }

    interface View extends BaseView {

        void showKeyRemark(List<KeyValueBean> keyValueBeen);

        void showBaseInfoTable(TableData<Order> tableData);

        void showPositionTable(TableData<Order> tableData);

        /**
         * The shown presenter passes the record status here, not the check status, together with
         * the half storage id.
         */
        void setCodeInfo(Integer checkStatus, Long storageId);

        void jumpOrderDetail(Bundle bundle);

        void jumpLabel(Bundle bundle);

        void jumpInputLabel(Bundle bundle);

        void jumpEdit(Bundle bundle);

        void showButton(Integer checkStatus);

        void initSignatureView(Boolean isSign, Long id, String taskCode);
    }
}

/*
 * MVP contract for a storage label print screen. The presenter fetches print data by a storage
 * detail id and gives the label fields to the view in one setFillDataView call. Both sides also
 * declare print.
 */
package com.drarovia.jndstorage.pack.storage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * 包材入库明细打标签
 */
public interface IPackPrintLabelContract {

    interface View extends BaseView {
        void print();

        /**
         * Every field except id is passed as text, so the view receives values that are already
         * formatted.
         */
        void setFillDataView(String name, String code, String putDate, String batchCode, String specification, String putQuality, String supplierName, String state, String saveRequired, String limitDate, String checkDate, String signatureImg, Long id, String locationName, String unit);
    }

    interface Presenter extends BasePresenter<View> {
        void getPackReceiveDetailPrintDataByPackStorageDetailId(Long id);

        void print();
    }
}

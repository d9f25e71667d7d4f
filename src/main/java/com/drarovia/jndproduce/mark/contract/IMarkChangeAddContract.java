/*
 * Declares the view and presenter pair for adding a mark change. The presenter loads a detail by
 * id, can generate system mark info, can delete a mark and saves the new mark with signature data.
 * Its results come back through the view methods: old and new mark text, system info, order and
 * batch remarks, signature unlocking and navigation to detail.
 */
package com.drarovia.jndproduce.mark.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.out.GetSystemCreateProductionBatchSmearByProductBatchIdOut;

import java.util.List;

public interface IMarkChangeAddContract {
    interface View extends BaseView {
        void setMark(String oldProductName, String oldMark, String markCode, String orderCode, String batchCode);

        void setSystemMark(GetSystemCreateProductionBatchSmearByProductBatchIdOut info);

        void back();

        void unLockSignature();

        void showButton();

        void showOrderRemark(List<KeyValueBean> keyValueBeans, Long productBatchId);

        void showBatchRemark(List<KeyValueBean> keyValueBeans, String unitName, Long productBatchId);

        void jumpDetail(Bundle args);

        /**
         * Delivers before and after values (product name, mark and batch code) in a single call.
         */
        void setChangeMark(String oldProductName, String oldMark, String oldBatchCode, String newProductName, String newMark, String newBatchCode);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Returns Long, not long, so callers must allow for null.
         */
        Long getId();

        Long getBatchId();

        void getDetail(long id);

        /**
         * Takes the signature string together with hasMachineSign, unlike the edit contract's
         * save, which takes only a needSignature flag.
         */
        void save(String productName, String orderCode, String batchCode, String model, String quantifier, boolean hasMachineSign, String signature);

        void onDeleteMark();

        void createSystemInfo();
    }

}

/*
 * Declares the pair for editing a mark. The presenter loads by id, can produce system-generated
 * mark info for the view, and saves the entered fields, after which the view can go back or open
 * the detail screen.
 */
package com.drarovia.jndproduce.mark.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.out.GetSystemCreateProductionBatchSmearByProductBatchIdOut;

import java.util.List;

public interface IMarkEditContract {
    interface View extends BaseView {
        void setSystemMark(GetSystemCreateProductionBatchSmearByProductBatchIdOut out);

        void back();

        void showOrderRemark(List<KeyValueBean> keyValueBeans, Long productBatchId);

        void showBatchRemark(List<KeyValueBean> keyValueBeans, String unitName, Long productBatchId);

        void jumpDetail(Bundle args);
    }

    interface Presenter extends BasePresenter<View> {
        void getDetail(long id);

        /**
         * Carries only a needSignature flag and no signature string, unlike save in the add and
         * update contracts.
         */
        void save(String productName, String orderCode, String batchCode, String model, String quantifier, boolean needSignature);

        /**
         * Results come back through setSystemMark as a
         * GetSystemCreateProductionBatchSmearByProductBatchIdOut.
         */
        void createSystemInfo();
    }

}

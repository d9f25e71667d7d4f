/*
 * Declares a read-only pair for one mark change. getData takes the change id and the batch id, and
 * the view receives the old and new marks, order and batch remarks, and the target data for a
 * signature view.
 */
package com.drarovia.jndproduce.mark.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IMarkChangeDetailContract {

    interface View extends BaseView {

        /**
         * Target id, code and type are boxed or reference types, so any of them may be null.
         */
        void initSignatureView(Long target, String targetCode, Integer targetType);

        void setMark(String oldProductName, String oldMark, String oldBatchCode, String orderCode, String batchCode);

        void setNewMark(String oldProductName, String oldMark, String oldBatchCode, String newProductName, String newMark, String newBatchCode);

        void showOrderRemark(List<KeyValueBean> keyValueBeans, Long productBatchId);

        void showBatchRemark(List<KeyValueBean> keyValueBeans, String unitName, Long productBatchId);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Boxed ids, so a null id can reach the presenter.
         */
        void getData(Long id, Long batchId);
    }
}

/*
 * Declares the pair for viewing a mark. getDetail fills the view with product, mark, order and
 * batch data plus remarks. onChangeMark leads the view either to a change screen or to the change
 * list.
 */
package com.drarovia.jndproduce.mark.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IMarkDetailContract {

    interface View extends BaseView {
        void setMark(String productName, String mark, String orderCode, String orderName, String batchCode);

        void showOrderRemark(List<KeyValueBean> keyValueBeans, Long productBatchId);

        void showBatchRemark(List<KeyValueBean> keyValueBeans, String unitName, Long productBatchId);

        void jumpMarkChange(Bundle args);

        void jumpMarkChangeList(Bundle args);

    }

    interface Presenter extends BasePresenter<View> {
        void getDetail(long id);

        /**
         * Takes no arguments, so any id it needs must come from state the presenter already holds.
         */
        void onChangeMark();
    }
}

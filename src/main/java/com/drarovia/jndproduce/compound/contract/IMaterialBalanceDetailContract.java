/*
 * Declares a presenter/view pair that loads scrap weight and loss data for a confect id and shows
 * it as two key-value lists.
 */
package com.drarovia.jndproduce.compound.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IMaterialBalanceDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getScrapWeightAndMaxLossById(Long confectInfoId);
    }

    interface View extends BaseView {
        void setBasicInfo(List<KeyValueBean> basicInfo);
        /**
         * Basic info and balance rows arrive through separate calls.
         */
        void setMaterialBalance(List<KeyValueBean> materialBalanceList);
    }

}

/*
 * Declares a presenter/view pair for entering a real remaining weight. The Presenter loads scrap
 * weight and maximum loss for a Long id and submits a weight with operator details and a URL. The
 * View receives rows plus the loaded object and a success signal.
 */
package com.drarovia.jndproduce.compound.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ScrapWeightAndMaxLoss;

import java.math.BigDecimal;
import java.util.List;

public interface IEditMaterialBalanceContract {
    interface Presenter extends BasePresenter<View> {
        void getScrapWeightAndMaxLossById(Long confectInfoId);
        /**
         * Takes a BigDecimal weight, operator id and name, a URL String, and an Action0
         * parameterized with Boolean; the operator is passed in by the caller, not chosen here.
         */
        void upRealityExistWeightById(Long confectInfoId, BigDecimal weight,Long operatorId,String operatorName,String url, Action0<Boolean> action0);
    }

    interface View extends BaseView {
        /**
         * Receives both prepared rows and the raw ScrapWeightAndMaxLoss object in one call.
         */
        void setBacisInfo(List<KeyValueBean> basicInfo,ScrapWeightAndMaxLoss weightAndMaxLoss);
        void upRealityExistWeightSuccessful();
    }

}

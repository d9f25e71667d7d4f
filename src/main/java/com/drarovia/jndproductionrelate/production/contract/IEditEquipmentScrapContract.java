/*
 * Declares the view/presenter pair for scrapping an equipment: the presenter publishes the scrap
 * task and, on success, hands the new scrap id back through onEquipmentScrapScceed.
 */
package com.drarovia.jndproductionrelate.production.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.in.PublishEquipmentScrapTaskJoin;

public interface IEditEquipmentScrapContract {

    interface View extends BaseView {
        void onEquipmentScrapScceed(Long id);
    }

    interface Presenter extends BasePresenter<View> {

        void publishEquipmentScrapTask(PublishEquipmentScrapTaskJoin scrapTaskJoin);
    }
}

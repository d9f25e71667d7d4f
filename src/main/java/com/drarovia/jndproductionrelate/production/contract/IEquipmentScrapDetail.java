/*
 * Declares the view/presenter pair for a scrap detail screen: the presenter looks the scrap record
 * up either by its own id or by equipment id, and both paths deliver the info rows and the record
 * through setBaseInfo.
 */
package com.drarovia.jndproductionrelate.production.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.EquipmentScrap;

import java.util.List;

public interface IEquipmentScrapDetail {

    interface View extends BaseView {
        void setBaseInfo(List<KeyValueBean> keyValueBeanList, EquipmentScrap equipmentScrap);
    }

    interface Presenter extends BasePresenter<View> {

        void getEquipmentScrapById(long id);

        void getEquipmentScrapByEquipmentId(long equipmentId);
    }
}

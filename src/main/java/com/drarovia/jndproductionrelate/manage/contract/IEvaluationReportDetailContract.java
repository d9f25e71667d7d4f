/*
 * Declares the contract for an equipment evaluation detail screen: the presenter loads an
 * EquipmentEvaluate either by its own id or by equipment id, and the view shows it with key-value
 * rows.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.EquipmentEvaluate;

import java.util.List;

public interface IEvaluationReportDetailContract {
    interface View extends BaseView {
        //设置基本信息
        void setBaseInfo(EquipmentEvaluate evaluate, List<KeyValueBean> beans);

    }

    interface Presenter extends BasePresenter<View> {

        //通过设备评价ID查询设备评价信息
        void getEquipmentEvaluateById(long id);

        //通过设备ID查询设备评价信息
        void getEquipmentEvaluateByEquipmentId(long equipmentId);
    }

}

/*
 * Declares the contract for an equipment selection report detail screen: the presenter loads the
 * EquipmentFiltrate either by equipment id or by its own id. The view shows the equipment's base
 * info and the selection details, each as key-value rows.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentFiltrate;

import java.util.List;

public interface ISelectionReportDetailContract {
    interface View extends BaseView {
        //设置基本信息
        void setBaseInfo(Equipment equipment, List<KeyValueBean> beans);

        //设置选型详情信息
        void setBaseTypeInfo(EquipmentFiltrate equipment, List<KeyValueBean> beans);

    }

    interface Presenter extends BasePresenter<View> {
        //根据设备ID获取选型信息
        void getEquipmentFiltrateByEquipmentId(long id);

        //根据选型ID获取选型信息
        void getEquipmentFiltrateById(long id);
    }

}

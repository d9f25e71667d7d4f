/*
 * Declares the contract for editing an equipment selection report. The presenter loads the
 * equipment and any existing EquipmentFiltrate by equipment id, checks twelve text fields plus the
 * survey table in isEmpty, and builds the PublishEquipmentFiltrateTaskJoin to submit. The view
 * shows base info, fills the form from a selection record and has one error setter per field.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.in.PublishEquipmentFiltrateTaskJoin;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentFiltrate;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;

import java.util.List;

public interface IEditSelectionReportContract {
    interface View extends BaseView {
        //设置基本信息
        void setBaseInfo(Equipment equipment, List<KeyValueBean> beans);

        /**
         * Each setter pairs a message with a showError flag that decides whether that field's
         * error appears.
         */
        void setSupplierNameError(String string, boolean showError);

        void setLinkmanError(String string, boolean showError);

        void setLinkmanphoneError(String string, boolean showError);

        void setAddresError(String string, boolean showError);

        void setEquipmentSpecificationError(String string, boolean showError);

        void setFactoryError(String string, boolean showError);

        void setPositionError(String string, boolean showError);

        void setPurposeError(String string, boolean showError);

        void setInvestigateSituationTableError(String string, boolean showError);

        void initAuditSignature(Long s);

        void setEquipmentFiltrate(EquipmentFiltrate bean);
    }


    /**
     * isEmpty takes its twelve strings by position, so callers must pass them in the order the
     * implementation reads them.
     */
    interface Presenter extends BasePresenter<View> {

        // 判空
        boolean isEmpty(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, List<ProductionrelateTableBean> beans);

        // 获取请提交的对象
        PublishEquipmentFiltrateTaskJoin getPublishEquipmentFiltrateTaskJoin();

        //通过设备ID查询设备信息
        void getEquipmentById(long id);

        //通过设备ID查询设备选型信息
        void getEquipmentFiltrateByEquipmentId(long equipmentId);
    }

}

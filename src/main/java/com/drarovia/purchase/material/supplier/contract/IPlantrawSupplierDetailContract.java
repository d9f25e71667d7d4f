/*
 * Contract for the supplier detail screen. The presenter loads a supplier by id, starts a change
 * with a reason, creates a field-inspection record, and builds the description labels for a
 * supplier. The two async actions hand the resulting id back through an Action0 callback instead
 * of a return value. The view receives the base info, certificate documents and qualification info
 * as separate lists.
 */
package com.drarovia.purchase.material.supplier.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;

import java.util.List;

/**
 * 原料供应商详情
 */
public interface IPlantrawSupplierDetailContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * Returns nothing; the three View setters below have to carry the loaded parts to the
         * screen.
         */
        void getPlantrawSupplierById(long id);

        /**
         * 变更供应商
         *
         * @param id
         * @param reason   变更原因
         * @param callBack 变更后供应商ID
         */
        void changePlantrawSupplier(long id, String reason, Action0<Long> callBack);

        /**
         * 新增现场考察记录，回调记录ID
         */
        void addPlantrawSupplierCheckRecord(Long supplierId, Action0<Long> callBack);

        /**
         * 数据说明标签
         */
        List<String> getCodeLabel(PlantrawSupplier plantrawSupplier);
    }

    interface View extends BaseView {

        void setBaseInfo(PlantrawSupplier plantrawSupplier, List<KeyValueBean> baseInfo);

        void setQualificationDocuments(List<PlantrawSupplierCertificate> qualificationDocuments);

        void setQualificationInfo(List<KeyValueBean> qualificationInfo);

    }

}

/*
 * Read-only supplier detail. The presenter loads a supplier by id, changes it with a reason and
 * reports the resulting id, and builds label strings from a supplier. The view shows base info,
 * certificates and qualification key/value pairs.
 */
package com.drarovia.purchase.pack.supplier.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;

import java.util.List;

public interface IPackSupplierDetailContract {

    interface Presenter extends BasePresenter<View> {

        void getPackSupplierById(long packPSupplerId);

        /**
         * 变更供应商
         *
         * @param id
         * @param remark                  变更原因
         * @param longStringActionPostion 变更后商ID
         */
        void changePackSupplier(long id, String remark, Action0<Long> longStringActionPostion);

        /**
         * 数据说明标签
         *
         * @param data
         * @return
         */
        List<String> getCodeLabel(PackSupplier data);
    }

    interface View extends BaseView {

        /**
         * 显示基础信息
         *
         * @param data
         */
        void setBaseInfo(PackSupplier data, List<KeyValueBean> list);

        /**
         * 显示资质文件的适配器
         *
         * @param data
         */
        void setQualificationDocuments(List<PackSupplierCertificate> data);


        /**
         * Receives an ordered list of pairs despite the parameter name.
         */
        void setQualificationInfo(List<KeyValueBean> map);


    }

}

/*
 * Reduced MVP pair for editing a signed supplier. Only the supplier type, contact person, phone,
 * contact address and remark go through validation. There is no merchant type choice, licence
 * recognition or certificate deletion. The view shows base info, the certificate list and
 * qualification details as key/value pairs, and gets errors for three fields.
 */
package com.drarovia.purchase.pack.supplier.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IModifyPackSupplierSignedContract {

    interface Presenter extends BasePresenter<View> {

        // 供应商类型
        List<ChooseBaseBean> getSupplierTypeChooseBean();

        /**
         * 查询商品供应商
         */
        void getPackSupplierById(long packPSupplerId);


        /**
         * contactAddress and remark are validated here, but the View has no empty-error method for
         * either of them.
         */
        void validationData(int supplierType, String linkman, String linkmanPhone,
                            String contactAddress, String remark);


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
         * Receives an ordered list of key/value pairs despite the parameter name.
         */
        void setQualificationInfo(List<KeyValueBean> map);

        /**
         * 显示供应商类型空
         *
         * @param err
         */
        void showSupplierTypeEmpty(String err);


        /**
         * 显示联系人为空
         *
         * @param err
         */
        void showLinkmanEmpty(String err);

        /**
         * 显示联系人电话为空
         *
         * @param err
         */
        void showLinkmanPhoneEmpty(String err);


    }

}

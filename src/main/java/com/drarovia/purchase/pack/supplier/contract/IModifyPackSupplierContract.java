/*
 * MVP pair for editing a supplier. The presenter supplies choice lists for supplier type and
 * merchant type, loads the supplier by a primitive id, recognises an uploaded business licence
 * file, validates the form fields, and deletes a certificate or the whole supplier, reporting
 * through Boolean callbacks. The view shows base info, the certificate list and the recognised
 * licence, and gets one error method per required field.
 */
package com.drarovia.purchase.pack.supplier.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.CompanyBusinessLicense;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.io.File;
import java.util.List;

public interface IModifyPackSupplierContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取供应商类型数据
         * @return
         */
        List<ChooseBaseBean> getSupplierTypeChooseBean();

        /**
         * 获取商家类型
         * @return
         */
        List<ChooseBaseBean> getMerchantTypeChooseBean();

        /**
         * 查询商品供应商
         */
        void getPackSupplierById(long packPSupplerId);

        /**
         * 识别上传的营业执照信息
         *
         * @param file
         */
        void distinguishPackSupplierBusinessLicense(File file);


        /**
         * 校验数据
         * @param supplierType
         * @param merchantType
         * @param companyName
         * @param companyAddress
         * @param taxNumber
         * @param certificateValidDate
         * @param linkman
         * @param linkmanPhone
         * @param bankAccount
         * @param remark
         */
        void validationData(int supplierType, int merchantType,String companyName, String companyAddress,String taxNumber,
                            Long certificateValidDate, String linkman, String linkmanPhone,
                            String bankAccount, String remark);


        /**
         * Deletes a single certificate; the id is a boxed Long, so the caller must make sure it is
         * not null.
         */
        void delPackSupplierCertificateById(Long id, Action0<Boolean> booleanAction0);

        /**
         * Deletes the supplier itself, taking a primitive long so a null id cannot be passed; the
         * outcome goes to the Boolean callback.
         */
        void delPackSupplierById(long id, Action0<Boolean> booleanAction0);
    }

    /**
     * Each show*Empty method receives a ready error string. validationData also takes
     * merchantType, taxNumber, bankAccount and remark, but none of these has an empty-error method
     * here.
     */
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
        void setCertificatesAdapter(List<PackSupplierCertificate> data);


        /**
         * 显示营业执照
         *
         * @param data
         */
        void setPackCompanyBusinessLicense(CompanyBusinessLicense data);


        /**
         * 显示供应商类型空
         *
         * @param err
         */
        void showSupplierTypeEmpty(String err);

        /**
         * 显示公司名称为空
         *
         * @param err
         */
        void showCompanyNameEmpty(String err);

        /**
         * 显示公司地址为空
         *
         * @param err
         */
        void showCompanyAddressEmpty(String err);

        /**
         * 显示营业执照有效期为空
         *
         * @param err
         */
        void showCompanyCertificateValidDateEmpty(String err);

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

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

/**
 * Add-supplier screen: choice lists, business license recognition, form validation and certificate
 * deletion.
 */
public interface IAddPackSupplierContract {

    /**
     * Supplier type and merchant type are picked from ChooseBaseBean lists and passed to
     * validationData as ints. validationData takes every form field in one call, with the license
     * validity date as a nullable Long. Each missing required field is reported through its own
     * View method. The result of a certificate deletion comes back as a Boolean through the
     * callback.
     */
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
         * 通过 id 查询供应商
         *
         * @param id
         */
        void getPackSupplierById(Long id);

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
        void validationData(int supplierType, int merchantType, String companyName, String companyAddress, String taxNumber,
                            Long certificateValidDate, String linkman, String linkmanPhone,
                            String bankAccount, String remark);

        /**
         * 通过id删除资质文件信息
         *
         * @param id
         * @param booleanAction1
         */
        void delPackSupplierCertificateById(Long id, Action0<Boolean> booleanAction1);

    }

    /**
     * Each show...Empty method receives the error text for one required field: supplier type,
     * company name, company address, license validity date, contact person or contact phone.
     * Merchant type, tax number, bank account and remark have no such method.
     */
    interface View extends BaseView {

        /**
         * 展示基础信息
         *
         * @param data
         */
        void setBaseInfo(PackSupplier data, List<KeyValueBean> list);

        /**
         * 显示资质文件信息
         *
         * @param data
         */
        void setCertificatesAdapter(List<PackSupplierCertificate> data);


        /**
         * 显示营业执照信息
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

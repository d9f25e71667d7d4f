/*
 * MVP contract for the new-supplier form. The presenter supplies merchant-type choices, loads a
 * supplier by id, reads an uploaded licence image into licence data and checks the form. Each
 * checked field that fails has its own View method that takes the message to show.
 */
package com.drarovia.purchase.material.supplier.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.CompanyBusinessLicense;
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.io.File;
import java.util.List;

/**
 * 新增原料供应商
 */
public interface IAddPlantrawSupplierContract {

    /**
     * Only getMerchantTypeChooseBean returns its result directly. The other methods answer through
     * View calls, except certificate deletion, which answers through a Boolean callback.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取商家类型
         */
        List<ChooseBaseBean> getMerchantTypeChooseBean();

        /**
         * 通过 id 查询供应商
         */
        void getPlantrawSupplierById(Long plantrawSupplierId);

        /**
         * 识别上传的营业执照信息
         */
        void distinguishPlantrawSupplierBusinessLicense(File file);

        /**
         * 校验并保存数据
         */
        void validationData(int merchantType, String companyName, String companyAddress, String companyCertificateImgPath,
                            Long companyCertificateValidDate, String link, String linkphone, String phone, String fax);

        /**
         * 通过id删除资质文件信息
         */
        void delPlantrawSupplierCertificateById(Long id, Action0<Boolean> callBack);

    }

    interface View extends BaseView {

        /**
         * Fills the form from a loaded supplier, with a separate key-value list passed as
         * contacts.
         */
        void setBaseInfo(PlantrawSupplier plantrawSupplier, List<KeyValueBean> contacts);

        /**
         * Receives the certificates attached to the supplier.
         */
        void setCertificatesAdapter(List<PlantrawSupplierCertificate> plantrawSupplierCertificates);

        /**
         * Receives the licence data that the presenter produced from the uploaded image.
         */
        void setPlantrawCompanyBusinessLicense(CompanyBusinessLicense companyBusinessLicense);

        /**
         * There is one message method each for company name, address, licence valid date, contact
         * name and contact phone. Phone and fax are passed to validationData but have no such
         * method.
         */
        void showCompanyNameEmpty(String msg);

        void showCompanyAddressEmpty(String msg);

        void showCompanyCertificateValidDateEmpty(String msg);

        void showLinkmanEmpty(String msg);

        void showLinkmanPhoneEmpty(String msg);
    }

}

/*
 * The supplier id is a primitive long when loading and when deleting the supplier, while
 * certificate deletion takes a Long. Both deletions answer through a Boolean callback.
 * validationData takes nine form values, and the last two, company phone and fax, have no matching
 * empty-field method on the view.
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
 * 修改原料供应商：与新增相同的表单和校验，另可删除供应商
 */
public interface IModifyPlantrawSupplierContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取商家类型
         */
        List<ChooseBaseBean> getMerchantTypeChooseBean();

        /**
         * Because the parameter is a primitive long, passing a null Long unboxes and throws
         * NullPointerException, so a null id must be ruled out before this call.
         */
        void getPlantrawSupplierById(long plantrawSupplierId);

        /**
         * 识别上传的营业执照信息
         */
        void distinguishPlantrawSupplierBusinessLicense(File file);

        /**
         * 校验并保存数据
         */
        void validationData(int merchantType, String companyName, String companyAddress, String businessLicenseImg,
                            Long companyBusinessLicenseValidityDate, String contactsPeopleName, String contactsPeoplePhone,
                            String companyPhone, String companyFax);

        void delPlantrawSupplierCertificateById(Long plantrawSupplierCertificateId, Action0<Boolean> callBack);

        /**
         * Deleting the supplier answers through the callback rather than a View method, like
         * certificate deletion.
         */
        void delPlantrawSupplierById(long plantrawSupplierId, Action0<Boolean> callBack);
    }

    interface View extends BaseView {

        /**
         * Receives the loaded supplier and a key-value list for the form.
         */
        void setBaseInfo(PlantrawSupplier data, List<KeyValueBean> list);

        void setCertificatesAdapter(List<PlantrawSupplierCertificate> data);

        void setPlantrawCompanyBusinessLicense(CompanyBusinessLicense plantrawCompanyBusinessLicense);

        /**
         * There is one message method each for name, address, licence valid date, contact name and
         * contact phone, and each carries the text to show.
         */
        void showCompanyNameEmpty(String text);

        void showCompanyAddressEmpty(String text);

        void showCompanyCertificateValidDateEmpty(String text);

        void showLinkmanEmpty(String text);

        void showLinkmanPhoneEmpty(String text);
    }

}

/*
 * Pairs a presenter that loads one supplier by id and checks the four editable contact fields with
 * a view that shows the loaded base info, certificate documents and qualification rows. The view
 * also shows a hint for each of the two required contact fields.
 */
package com.drarovia.purchase.material.supplier.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;

import java.util.List;

/**
 * 修改已签名的原料供应商：只改联系人、联系电话、公司电话和传真
 */
public interface IModifyPlantrawSupplierSignedContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * Returns nothing; the View below has a setter for each part of the loaded supplier.
         */
        void getPlantrawSupplierById(long plantrawSupplierId);

        /**
         * 校验数据，联系人和联系人手机号必填
         */
        void validationData(String contactsPeopleName, String contactsPeoplePhone, String companyPhone, String companyFax);

    }

    interface View extends BaseView {

        void setBaseInfo(PlantrawSupplier plantrawSupplier, List<KeyValueBean> list);

        void setQualificationDocuments(List<PlantrawSupplierCertificate> list);

        void setQualificationInfo(List<KeyValueBean> list);

        /**
         * Receives the hint to show when the contact name is blank.
         */
        void showLinkmanEmpty(String emptyHint);

        /**
         * Receives the hint to show when the contact phone is blank.
         */
        void showLinkmanPhoneEmpty(String emptyHint);

    }

}

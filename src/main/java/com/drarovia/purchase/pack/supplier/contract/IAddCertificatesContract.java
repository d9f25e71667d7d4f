/*
 * MVP pair for adding a certificate. The presenter saves the name and validity date under a
 * supplier id, uploads a list of picture files or a single file path, and deletes a picture by id
 * and position or deletes the PDF. The view receives the picture list, the PDF path, and the
 * certificate together with a prepared key/value list.
 */
package com.drarovia.purchase.pack.supplier.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificatePicture;

import java.io.File;
import java.util.List;

/**
 * @apiNote 新增资质接口
 */
public interface IAddCertificatesContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 新增资质书信息
         *
         * @param packSupplierId
         * @param certificateName
         * @param certificateValidDate
         */
        void savePackSupplierCertificate(Long packSupplierId, String certificateName, Long certificateValidDate);

        void uploadImage(List<File> list);

        void uploadFile(String path);

        /**
         * The position travels with the picture id so the caller can tell which entry of the shown
         * picture list the delete refers to.
         */
        void delPackSupplierCertificatePictureById(Long id, int pos);

        /**
         * The result is reported through the Boolean callback instead of through a View method.
         */
        void delPackSupplierCertificatePdf(Action0<Boolean> booleanAction0);
    }

    interface View extends BaseView {

        void setPackSupplierCertificatePicture(List<PackSupplierCertificatePicture> data);

        void setPackSupplierCertificatePdf(String path);

        void setBaseInfo(PackSupplierCertificate certificate, List<KeyValueBean> list);

    }

}

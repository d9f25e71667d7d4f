/*
 * MVP pair for viewing or editing an existing certificate. The presenter loads it by id with a
 * detail flag, updates its name and validity date, uploads pictures or a file, and deletes a
 * picture or the PDF. The view receives pictures, the PDF path, and the certificate with the same
 * kind of flag.
 */
package com.drarovia.purchase.pack.supplier.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificatePicture;

import java.io.File;
import java.util.List;

/**
 * @apiNote 修改资质接口
 */
public interface IModifyCertificatesContract {

    interface Presenter extends BasePresenter<IModifyCertificatesContract.View> {
        /**
         * 修改资质书信息
         *
         * @param certificateName
         * @param certificateValidDate
         */
        void upPackSupplierCertificateById(String certificateName, Long certificateValidDate);


        void uploadImage(List<File> list);

        void uploadFile(String path);

        void getPackSupplierCertificateById(Long id, boolean isDetail);

        /**
         * Takes the certificate id plus a picture index, whereas the add contract passes a picture
         * id plus a position.
         */
        void delPackSupplierCertificatePictureById(Long packSupplierCertificateId, int index);

        /**
         * The outcome is delivered to the Boolean callback.
         */
        void delPackSupplierCertificatePdf(Action0<Boolean> booleanAction0);

    }

    interface View extends BaseView {

        void setPackSupplierCertificatePicture(List<PackSupplierCertificatePicture> data);

        void setPackSupplierCertificatePdf(String path);

        /**
         * Unlike the add contract's setBaseInfo, this one receives a detail flag instead of a
         * key/value list.
         */
        void setBaseInfo(PackSupplierCertificate certificate, boolean isDetail);
    }

}

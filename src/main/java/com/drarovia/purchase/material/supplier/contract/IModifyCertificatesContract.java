/*
 * MVP contract for changing an existing certificate. Loading takes an isDetail flag, and the
 * view's setBaseInfo takes an isEdit flag. The save method takes no certificate id, so the
 * presenter must already know it, which means the certificate has to be loaded before saving.
 */
package com.drarovia.purchase.material.supplier.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificatePicture;

import java.io.File;
import java.util.List;

/**
 * @apiNote 修改资质接口
 */
public interface IModifyCertificatesContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 修改资质书信息
         */
        void upPlantrawSupplierCertificateById(String certificateName, Long certificateValidDate);

        void uploadImage(List<File> files);

        void uploadFile(String filePath);

        /**
         * isDetail is chosen by the caller when loading.
         */
        void getPlantrawSupplierCertificateById(Long id, boolean isDetail);

        /**
         * Picture deletion passes the list position along with the id, as in the add contract.
         */
        void delPlantrawSupplierCertificatePictureById(Long id, int position);

        /**
         * The document deletion outcome comes back through a Boolean callback.
         */
        void delPlantrawSupplierCertificatePdf(Action0<Boolean> callBack);
    }

    interface View extends BaseView {

        void setPlantrawSupplierCertificatePicture(List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures);

        void setPlantrawSupplierCertificatePdf(String certificatePdf);

        void setBaseInfo(PlantrawSupplierCertificate plantrawSupplierCertificate, boolean isEdit);
    }

}

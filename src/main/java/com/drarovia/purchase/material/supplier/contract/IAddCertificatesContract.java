/*
 * MVP contract for adding a qualification certificate to a raw-material supplier. The presenter
 * receives picture files, a document path, and the name and valid date to save. The view gets back
 * the picture list, the document, and base info with a key-value list.
 */
package com.drarovia.purchase.material.supplier.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificatePicture;

import java.io.File;
import java.util.List;

/**
 * @apiNote 新增资质接口
 */
public interface IAddCertificatesContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 新增资质书信息
         */
        void savePlantrawSupplierCertificate(Long plantrawSupplierId, String certificateName, Long certificateValidDate);

        void uploadImage(List<File> files);

        void uploadFile(String filePath);

        /**
         * Picture deletion passes the list position along with the picture id.
         */
        void delPlantrawSupplierCertificatePictureById(Long certificatePictureId, int position);

        /**
         * The document deletion outcome comes back through a Boolean callback, not through a View
         * method.
         */
        void delPlantrawSupplierCertificatePdf(Action0<Boolean> callBack);
    }

    interface View extends BaseView {

        void setPlantrawSupplierCertificatePicture(List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures);

        void setPlantrawSupplierCertificatePdf(String pdf);

        void setBaseInfo(PlantrawSupplierCertificate plantrawSupplierCertificate, List<KeyValueBean> list);

    }

}

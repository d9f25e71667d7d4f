/*
 * MVP contract for editing an on-site inspection record, with a two-step submit. First
 * validationData checks the items and the result, then the view shows a signing dialog, and
 * finally disposePlantrawSupplierCheckRecord sends the result with the signature image. Loading a
 * record fills the item table, the pictures, the report document and the signer rows.
 */
package com.drarovia.purchase.material.supplier.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawSupplierCheckRecordPicture;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.io.File;
import java.util.List;

/**
 * 编辑现场考察记录：逐项填写结果，上传照片和报告，签名提交
 */
public interface IEditFieldInspectionRecordContract {

    /**
     * checkStatus goes to both submit steps, so the view must keep the chosen result from
     * validation until the signed submit.
     */
    interface Presenter extends BasePresenter<View> {

        void getPlantrawSupplierCheckRecordById(Long id);

        void uploadImage(List<File> files);

        /**
         * Picture deletion passes the list position along with the picture id.
         */
        void delPlantrawSupplierCheckRecordPictureById(Long id, int position);

        void uploadFile(String filePath);

        /**
         * The report deletion outcome comes back through a Boolean callback.
         */
        void delPlantrawSupplierCheckRecordPdf(Action0<Boolean> callBack);

        /**
         * 校验每个考察项目和考察结果，通过后由 View 弹出签名
         *
         * @param checkStatus 考察结果，未选择为 null
         */
        void validationData(Integer checkStatus);

        /**
         * 签名后提交考察记录
         */
        void disposePlantrawSupplierCheckRecord(Integer checkStatus, String checkUserSignatureImg);
    }

    interface View extends BaseView {

        void showPlantrawSupplierCheckRecordDetailTable(TableData tableData);

        void setPlantrawSupplierCheckRecordPicture(List<PlantrawSupplierCheckRecordPicture> pictures);

        void setCheckPdf(String checkPdf);

        void setSignViewData(List<SigningMessagesBean> data);

        void showSignDialog();

        /**
         * Called once the signed submit has succeeded.
         */
        void disposeSuccessful();
    }

}

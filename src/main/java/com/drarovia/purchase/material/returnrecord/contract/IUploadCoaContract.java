/*
 * Declares the view and presenter pair for managing COA attachments: a list of images and a PDF.
 * The presenter uploads image files or a PDF path, loads details by id, and deletes the PDF or an
 * image at a position. The view is refreshed with image URLs, a PDF URL or both, shows its button,
 * confirms a PDF deletion and can go back.
 */
package com.drarovia.purchase.material.returnrecord.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.io.File;
import java.util.List;

public interface IUploadCoaContract {
    interface View extends BaseView {
        /**
         * 显示按钮
         */
        void showButton();
        /**
         * 设置图片list
         * @param imageList
         */
        void setImageList(List<String> imageList);
        /**
         * 设置Pdf
         * @param pdfUrl
         */
        void setPdf(String pdfUrl);
        /**
         * 设置pdf和imagelist
         * @param pdfUrl
         * @param imageList
         */
        void setPdfAndImageList(String pdfUrl,List<String> imageList);

        /**
         * 删除PDF
         */
        void deletePdfSuccess();

        /**
         * 返回
         */
        void back();
    }

    /**
     * Both delete methods report their outcome through the given Action0<Boolean> rather than
     * through a return value.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 上传图片
         */
        void uploadImage(List<File> list);

        /**
         * 上传pdf
         */
        void uploadFile(String filePath);

        /**
         * 获取详情
         */
        void getDetail(Long id);

        /**
         * 返回
         */
        void back();

        /**
         * 删除PDF
         */
        void deletePdf(Action0<Boolean> deleteAction0);

        /**
         * 删除图片
         */
        void deleteImage(Integer positton,Action0<Boolean> deleteAction0);
    }
}

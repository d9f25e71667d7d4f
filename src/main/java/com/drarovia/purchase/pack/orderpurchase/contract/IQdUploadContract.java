/*
 * Declares the calls for a screen that shows and uploads a PDF and photos for one record. The
 * presenter loads the record by id, uploads a file by name or a list of image files, and deletes
 * the PDF or a photo by index, reporting back through the view's setters or back().
 */
package com.drarovia.purchase.pack.orderpurchase.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.io.File;
import java.util.List;

/**
 * pdf和照片上传业务协议类
 *
 */
public interface IQdUploadContract {
    /**
     * setPdfAndImageList is used when both attachments are present, while setPdf and setImageList
     * each fill only one.
     */
    interface View extends BaseView {

        /**
         * 显示上传按钮
         */
        void showButton();


        /**
         * 设置pdf显示内容
         */
        void setPdf(String pdfUrl);

        /**
         * 设置照片显示内容
         */
        void setImageList(List<String> imageList);


        /**
         * 设置照片展示内容和pdf展示内容
         */
        void setPdfAndImageList(String pdfUrl, List<String> imageList);

        /**
         * 后退
         */
        void back();

    }

    /**
     * Deletions report their outcome through a Boolean Action0 callback rather than through the
     * view; uploadFile takes a file name while uploadImage takes File objects.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取详情
         */
        void getDetail(long id);

        /**
         * 删除pdf
         */
        void deletePdf(Action0<Boolean> deleteResult);

        /**
         * 删除照片
         */
        void deleteImage(Integer imageIndex, Action0<Boolean> deleteResult);

        /**
         * 上传pdf文件
         */
        void uploadFile(String fileName);

        /**
         * 上传图片文件
         */
        void uploadImage(List<File> files);

        /**
         * 管控页面
         */
        void event();

    }
}

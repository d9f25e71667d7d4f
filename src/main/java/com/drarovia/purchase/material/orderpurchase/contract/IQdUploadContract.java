package com.drarovia.purchase.material.orderpurchase.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.io.File;
import java.util.List;

/**
 * Contract for uploading a contract as a pdf and images.
 */
public interface IQdUploadContract {

    interface View extends BaseView {


        /**
         * 设置文件图片列表
         *
         * @param filePhotos
         */
        void setImageList(List<String> filePhotos);

        /**
         * 设置合同pdf地址
         * @param pdf
         */
        void setPdf(String pdf);

        /**
         * 设置合同pdf地址和图片列表
         * @param pdf
         * @param filePhotos
         */
        void setPdfAndImageList(String pdf, List<String> filePhotos);

        /**
         * 展示按钮
         */
        void showButton();


        /**
         * 返回上一层
         */
        void back();

    }

    /**
     * deleteImage and deletePdf report their result through the passed Action0 rather than a
     * return value, so callers act only when it is invoked.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取采购订单详情
         * @param id
         */
        void getDetail(long id);

        /**
         * 上传图片
         */
        void uploadImage(List<File> list);

        /**
         * 上传Pdf
         * @param path
         */
        void uploadFile(String path);

        /**
         *  删除图片
         *  @param  position 第几个图片
         */
        void deleteImage(Integer position, Action0<Boolean> delete);

        /**
         * 删除pdf
         * @param delete
         */
        void deletePdf(Action0<Boolean> delete);

        /**
         * 提交数据
         */
        void event();

    }

}

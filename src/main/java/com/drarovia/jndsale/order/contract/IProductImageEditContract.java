package com.drarovia.jndsale.order.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.io.File;
import java.util.List;

/**
 * 成品图片修改的契约类
 */

public interface IProductImageEditContract {

    interface View extends BaseView {

        /**
         * 设置成品图片
         *
         * @param image 成品图片列表
         */
        void setImageList(List<String> image);

        /**
         * 更新成功后，返回上一个页面
         */
        void back();
    }

    /**
     * getProductDetail takes a production order id. Images upload as Files and are removed by list
     * index through a boxed Integer.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取成品基础信息
         *
         * @param orderId   订单生产ID
         * @param productId 成品ID
         */
        void getProductDetail(long orderId, long productId);

        /**
         * 图片上传
         *
         * @param uploadFile 需要上传的图片列表
         */
        void uploadImage(List<File> uploadFile);

        /**
         * 删除图片
         */
        void deleteImage(Integer index);

        /**
         * 点击添加成品关闭页面
         */
        void onBack();

    }
}

package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Product;

import java.util.List;

/**
 * 内包装详情的契约类
 */

public interface IProductPackageDetailContract {

    /**
     * In showButton, status 1 allows deletion and any other value, 0 included, does not.
     * permissionTag is a boxed Boolean and may be null. showKeyText passes unit and weight as
     * Strings and the dimensions as Integers.
     */
    interface View extends BaseView {

        void onBack();

        /**
         * 显示成品列表
         *
         * @param tableData 成品列表
         */
        void showProductTable(TableData<Product> tableData);

        /**
         * 显示图片
         *
         * @param image 图片的地址集合
         */
        void showImage(List<String> image);

        /**
         * 显示操作栏
         *
         * @param status        删除的显示状态 1:是可以删除,0以及其他的显示状态是不可以
         * @param permissionTag 当订单还未添加入包装，则不可以删除，默认为0
         */
        void showButton(Integer status, Boolean permissionTag);

        /**
         * 显示内容部分
         *
         * @param name     包装名
         * @param code     包装编号
         * @param length   包装长
         * @param width    包装宽
         * @param height   包装高
         * @param unit     包装单位
         * @param wegiht   包装总重
         * @param notes    包装备注
         * @param imageIds 图片的地址
         */
        void showKeyText(String name, String code, Integer length, Integer width, Integer height, String unit,
                         String wegiht, String notes, String imageIds);

        /**
         * 跳转到内包装的详情
         *
         * @param bundle 返回带成品id的bundle
         */
        void jumpPackageDetail(Bundle bundle);

        /**
         * 跳转到内包装的详情修改页面
         *
         * @param bundle 返回带成品id的bundle
         */
        void jumpPackageUpdate(Bundle bundle);
    }

    /**
     * Both lookups use the order id together with the product id. The jump methods take no
     * arguments, so the presenter puts the product id into the Bundle it hands to the View.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 根据订单ID和内包装ID获取详情内容
         *
         * @param orderId   订单ID
         * @param productId 成品ID
         */
        void getPackageDetail(long orderId, long productId);

        /**
         * 删除内包装的内容
         *
         * @param orderId   订单ID
         * @param productId 成品ID
         */
        void deletePackage(long orderId, long productId);

        /**
         * 跳转到内包装修改页面
         */
        void jumpPackageUpdate();

        /**
         * 跳转到内包装详情页面
         */
        void jumpPackageDetail();
    }

}

package com.drarovia.jndsale.order.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.Product;

import java.util.List;

/**
 * 订单成品添加入内包装契约类
 */

public interface IProductPackageAddContract {

    /**
     * setOrderNumber's isNew flag marks a new inner package. The update contract's View has the
     * same signature.
     */
    interface View extends BaseView {

        /**
         * 显示成品选择列表
         *
         * @param tableData 数据
         */
        void showTable(TableData<Product> tableData);

        /**
         * 显示方框内容
         *
         * @param number 计算结果
         * @param isNew  是否是新建内包装
         */
        void setOrderNumber(int number, boolean isNew);

        /**
         * 添加成功后关闭页面
         */
        void onBack();

        /**
         * 显示图片
         *
         * @param image 图片地址集合
         */
        void showImage(List<String> image);

    }

    /**
     * savePackage takes the images as one String, while View.showImage receives a list.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 保存包装内容
         *
         * @param basicPack   所选的基础包装
         * @param packageNote 包装备注
         * @param image       上传的图片列表
         */
        void savePackage(BasicPack basicPack, String packageNote, String image);

        /**
         * 获取基础包装图片
         */
        void getBasicPackageImage(long basicPackageId);

    }
}

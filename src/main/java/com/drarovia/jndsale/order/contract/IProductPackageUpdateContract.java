package com.drarovia.jndsale.order.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.Product;

import java.util.List;

/**
 * 修改成品包装实体信息契约类
 */

public interface IProductPackageUpdateContract {

    /**
     * setInput takes unitId before weight, and both are Strings, so swapped arguments still
     * compile. The unit id is a String here, not a number.
     */
    interface View extends BaseView {

        /**
         * 当修改完成包装实体信息后，返回上一个页面
         */
        void onBack();

        /**
         * 显示成品内容
         *
         * @param tableData 成品列表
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
         * 显示图片
         *
         * @param image 图片地址
         */
        void showImage(List<String> image);

        /**
         * 修改输入框
         *
         * @param name   修改的名称
         * @param code   修改的代号
         * @param length 修改的长
         * @param width  修改的宽
         * @param height 修改的高
         * @param weight 修改的重量
         * @param unitId 修改的单位ID
         */
        void setInput(String name, String code, Integer length, Integer width, Integer height,
                      String unitId, String weight);

        /**
         * 设置单位
         *
         * @param unitId 单位id
         */
        void setUnit(String unitId);
    }

    /**
     * updatePackageInfo takes the images as one String, while View.showImage receives a list.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取成品包装实体基础信息
         *
         * @param orderId   订单生产ID
         * @param productId 成品包装实体ID
         */
        void getPackageDetail(long orderId, long productId);

        /**
         * 更新成品包装实体信息
         *
         * @param basicPack   基本信息的实体(用于封装更新的基础包装信息)
         * @param packageNote 成品备注
         * @param image       上传图片
         */
        void updatePackageInfo(BasicPack basicPack, String packageNote, String image);

        /**
         * 获取内包装的基础图片
         *
         * @param basicPackageId 基础包装ID
         */
        void getBasicPackageImage(long basicPackageId);

    }
}

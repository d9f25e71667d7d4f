package com.drarovia.jndsale.order.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.BasicPack;

import java.util.List;

/**
 * 修改成品包装实体信息契约类
 */

public interface IOrderPackageUpdateContract {

    /**
     * Screen side of the package edit page, driven through BasePresenter<View>. In setInput,
     * weight and productTotalNumber arrive as String while the dimensions are Integer, so changing
     * either type touches every implementer.
     */
    interface View extends BaseView {

        /**
         * 当修改完成包装实体信息后，返回上一个页面
         */
        void onBack();

        /**
         * 显示图片
         *
         * @param image 图片地址
         */
        void showImage(List<String> image);

        /**
         * 修改输入框
         */
        void setInput(Integer packageNumber, String name, String code,
                      Integer length, Integer width, Integer height,
                      String weight, String productTotalNumber, String notes);
    }

    /**
     * updateOrderPackage takes the images as one String, while View.showImage receives a
     * List<String>. The implementation has to convert between the two forms.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取成品包装实体基础信息
         *
         * @param orderId   订单ID
         * @param productId 成品ID
         */
        void getPackageDetail(long orderId, long productId);

        /**
         * 更新订单成品包装体信息
         *
         * @param productId    产品ID
         * @param basicPack    基础包装信息实体
         * @param packageCount 包装数量
         * @param notes        包装备注
         * @param image        图片的地址
         */
        void updateOrderPackage(long productId, BasicPack basicPack, int packageCount,
                                String notes, String image);

        /**
         * 获取成品包装实体图片
         *
         * @param basicPackageId 基础包装ID
         */
        void getBasicPackageImage(long basicPackageId);

    }
}

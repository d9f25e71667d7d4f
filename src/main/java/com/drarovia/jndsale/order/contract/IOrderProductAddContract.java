package com.drarovia.jndsale.order.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.GetBasicProductByNameOut;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.Dictionary;

import java.io.File;
import java.util.List;

/**
 * 添加订单成品联系类
 */

public interface IOrderProductAddContract {

    /**
     * Presenter for adding an order product. basicProductId is a primitive long, but customerId is
     * a boxed Long in saveBaseInfo and verifyProductName, so only customerId may be null.
     * checkSingleWeight is the only call that returns its result directly; the other results reach
     * the screen through View methods.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 保存填写的基础信息
         *
         * @param basicProductId 基础成品信息ID
         * @param name           成品名
         * @param code           成品编号
         * @param unit           成品所用单位
         * @param colour         成品颜色
         * @param number         成品数量
         * @param notes          成品备注
         * @param companyUse     商业用途
         * @param companyTeam    商业班组
         * @param image          成品图片
         * @param singleWeight   单位重量
         * @param customerId     客户ID
         */
        void saveBaseInfo(long basicProductId, String name, String code, Dictionary unit, String colour,
                          int number, String notes, CompanyOrganization companyUse,
                          long companyTeam, String image, String singleWeight, Long customerId);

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
         * 设置订单的类型
         *
         * @param orderType 订单类型
         */
        void setOrderType(int orderType);

        /**
         * 点击添加成品关闭页面
         */
        void onBack();

        /**
         * 校验单位重量
         */
        boolean checkSingleWeight(String singleWeight, String productUnit, int orderNumber, int orderType);

        /**
         * 获取全部单位
         *
         * @param isOrderProduct 是否是新增订单成品调用这个单位接口
         */
        void getAllUnit(boolean isOrderProduct);

        /**
         * 获取全部商业组织
         *
         * @param isOrderProduct 是否是新增订单成品调用这个商业组织接口
         */
        void getAllCompanyOrganization(boolean isOrderProduct);

        /**
         * 校验输入的成品名称
         *
         * @param productName 成品名
         * @param orderType   订单类型
         */
        void verifyProductName(String productName, int orderType, Long customerId);

    }

    /**
     * Only setSingleWeightError and showProductError report bad input; the rest fill lists and
     * form fields. setLockSubUi and setUnLockSubUi come as a pair, so each lock needs a matching
     * unlock.
     */
    interface View extends BaseView {

        /**
         * 设置单位列表
         */
        void setUnit(List<Dictionary> list);

        /**
         * 设置图片列表
         */
        void setImageList(List<String> image);

        /**
         * 添加成功后回到上一个页面
         */
        void back();

        /**
         * 设置锁住子类型图片UI交互
         */
        void setLockSubUi();

        /**
         * 设置解锁子类型图片UI交互
         */
        void setUnLockSubUi();

        /**
         * 设置单位重量错误
         */
        void setSingleWeightError(String error);

        /**
         * 显示基础成品详情信息
         */
        void setBaseProductInfo(GetBasicProductByNameOut productInfo);

        /**
         * 显示成品错误
         */
        void showProductError();

        /**
         * 设置商业组织
         */
        void setCompanyOrganizations(List<CompanyOrganization> list);

        /**
         * 显示成品详情内容
         *
         * @param list 字段列表
         */
        void showDetail(List<KeyValueBean> list);
    }
}

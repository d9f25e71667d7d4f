package com.drarovia.jndsale.order.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.GetBasicProductByNameOut;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.Dictionary;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.io.File;
import java.util.List;

/**
 * 修改订单成品联系类
 */

public interface IOrderProductUpdateContract {

    /**
     * Has the same members as the add contract's Presenter, plus getAllUnitAndDetail, which loads
     * units and the stored product by product order id. Keep the shared signatures identical if
     * one class is to serve both screens.
     */
    interface Presenter extends BasePresenter<View> {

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
         * 获取所有单位
         *
         * @param isOrderProduct 是否新增订单成品单位或者商业组织调用
         */
        void getAllUnit(boolean isOrderProduct);

        /**
         * 点击添加成品关闭页面
         */
        void onBack();

        /**
         * 获取所有商业部门
         *
         * @param isOrderProduct 是否新增订单成品单位或者商业组织调用
         */
        void getAllCompanyOrganization(boolean isOrderProduct);

        /**
         * 设置订单的类型
         *
         * @param orderType 订单类型
         */
        void setOrderType(int orderType);

        /**
         * 校验单位重量
         */
        boolean checkSingleWeight(String singleWeight, String productUnit, int orderNumber, int orderType);

        /**
         * 校验输入的成品名称
         *
         * @param productName 成品名
         * @param orderType   订单类型
         */
        void verifyProductName(String productName, int orderType, Long customerId);

        /**
         * 获取该成品全部单位并返回对应的内容
         *
         * @param productOrderId 成品订单ID
         */
        void getAllUnitAndDetail(long productOrderId);
    }

    /**
     * Extends the add contract's View with setInput and displayErrorDialog. setInput takes status
     * between code and colour, with companyId and imageUrl last. Callers must follow this
     * signature order, not the order of the documented parameters. Images arrive here as one
     * String but as a list in setImageList.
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
         * 显示填入的内容
         *
         * @param name      成品名称
         * @param number    成品数量
         * @param unit      成品单位
         * @param code      成品代号
         * @param colour    成品颜色
         * @param notes     成品备注
         * @param imageUrl  成品图片列表
         * @param status    子类型类型
         * @param companyId 商业组织
         */
        void setInput(String name, Integer number, ChooseBaseBean unit, String code, Integer status, String colour, String notes,
                      Long companyId, String imageUrl);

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

        /**
         * 显示报错层
         *
         * @param message 错误信息
         */
        void displayErrorDialog(String message);
    }
}

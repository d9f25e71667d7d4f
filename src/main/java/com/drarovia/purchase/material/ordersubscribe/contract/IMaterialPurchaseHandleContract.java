package com.drarovia.purchase.material.ordersubscribe.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Contract for handling one material purchase line. The view shows remarks, weight, plan date and
 * purchase state, and hosts every jump target. The presenter loads the detail and saves edits.
 */
public interface IMaterialPurchaseHandleContract {
    interface View extends BaseView {
        /**
         * 设置备注
         *
         * @param value
         */
        void setKeyRemark(List<KeyValueBean> value);

        /**
         * 设置需求原龙头信用
         *
         * @param value
         */
        void setWeight(BigDecimal value);

        /**
         * 修改需求原龙头信用
         *
         * @param value
         */
        void setWeightError(String value);

        /**
         * 计划日期错误提示
         *
         * @param value
         */
        void setDateError(String value);

        /**
         * 选择开始计划日期置未来
         */
        void setChooseStartFuture();

        /**
         * 设置为不采购
         */
        void setNoPurchase();

        /**
         * 设置为采购
         */
        void setPurchase();

        /**
         * 返回上一级
         */
        void onBack();

        /**
         * 设置计划日期
         *
         * @param value
         * @param type
         */
        void setPlanDate(Long value, Integer type);

        /**
         * 设置信息
         * @param weight
         * @param date
         * @param planDate
         */
        void setInfo(String weight, String date,Long planDate);

        /**
         * 未成品订单需求页面
         *
         * @param data
         */
        void jumpUnFinishOrderRequireFragment(Bundle data);

        /**
         * 需求原龙头
         * @param data
         */
        void jumpNeedWeight(Bundle data);

        /**
         * 跳转到入库明细详情
         *
         * @param data
         */
        void jumpStorageDetail(Bundle data);

        /**
         * 跳转采购明细详情
         *
         * @param data
         */
        void jumpUnPurchaseDetail(Bundle data);

        /**
         * 跳转到入库明细
         *
         * @param data
         */
        void jumpUnStorage(Bundle data);

        /**
         * 跳转到回料明细
         *
         * @param data
         */
        void jumpUnBackDetail(Bundle data);

        /**
         * 跳转到原料明细
         *
         * @param data
         */
        void jumpMaterialDetail(Bundle data);


    }

    /**
     * saveInfo chooses the field by type: 1 plan date, 2 需求原龙头, 3 remark. The value always arrives
     * as a String, so the presenter must convert it according to type. getSubscribeDetail needs
     * both the purchase id and the order id.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 一键不采购
         */
        void oneKeyNoPurchase();

        /**
         * 查询详情
         *
         * @param id
         * @param orderId
         */
        void getSubscribeDetail(long id, long orderId);

        /**
         * 保存备注、计划日期，需求原龙头
         *
         * @param type  1:计划日期、2:需求原龙头、3:备注
         * @param value 值
         * @param id    采购id
         */
        void saveInfo(int type, String value, long id);

        /**
         * 跳入未成品订单需求页面
         */
        void jumpUnFinishOrderRequireFragment();

        /**
         * 需求原龙头明细
         */
        void jumpNeedWeight();

        /**
         * 跳转入库明细详情
         */
        void jumpStorageDetail();

        /**
         * 跳转到采购明细
         */
        void jumpUnPurchaseDetail();

        /**
         * 跳转入库明细
         */
        void jumpUnStorage();

        /**
         * 跳转获取回料明细
         */
        void jumpUnBackDetail();

        /**
         * 跳转到原料明细
         */
        void jumpMaterialDetail();

        /**
         * 跳转到产品详情
         */
        void jumpProductDetail();
    }
}

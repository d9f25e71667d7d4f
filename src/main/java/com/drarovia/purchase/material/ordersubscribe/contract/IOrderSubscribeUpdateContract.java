package com.drarovia.purchase.material.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.ProductPlantrawCollect;

import java.util.List;

/**
 * Contract for editing an order's purchase publication. getOrderSubscribeDetail takes a boxed
 * Long, unlike the primitive ids in the sibling contracts, so null can reach the presenter.
 * displayOneKeyDialog receives a Long total and oneKeyPurchase a Long id. setButtonEnable switches
 * the purchase and no-purchase buttons separately.
 */
public interface IOrderSubscribeUpdateContract {
    interface View extends BaseView {

        /**
         * 显示表格
         *
         * @param result 数据
         */
        void showTable(TableData<ProductPlantrawCollect> result);

        /**
         * 显示空数据
         */
        void showBaseEmpty();

        /**
         * 设置备注信息
         *
         * @param keyRemark
         */
        void setKeyRemark(List<KeyValueBean> keyRemark);

        /**
         * 设置提示
         *
         * @param tip
         */
        void setNeedTip(String tip);

        /**
         * 设置编号以及带颜色的文字
         *
         * @param no
         * @param tip
         */
        void setCode(String no, String tip);

        /**
         * 跳转修改页面
         *
         * @param data
         */
        void jumpUpdate(Bundle data);

        /**
         * 跳转到发布采购保存页面
         *
         * @param data
         */
        void jumpCreatePurchase(Bundle data);

        /**
         * 跳转到其他订单需求表
         *
         * @param data
         */
        void jumpOrderDetail(Bundle data);

        /**
         * 设置按钮状态
         *
         * @param isEnablePurchase   是否可以采购
         * @param isEnableNoPurchase 是否可以不采购
         */
        void setButtonEnable(boolean isEnablePurchase, boolean isEnableNoPurchase);

        /**
         * 全采购
         */
        void displayOneKeyDialog(Long total);

        /**
         * 全不采购
         */
        void displayOneKeyNoDialog();

        /**
         * 跳转到详情明细
         *
         * @param data
         */
        void jumpDetail(Bundle data);

        /**
         * 跳转到修改发布页面
         * @param data
         */
        void jumpSubscribeDetail(Bundle data);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取订单详情
         *
         * @param id
         */
        void getOrderSubscribeDetail(Long id);

        /**
         * 点击完成
         */
        void onHandle();

        /**
         * 全采购事件
         */
        void oneKeyPurchase(Long id);

        /**
         * 全采购检测
         */
        void oneKeyPurchaseCheck();

        /**
         * 全不采购检测
         */
        void oneKeyNoPurchaseCheck();

        /**
         * 全不采购
         */
        void oneKeyNoPurchase();

        /**
         * 跳转到其他订单需求
         */
        void jumpOrderDetail();
    }
}

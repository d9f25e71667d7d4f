/*
 * Declares the presenter and view pair for the recipe change detail screen. The presenter loads a
 * change record by id and pushes its general info, reason, before and after recipe rows and
 * signature state into the view. It also holds the replacement recipe the user picks or removes,
 * builds the submission parameters from it, and can void the record.
 */
package com.drarovia.jndsale.productrecipe.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.exploit.out.Recipe;

import java.util.List;
import java.util.Map;

public interface IProductRecipeChangeDetailContract {

    /**
     * checkData is meant to be called before getDataBean, because getDataBean reads the picked
     * replacement recipe.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取详情数据
         */
        void getChangeRecipeById(Long id);

        /**
         * 数据判空
         */
        Boolean checkData();

        /**
         * 获取提交时使用的参数
         */
        Map<String, String> getDataBean();

        /**
         * 为变更后的配方赋值
         */
        void updateProductRecipe(Recipe productRecipe);

        /**
         * 移除变更后的配方
         */
        void removeRecipe();

        /**
         * 跳转选择配方页面
         */
        void jumpSelectRecipeByChangeRecipe();

        /**
         * 作废变更配方
         */
        void invalidChangeRecipe(Long id);
    }

    /**
     * The presenter builds the label and value rows and the ids it passes here; rendering them is
     * left to the view.
     */
    interface View extends BaseView {
        /**
         * 显示基础信息
         */
        void showInfo(List<KeyValueBean> infoList);

        /**
         * 显示变更原因
         */
        void showReason(String reason);

        /**
         * 显示变更后的配方
         */
        void showRecipeAfter(Long id, String code, List<KeyValueBean> infoList);

        /**
         * 显示变更前的配方
         */
        void showRecipeBefore(Long id, String code, List<KeyValueBean> infoList);

        /**
         * 为配方变更单关联的审批流创建电子签名
         */
        void initSignatureView(Boolean showButton, Long id, String taskCode);

        /**
         * 根据审核状态设置按钮是否显示
         */
        void showButton(Integer checkState);

        /**
         * 跳转选择配方页面
         */
        void jumpSelectRecipeByChangeRecipe(Bundle bundle);

    }
}

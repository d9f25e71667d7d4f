/*
 * Declares the view and presenter for a purchase request detail screen. The view shows header rows
 * with a status label, a purchase item table, and a returned-material table with its total weight.
 * It can also jump to the material, returned-material and request detail pages, each handed a
 * Bundle.
 */
package com.drarovia.purchase.material.orderpurchase.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.api.purchase.out.PlantrawPutInfo;

import java.util.List;

public interface IPurchaseDetailContract {

    /**
     * Each navigation method takes a Bundle that is already built, so the presenter implementation
     * and the receiving page must agree on its keys.
     */
    interface View extends BaseView {


        /**
         * 设置头部信息
         *
         * @param keyRemarkBeans
         */
        void setKeyRemark(List<KeyValueBean> keyRemarkBeans);

        /**
         * 展示采购表格
         *
         * @param data
         */
        void showPurchaseTable(TableData<PlantrawApplyDetail> data);


        /**
         * 展示回料表格
         *
         * @param data
         */
        void showBackTable(TableData<PlantrawPutInfo> data);

        /**
         * 跳转到原辅材料详情
         *
         * @param bundle
         */
        void jumpMaterialDetail(Bundle bundle);

        /**
         * 跳转到回料详情
         *
         * @param bundle
         */
        void jumpBackDetail(Bundle bundle);

        /**
         * 跳转到申购详情
         *
         * @param bundle
         */
        void jumpMaterialSubscribeDetail(Bundle bundle);

        /**
         * 设置左上角状态
         *
         * @param status
         */
        void setBaseLeftStatus(String status);


        /**
         * 设置回料重量
         *
         * @param backRightWeight
         */
        void setBackRightWeight(String backRightWeight);

    }

    /**
     * getPurchaseDetail takes the record id. jumpMaterialDetail takes no argument, so its target
     * must come from state the presenter already holds.
     */
    interface Presenter extends BasePresenter<IPurchaseDetailContract.View> {


        /**
         * 获取采购申购详情
         */
        void getPurchaseDetail(long id);

        /**
         * 跳转到原辅材料详情
         */
        void jumpMaterialDetail();

    }

}

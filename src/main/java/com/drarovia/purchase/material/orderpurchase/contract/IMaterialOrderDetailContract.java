/*
 * Declares both sides of the purchase-order detail screen. The presenter loads an order by id or
 * voids it with a reason. The view receives the header rows, the item table, the buttons, the
 * signature setup and the contract PDF and image state.
 */
package com.drarovia.purchase.material.orderpurchase.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawOrderDetail;

import java.math.BigDecimal;
import java.util.List;

public interface IMaterialOrderDetailContract {

    /**
     * After one load, the shown presenter calls initSignatureView, setKeyRemark, showTable and
     * showButton, then one PDF/image combination, then setQdEnable. showTable gets a null table
     * and a -1 total when there are no items, and a -1 total when any item lacks a price.
     */
    interface View extends BaseView {


        /**
         * 设置头部信息
         *
         * @param keyRemarkBeans
         */
        void setKeyRemark(List<KeyValueBean> keyRemarkBeans);

        /**
         * 展示表格
         *
         * @param data
         */
        void showTable(TableData<PlantrawOrderDetail> data, BigDecimal bigDecimal);

        /**
         * 返回上一层
         */
        void back();

        /**
         * 跳转到详情页面
         *
         * @param bundle
         */
        void jumpDetail(Bundle bundle);


        /**
         * Receives the order's check status as loaded; which buttons that maps to is decided in
         * the view.
         */
        void showButton(int checkStatus);

        /**
         * 设置合同Pdf预览地址
         *
         * @param pdf
         */
        void setPdf(String pdf);

        /**
         * 设置文件图片列表
         *
         * @param filePhotos
         */
        void setImageList(List<String> filePhotos);

        /**
         * 设置pdf和图片列表
         *
         * @param pdf
         * @param filePhotos
         */
        void setPdfAndImageList(String pdf, List<String> filePhotos);

        /**
         * 无pdf的时候
         */
        void noPdf();

        /**
         * 无图片列表的时候
         */
        void noImageList();


        /**
         * 签名Key
         *
         * @param taskKey taskCode
         */
        void initSignatureView(String taskKey, Integer checkStatus);


        /**
         * 设置签订合同按钮是否可点击的状态
         */
        void setQdEnable(boolean enable);

    }

    /**
     * onfall works on the order stored by getDetail, so getDetail must have succeeded first.
     */
    interface Presenter extends BasePresenter<IMaterialOrderDetailContract.View> {


        /**
         * 获取编辑采购订单详情
         *
         * @param id
         */
        void getDetail(long id);

        /**
         * 采购单作废
         *
         * @param reason 作废原因
         */
        void onfall(String reason);

    }

}

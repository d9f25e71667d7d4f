/*
 * Declares the calls between a purchase application detail screen and its presenter. The presenter
 * loads a record by id and fills two tables, one of application lines and one of return records.
 * It also fills key/remark rows, a left-side status text and a right-side weight text.
 */
package com.drarovia.purchase.pack.orderpurchase.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.api.purchase.out.pack.PackPutInfo;

import java.util.List;

/**
 * 采购申请单详情业务协议类
 *
 */
public interface IPurchaseDetailContract {
    /**
     * Three separate jump methods let each table or link open its own detail page, and each passes
     * its arguments in a Bundle.
     */
    interface View extends BaseView {

        /**
         * 设置采购申请单详情表格展示数据
         *
         * @param tableData 表格数据
         */
        void showPurchaseTable(TableData<PackApplyDetail> tableData);

        /**
         * 设置合同退回详情表格展示数据
         *
         * @param tableData 表格数据
         */
        void showBackTable(TableData<PackPutInfo> tableData);

        /**
         * 设置订购单和备注
         *
         * @param list 显示类
         */
        void setKeyRemark(List<KeyValueBean> list);

        /**
         * 跳转详情页面
         */
        void jumpPackDetail(Bundle bundle);


        /**
         * 跳转详情页面
         */
        void jumpBackDetail(Bundle bundle);

        /**
         * 跳转桶装原料申请单详情页面
         */
        void jumpMaterialSubscribeDetail(Bundle bundle);

        /**
         * 设置基本信息左侧状态
         *
         * @param status 状态
         */
        void setBaseLeftStatus(String status);

        /**
         * 设置退回单基本信息右侧称重信息
         *
         * @param status 称重信息
         */
        void setBackRightWeight(String status);

    }

    /**
     * jumpPackDetail takes no arguments, unlike the view's jump methods, so its target comes from
     * state the presenter keeps.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取详情
         */
        void getPurchaseDetail(long id);

        /**
         * 跳转桶装原料申请单详情页面
         */
        void jumpPackDetail();

    }
}

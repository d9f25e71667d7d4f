/*
 * Declares the calls between a detail screen and its presenter. The presenter is asked to load one
 * record by id and to act for a given signer. It sends its results back through the View methods:
 * a table with a deduction total, key/remark rows, a PDF and/or photo list or their empty states,
 * an edit flag, a signature setup and a button set chosen by a status code.
 */
package com.drarovia.purchase.pack.orderpurchase.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackOrderDetail;

import java.math.BigDecimal;
import java.util.List;

/**
 * 桶装运回合同详情
 */
public interface IPackOrderDetailContract {
    /**
     * Callbacks the presenter drives. setPdfAndImageList covers the case where both attachments
     * exist, while noPdf and noImageList are the empty counterparts of setPdf and setImageList.
     */
    interface View extends BaseView {

        /**
         * 设置表格数据
         */
        void showTable(TableData<PackOrderDetail> tableData, BigDecimal deductionTotal);

        /**
         * 设置订购单和备注
         *
         * @param list 显示类
         */
        void setKeyRemark(List<KeyValueBean> list);

        /**
         * 跳转详情页面
         */
        void jumpDetail(Bundle bundle);

        /**
         * 设置pdf显示内容
         */
        void setPdf(String url);

        /**
         * 没有pdf
         */
        void noPdf();

        /**
         * 设置照片展示内容
         */
        void setImageList(List<String> imageList);


        /**
         * 设置照片展示内容和pdf展示内容
         */
        void setPdfAndImageList(String url, List<String> imageList);

        /**
         * 没有照片
         */
        void noImageList();

        /**
         * 设置是否可编辑
         */
        void setQdEnable(boolean enable);

        /**
         * 后退
         */
        void back();

        /**
         * 显示按钮
         */
        void showButton(int status);

        /**
         * 签名
         *
         * @param userName   签名人
         * @param signStatus 签名状态及判断是否显示图片按钮
         */
        void initSignatureView(String userName, Integer signStatus);

    }

    /**
     * Both methods are requests from the view: getDetail takes the id of the record to load, and
     * onfall takes the signer's user name.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取详情
         */
        void getDetail(long id);

        /**
         * 管控页面
         *
         * @param userName 签名人
         */
        void onfall(String userName);
    }

}

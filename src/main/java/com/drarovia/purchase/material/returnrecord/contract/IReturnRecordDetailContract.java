/*
 * Declares the contract for the return record detail screen. getPlantrawPutInfoById loads the
 * record, and the View then receives the status, key/value sections, purchase details, pieces, a
 * TableData table, and COA images or a PDF. The presenter's button handlers take no arguments, so
 * they work from the loaded record. The View offers Bundle-driven jumps for them (edit, upload
 * COA, return reason, put-in edit or detail, inspection report) and result callbacks such as
 * sendCheckSuccess and deleteSuccess.
 */
package com.drarovia.purchase.material.returnrecord.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawPutPieceOut;

import java.util.List;

/**
 * 原料退货单详情
 */
public interface IReturnRecordDetailContract {

    /**
     * Images and the PDF can arrive separately through setImageList and setPdf, or together
     * through setPdfAndImageList. setReturnRecordInfo takes the status both as an int and as a
     * String, along with the two key/value lists and a URL.
     */
    interface View extends BaseView {
        /**
         * 跳转 显示图片
         */
        void jumpShowPic(Bundle bundle);
        /**
         * 设置采购明细数据
         */
        void setPurchaseDetails(List<KeyValueBean> valueBeans);
        /**
         * 设置单号数据
         */
        void setReturnRecordInfo(int status, String statusInt, List<KeyValueBean> keyValueBeans, List<KeyValueBean> dealKeyValueBeans,String urlInfo);
        /**
         * 设置入库件
         */
        void setPlantrawPutPiece(List<PlantrawPutPieceOut> listPlantrawPutPieceOut);
        /**
         * 设置图片
         */
        void setImageList(List<String> sources);
        /**
         * 设置pdf
         */
        void setPdf(String pdfImageUrl);
        /**
         * 显示表格数据
         */
        void showTableData(TableData tableData);
        /**
         * 设置pdf和图片
         */
        void setPdfAndImageList(String pdfImageUrl, List<String> list);
        /**
         * 跳转采购单详情
         */
        void jumpMaterialOrderDetail(Bundle bundle);
        /**
         * 跳转要货申请详情
         */
        void jumpMaterialSubscribeDetail(Bundle bundle);
        /**
         * 跳转原料申请详情
         */
        void jumpFactoryRawMaterialDetail(Bundle bundle);
        /**
         * 跳转编辑
         */
        void jumpEdit(Bundle bundle);
        /**
         * 提交检验
         */
        void sendCheckSuccess();
        /**
         * 展示 删除
         */
        void showDeleteDialog();
        /**
         * 跳转入库单编辑
         */
        void jumpGodownEntryEdit(Bundle bundle);
        /**
         * 跳转 退货不符合原因
         */
        void jumpRefundReason(Bundle bundle);
        /**
         * 删除成功
         */
        void deleteSuccess();
        /**
         * 弹出
         */
        void displayNullDataDialog();
        /**
         * 入库详情
         */
        void jumpGodownEntryDetail(Bundle bundle);

        /**
         * 签字详情
         */
        void jumpInspectionReportDetail(Bundle bundle);

        /**
         * 跳转 上传Coa
         */
        void jumpUploadCoa(Bundle bundle);
    }

    /**
     * delPlantrawPutInfoById is documented as taking the return record id, while
     * getPlantrawPutInfoById is documented with a put-in batch id. clickPic is the only member
     * that returns a listener; every other button handler is a plain void call.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 点击采购单号
         */
        void onOrderNoClick();

        /**
         * 点击原料申请号
         */
        void onFactoryRawMaterialNumber();

        /**
         * 点击 检验状态
         */
        void onCheckStatusClick();
        /**
         * 点击 处理状态
         */
        void onDealStatusClick();
        /**
         * 获取退货单详情
         * @param id 入库批次 id
         */
        void getPlantrawPutInfoById(Long id);

        /**
         * 删除 / 作废
         * @param id 退货单 id
         */
        void delPlantrawPutInfoById(Long id);

        /**
         * 查看COA
         */
        android.view.View.OnClickListener clickPic();

        /**
         * 上传COA
         */
        void clickUploadCoaBtn();

        /**
         * 编辑
         */
        void clickEditBtn();

        /**
         * 删除
         */
        void clickDeleteBtn();

        /**
         * 检验
         */
        void clickCheckBtn();

        /**
         * 退货
         */
        void clickRefundBtn();

        /**
         * 入库
         */
        void clickEnteringBtn();
    }

}

/*
 * Declares the MVP pair for the return record detail page. The presenter loads the record by
 * packPutInfoId and fills the purchase details, entry and refund info, piece list and table. It
 * also decides which buttons are visible. Its click handlers lead to edit, warehouse-entry,
 * inspection-report, refund-reason and picture pages, each opened through a view method with a
 * Bundle, or they trigger check and delete.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackPutPieceOut;

import java.util.List;

public interface IReturnRecordDetailContract {
    interface View extends BaseView {

        void setPurchaseDetails(List<KeyValueBean> keyValueBeanList, String basicPackStr);

        /**
         * Takes two separate key-value lists, one for entry info and one for refund info, plus one
         * extra string.
         */
        void setReturnRecordInfo(List<KeyValueBean> entryInfoKeyValueBeanList, List<KeyValueBean> refundInfoKeyValueBeanList, String t4Str);

        void setPackPutPiece(List<PackPutPieceOut> data);

        void jumpBasicPackDetail(Bundle bundle);

        void jumpPackSubscribeDetail(Bundle bundle);

        void jumpPackOrderDetail(Bundle bundle);

        void showTableData(TableData tableData);

        void jumpShowPic(Bundle bundle);

        void jumpEdit(Bundle bundle);

        void jumpGodownEntryEdit(Bundle bundle);

        void jumpGodownEntryDetail(Bundle bundle);

        void jumpInspectionReportDetail(Bundle bundle);

        void jumpRefundReason(Bundle bundle);

        void deleteSuccess();

        void sendCheckSuccess();

        void displayNullDataDialog();

        void showDeleteDialog();

        /**
         * Takes one Integer for the delete button and one for the edit button, set together after
         * loading.
         */
        void showBtn(Integer deleteBtnVis, Integer editBtnVis);
    }

    interface Presenter extends BasePresenter<View> {

        void getPackPutInfoById(Long packPutInfoId);

        void onBasicPackCodeClick();

        void onOrderNoClick();

        void onCheckStatusClick();

        void onDealStatusClick();

       /**
        * Deletes the record by id; the view's deleteSuccess reports the result.
        */
       void delPackPutInfoById(Long packPutInfoId);

        android.view.View.OnClickListener clickPic();

        void clickEditBtn();

        void clickEnteringBtn();

        void clickRefundBtn();

        void clickCheckBtn();

        void clickDeleteBtn();
    }
}

/*
 * Defines the MVP pair for the read-only inspection report detail screen. The presenter loads a
 * report either by its pack put info id or by its own id, handles clicks, and runs the renewal
 * (redo) flow through a dialog and a history screen. The view fills the sampling, return record,
 * judgement and item sections, chooses which buttons to show, and navigates with bundles.
 */
package com.drarovia.purchase.pack.check.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackCheckReportDetail;

import java.util.List;

public interface IInspectionReportDetailContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * The two loaders take different keys: the pack put info id and the report's own id.
         */
        void getPackCheckReportByPackPutInfoId(Long id);

        void getPackCheckReportById(Long id);

        void showLoading(Boolean isLoading);

        void onBasicPackCodeClick();

        void clickReturnNo();

        /**
         * 显示重办对话框
         */
        void clickRenewalBtn();

        /**
         * 查看重办历史
         */
        void clickRenewalHistoryBtn();

        /**
         * Carries the string entered in the renewal dialog.
         */
        void renewal(String s);


    }

    interface View extends BaseView {
        void setSamplingInfo(List<KeyValueBean> samplingInfo, String remark);

        void setReturnRecordInfo(List<KeyValueBean> returnRecords, Integer belowQuantity);

        /**
         * Every judgement field is passed as a display string.
         */
        void setJudge(String totalQuantity, String acceptableNumber, String judgment, String endPackQuantity, String AQL, String packTypeCode);

        void setInspectionItem(List<PackCheckReportDetail> checkItem);

        void initSignature(Boolean isCustomer, Long partnerId, String name);

        /**
         * The buttons shown depend on the report status and on whether all frequencies have ended.
         */
        void showBtn(Integer status, Boolean isFrequencyAllEnd);

        /**
         * 重办
         */
        void showRenewalDialog();

        void jumpBasicPackDetail(Bundle bundle);

        void jumpEdit(Bundle bundle);

        void jumpReturnRecordDetail(Bundle bundle);

        void jumpRenewalHistory(Bundle renewalBundle);
    }
}

/*
 * MVP contract for the read-only inspection report detail screen. The presenter loads a report
 * either by its own id or by a put-in-info id, and it handles the return number, the factory raw
 * material number, sample labels, renewal and renewal history. The view fills in the sampling,
 * reserved-sample, inspection-item and return-record sections. It toggles buttons by type and
 * opens the related screens with Bundles.
 */
package com.drarovia.purchase.material.check.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawCheckReportDetail;

import java.util.List;

/**
 * 质检报告详情。
 */
public interface IInspectionReportDetailContract {

    interface View extends BaseView {
        void setSamplingInfo(List<KeyValueBean> list, String title);

        void setReservedSampleInfo(String title, String title2);

        void setInspectionItem(String title, List<PlantrawCheckReportDetail> reportDetails, String remark);

        void setReturnRecordInfo(List<KeyValueBean> response);

        void jumpEdit(Bundle bundle);

        void initSignature(Boolean enable, Long id, String userName);

        void jumpSampleLabel(Bundle extras);

        void showRenewalDialog();

        /**
         * The Integer type says which button to show or hide, so one method serves several
         * buttons.
         */
        void showBtn(Integer type, Boolean show);

        void jumpFactoryRawMaterialDetail(Bundle extra);

        void jumpReturnRecordDetail(Bundle extra);

        void jumpShowPic(Bundle extras);

        void jumpRenewalHistory(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getPlantrawCheckReportById(Long id);

        void clickReturnNo();

        void onFactoryRawMaterialNumber();

        void getPlantrawCheckReportByPlantrawPutInfoId(Long id);

        void clickSampleLabelBtn();

        void clickRenewalBtn();

        /**
         * Receives the reason text as a String for the renewal request.
         */
        void renewal(String reason);

        void showLoading(Boolean show);

        void clickRenewalHistoryBtn();
    }
}

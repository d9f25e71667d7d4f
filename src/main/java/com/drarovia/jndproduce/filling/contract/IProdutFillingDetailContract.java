/*
 * Declares View and Presenter for a product filling detail screen. The Presenter loads by filling
 * id, checks a code, adds filling info, and handles return, scrap and add-receive clicks. The View
 * shows basic info and the batch and half tables, enables buttons, shows tips, pack counts and
 * scan errors, and navigates with Bundles.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IProdutFillingDetailContract {

    interface View extends BaseView {

        void showBasicInfo(List<KeyValueBean> keyValueList);

        /**
         * The goCompleteCount value arrives in the same call as the batch table.
         */
        void showBatchTableData(TableData tableData, Integer goCompleteCount);

        void setButton(Boolean isUnEdit);

        void setBtnAddReceiveEnable(Boolean enable);

        void setBtnReturnEnable(Boolean enable);

        void jumpFillingRecordList(Bundle bundle);

        void jumpHalfReceiveDetail(Bundle bundle);

        void jumpReturn(Bundle bundle);

        void jumpScrap(Bundle bundle);

        void jumpProductBatchDetail(Bundle bundle);

        void setBtnScrapEnable(Boolean enable);

        void jumpFillingRecord(Bundle bundle);

        /**
         * Receives a String error code together with a Long order production id and an Integer
         * production status.
         */
        void showTips(String errorCode, Long orderProductionId, Integer productionStatus);

        void jumpHalfHasReceiveDetail(Bundle bundle);

        void jumpAddReceive(Bundle bundle);

        void removeAndJumpFillingRecord(Bundle bundle);

        void showHalfTableData(TableData tableData);

        /**
         * The box count and quantity arrive as Strings rather than numbers.
         */
        void showInPack(String errorCode, String boxCount, String boxQuantity);

        void showScanErrorTips();
    }

    interface Presenter extends BasePresenter<View> {
        void getProductProductionFillingById(Long productionFillingId);

        void jumpFillingRecordList();

        void checkConfectInfoCode(String code);

        void clickReturn();

        void clickScrap();

        void clickAddReceive();

        void addFillingInfo(String code, Long productProductionId);
    }
}

/*
 * Defines the contract between one screen's View and its Presenter. The Presenter is bound to this
 * View through BasePresenter, takes identifiers and user input, and sends results back through
 * View callbacks: a table, a list, an input error, a button and three navigation methods that each
 * take a Bundle. getData takes boxed Long ids, so either one may be null at the type level.
 * onNumberChange and checkData take plain strings and leave any parsing to the implementation.
 */
package com.drarovia.jndproduce.pack.contract;

import android.content.Context;
import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingCheckDetailOut;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingProductStatisticsOut;

import java.util.List;

/**
 * <p>
 * 包装入库审核
 */
public interface IInStorageCheckContract {
    interface View extends BaseView {

        void setInfo(String code, String order);

        void setCheckInfo(String date);

        void showTable(TableData<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> list);

        void setRecyclerView(List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> data, boolean needRefresh);

        void setInputError(String string);

        void showButton();

        void setInputMin(int number);

        void clearCheckInput();

        void showSingleDialog();

        void jumpDetail(Bundle bundle);

        void jumpPackagingScrapList(Bundle bundle);

        void jumpAddPackagingScrap(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void getData(Long warehousingInventoryId, Long orderPackagingId);

        void onNumberChange(String number);

        void getPackagingScrapList(Long orderPackagingId);

        void showDialog(Context context);

        /**
         * checkData and checkDataByNull return a primitive boolean, so callers can branch on the
         * result directly without a null case.
         */
        boolean checkData(String message);

        boolean checkDataByNull();

        /**
         * 签名成功
         */
        void onSignatureSuccess(String base64);

    }
}

/*
 * Declares the presenter and view pair for a scrap detail screen. The presenter loads by id, opens
 * packing details, and submits a loss scrap with a reason. The view shows key-value rows, the
 * scrap number and reason, and the box table. It also sets a state-driven button, goes back, and
 * sets up a signature area identified by code, id and order type.
 */
package com.drarovia.jndstorage.finishproduct.storage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetFinishedStorScrapBoxDetailByIdOut;

import java.util.List;

public interface IFinishScrapDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(Long aLong);

        void jumpPackDetail();

        void onLossScrap(String reason);
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean>remark);
        void setScrapInfo(String number, String reason);
        void showTableData(List<GetFinishedStorScrapBoxDetailByIdOut> list);
        void showButton(int state);

        void back();

        void jumpPackDetail(Bundle bundle);

        void initSignatureView(String code, long signId, int orderType);
    }
}

/*
 * Declares the presenter and view pair for the detail screen of one finished-storage record. The
 * presenter loads the record either by its own id or by an order id, opens the order, and issues
 * the two recheck actions. The view fills two key-value sections and five tables: storage
 * positions, storage-in, rework, send-out and scrap. It also sets the button row, opens each kind
 * of linked detail, and shows a text dialog.
 */
package com.drarovia.jndstorage.finishproduct.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.bean.FinishedPutStorage;
import com.drarovia.api.storage.finish.bean.FinishedRework;
import com.drarovia.api.storage.finish.bean.FinishedStorScrap;
import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;
import com.drarovia.api.storage.finish.out.GetFinishedStorageFinishedDeliveryByIdOut;

import java.util.List;

public interface IFinishStorageDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(long id);

        /**
         * The boxed Long parameter admits null at the type level, unlike the primitive long taken
         * by getDetail.
         */
        void getDetailByOrderId(Long id);

        void jumpOrderDetail();

        void postRecheck();

        void recheck();
    }

    interface View extends BaseView {
        void setId(Long id);

        void showKeyRemark(List<KeyValueBean> remarks);

        void showDetailRemark(List<KeyValueBean> remarks);

        void showPositionTable(TableData<FinishedStorageLocation> positionData);

        void showStorageInTable(TableData<FinishedPutStorage> storageInData);

        void showReworkTable(TableData<FinishedRework> reworkData);

        void showSendOutTable(TableData<GetFinishedStorageFinishedDeliveryByIdOut> outData);

        void showScrapTable(TableData<FinishedStorScrap> scrapData);

        /**
         * state and recheckState are boxed and may arrive as null. buttonNumber and
         * needReapply are primitives.
         */
        void showButton(int buttonNumber, Integer state, boolean needReapply, Integer recheckState);

        void jumpOrderDetail(Bundle bundle);

        void jumpScrapDetail(Bundle bundle);

        void jumpReworkDetail(Bundle bundle);

        void jumpSendOutDetail(Bundle bundle);

        void jumpStorageInDetail(Bundle putBundle);

        void displayDialog(String str);
    }
}

/*
 * Pairs a view and presenter for editing receive detail rows. The presenter is seeded with a
 * detail result, loads the filling record by order id, edits, removes or deletes rows, checks
 * data, takes a signature and hands out click listeners by id. The view shows the rows, prompts
 * for input or deletion, sets up signing and opens three detail screens.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut;
import com.drarovia.api.storage.out.GetInnerPackReceiveDetailByOrderIdAndProductIdsOut;

import java.util.List;

public interface IEditReceiveDetailContract {

    interface View extends BaseView {
        void setList(List<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut> beans);
        void remindInput(Integer position);
        void initSignatureView();
        /**
         * Takes a receive detail id of the same kind that Presenter.delPackReceiveDetailById
         * accepts.
         */
        void remindDelete(Long receiveDetailId);
        void jumpPackReceiveDetail(Bundle bundle);
        void jumpPackageDetail(Bundle bundle);
        void jumpPackStorageDetail(Bundle bundle);

    }

    interface Presenter extends BasePresenter<View> {

        void getOrderProductionFillingById(Long orderId);
        void setText(Integer position, String text);
        Boolean checkData();
        void signatureSuccess(String signature);
        void setData(GetInnerPackReceiveDetailByOrderIdAndProductIdsOut bean);
        void delPackReceiveDetailById(Long receiveDetailId);
        void removeItem(Integer position);
        android.view.View.OnClickListener clickBasicCode(Long id);
        android.view.View.OnClickListener clickTotalNeed(Long id);
    }
}

/*
 * Declares the editing counterpart of the disinfection detail screen. Its view shows the table,
 * builds a signature view, scrolls to a row and navigates with a Bundle. Its presenter loads a
 * detail, handles data, checks it and takes a signature with the order id.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.bean.ProduceDisinfectionBean;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IDisinfectionAfterProductionEditContract {

    interface View extends BaseView {

        void showTable(TableData<ProduceDisinfectionBean> table);

        void initSignatureView(List<SigningMessagesBean> signatureData);

        void scrollToPosition(int position);

        void jumpDetail(Bundle bundle);

    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long orderId);

        void handleData();

        /**
         * The primitive long order id travels with the signature, so the presenter does not need
         * to look it up itself.
         */
        void onSignatureSuccess(String signature, long orderId);

        /**
         * Returns a primitive boolean, so every check yields true or false, never null.
         */
        boolean checkData();

    }

}

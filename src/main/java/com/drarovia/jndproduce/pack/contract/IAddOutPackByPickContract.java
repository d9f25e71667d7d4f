/*
 * Declares the view and presenter pair for adding an outbound pack by pick. The presenter checks
 * ids and list data, removes items, fetches details and takes a signature URL. It drives the
 * view's list, scroll, error hint, signature view and three navigation hooks, which receive their
 * arguments packed in an Android Bundle.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.out.GetPackReceiveDetailEntityOut;

import java.util.List;

public interface IAddOutPackByPickContract {

    interface View extends BaseView {

        void setRecyclerList(List<GetPackReceiveDetailEntityOut> data);

        void jumpPackageDetail(Bundle bundle);

        void initSignatureView();

        void scrollToPosition(int position);

        void jumpProductOutPackDetail(Bundle bundle);

        void jumpPackReceiveDetail(Bundle bundle);

        void showErrorHint(String value);

    }

    interface Presenter extends BasePresenter<View> {

        boolean checkData(String id);

        boolean checkRecyclerData(String missionBeans);

        /**
         * Takes both the list position and a boxed Long id, so the two must refer to the same row;
         * the id may be null.
         */
        void removeItem(int position, Long id);

        void jumpPackageDetail(Long id);

        void jumpProductOutPackDetail(Long id);

        void onSignatureSuccess(String signatureUrl);

        /**
         * orderId is a primitive long and cannot be null, while flag is a plain int passed
         * alongside it.
         */
        void getDetail(long orderId, int flag);

        void createPickDetail(String signatureUrl);

    }

}

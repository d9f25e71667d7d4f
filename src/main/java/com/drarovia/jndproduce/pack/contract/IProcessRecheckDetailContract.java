/*
 * Defines a contract whose Presenter loads by a primitive long id and exposes an order id through
 * getOrderId. The View shows base fields, a PackagingCheck table, signature entries, a video with
 * a picture list and a comment, and opens a further detail page from a Bundle.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.PackagingCheck;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IProcessRecheckDetailContract {
    interface View extends BaseView {

        void setBaseInfo(String batchNumber, List<KeyValueBean> list);

        void showTable(TableData<PackagingCheck> list);

        void initSignatureView(List<SigningMessagesBean> list);

        void setVideoAndPhoto(String video, List<String> pictureList, String comment);

        void jumpRecheckDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long id);

        /**
         * Returns a primitive long, so an implementation cannot use null to signal that no id is
         * available.
         */
        long getOrderId();

    }
}

/*
 * Declares the presenter and view pair for a rework detail screen. The presenter loads by id. The
 * view shows the record's and the rework's key-value rows and the reason text, and opens the
 * order. It also sets up a signature area identified by code, id and order type.
 */
package com.drarovia.jndstorage.finishproduct.storage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IFinishReworkDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(long id);
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> remarks);

        void jumpOrderDetail(Bundle bundle);

        void setReworkKeyRemark(List<KeyValueBean> remarks);

        void setDes(String reason);

        void initSignatureView(String code, long id, int orderType);
    }
}

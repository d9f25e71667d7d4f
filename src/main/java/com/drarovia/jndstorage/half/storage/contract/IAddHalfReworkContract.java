/*
 * Declares the pair for publishing a rework task. The Presenter loads a record by halfStorageId
 * and publishes a caller-built PublishHalfReworkTaskJoin. The View shows key-value remarks and a
 * code, sets up a signature view and navigates on with a Bundle.
 */
package com.drarovia.jndstorage.half.storage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.in.PublishHalfReworkTaskJoin;

import java.util.List;

public interface IAddHalfReworkContract {
    interface Presenter extends BasePresenter<View> {
        void getHalfStorageById(Long halfStorageId);

        /**
         * Takes the whole request as one object; the View's only navigation here is
         * jumpReworkDetail.
         */
        void publishHalfReworkTask(PublishHalfReworkTaskJoin publishHalfReworkTaskJoin);
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> keyValueBeans);

        void setCode(String code);

        void jumpReworkDetail(Bundle bundle);

        void initSignatureView(Long halfStorageId);
    }
}

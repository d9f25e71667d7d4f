/*
 * Declares the presenter and view pair for publishing a rework task on a finished-storage record.
 * The presenter loads the record by id, opens its order, and submits a signature image with a
 * reason. The view shows key-value rows and the order code, sets up a signature area for an
 * organization id, and navigates to the order or the created task.
 */
package com.drarovia.jndstorage.finishproduct.storage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IAddFinishReworkContract {
    interface Presenter extends BasePresenter<View> {
        void jumpOrderDetail();

        void getDetail(long id);

        void onSignatureSuccess(String img, String reason);
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> remarks);

        void jumpDetail(Bundle bundle);

        void jumpOrderDetail(Bundle bundle);

        void setCode(String code);

        void initSignatureView(Long organizationId);
    }
}

/*
 * Declares the pair for a rework detail screen. It loads one rework record, fills two key-value
 * remark areas and sets up a signature view.
 */
package com.drarovia.jndstorage.half.storage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IHalfReworkDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getHalfReworkById(Long halfStorageId);
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> keyValueBeans);

        /**
         * Unlike setKeyRemark, this setter also carries a code string.
         */
        void setReworkKeyRemark(List<KeyValueBean> keyValueBeans, String code);

        /**
         * Takes a Boolean for whether the signature is shown, plus the code and the id.
         */
        void initSignatureView(Boolean showSignature, String code, Long id);
    }
}

/*
 * Declares the pair for a scrap detail screen. It loads one scrap record, shows its remarks and
 * buttons, sets up a signature view and can invalidate the record with a reason.
 */
package com.drarovia.jndstorage.half.storage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IHalfScrapDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getHalfStorScrapById(Long halfStorageId);

        /**
         * Takes a primitive long, so the id cannot be null here, unlike the Long used by
         * getHalfStorScrapById.
         */
        void invalidHalfStorScrapById(long id, String reasonRemark);
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> keyValueBeans);

        void setScrapKeyRemark(List<KeyValueBean> scrapKeyValueBeans);

        /**
         * The View chooses its buttons from this single Integer audit value.
         */
        void showButton(Integer audit);

        void initSignatureView(Boolean showSignature, Long id, String code);
    }
}

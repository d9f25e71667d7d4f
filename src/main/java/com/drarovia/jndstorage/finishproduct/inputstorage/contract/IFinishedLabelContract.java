/*
 * Declares the view/presenter pair that fetches finished storage cards in one of three ways: all
 * cards by one id, all cards by packaging info id, or a single card by two ids.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetAllFinishedStorageCardByStorageIdOut;
import com.drarovia.api.produce.out.GetFinishedStorageCardByBoxIdOut;
import com.drarovia.api.storage.out.GetAllFinishedStorageCardByPackagingInfoIdOut;

public interface IFinishedLabelContract {

    interface View extends BaseView {
        /**
         * There is one overload per result type, matching the three presenter fetches, so the
         * argument type tells the view which query answered.
         */
        void setCheckCard(GetAllFinishedStorageCardByStorageIdOut o);
        void setCheckCard(GetAllFinishedStorageCardByPackagingInfoIdOut o);
        void setCheckCard(GetFinishedStorageCardByBoxIdOut o);

    }

    interface Presenter extends BasePresenter<View> {
        void getCheckCardByIdAll(Long mDamageTeardownDetailId);

        void getCheckCardByPackagingInfoIdAll(Long mDamageTeardownDetailId);
        void getCheckCardById(Long mDamageTeardownDetailId,Long Id);
    }
}

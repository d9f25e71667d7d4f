/*
 * Pairs a presenter that requests a storage card by half storage id with a view that receives it
 * through setHalfCheckCard.
 */
package com.drarovia.jndstorage.half.inputstorage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetHalfStorageCardByIdOut;

public interface IHalfLabelContract {


    interface Presenter extends BasePresenter<View> {

        void getHalfStorageCardById(Long halfStorageId);
    }

    interface View extends BaseView {

        void setHalfCheckCard(GetHalfStorageCardByIdOut storageCard);

    }
}

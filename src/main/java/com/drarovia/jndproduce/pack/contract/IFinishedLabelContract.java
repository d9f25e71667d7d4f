/*
 * Declares a view that shows an in-storage card in one of two shapes, and a presenter that fetches
 * cards for a whole packaging by sort order or a single card by box id.
 */
package com.drarovia.jndproduce.pack.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetAllFinishedPutStorageCardByPackagingInfoIdAndSortOut;
import com.drarovia.api.produce.out.GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut;
import com.drarovia.api.produce.out.GetFinishedPutStorageCardByBoxIdOut;

import java.util.List;

public interface IFinishedLabelContract {

    interface View extends BaseView {

        /**
         * setCheckCard is overloaded on two unrelated types, so passing a bare null literal does
         * not compile without a cast.
         */
        void setCheckCard(GetAllFinishedPutStorageCardByPackagingInfoIdAndSortOut body);

        void setCheckCard(GetFinishedPutStorageCardByBoxIdOut card);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * maxSort and action are primitive ints passed with a boxed Long package id.
         */
        void getCheckCardByAll(Long packageId, int maxSort, int action);

        /**
         * Returns a primitive int computed from the given card list, so an implementation needs a
         * fallback value when the list is empty.
         */
        int getMaxSort(List<GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut> checkCardList);

        void getCheckCardById(Long id);
    }

}

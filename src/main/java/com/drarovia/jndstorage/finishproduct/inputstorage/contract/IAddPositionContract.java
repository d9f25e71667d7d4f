/*
 * Declares the view/presenter pair for adding a storage position. The presenter loads warehouses
 * with their zones and pushes a default choice and the choice list to the view. It refreshes the
 * axis fields when a warehouse or zone is picked, and saves the entered x, y and optional z
 * values.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddPositionContract {

    interface View extends BaseView {
        void back();

        void setStorageData(ChooseBaseBean defaultChoose, List<ChooseBaseBean> chooseList);
        /**
         * AddPositionPresenterImpl calls each ByService setter right after its plain counterpart,
         * with the same warehouse or zone arguments, and only when the server returned an existing
         * location.
         */
        void setStorageDataByService(ChooseBaseBean defaultChoose, List<ChooseBaseBean> chooseList);
        void setZoneData(ChooseBaseBean defaultChoose, List<ChooseBaseBean> chooseList);
        void setzoneDataByService(ChooseBaseBean defaultChoose, List<ChooseBaseBean> chooseList);

        void setxInputData(String xName, Integer xQuantity);
        void setxInputDataByService(String xName, Integer xValue);
        void setyInputData(String yName, Integer yQuantity);
        void setyInputDataByService(String yName, Integer yValue);
        void setzInputData(String zName, Integer zQuantity);
        void setzInputDataByService(String zName, Integer zValue);



        /**
         * Called when the zone's multilayer flag is not 1, or when a stored z value is null or 0.
         */
        void hideZ();
        void noZone();
        void noStorage();
    }

    interface Presenter extends BasePresenter<View> {
        void getAllStorage(long finishedPutStorageLocationId);

        void onSelectStorage(ChooseBaseBean baseBean);

        void onSelectZone(ChooseBaseBean baseBean);

        /**
         * isHideZ true means no z coordinate is sent; hasLocationId picks which add endpoint is
         * called.
         */
        void saveInfo(ChooseBaseBean defaultStorage, ChooseBaseBean defaultZone, String xInput, String yInput, String zInput, long finishedPutStorageId, boolean isHideZ, boolean hasLocationId);
    }
}

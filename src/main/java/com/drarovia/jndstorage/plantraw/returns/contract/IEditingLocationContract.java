/*
 * Declares the view and presenter pair behind the location-editing screen, whose adapter calls
 * delPlantrawStorageDetailLocationById once a row's delete is confirmed.
 */
package com.drarovia.jndstorage.plantraw.returns.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawReturnDetail;

import java.util.List;

public interface IEditingLocationContract {

    interface View extends BaseView {

        void setRecyclerReturnDetailMaterial(List<PlantrawReturnDetail> input);
    }

    interface Presenter extends BasePresenter<IEditingLocationContract.View> {

        void getPlantrawReturnDetailByPlantrawReturnId(Long id);

        /**
         * EditingLocationAdapter passes the location id, passes its storage detail id as parentId,
         * and closes its dialog in callBack.
         */
        void delPlantrawStorageDetailLocationById(Long id, Long parentId, Action0<Boolean> callBack);

    }
}

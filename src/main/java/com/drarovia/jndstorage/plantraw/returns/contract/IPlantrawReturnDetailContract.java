/*
 * Declares the view and presenter pair for a return's detail screen. The view receives basic info
 * with key-value pairs and the detail list, and the presenter loads or updates a return by id.
 */
package com.drarovia.jndstorage.plantraw.returns.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawReturn;
import com.drarovia.api.storage.plantraw.out.PlantrawReturnDetail;

import java.util.List;

public interface IPlantrawReturnDetailContract {

    interface View extends BaseView {

        void setBacisInfo(PlantrawReturn input, List<KeyValueBean> keyValueBeans);

        void setRecyclerReturnDetail(List<PlantrawReturnDetail> details);

    }

    interface Presenter extends BasePresenter<IPlantrawReturnDetailContract.View> {

        void getPlantrawReturnById(Long id);

        void updatePlantrawReturnById(Long id, Action0<Boolean> callBack);

        /**
         * PlantrawReturnDetailAdapter compares this value with the NOT_RECEIVE status to decide
         * whether to show the print-label button.
         */
        Integer getCheckStatus();

    }
}

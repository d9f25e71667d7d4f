/*
 * MVP contract for recording a scrap against a stock detail. The presenter loads the detail by id
 * and the department choices, then checks the reason and scrap weight inputs. Those two inputs
 * have matching error setters on the view. Submitting passes the request object and a callback.
 */
package com.drarovia.jndstorage.plantraw.storage.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.in.AddPlantrawStorageDetailScrapJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddPlantrawWarehouseScrapContract {

    interface View extends BaseView {
        void setBacisInfo(PlantrawStorageDetail detail, List<KeyValueBean> beans);
        void setReasonError(String errorString);
        void setScrapWeightError(String errorString);
        void setDepartment(List<ChooseBaseBean> list);
    }

    interface Presenter extends BasePresenter<View> {
        void getPlantrawStorageDetailById(Long id);
        /**
         * Both inputs arrive as raw strings, and the boolean return lets the caller decide whether
         * to go on to submit.
         */
        boolean validationData(String reason, String scrapWeight);
        /**
         * The Long result comes back through action0 rather than as a return value.
         */
        void addPlantrawStorageDetailScrap(AddPlantrawStorageDetailScrapJoin join, Action0<Long> action0);
        void getDepartment(boolean isReInit);
    }
}

/*
 * MVP contract for listing a stock detail's storage locations in a table and deleting entries from
 * it.
 */
package com.drarovia.jndstorage.plantraw.storage.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;

public interface IAddStorageLocationListContract {

    interface View extends BaseView{
        void showTableStorageLocation(TableData tableData);
        /**
         * The view-side hook receives the whole location object, while the presenter's delete
         * method works with ids.
         */
        void delPlantrawStorageDetailLocation(PlantrawStorageDetailLocation location);
    }

    interface Presenter extends BasePresenter<View> {
        void getAllPlantrawStorageDetailLocationByPlantrawStorageDetailId(Long detailId);

        /**
         * Both the location id and the owning detail id are passed, and the Boolean outcome comes
         * back through action0.
         */
        void delPlantrawStorageDetailLocationById(Long id,Long detailId, Action0<Boolean> action0);
    }
}

/*
 * Declares the pair that lists the locations of one record as a table and deletes a location by
 * warehouse id and record id.
 */
package com.drarovia.jndstorage.half.storage.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IAddHalfStorageLocationListContract {
    interface Presenter extends BasePresenter<View> {
        void getHalfStorageDetailLocationByHalfStorageId(Long halfStorageId);

        /**
         * Takes the same id pair that the View's showTips receives, so that pair can be passed
         * from showTips to this call.
         */
        void delHalfWarehouseById(Long halfWarehouseId, Long id);
    }

    interface View extends BaseView {
        void showTableStorageLocation(TableData table);

        void showTips(Long halfWarehouseId, Long id);
    }
}

/*
 * Declares the view/presenter pair for a table of a finished item's storage positions: the view
 * reports a tapped row through onDeletePosition, and the presenter loads rows, deletes a location
 * and refuses to remove the last one while hasStorage is true.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;

public interface IArrangeFinishedPositionContract {

    interface View extends BaseView {
        void showTable(TableData data);

        void onDeletePosition(FinishedStorageLocation location);
    }

    interface Presenter extends BasePresenter<View> {

        void getPositionList(Long finishedStorageId);

        void deleteLocation(Long finishedStorageLocationId, Long finishedStorageId, boolean hasStorage);

        boolean checkData(Long _finishedStorageId, long _finishedStorageLocationId, boolean hasStorage);

    }
}

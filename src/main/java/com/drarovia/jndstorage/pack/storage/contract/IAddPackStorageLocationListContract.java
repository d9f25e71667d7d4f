/*
 * Contract for listing a pack storage detail's locations as a table and removing one of them. The
 * view shows a warning that carries both ids, and the presenter's remove takes the detail id and
 * the location id.
 */
package com.drarovia.jndstorage.pack.storage.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IAddPackStorageLocationListContract {

    interface Presenter extends BasePresenter<IAddPackStorageLocationListContract.View> {

        void getAllPackStorageDetailLocationByPackStorageDetailId(Long id);

        void remove(Long id,Long locationId);
    }

    interface View extends BaseView {

        void showWarningDialog(Long removeId,Long packStorageDetailId);

        void showTableStorageLocation(TableData tableData);

    }
}

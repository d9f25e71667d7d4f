/*
 * Defines the MVP contract for editing a half return's storage locations. The presenter loads
 * details by half-return id and passes the list to the view. It takes add-position and delete
 * requests raised from the rows. The view side handles navigation through a Bundle and shows a
 * delete dialog for a location id and half storage id.
 */
package com.drarovia.jndstorage.half.returns.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.HalfReturnDetail;

import java.util.List;

public interface IHalfReturnEditPositionContract {
    interface View extends BaseView {
        void setList(List<HalfReturnDetail> list);

        void jumpHalfAddPosition(Bundle bundle);

        void showDeleteDialog(Long id, Long halfStorageId);

    }

    interface Presenter extends BasePresenter<View> {

        void getHalfReturnDetailByHalfReturnId(Long id);

        void jumpHalfAddPosition(Long halfStorageId);

        void delete(Long id, Long halfStorageId);

        void delHalfWarehouseById(Long id, Long halfStorageId);
    }
}

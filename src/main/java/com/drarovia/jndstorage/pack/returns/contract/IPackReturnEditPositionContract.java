/*
 * Defines the presenter and view pair for editing the storage positions of a return order's lines.
 * The presenter loads the lines, starts position adding and handles deletions, and the view shows
 * lists, navigates and confirms deletes.
 */
package com.drarovia.jndstorage.pack.returns.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetPackReturnDetailByPackReturnIdEntityOut;

import java.util.List;

public interface IPackReturnEditPositionContract
{
    interface Presenter extends BasePresenter<IPackReturnEditPositionContract.View>
    {
        void getPackReturnDetailByPackReturnId(Long id);

        //退料单明细id
        void delPackWarehouseById(Long warehouseId,Long detailId);

        /**
         * Receives the two ids sent by the card's edit button, while the view's version takes a
         * Bundle.
         */
        void jumpPackAddPosition(Long packStorageDetailId, Long basicPackId);

        /**
         * Called from the table's operation column with a location id and its storage detail id.
         */
        void delete(Long id,Long packStorageDetailId);

    }

    interface View extends BaseView
    {

        void setList(List<GetPackReturnDetailByPackReturnIdEntityOut> data);

        void jumpPackAddPosition(Bundle bundle);

        /**
         * Takes the same pair of ids as delete.
         */
        void showDeleteDialog(Long id,Long packStorageDetailId);

    }
}

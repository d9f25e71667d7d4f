/*
 * Declares the MVP pair for editing the storage locations of a return warehouse-entry record. The
 * presenter loads the record, then fills the list, the table, the detail lines and the signature
 * area. It signs using a file path and deletes locations by their id. onClickAdd returns the
 * action that opens the add-place page.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackPutPiece;
import com.drarovia.api.storage.out.GetPackPutStorageByIdOut;

import java.util.List;

public interface IGodownEntryEditContract {
    interface View extends BaseView {
        void setList(List<PackPutPiece> packPutPieceList);

        void jumpAddPlace(Bundle bundle);

        void jumpDetail(Bundle bundle);

        void showReturnRecordDetails(List<KeyValueBean> orderStr, String purchaseDetails);

        void showTableData(TableData tableData);

        /**
         * Tells the view whether the signature area should respond to clicks.
         */
        void setIsSignClick(Boolean b);

        /**
         * Takes the same location id type that delPackPutStorageLocationById deletes by.
         */
        void showDeleteDialog(Long packPutStorageLocationId);

        void initSignature(GetPackPutStorageByIdOut getPackPutStorageByIdOut);
    }

    interface Presenter extends BasePresenter<View> {

        void getPackPutStorageById(Long packPutStorageId);

        /**
         * Signs the record with the file at the given path.
         */
        void sign(String path);

        void delPackPutStorageLocationById(Long packPutStorageLocationId);

        Action0<android.view.View> onClickAdd();

    }
}

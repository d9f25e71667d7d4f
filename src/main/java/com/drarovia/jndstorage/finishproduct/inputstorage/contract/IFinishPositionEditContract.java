/*
 * Declares the view/presenter pair for editing an inbound record's positions. The view shows the
 * same box, remark and position data as the detail contract, plus add, delete and back actions.
 * The presenter loads by id, opens add-position, prints, deletes and checks data.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.api.storage.finish.bean.FinishedPutStorageLocation;

import java.util.List;

public interface IFinishPositionEditContract {

    interface View extends BaseView {
        void showBaseInfoTable(List<PackagingBox> packagingBoxList);

        void showKeyRemark(List<KeyValueBean> keyValueBeans);

        void showPositionTable(TableData<FinishedPutStorageLocation> data);

        void showButton(int status);

        void jumpAddPosition(Bundle bundle);

        void jumpDetail(Bundle bundle);

        void jumpPrint(Bundle bundle);

        void jumpOrderDetail(Bundle bundle);

        void back();

        /**
         * The dialog is given a row position while deletePos takes a location id, so the two
         * values are different kinds of index.
         */
        void showDeleteDialog(int position);

        void initSignatureView(long packingId, String storageList, int savedId);

    }

    interface Presenter extends BasePresenter<View> {
        void getDetail(long finishedPutStorageId);

        void jumpAddPosition();

        void printInStorage();

        void deletePos(int locationId);

        void jumpOrderDetail();

        boolean checkData();

        void onOrderFail();
    }
}

/*
 * Declares the presenter and view for editing a put-storage record's positions. The presenter
 * loads by id, adds and deletes locations, validates with checkData and builds the jumps. The view
 * shows the header rows and both tables, a delete confirmation and the signature area.
 */
package com.drarovia.jndstorage.half.inputstorage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Order;

import java.util.List;

public interface IHalfPositionEditContract {

    interface Presenter extends BasePresenter<View> {

        void getHalfPutStorageById(Long id);

        void selectInputMethod(Integer printMethod);

        void jumpDetail();

        void addPosition();

        void jumpOrderDetail();

        void delHalfPutStorageLocationById(Long locationId);

        Boolean checkData();
    }

    interface View extends BaseView {

        void showKeyRemark(List<KeyValueBean> keyValueBeen);

        void showBaseInfoTable(TableData tableData);

        void showPositionTable(TableData tableData);

        void jumpOrderDetail(Bundle bundle);

        void jumpInputLabel(Bundle bundle);

        void jumpDetail(Bundle bundle);

        void jumpHalfAddPosition(Bundle bundle);

        void initSignatureView(Boolean isSign, Long id, String taskCode);

        /**
         * Takes the location id so that a confirmed delete can hand the same id back to
         * delHalfPutStorageLocationById.
         */
        void showDeleteDialog(Long locationId);
    }
}

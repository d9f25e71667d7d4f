/*
 * Declares the presenter and view pair for packing history. The presenter loads by id and handles
 * a jump chosen by a number. The view shows a packaging table, goes back with a bundle, shows a
 * dialog tied to a bundle, or opens pack editing or its detail.
 */
package com.drarovia.jndstorage.finishproduct.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.PackagingInfo;

public interface IPackHistoryContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(long id);

        void jumpDetail(int number);
    }

    interface View extends BaseView {
        void showTable(TableData<PackagingInfo> tableData);

        void back(Bundle bundle);

        void displayDialog(Bundle bundle, String str);

        void jumpPackEdit(Bundle bundle);

        void jumpPackEditDetail(Bundle bundle);
    }
}

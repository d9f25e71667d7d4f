/*
 * Declares the presenter and view pair for finished-product check records. The presenter has three
 * loads, each taking an id and an edit flag. The view shows a table without a row type and opens a
 * detail screen.
 */
package com.drarovia.jndstorage.finishproduct.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IFinishedCheckRecordContract {
    interface Presenter extends BasePresenter<View> {
        void getAllFinishCheck(long id, boolean edit);

        void getAllFinishCheckByConfectInfoId(long id, boolean edit);

        void getAllFinishCheckByConfectInfoIdReal(long id, boolean edit);
    }

    interface View extends BaseView {
        void showTable(TableData tableData);

        void jumpDetail(Bundle bundle);

    }
}

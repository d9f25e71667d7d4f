/*
 * Defines a contract in which the Presenter fetches FinishedPutStorage rows by a primitive long
 * id. The View shows them as a table, opens a detail page from a Bundle and shows a button.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.bean.FinishedPutStorage;

/**
 * <p>
 * 包装入库记录
 */
public interface IPackStorageInRecordContract {
    interface View extends BaseView {

        void showTable(TableData<FinishedPutStorage> tableData);

        void jumpDetail(Bundle bundle);

        void showButton();
    }

    interface Presenter extends BasePresenter<View> {

        void getStorageList(long id);
    }

}

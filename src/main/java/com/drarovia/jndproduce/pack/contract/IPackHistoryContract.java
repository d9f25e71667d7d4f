/*
 * Defines a contract in which the Presenter loads by a primitive long id and receives a boxed
 * Integer status. The View shows a table of PackagingInfo, opens two edit pages and shows a dialog
 * that carries both a Bundle and a title.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.PackagingInfo;

public interface IPackHistoryContract {
    interface View extends BaseView {

        void showTable(TableData<PackagingInfo> tableData);

        void jumpPackEdit(Bundle bundle);

        void jumpPackEditDetail(Bundle bundle);

        void displayDialog(Bundle bundle,String title);
    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long id);

        void setProductionStatus(Integer status);
    }
}

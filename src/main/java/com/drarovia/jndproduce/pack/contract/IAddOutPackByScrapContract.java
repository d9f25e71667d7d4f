/*
 * Declares a view that shows two tables, one of AddPackReceiveDetailJoin rows and one of
 * PackOperationScrap rows, plus signature and navigation hooks. Its presenter checks data, fetches
 * a detail by primitive id and receives a signature as a string parameter named base64.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.in.AddPackReceiveDetailJoin;
import com.drarovia.api.storage.out.PackOperationScrap;

public interface IAddOutPackByScrapContract {

    interface View extends BaseView {

        void showPickTable(TableData<AddPackReceiveDetailJoin> table);

        void showScrapTable(TableData<PackOperationScrap> table);

        void initSignatureView();

        void jumpPackReceiveDetail(Bundle bundle);

    }

    interface Presenter extends BasePresenter<View> {

        boolean checkData();

        void onSignatureSuccess(String base64);

        void getDetail(long id);

    }

}

/*
 * Declares the view/presenter pair for one inbound record's detail screen. The presenter loads the
 * record by id and exposes the packaging id. The view shows packaging boxes, key/remark pairs and
 * a position table, sets buttons from an integer status, sets up a signature view, and opens order
 * detail or print screens with a Bundle.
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

public interface IFinishInputStorageDetailContract {

    interface View extends BaseView {
        void showBaseInfoTable(List<PackagingBox> packagingBoxList);

        void showKeyRemark(List<KeyValueBean> keyValueBeans);

        void showPositionTable(TableData<FinishedPutStorageLocation> data);

        void showButton(int status);

        void jumpOrderDetail(Bundle bundle);

        void jumpPrint(Bundle bundle);

        void jumpPrintByCheck(Bundle bundle);

        void initSignatureView(long packingId, String storageList, int savedId);

    }

    interface Presenter extends BasePresenter<View> {
        void getDetail(Long packagingInfoId);

        void jumpOrderDetail();

        void jumpPrint();

        void jumpPrintByCheck();

        long getPackagingId();
    }
}

/*
 * Declares the MVP pair for showing a return warehouse-entry record by its packPutStorageId. The
 * presenter loads the record, then fills the piece list, the table, the detail lines and the
 * signature area. jumpPrint, clickReturnNo and selectMethod lead to the print page, the return
 * record and a chosen method.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackPutPiece;
import com.drarovia.api.storage.out.GetPackPutStorageByIdOut;

import java.util.List;

public interface IGodownEntryDetailContract {
    interface View extends BaseView {

        void setList(List<PackPutPiece> packPutPieceList);

        void jumpReturnDateil(Bundle bundle);

        void jumpPackLabel(Bundle bundle);

        /**
         * The Boolean switch and the loaded record are passed together so the view can set up its
         * signature area.
         */
        void initSignature(Boolean switchBoolean, GetPackPutStorageByIdOut getPackPutStorageByIdOut);

        void showTableData(TableData tableData);

        void showReturnRecordDetails(List<KeyValueBean> orderStr, String purchaseDetails);

        void showSelectDialog();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 退货入库单详情
         */
        void getPackPutStorageById(Long packPutStorageId);

        /**
         * 跳转退货入库打印页面
         */
        void jumpPrint();

        void clickReturnNo();

        /**
         * Acts on the Integer id of the option picked in the dialog opened by showSelectDialog.
         */
        void selectMethod(Integer id);


        /**
         * Lets the caller choose whether a loading indicator is shown.
         */
        void showLoading(Boolean showLoading);
    }
}

/*
 * Declares the contract for a put-in record's detail screen. The presenter loads the record by id
 * and fills the View with key/value details, a TableData table and the list of pieces. It then
 * drives navigation to the return record and to label printing, and shows a dialog offering scan
 * or manual entry. selectMethod receives the chosen type as an Integer flag. initSignature is told
 * whether storage data must still be fetched.
 */
package com.drarovia.purchase.material.returnrecord.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawPutPiece;
import com.drarovia.api.storage.out.GetPlantrawPutStorageByIdOut;

import java.util.List;

/**
 * 入库单详情
 */
public interface IGodownEntryDetailContract {


    interface View extends BaseView {

        void showReturnRecordDetails(List<KeyValueBean> list);

        void jumpReturnDateil(Bundle bundle);

        void showTableData(TableData tableData);

        /**
         * 选择扫码还是手输
         */
        void showSelectDialog();

        void setList(List<PlantrawPutPiece> plantrawPutPieces);

        void jumpLabel(Bundle bundle);
        /**
         * 获取入库信息成功后是否需要初始化 电子签名
         */
        void initSignature(Boolean isNeedGetStorage,GetPlantrawPutStorageByIdOut data);
    }

    /**
     * clickReturnNo and jumpPrint take no ids, so they work from the record the presenter already
     * holds.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 点击退货批次号,进入退货单界面
         */
        void clickReturnNo();
        /**
         * 获取 入库单 详细信息
         */
        void getPlantrawPutStorageById(Long id);

        /**
         * 打标签
         */
        void jumpPrint();

        /**
         * 选择类型
         */
        void selectMethod(Integer posFlag);

        /**
         * Lets callers switch the loading indicator on or off through the presenter.
         */
        void showLoading(Boolean b);
    }

}

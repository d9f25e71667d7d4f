/*
 * Declares the contract for editing a put-in record. After getPlantrawPutStorageById, the View
 * shows the details, a table and the pieces, and it initialises the electronic signature with the
 * loaded data. The presenter then handles adding a location through onClickAdd, which its doc says
 * guards against repeated taps, and signing from a file path. Deleting also uses a Long id: the
 * View's showDeleteDialog takes one, and so does delPlantrawPutStorageLocationById.
 */
package com.drarovia.purchase.material.returnrecord.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawPutPiece;
import com.drarovia.api.storage.out.GetPlantrawPutStorageByIdOut;

import java.util.List;

/**
 * 入库单编辑
 */
public interface IGodownEntryEditContract {


    /**
     * setIsSignClick lets the presenter enable or disable tapping the signature.
     */
    interface View extends BaseView {

        void showReturnRecordDetails(List<KeyValueBean> list);


        void showTableData(TableData tableData);


        void setList(List<PlantrawPutPiece> plantrawPutPieces);

        /**
         * 是否允许点击
         */
        void setIsSignClick(Boolean b);

        /**
         * 跳转添加仓位
         *
         * @param bundle 信息
         */
        void jumpAddPlace(Bundle bundle);

        /**
         * 跳转详情
         *
         * @param bundle 信息
         */
        void jumpDetail(Bundle bundle);


        /**
         * 展示 删除
         */
        void showDeleteDialog(Long id);

        /**
         * 获取入库信息成功后初始化 电子签名
         */
        void initSignature(GetPlantrawPutStorageByIdOut data);
    }

    interface Presenter extends BasePresenter<View> {


        /**
         * 获取 入库单 详细信息
         */
        void getPlantrawPutStorageById(Long id);


        /**
         * 添加 防止连续点击
         */
        Action0<android.view.View> onClickAdd();

        /**
         * Toggles the loading indicator, as in the detail contract.
         */
        void showLoading(Boolean b);

        /**
         * 签字
         */
        void sign(String path);

        /**
         * 删除仓位
         */
        void delPlantrawPutStorageLocationById(Long id);

    }

}

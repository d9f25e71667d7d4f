/*
 * Declares the MVP pair for adding a storage location to a return warehouse-entry record. The
 * presenter loads the warehouses and any existing detail location for a pack id, then pushes them
 * to the view through setPackWarehouse, setPackStorageDetailLocation, setArea, setXyz and
 * setDefault. Its factory methods return the listeners the view attaches to its inputs and
 * pickers, so the input logic stays in the presenter. addPackPutStorageLocation submits the
 * result.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.api.storage.out.PackWarehouse;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IAddPlaceContract {
    interface View extends BaseView {
        void setPackStorageDetailLocation(PackStorageDetailLocation o);

        void setPackWarehouse(List<PackWarehouse> o);

        /**
         * positionError and names are two separate lists handed over together.
         */
        void setError(List<Integer> positionError, List<String> names);

        void setXyz(Integer xZhou, Integer yZhou, Integer zXiang, String xName, String yName, String zName);

        void setArea(List<PackWarehouseArea> o);

        void clearXyz();

        void clearArea();

        /**
         * Fills every field at once from an existing record, including the storage, the area,
         * their sort strings and the three coordinates.
         */
        void setDefault(Long packPutStorageId, String areaName, Long areaId, String storageName, String areaSort, String storageSort, String xName, Integer multilayer, Integer xZhou, Integer yZhou, Integer zXiang);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 新增退货入库单中上架位置信息
         */
        void addPackPutStorageLocation();

        /**
         * 通过货品ID获取通过仓库详细地址的所有仓库和通过仓库详细地址获取仓库详细地址
         * @param basicPackId
         */
        void getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(Long basicPackId);

        /**
         * 设置退货入库单ID
         * @param packPutStorageId
         */
        void setPackPutStorageId(Long packPutStorageId);

        /**
         * The three text-change factories return one listener per input. The view registers them,
         * and the presenter reacts to each edit.
         */
        JndEditTextView.OnTextChange onAchange();

        JndEditTextView.OnTextChange onBchange();

        JndEditTextView.OnTextChange onCchange();

        /**
         * Each picker has a pair: a callback run when an entry is chosen, and a listener the
         * SingleChooseView calls when it has no data to show.
         */
        Action1<Integer, ChooseBaseBean> enterActionStorage();

        SingleChooseView.OnNoDataListener onNoDataStorageListener();

        Action1<Integer, ChooseBaseBean> enterActionArea();

        SingleChooseView.OnNoDataListener onNoDataAreaListener();
    }
}

/*
 * Declares the view–presenter contract for adding a storage location to a put-in batch. The
 * presenter loads warehouses and location data for a batch id and passes them to the View through
 * setPlantrawWarehouses, setDefault and setArea. It also supplies the listeners the View attaches
 * to its X/Y/Z inputs and to its storage and area choosers. A save reports failure through
 * setError and success through setPlantrawStorageDetailLocation.
 */
package com.drarovia.purchase.material.returnrecord.contract;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

/**
 * 添加入库仓位
 */
public interface IAddPlaceContract {

    interface View extends BaseView {

        /**
         * 把获取到的原料仓库赋值给原料仓库的选择框
         */
        void setPlantrawWarehouses(List<PlantrawWarehouse> plantrawWarehouses);

        /**
         * Fills the form with a preset selection. Every id and count parameter is boxed, so any of
         * them may arrive as null.
         */
        void setDefault(Long warehouseId, String warehouseName, Long areaId, String areaName, String storageId,
                        String storageName, String locationName, Integer total, Integer x, Integer y, Integer z);
        /**
         * 清除输入框里面数据
         */
        void clearXyz();

        /**
         * 储区改变时重置储区
         */
        void clearArea();

        /**
         * 设置 XYZ
         */
        void setXyz(Integer x, Integer y, Integer z,String xName, String yName, String zName);


        /**
         * 设置储区
         */
        void setArea(List<PlantrawWarehouseArea> b);


        /**
         * 出错
         */
        void setError(List<Integer> list, List<String> test);

        /**
         * 保存成功
         */
        void setPlantrawStorageDetailLocation(PlantrawStorageDetailLocation plantrawStorageDetailLocation);

    }

    /**
     * addPlantrawPutStorageLocation takes no arguments, so it works from state the presenter
     * already holds, such as the id given to setPlantrawPutStorageId or to the loading call.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 根据入库批次id获取原料仓库和仓位信息
         */
        void getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(Long plantrawPutStorageId);

        /**
         * 添加入库的仓位
         */
        void addPlantrawPutStorageLocation();

        /**
         * 输入XYZ时的回调函数
         */
        JndEditTextView.OnTextChange onAchange();

        /**
         * The second of the three X/Y/Z text-change callbacks described at onAchange.
         */
        JndEditTextView.OnTextChange onBchange();

        /**
         * The third of those text-change callbacks.
         */
        JndEditTextView.OnTextChange onCchange();

        /**
         * 仓储无数据回调
         */
        SingleChooseView.OnNoDataListener onNoDataStorageListener();

        /**
         * 储区无数据回调
         */
        SingleChooseView.OnNoDataListener onNoDataAreaListener();

        /**
         * Callback for the area chooser, taking an Integer and the chosen ChooseBaseBean.
         */
        Action1<Integer, ChooseBaseBean> enterActionArea();

        /**
         * Callback of the same shape for the storage chooser.
         */
        Action1<Integer, ChooseBaseBean> enterActionStorage();

        /**
         * 设置入库批次Id
         */
        void setPlantrawPutStorageId(Long plantrawPutStorageId);
    }

}

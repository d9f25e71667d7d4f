/*
 * Declares the same Presenter and View shape as IAddHalfPlaceContract, but for a put-storage
 * location. Saving goes through addHalfPutStorageLocation, and the record id is set with
 * setHalfPutStorageId. The View again receives warehouse and area lists, errors, defaults and
 * per-axis start values, and can clear the area and coordinates.
 */
package com.drarovia.jndstorage.half.storage.contract;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.HalfStorageDetailLocation;
import com.drarovia.api.storage.out.HalfWarehouse;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IAddHalfPutStoragePlaceContract {
    interface Presenter extends BasePresenter<View> {


        Action1<Integer, ChooseBaseBean> enterActionStorage();

        Action1<Integer, ChooseBaseBean> enterActionArea();

        SingleChooseView.OnNoDataListener onNoDataStorageListener();

        SingleChooseView.OnNoDataListener onNoDataAreaListener();

        /**
         * Reports its results only through the View's setters, since it returns nothing.
         */
        void getAllHalfWarehouseByOrderId(Long orderId, Long id);

        /**
         * Takes no arguments and relies on state the Presenter already holds, such as the id from
         * setHalfPutStorageId.
         */
        void addHalfPutStorageLocation();

        /**
         * The parameter keeps the name halfStorageId although the setter is for the put-storage
         * id.
         */
        void setHalfPutStorageId(Long halfStorageId);

        JndEditTextView.OnTextChange onXchange();

        JndEditTextView.OnTextChange onYchange();

        JndEditTextView.OnTextChange onZchange();
    }

    interface View extends BaseView {


        void setArea(List<HalfWarehouseArea> halfWarehouseAreas);

        void setHalfWarehouse(List<HalfWarehouse> halfWarehouses);

        void setError(List<Integer> integers, List<String> error);

        void setHalfStorageDetailLocation(HalfStorageDetailLocation halfStorageDetailLocation);

        void setDefault(Long storageId, String storageName, Long areaId, String areaName, String xTitle, String yTitle, String zTitle, Integer x, Integer y, Integer z, Integer count);

        /**
         * Sets a start order and a description for each axis, separate from the coordinate values
         * passed to setDefault.
         */
        void setXyz(Integer xStartOrder, Integer yStartOrder, Integer zStartOrder, String xStartDesc, String yStartDesc, String zStartDesc);

        void clearXyz();

        void clearArea();
    }
}

/*
 * Declares the Presenter and View pair for a screen that records a location with a storage, an
 * area and x, y, z coordinates. The Presenter hands out listener objects that the View binds to
 * its two choosers and three coordinate fields. Loaded lists, defaults, errors and the saved
 * location go back through the View's setters, and clearArea and clearXyz reset the dependent
 * fields.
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

public interface IAddHalfPlaceContract {
    interface Presenter extends BasePresenter<View> {


        /**
         * Returns the callback for a storage choice. It receives an Integer and the chosen
         * ChooseBaseBean; enterActionArea has the same shape for the area chooser.
         */
        Action1<Integer, ChooseBaseBean> enterActionStorage();

        Action1<Integer, ChooseBaseBean> enterActionArea();

        SingleChooseView.OnNoDataListener onNoDataStorageListener();

        SingleChooseView.OnNoDataListener onNoDataAreaListener();

        /**
         * Returns nothing, so the warehouses it finds reach the View only through setters such as
         * setHalfWarehouse.
         */
        void getAllHalfWarehouseByOrderId(Long orderId, Long id);

        /**
         * Takes no arguments, so the ids and field values it saves must already be held by the
         * Presenter, for instance through setHalfStorageId.
         */
        void addHalfStorageDetailLocation();

        void setHalfStorageId(Long halfStorageId);

        /**
         * One text-change listener per axis; each belongs on the matching coordinate field.
         */
        JndEditTextView.OnTextChange onXchange();

        JndEditTextView.OnTextChange onYchange();

        JndEditTextView.OnTextChange onZchange();
    }

    interface View extends BaseView {

        void setHalfWarehouse(List<HalfWarehouse> halfWarehouses);

        void setArea(List<HalfWarehouseArea> halfWarehouseAreas);

        void setError(List<Integer> integers, List<String> error);

        void setHalfStorageDetailLocation(HalfStorageDetailLocation halfStorageDetailLocation);

        /**
         * Prefills the whole form in one call: storage and area as id and name pairs, three axis
         * titles, the x, y and z values and a count.
         */
        void setDefault(Long storageId, String storageName, Long areaId, String areaName, String xTitle, String yTitle, String zTitle,  Integer x, Integer y, Integer z, Integer count);

        void setXyz(Integer xStartOrder, Integer yStartOrder, Integer zStartOrder, String xStartDesc, String yStartDesc, String zStartDesc);

        void clearXyz();

        void clearArea();
    }
}

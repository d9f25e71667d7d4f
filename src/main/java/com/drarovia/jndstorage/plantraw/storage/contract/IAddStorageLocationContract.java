/*
 * MVP contract for adding a storage location to a stock detail. The presenter loads all warehouses
 * and existing locations for the detail id, then reacts to warehouse and area choices. It takes
 * three coordinate inputs through setA, setB and setC, validates them, and adds the location. Each
 * input has its own error setter on the view, and success is signalled by
 * addPlantrawStorageDetailLocationSuccessful.
 */
package com.drarovia.jndstorage.plantraw.storage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IAddStorageLocationContract {

    interface View extends BaseView{
        /**
         * Along with the location, the view receives area, x and y values as separate Integers.
         */
        void setPlantrawStorageDetailLocation(PlantrawStorageDetailLocation location, Integer area, Integer xLocation, Integer yLocation);
        void setPlantrawWarehouses(List<PlantrawWarehouse> plantrawWarehouses);
        void setaError(String errorStr);
        void setbError(String errorStr);
        void setcError(String errorStr);
        void setScStorageError(String errorStr);
        void setScAreaError(String errorStr);
        void addPlantrawStorageDetailLocationSuccessful();
    }

    interface Presenter extends BasePresenter<View> {
        void getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(Long detailId);
        void enterActionArea(ChooseBaseBean item);
        void enterActionStorage(ChooseBaseBean item);
        void setA(String a, String pa);
        void setB(String b, String pb);
        void setC(String c, String pc);
        /**
         * Supplies the listener that a SingleChooseView invokes when it has no data to offer.
         */
        SingleChooseView.OnNoDataListener onNoDataListener();
        /**
         * Unlike the scrap contract, validation returns nothing, so its results can reach the view
         * only through the error setters and callbacks.
         */
        void validationData(boolean checkboxStatus,Long detailId);
        void addPlantrawStorageDetailLocation(Long detailId);
    }
}

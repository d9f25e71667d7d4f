/*
 * Defines the presenter and view for adding a storage location to a pack. The presenter loads
 * warehouses and existing locations for a pack id and submits the new location. It also hands out
 * the text-change, selection and no-data callbacks that the view attaches to its inputs. The view
 * takes warehouse and area lists, clears or fills the x/y/z fields, shows field errors and fills
 * in defaults.
 */
package com.drarovia.jndstorage.pack.storage.contract;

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

public interface IAddPackPlaceContract {

    interface Presenter extends BasePresenter<IAddPackPlaceContract.View> {

        void getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(Long id);

        void addPackPutStorageLocation();

        /**
         * These three return listener objects for the view to register on its edit fields; the
         * view does not call them to do the work itself.
         */
        JndEditTextView.OnTextChange onAchange();

        JndEditTextView.OnTextChange onBchange();

        JndEditTextView.OnTextChange onCchange();

        Action1<Integer, ChooseBaseBean> enterActionStorage();

        Action1<Integer, ChooseBaseBean> enterActionArea();

        SingleChooseView.OnNoDataListener onNoDataStorageListener();

        SingleChooseView.OnNoDataListener onNoDataAreaListener();

        void setPackPutStorageId(Long id);
    }

    interface View extends BaseView {

        void setArea(List<PackWarehouseArea> packWarehouseArea);

        void setPackWarehouse(List<PackWarehouse> packArrayList);

        void clearArea();

        void clearXyz();

        void setXyz(Integer xLocation, Integer yLocation,Integer zLocation, String xName, String yName,String zName);

        /**
         * Errors arrive as two separate lists, num and msg, and not as a list of pairs.
         */
        void setError(List<Integer> num,List<String> msg);

        /**
         * Prefills the whole form in one call: warehouse id and name, area id, chosen value, the
         * x/y/z texts and numbers, and the location id.
         */
        void setDefault(Long id, String name, Long areaId, String chooseValue, String xvalue, String yvalue, String zvalue, Integer xLocation, Integer yLocation,Integer zLocation, Integer locationId);

        void setPackStorageDetailLocation(PackStorageDetailLocation detailLocation);
    }
}

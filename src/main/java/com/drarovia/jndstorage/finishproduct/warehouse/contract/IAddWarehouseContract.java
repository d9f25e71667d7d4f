/*
 * Defines the view and presenter pair for creating a warehouse. The presenter saves name and
 * remark, checks the name, loads the saved detail and starts adding, editing or deleting zones.
 * The view shows results, name errors and zone lists, and opens the zone screens.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;

import java.util.List;

public interface IAddWarehouseContract {

    interface View extends BaseView {
        void showNameError(String error);

        void showDetail(String name, String remark,String statusStr);

        void setRecyclerList(List<FinishWarehouseArea> list);

        /**
         * The Bundle carries the warehouse id under "id", as AddWarehousePresenterImpl fills it.
         */
        void jumpAddZone(android.os.Bundle bundle);

        void jumpUpdateZone(android.os.Bundle bundle);


        void lockUi();

        void unLockUi();
    }

    interface Presenter extends BasePresenter<View> {
        void saveBaseInfo(String name, String remark);

        void getDetail(Long id);


        void lockUi();

        void unLockUi();

        void addZone();

        void verifyName(String name, boolean create);

        void updateZone(long id, int item);

        void deleteZone(long id, int item);
    }
}

/*
 * Defines the edit-zone screen pair: the presenter loads one zone by id, checks names within a
 * warehouse and sends the edited fields, while the view shows the loaded FinishWarehouseArea, name
 * errors and update success.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;

public interface IUpdateZoneContract {
    interface View extends BaseView{

        void onUpdateSuccess();

        void showNameError(String message);

        void setInfo(FinishWarehouseArea data);
    }

    interface Presenter extends BasePresenter<View>{
        void updateZone(String zoneName, String remark, String xNum, String yNum, String zNum,
                        String xName, String yName, String zName, boolean isMul, long id, long warehouseId);

        void verifyName(String name, Long warehouseId);

        void getZoneDetail(long zoneId);
    }
}

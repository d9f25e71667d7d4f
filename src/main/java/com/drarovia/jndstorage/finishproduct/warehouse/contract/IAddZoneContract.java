/*
 * Defines the add-zone screen pair: the presenter checks zone names within a warehouse and saves a
 * zone from the raw form strings, while the view reports name errors, answers isPassName and
 * receives onSaveSuccess.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IAddZoneContract {
    interface View extends BaseView{

        void onSaveSuccess();

        boolean isPassName();

        void showNameError(String message);
    }

    interface Presenter extends BasePresenter<View>{
        void saveZoneInfo(String zoneName, String remark, String xNum, String yNum, String zNum,
                          String xName, String yName, String zName, boolean isMul, Long warehouseId);

        void verifyName(String name, Long warehouseId);
    }
}

/*
 * Defines the view and presenter pair for editing a warehouse, alongside the add-warehouse
 * contract: saving base info, checking the name, loading detail and adding, editing or deleting
 * zones, with the view showing details, zone lists and name errors and opening zone screens.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;

import java.util.List;

public interface IUpdateWarehouseContract {

    interface View extends BaseView {
        void showNameError(String error);

        void showDetail(String name, String remark,String statusStr);

        /**
         * Takes only name and remark, apart from showDetail, which also carries a status string.
         */
        void showInputDetail(String name, String remark);

        void setRecyclerList(List<FinishWarehouseArea> list);

        void jumpAddZone(android.os.Bundle bundle);

        void jumpUpdateZone(android.os.Bundle bundle);

        void lockUi();

        void unLockUi();
    }

    interface Presenter extends BasePresenter<View> {

        void saveBaseInfo(String name, String remark);

        void getDetail(Long id, boolean info);

        void lockUi();

        void unLockUi();

        void addZone();

        void verifyName(String name, boolean create);

        void updateZone(long id, int item);

        void deleteZone(long id, int item);
    }
}

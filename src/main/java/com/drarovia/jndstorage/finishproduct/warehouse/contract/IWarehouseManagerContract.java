/*
 * Defines the warehouse list pair: the presenter fetches warehouses, optionally by name, and the
 * view receives them as table data with a total count and opens a warehouse's detail from a
 * Bundle.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.out.FinishWarehouse;

public interface IWarehouseManagerContract {
    interface View extends BaseView {
        void showTable(TableData<FinishWarehouse> tableData);
        void setTotal(int total);
        void jumpWarehouseDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getWarehouseList(boolean show, boolean refresh,String name);

        void getListByChange();
    }

}

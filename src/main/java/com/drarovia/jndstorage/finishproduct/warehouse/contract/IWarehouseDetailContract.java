/*
 * Defines the warehouse detail pair: the presenter loads a warehouse by id and can delete it,
 * while the view shows name, remark, status and zone list, toggles its button and navigates back.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;

import java.util.List;

public interface IWarehouseDetailContract {

    interface View extends BaseView {
        void showDetail(String name, String remark, String statusStr);

        void setRecyclerList(List<FinishWarehouseArea> list);

        void showButton(Boolean show);

        void back();
    }

    interface Presenter extends BasePresenter<View> {
        void getDetail(long id);

        void deleteWarehouse();
    }
}

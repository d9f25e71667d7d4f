/*
 * Defines the order-selection screen. The presenter loads by id, filters by a search string and
 * saves. The view receives FinishedStorage rows both as a list and as table data, the same row
 * type OrderSelectAdapter binds.
 */
package com.drarovia.jndsale.shipment.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.bean.FinishedStorage;

import java.util.List;

/**
 * 订单选择 契约类
 */
public interface IOrderSelectContract {
    interface View extends BaseView {
        void setRecyclerList(List<FinishedStorage> data);

        void showTable(TableData<FinishedStorage> table);

        void showButton();

        void back();

        void scrollToPosition(int pos);

    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long id);

        void startSearch(String str);

        /**
         * The parameter is a single long even though it is named ids.
         */
        void onSave(long ids);

    }
}

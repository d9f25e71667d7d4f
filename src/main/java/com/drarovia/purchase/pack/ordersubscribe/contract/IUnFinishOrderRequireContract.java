/*
 * Contract for listing other unfinished order requirements of a pack. The presenter loads them by
 * id and sets the total quantity text, an untyped table and the row total.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IUnFinishOrderRequireContract {

    interface Presenter extends BasePresenter<View> {
        void getBasicPackOtherOrderNeedById(Long carId);
    }

    interface View extends BaseView {
        void setTotalQuantity(String totalQuantity);

        void showTable(TableData tableData);

        void setTotal(int total);
    }
}

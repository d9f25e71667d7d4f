/*
 * Contract for the list of unreturned order details of a basic pack. The presenter loads them by
 * need id and gives the view a table and a tip of code, count and unit name. jumpDetail takes an
 * int jump type, and the view receives the resulting Bundle.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut;

public interface IUnBackDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getDetail(long needId);

        void jumpDetail(int jumpType);
    }

    interface View extends BaseView {
        void showTable(TableData<GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut> tableData);

        void setTip(String code, String count, String unitName);

        void jumpDetail(Bundle bundle);
    }
}

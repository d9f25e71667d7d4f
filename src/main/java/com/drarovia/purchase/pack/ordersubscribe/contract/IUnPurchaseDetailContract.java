/*
 * Contract for the list of unpurchased application details of a basic pack. The presenter loads
 * them by need id and fills the table and a tip of code, count and unit. An int jump type is
 * turned into a Bundle for the view.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut;

public interface IUnPurchaseDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getDetail(long needId);

        void jumpDetail(int jumpType);
    }

    interface View extends BaseView {
        void showTable(TableData<GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut> tableData);

        void setTip(String code, String count, String unitName);

        void jumpDetail(Bundle bundle);
    }
}

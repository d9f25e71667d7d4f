/*
 * Contract for the list of unstored PackPutInfo rows. The presenter loads them by need id and
 * fills the table and tip. jumpDetail maps an int jump type to a Bundle for the view.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackPutInfo;

public interface IUnStorageDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getDetail(long needId);

        void jumpDetail(int jumpType);
    }

    interface View extends BaseView {
        void showTable(TableData<PackPutInfo> tableData);

        void setTip(String code, String count, String unitName);

        void jumpDetail(Bundle bundle);
    }
}

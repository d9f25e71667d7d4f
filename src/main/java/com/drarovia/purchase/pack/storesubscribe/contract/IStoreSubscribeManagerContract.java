/*
 * Declares the View and Presenter pair for a paged list of packaging purchase requests shown as a
 * PackApply table with a total and jumps to edit or detail.
 */
package com.drarovia.purchase.pack.storesubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackApply;

public interface IStoreSubscribeManagerContract {
    interface View extends BaseView {
        void showTable(TableData<PackApply> data);

        void setTotal(int total);

        void jumpEdit(Bundle bundle);

        void jumpDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * isClearData and notifyDataChange are separate flags, so clearing and refreshing are
         * chosen independently.
         */
        void getStoreSubscribeList(String keyword, int beginIndex, int quantity, int sort, boolean isClearData, boolean notifyDataChange);
        void getListByChange();
    }
}

/*
 * Defines the presenter and view pair of a paged list of pack apply records; the view shows the
 * table and total count and opens a record's detail.
 */
package com.drarovia.purchase.pack.purchasesubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackApply;

public interface IPurchaseSubscribeManagerContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes a search key and a page window; the two flags select quick query mode and whether
         * the current selection is cleared.
         */
        void getStoreSubscribeList(String key, int page, int pageSize, boolean isQuickQuery,boolean isClearSelect);

        void getListByChange();
    }

    interface View extends BaseView {
        void showTable(TableData<PackApply> data);


        void jumpDetail(Bundle bundle);


        void setTotal(int itemCount);

        void setButtonEnable(boolean enable);
    }
}

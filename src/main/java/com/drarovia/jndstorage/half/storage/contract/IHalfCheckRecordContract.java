/*
 * Declares the pair that loads check records into a table and opens one record's detail through a
 * Bundle.
 */
package com.drarovia.jndstorage.half.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IHalfCheckRecordContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * Two loaders select records by different ids. Each takes a Boolean, named showBuyer here
         * and buyerCanSee below, and both report through showTable.
         */
        void getAllHalfCheckByProductBatchId(Long id, Boolean showBuyer);

        void getAllHalfCheckByConfectInfoId(Long id, Boolean buyerCanSee);
    }

    interface View extends BaseView {

        void showTable(TableData tableData);

        void jumpDetail(Bundle bundle);
    }
}

/*
 * MVP contract for paging through a raw material's used-up stock details. It supports search,
 * refresh and load-more. The view shows the table and total count and opens the inventory detail
 * page with a Bundle.
 */
package com.drarovia.jndstorage.plantraw.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IUsedUpBatchRecordContract {

    interface View extends BaseView{
        void showPlantrawStorageDetailTable(TableData tableData);
        void setTotalCount(int count);
        void jumpPlantrawStorageInventoryDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        SearchBarView.TextChange getTextChange();
        SearchBarView.SearchClickListener searchClick();
        /**
         * Unlike the manage contract's overload, the raw material id is passed on every query
         * alongside the reData and reCount flags.
         */
        void getRunOutOfPlantrawStorageDetailPageByPlantrawId(Long plantrawId, boolean reData, boolean reCount);
        void onTableLoadMore();
        void onTableRefresh();
    }
}

/*
 * Declares the presenter and view pair for the paged finished-storage list. The presenter requests
 * pages with paging flags, a keyword and three filter values. The view shows the table and the
 * total count, ends refresh and load-more indicators, and opens a record's detail.
 */
package com.drarovia.jndstorage.finishproduct.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.storage.finish.bean.FinishedStorage;

public interface IFinishStorageContract {
    interface Presenter extends BasePresenter<View> {
        void getListByChange();

        void getStorageList(boolean isRefresh, boolean isLoad, boolean isFirst, String keyword, AnnotateBean type, AnnotateBean product, AnnotateBean state);
    }

    interface View extends BaseView {
        void showTable(TableData<FinishedStorage> tableData);

        void finishLoadMoreAndRefresh();

        void setTotal(int total);

        void jumpStorageDetail(Bundle bundle);

    }
}

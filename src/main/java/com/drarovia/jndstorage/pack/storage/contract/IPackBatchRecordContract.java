/*
 * Contract for a pack's batch record list. The presenter gives the search bar its click and
 * text-change listeners, reloads on change, and fetches pages by pack id with first-load and
 * load-more flags. The view shows the table and the total count and opens a record's detail with a
 * Bundle.
 */
package com.drarovia.jndstorage.pack.storage.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IPackBatchRecordContract {


    interface Presenter extends BasePresenter<View> {

        SearchBarView.SearchClickListener searchClick();
        SearchBarView.TextChange getTextChange();
        void getListByChange();
        void getRunOutOfPackStorageDetailPageByPackId(Long id, Boolean isFirst, Boolean isLoaderMore);
    }

    interface View extends BaseView {

        void showTable(TableData data);
        void jumpDetail(Bundle bundle);

        void setTotalCount(Integer totalCount);

    }
}

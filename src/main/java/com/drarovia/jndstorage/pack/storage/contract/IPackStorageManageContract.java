/*
 * Contract for the pack storage management list. The presenter supplies Integer-valued click
 * callbacks for the valid, status and type filters, plus the search bar listeners, and loads pages
 * with first-load and load-more flags. The view shows the table and the total count and opens a
 * storage detail with a Bundle.
 */
package com.drarovia.jndstorage.pack.storage.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IPackStorageManageContract {


    interface Presenter extends BasePresenter<View> {
        Action0<Integer> validClick();
        SearchBarView.SearchClickListener searchClick();
        Action0<Integer> statusClick();
        SearchBarView.TextChange getTextChange();
        void getListByChange();
        void getPackStoragePage(Boolean isFirst, Boolean isLoaderMore);
        Action0<Integer> onTypeClickListener();
    }

    interface View extends BaseView {
        void showTable(TableData data);
        void setTotalCount(Integer totalCount);
        void jumpPackStorageDetailFragment(android.os.Bundle bundle);

    }
}

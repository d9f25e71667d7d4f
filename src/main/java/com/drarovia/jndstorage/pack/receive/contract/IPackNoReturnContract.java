/*
 * Pairs a presenter that loads records for a list of ids with a view that shows them as a table.
 * The view also shows a total count, ends refresh and load-more, and jumps to detail with a
 * Bundle.
 */
package com.drarovia.jndstorage.pack.receive.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IPackNoReturnContract {
    interface Presenter extends BasePresenter<View> {
        void getAllPackReceiveByIds(List<Long> ids);
    }

    interface View extends BaseView {
        void finishLoadMoreAndRefresh();

        void showTableData(TableData tableData);

        void setTotalCount(Integer totalCount);

        void jumpDetail(Bundle bundle);
    }
}

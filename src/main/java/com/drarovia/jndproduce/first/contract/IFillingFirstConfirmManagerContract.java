/*
 * Contract between the screen and the presenter for the filling first-review confirmation list.
 * The presenter fetches pages filtered by keyword and type. The view shows the resulting table and
 * total, and opens a detail or edit screen from a Bundle.
 */
package com.drarovia.jndproduce.first.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * @Description 灌装一审确认管理契约类
 */
public interface IFillingFirstConfirmManagerContract {
    interface View extends BaseView {
        void showTable(TableData tableData);
        void setTotal(int total);

        void jumpDetail(Bundle bundle);
        void jumpEdit(Bundle bundle);
    }

    interface Presenter extends BasePresenter<IFillingFirstConfirmManagerContract.View> {
        /**
         * isRefresh restarts paging from the first page; otherwise the next page is appended to
         * the rows already loaded.
         */
        void getConfirmList(boolean isRefresh, boolean isShowRefresh, String keyword,int type);
        /**
         * Re-checks the row opened last after returning from its screen, so it relies on an
         * earlier getConfirmList call.
         */
        void getListByChange();
    }
}

/*
 * Pairs the finished scrap list screen with its presenter. The presenter loads pages filtered by
 * keyword and status. The view receives the built table, the total count, and a Bundle used to
 * open one record's detail.
 */
package com.drarovia.jndstorage.scraplist.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.storage.finish.bean.FinishedStorScrap;

public interface IFinishedScrapContract {
    interface View extends BaseView {
        void showTable(TableData<FinishedStorScrap> tableData);

        void setTotal(int total);

        void jumpScrapDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getScrapList(boolean b, boolean isShowLoading, String keyword, AnnotateBean scrapStatus);

        void getListByChange();
    }
}

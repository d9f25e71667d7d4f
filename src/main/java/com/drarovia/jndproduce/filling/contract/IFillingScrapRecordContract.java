/*
 * Declares View and Presenter for a paged list of filling product scrap records under one filling
 * info id. showTableData carries a canCreateScrap flag with the table, and showBtn toggles a
 * button.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IFillingScrapRecordContract {

    interface View extends BaseView{
        void showTableData(TableData tableData, Boolean canCreateScrap);
        void jumpDetail(Bundle bundle);
        void finishLoadMoreAndRefresh();
        /**
         * 隐藏按钮显示或隐藏
         * @param isVisible
         */
        void showBtn(Boolean isVisible);
    }

    interface Presenter extends BasePresenter<View>{
        void getAllFillingProductScrapByFillingInfoId(Long id, Boolean isLoadMore);
    }
}

/*
 * Defines the MVP contract for the paged half-return management list. The presenter fetches pages,
 * using flags for clearing the current data and for searching. The view receives the total count,
 * the table data, the organisation choices and the end of a load-more or refresh. The presenter
 * also supplies the listeners the view attaches to its choose view, receive-status control, search
 * bar and text input.
 */
package com.drarovia.jndstorage.half.returns.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IHalfReturnManageContract {
    interface View extends BaseView {

        void setTotalCount(Integer totalCount);

        void finishLoadMoreAndRefresh();

        void jumpDetail(Bundle bundle);
        void showTableData(TableData tableData);

        void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> dataList);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * isClear and isSearch let a single call cover first load, search and load-more.
         */
        void getHalfReturnPage(Boolean isClear, Boolean isSearch);

        SingleChooseView.OnNoDataListener onChooseViewNoDataListener();

        Action1<Integer, ChooseBaseBean> onChooseViewListener();

        Action0<Integer> onReceiveStatusClickListener();

        void getAllCompanyOrganizationByTokenAndRoleType();

        SearchBarView.SearchClickListener onSearch();
        void getListByChange();

        SearchBarView.TextChange getTextChange();
    }
}

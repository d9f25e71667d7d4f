/*
 * Declares the pair for a paged list screen with search, a company organization chooser and two
 * status filters. The Presenter hands out listener objects for the search bar, chooser and status
 * clicks. Its pages go to the View as a table with a total, and the View ends refresh and
 * load-more through finishLoadMoreAndRefresh.
 */
package com.drarovia.jndstorage.half.storage.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Order;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IHalfStorageManageContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Resets the page index used by getHalfStoragePage, whose refresh and loadMore flags
         * choose how a page is fetched.
         */
        void resetIndex();

        void getHalfStoragePage(Boolean refresh, Boolean loadMore);

        SearchBarView.SearchClickListener searchClick();

        /**
         * Takes no arguments, so it reloads the list from filter state the Presenter already
         * holds.
         */
        void getListByChange();

        void getAllCompanyOrganizationByTokenAndRoleType();

        SearchBarView.TextChange getTextChange();

        Action1<Integer, ChooseBaseBean> onChooseViewListener();

        SingleChooseView.OnNoDataListener onChooseViewNoDataListener();

        /**
         * Status clicks arrive as Action0 callbacks that carry an Integer; the check-status
         * listener below has the same shape.
         */
        Action0<Integer> onHalfUseStatusClickListener();

        Action0<Integer> onHalfCheckStatusClickListener();
    }

    interface View extends BaseView {
        /**
         * Takes a primitive int, so a total is always supplied.
         */
        void setTotal(int total);

        void showTable(TableData table);

        void finishLoadMoreAndRefresh();

        void jumpDetail(Bundle bundle);

        /**
         * Receives the organizations loaded by getAllCompanyOrganizationByTokenAndRoleType as
         * ChooseBaseBean items for the chooser.
         */
        void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> chooseBaseBeans);
    }
}

/*
 * Backs a browsable, paged client list with a user chooser. The presenter loads pages through
 * getBrowseClientPage and offers search and two tab callbacks. It fetches users through
 * getAllUserByRoleCodeXS002 and takes the chosen user's id through setXs002UserId. The view shows
 * the table, the total and the user choices, and opens a client detail from a Bundle.
 */
package com.drarovia.jndsale.client.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IClientViewContract {
    interface Presenter extends BasePresenter<View> {
        void getBrowseClientPage(Boolean isRefresh, Boolean isLoadMore);

        void getListByChange();

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();

        Action0<Integer> onStatusTabClickListener();

        Action0<Integer> onPerfectStatusTabClickListener();

        void onTableRefresh();

        void onTableLoadMore();

        /**
         * Takes an Integer here, while the transfer contract passes user ids as Long.
         */
        void setXs002UserId(Integer xs002UserId);

        void getAllUserByRoleCodeXS002();
    }

    interface View extends BaseView {
        void showTableData(TableData tableData);

        void jumpClientDetail(Bundle bundle);

        void setTotalCount(Integer totalCount);

        void finishLoadMoreAndRefresh();

        void setAllUserByRole(List<ChooseBaseBean> chooseBaseBeans);
    }
}

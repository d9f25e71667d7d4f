/*
 * Pairs the view and presenter for picking a user to appoint to a role. The presenter pages users
 * into a table, with refresh, load-more and search-bar hooks, while the view reports text length
 * and column taps. addUserRole reports its result through the callback passed in.
 */
package com.drarovia.jndsystem.organization.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.User;
import com.drarovia.resources.view.SearchBarView;

public interface IUserAppointedContract {
    interface View extends BaseView {
        void showTableData(TableData tableData);

        void onTextChange(int length);

        void onColumnItemClickListener(User user);
    }

    interface Presenter extends BasePresenter<View> {
        void getUserPageByAppoint(boolean isLoadMore, boolean isShowLoading);

        void onTableRefresh();

        void onTableLoadMore();

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();

        void addUserRole(long companyRoleId, long userId, String groupName, Action0<Boolean> callback);
    }
}

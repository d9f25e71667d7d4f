/*
 * Declares the view and presenter pair for a second paged proofing table, built like the business
 * list. It adds a user list fetched by role, and lets a user id be passed back to the presenter.
 * Detail navigation is the only jump this view declares.
 */
package com.drarovia.jndsale.proofing.contract;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.User;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.util.List;

public interface IDevelopmentProofingListContract {
    interface View extends BaseView {
        void showTableData(TableData data);

        void jumpProofingDetailFragment(Long id);

        void setTotalCount(int TotalCount);

        /**
         * This receives the result of getAllUserByRoleCodeXS002.
         */
        void setAllUserByRole(List<User> list);
    }

    interface Presenter extends BasePresenter<View> {
        BaseTableFragment.OnTabClickListener onTabClickListener();

        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        SearchBarView.SearchClickListener searchClick();

        SearchBarView.TextChange getTextChange();

        void onTableRefresh();

        void onTableLoadMore();

        void getAllUserByRoleCodeXS002();

        /**
         * Passes a single user id to the presenter. The view gets users from setAllUserByRole.
         */
        void setXs002UserId(Long userId);

        void getSpecimenPageByExploit();

        void getSpecimenPageByExploit(boolean toFirst, boolean show);
    }

}

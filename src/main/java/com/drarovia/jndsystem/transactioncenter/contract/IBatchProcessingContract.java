/*
 * MVP contract for a batch-processing message screen. The presenter hands the view its callbacks
 * for search text, the search button, tab clicks and segment tab selection, and handles table
 * refresh and load-more. It also updates, deletes and pages through user messages. The view
 * enables its buttons and renders the message table from a TableData.
 */
package com.drarovia.jndsystem.transactioncenter.contract;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.util.List;

public interface IBatchProcessingContract {

    interface Presenter extends BasePresenter<View> {
        void onTableLoadMore();

        void onTableRefresh();

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        /**
         * Identifies a message by message id, data id and row id, and sets it to the given status.
         */
        void upUserMessageByIdOrDataId(String MessageId, Long dataId, long id, int statusFinish);

        void upUserMessageByIds(List<UserMessage> selectList);

        void getUserMessagePage(boolean b, boolean d);

        /**
         * Deletes the selected messages and passes a Boolean to tAction0.
         */
        void delUserMessageByIds(List<UserMessage> selectList, Action0<Boolean> tAction0);

    }
    interface View extends BaseView{
        void setButtonEnabled();

        void showUserMessageTable(TableData t);

    }


}

/*
 * MVP contract for the transaction centre, which keeps separate processed and unprocessed message
 * lists. Each list has its own refresh and load-more calls on the presenter, which exposes the
 * lists for the adapters to bind. The view is told to show or finish the processed table, or to
 * show the unprocessed table with a type code.
 */
package com.drarovia.jndsystem.transactioncenter.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.UserMessage;

import java.util.List;

public interface ITransactionCenterContract {

    interface Presenter extends BasePresenter<View> {
        void getUserMessagePage(int pageNumber);

        void disposeLoadmore();

        void disposeRefresh();

        /**
         * After the status update, the presenter gives the refresh callback a Boolean.
         */
        void upUserMessageByIdOrDataId(String messageId, Long dataId, long id, int statusDispose, Action0<Boolean> refresh);

        List<UserMessage> getDisposeMessageList();

        List<UserMessage> getUnDisposeMessageList();

        void unDisposeLoadmore();

        void unDisposeRefresh();

        void setUnDisposePageNumber();


    }

    interface View extends BaseView {
        void showDisposeMessageTable(boolean isLoadMore);

        void finishDisposeMessageTable();

        void showUnDisposeMessageTable(int type);

    }
}

/*
 * Declares the View and Presenter for editing step operations whose rows are FillingManhour items.
 * The Presenter loads the list, adds users from CompanyOrganizationBean selections, removes rows
 * and records signatures. The View shows the list, dialogs and images and scrolls to a position.
 */
package com.drarovia.jndproduce.filling.contract;

import android.app.Dialog;
import android.os.Bundle;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;

import java.util.List;

public interface IFillingEditStepOperationContract {
    interface View extends BaseView {
        void back();

        void showButton();

        void showStepDialog(List<String> users);

        void jumpSelectStaff(Bundle bundle);

        void scrollToPosition(int position);

        void showImage(String url);

        void displayDialog();

        /**
         * The View receives the callback for the delete dialog as an Action0 typed on Dialog.
         */
        void displayDeleteDialog(Action0<Dialog> clicked0);

        void setRecyclerList(List<FillingManhour> list);
    }

    interface Presenter extends BasePresenter<View> {
        void showLoading(Boolean flag);

        void getProcessList();

        void showImage(String url);

        List<Long> getUserIds();

        /**
         * The row position and the row's Long id are passed together, so both must refer to the
         * same item.
         */
        void removeItem(int position, Long id);

        void getUserStepInfoBySelect(List<CompanyOrganizationBean> list, String str);

        /**
         * Takes a primitive long, so a caller holding a Long must unbox it first, and a null id
         * fails at that unboxing.
         */
        void getDetail(long containerBoxProductId);

        void getUserStepInfo(List<FillingManhour> list);

        void onSignatureSuccess(FillingManhour bean);

        void finished();

        void onFinished(boolean isCompleted);
    }
}

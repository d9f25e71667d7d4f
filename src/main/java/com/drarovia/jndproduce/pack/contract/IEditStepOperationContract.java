/*
 * Declares the view and presenter pair for editing step operations. The view lists
 * PackagingManhour rows, opens staff selection, shows a signature image and a step dialog, scrolls
 * and goes back. It also offers a delete dialog that hands a Dialog to a callback. The presenter
 * loads a detail and a process list, gathers user step info, removes rows, collects user ids and
 * handles signatures and finishing.
 */
package com.drarovia.jndproduce.pack.contract;

import android.app.Dialog;
import android.os.Bundle;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.produce.pack.bean.PackagingManhour;

import java.util.List;

public interface IEditStepOperationContract {

    interface View extends BaseView {

        void setRecyclerList(List<PackagingManhour> batchList);

        void jumpSelectStaff(Bundle bundle);

        void setSignatureImage(String icon);

        void showStepDialog(List<String> processList);

        void showImage(String icon);

        void showButton();

        void scrollToPosition(int position);

        void displayDialog();

        void back();

        /**
         * The view receives an Action0 callback typed on Dialog, so the caller supplies the action
         * while the view owns the dialog.
         */
        void displayDeleteDialog(Action0<Dialog> dialogAction0);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Returns a boxed Boolean, so callers that test it directly would throw
         * NullPointerException if an implementation returns null.
         */
        Boolean checkData();

        void getDetail(long orderId);

        /**
         * The ids are boxed Long values in a List, so callers should expect the list itself or its
         * elements to be null.
         */
        List<Long> getUserIds();

        void finished();

        void showImage(String icon);

        void onSignatureSuccess(String signature);

        void onFinished(boolean isChecked);

        void getProcessList();

        /**
         * Step info can be fetched either from the selected organizations plus a process id, or
         * from an existing PackagingManhour list.
         */
        void getUserStepInfoBySelect(List<CompanyOrganizationBean> organization, String processId);

        void getUserStepInfo(List<PackagingManhour> packList);

        /**
         * Removes by list position plus a boxed Long id, so the two must refer to the same row.
         */
        void removeItem(int position, Long id);

    }

}

/*
 * Declares View and Presenter for a step operation detail screen over FillingManhour rows. The
 * Presenter loads, removes and adds users, shows images and records signatures. Unlike the edit
 * step contract, this Presenter has back() in place of finished() and onFinished, and the View has
 * displayUnFinishedDialog in place of jumpSelectStaff and displayDialog.
 */
package com.drarovia.jndproduce.filling.contract;

import android.app.Dialog;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;

import java.util.List;

public interface IFillingStepOperationDetailContract {

    interface View extends BaseView {
        void back();

        void showImage(String url);

        void displayUnFinishedDialog();

        void showButton();

        void showStepDialog(List<String> users);

        void scrollToPosition(int position);

        void displayDeleteDialog(Action0<Dialog> clicked0);

        void setRecyclerList(List<FillingManhour> list);
    }

    interface Presenter extends BasePresenter<View> {
        void showLoading(Boolean flag);

        void getProcessList();

        void showImage(String url);

        List<Long> getUserIds();

        void removeItem(int position, Long id);

        void getUserStepInfoBySelect(List<CompanyOrganizationBean> list, String str);

        /**
         * Takes a primitive long, so a null Long id fails when unboxed at the call.
         */
        void getDetail(long containerBoxProductId);

        void back();

        void onSignatureSuccess(FillingManhour bean);
    }
}

/*
 * Defines a detail screen contract built on a list of PackagingManhour rows. The Presenter loads
 * by a primitive long id and handles signing with a row, image display, row removal by index and
 * userStepId, a step list, and user step lookup from CompanyOrganizationBean entries with a files
 * id. The View shows a step chooser, an image and signature data. It hands a delete callback,
 * typed as Action0 of Dialog, to its delete dialog.
 */
package com.drarovia.jndproduce.pack.contract;

import android.app.Dialog;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.produce.pack.bean.PackagingManhour;

import java.util.List;

/**
 * 包装工时详情
 */
public interface IStepOperationDetailContract {
    interface View extends BaseView {
        void setRecyclerList(List<PackagingManhour> list);

        void scrollToPosition(int index);

        void showButton();

        void showImage(String url);

        void showStepDialog(List<String> data);

        void setSignatureViewData(String imageUrl, Long integer);

        void back();

        void displayDeleteDialog(Action0<Dialog> deleteAction);

        void displayUnFinishedDialog();
    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long packagingId);

        void onSignatureSuccess(PackagingManhour manhour);

        void showImage(String signPositionUrl);

        /**
         * Returns a boxed Boolean, so a caller that unboxes the result relies on the
         * implementation never returning null.
         */
        Boolean checkData();

        void removeItem(int index, Long userStepId);

        void getProcessList();

        void getUserStepInfoBySelect(List<CompanyOrganizationBean> mTreeBeanList, String filesId);

        void back();

        List<Long> getUserIds();
    }
}

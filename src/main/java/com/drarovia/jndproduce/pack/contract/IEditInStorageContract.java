/*
 * Declares the view and presenter pair for editing in-storage data. The view lists
 * InStorageEditBean rows, shows separate errors for the number and box fields, scrolls, and
 * navigates to a detail and to printing. Most presenter methods take the result and number strings
 * as entered and validate them, build a table, print, split them or react when the keyboard hides.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.InStorageEditBean;

import java.util.List;

public interface IEditInStorageContract {

    interface View extends BaseView {

        void setRecyclerList(List<InStorageEditBean> editList);

        void jumpDetail(Bundle bundle);

        void jumpPrint(Bundle bundle);

        void scrollToItem(int printPosition);

        /**
         * The number and box errors have separate setters, so each field's message can be set
         * independently.
         */
        void setNumberError(String errorText);

        void setBoxError(String errorText);

        void scrollToTop();

    }

    interface Presenter extends BasePresenter<View> {

        void printInStorage(String result, String number);

        void createTable(String number);

        /**
         * Takes the same two strings as the print and soft-hide calls, so all three act on one
         * pair of inputs.
         */
        boolean checkData(String result, String number);

        void onSoftHide(String result, String number);

        void avg(String result, String number);

        /**
         * Each field has its own change callback taking only that field's text.
         */
        void onNumberChange(String number);

        void onBoxChange(String result);

        void onSignatureSuccess(String signature);

        /**
         * isShow is a boxed Boolean; a null value throws NullPointerException when it is unboxed.
         */
        void showLoading(Boolean isShow);

    }

}

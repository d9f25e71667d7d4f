/*
 * Pairs a presenter that looks up test requirements by a long id with a view that receives lists
 * of WebView objects and titles.
 */
package com.gallatix.jndproductstandard.cell.contract;

import android.content.Context;
import android.webkit.WebView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface ITestRequirementContract {


    interface View extends BaseView {
        void onTestTitleContents(List<WebView> webViews, List<String> titles);

        /**
         * Gives the presenter a Context, which Android needs before a WebView can be constructed.
         */
        Context getContext();

    }

    interface Presenter extends BasePresenter<View> {
        void getCompanyItemTestRequireById(long id);
    }
}

/*
 * Empty MVP contract: its presenter and view declare nothing beyond BasePresenter and BaseView.
 */
package com.drarovia.purchase.material.check.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IRawMaterialLabelPrintContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

    }
}

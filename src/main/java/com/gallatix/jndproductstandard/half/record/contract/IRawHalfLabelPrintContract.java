/*
 * Pairs a presenter and view that add no methods to the MVP base interfaces.
 */
package com.gallatix.jndproductstandard.half.record.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IRawHalfLabelPrintContract {
    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {
    }
}

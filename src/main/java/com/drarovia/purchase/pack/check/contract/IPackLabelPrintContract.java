/*
 * Contract for printing a packing-material label. The presenter loads the print data by tag id,
 * supplies a text-change listener for the view's input field, and prints by type. The view is
 * filled with the label fields and a piece count, and it does the printing itself.
 */
package com.drarovia.purchase.pack.check.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.JndEditTextView;

/**
 * 包材标签打印。
 */
public interface IPackLabelPrintContract {

    interface View extends BaseView {
        void print();

        /**
         * Receives every printed field in one call, together with the tag id and the warehouse
         * space name.
         */
        void setFillDataView(Integer number, String name, String code, String putDate, String batchCode, String specification, String putQuality, String supplierName, String state,
                             String saveRequired, String limitDate, String checkDate, String userSign, Long packTagId, String ypWarehouseSpaceName);

        /**
         * Updates the piece count together with the quantity it relates to.
         */
        void setPiece(String piece, String putQuality);
    }

    interface Presenter extends BasePresenter<View> {
        void getPackTagPrintDateById(Long id);

        JndEditTextView.OnTextChange onTextChange();

        /**
         * 0 prints one label per piece, any other value prints the current label once.
         */
        void print(Integer type);
    }
}

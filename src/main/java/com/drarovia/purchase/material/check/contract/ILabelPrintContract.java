/*
 * MVP contract for label printing. The presenter loads print data by id and passes a text-change
 * listener to the view. The view fills every label field in a single setFillDataView call, updates
 * the piece text and result, and prints.
 */
package com.drarovia.purchase.material.check.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.JndEditTextView;

/**
 * 标签打印。
 */
public interface ILabelPrintContract {

    interface View extends BaseView {
        void print();

        void setFillDataView(Integer sampleCount, String materialName, String specification, String supplier, String batchNo, String checkResult, String materialCode, String producer, String manufactureDate, String expireDate, String pieceCount, String currentPieceNo, Long plantrawId, String plantrawCode);

        void setPiece(String piece, String txtResult);
    }

    interface Presenter extends BasePresenter<View> {
        void getPlantrawTagPrintDateById(Long id);

        JndEditTextView.OnTextChange onTextChange();

        /**
         * Takes the count to print, while View.print takes no arguments.
         */
        void print(Integer count);
    }
}

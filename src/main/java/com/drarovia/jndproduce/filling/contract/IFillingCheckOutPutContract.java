/*
 * Pairs a view and presenter for checking output. The presenter loads a max filling quantity by
 * filling info id, and createSuit takes equipment id, code and name plus quantity, residue weight
 * and remark strings. It also supplies number and weight text-change callbacks. The view shows a
 * weight limit, error text, number details and order text, and handles two jumps and a reset.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.JndEditTextView;

import java.math.BigDecimal;

public interface IFillingCheckOutPutContract {

    interface View extends BaseView {

        void setWeightLimit(BigDecimal lowerLimit);
        void setWeightErrorText(String msg);
        void setNumber(String updateNumber, String unitName, Integer quantity, Integer maxFillingQuantityById, String msg);
        void setText(String orderCode, String orderName);
        void jumpDetail(Bundle bundle);
        void jumpRecord(Bundle bundle);
        void reset();
    }

    interface Presenter extends BasePresenter<View> {

        void getFillingInfoMaxFillingQuantityById(Long fillingInfoId);
        void createSuit(Long balanceWeighEquipmentId, String balanceWeighEquipmentCode, String balanceWeighEquipmentName, String fillingQuantity, String halfResidueWeight, String remark);
        void jumpRecord();
        JndEditTextView.OnTextChange onNumberChange();
        JndEditTextView.OnTextChange onWeightChange();
    }
}

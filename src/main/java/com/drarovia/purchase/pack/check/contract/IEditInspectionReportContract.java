/*
 * Defines the MVP pair for editing an inspection report. The presenter loads a report by id,
 * fetches the AQL options for the A and B categories, stores typed counts, and handles saving,
 * signature and navigation clicks. The view receives the AQL choices and their defaults, the Ac/Re
 * pairs, the sampling numbers, the item list and the return records, and it shows errors and save
 * results.
 */
package com.drarovia.purchase.pack.check.contract;

import android.os.Bundle;

import com.base.tools.SoftKeyboardStateHelper;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.Aql;
import com.drarovia.api.purchase.out.pack.PackCheckReportDetail;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IEditInspectionReportContract {
    interface Presenter extends BasePresenter<View> {
        void getPackCheckReportById(Long id);

        /**
         * Fetches the AQL options for the A category; the B variant fetches them for the B
         * category.
         */
        void getAllAqlByPutQuantityForA();

        void getAllAqlByPutQuantityForB();

        /**
         * Handles a choice made from an AQL list; the Integer comes first and the chosen bean
         * second.
         */
        Action1<Integer, ChooseBaseBean> enterActionA();

        Action1<Integer, ChooseBaseBean> enterActionB();

        /**
         * 点击相应的条目
         */
        void onBasicPackCodeClick();

        /**
         * 点击退回记录
         */
        void clickReturnNo();

        JndEditTextView.OnTextChange onRemarkTextChange();

        /**
         * Called by EditInspectionReportAdapter with the adapter position minus one and the raw
         * text, which may be empty.
         */
        void setNumberText(Integer adapterPosition, String number);

        /**
         * 点击保存检验
         */
        android.view.View.OnClickListener onSaveCheckClick();

        void onSignatureSuccess();

        SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener();

        void showLoading(Boolean isLoading);

    }

    interface View extends BaseView {
        void setAqlA(List<ChooseBaseBean> list);

        void setAqlAdefault(Aql bean);

        void setAqlB(List<ChooseBaseBean> list);

        void setAqlBdefault(Aql bean);

        /**
         * Ac and Re are passed as a pair per category.
         */
        void setAcReA(Integer ac, Integer re);

        void setAcReB(Integer ac, Integer re);

        void showError(Integer status);

        void showResultError(Integer status);

        void setSaveCheckEdit();

        void setRvCanScrollVerticallyEnable();

        void jumpBasicPackDetail(Bundle bundle);

        void jumpDetail(Bundle bundle);

        void jumpReturnRecordDetail(Bundle bundle);

        void fillEdit(String remarkString);

        void setSamplingNumber(String numberRange, String number);

        void setSignEnabled(Boolean aBoolean);

        void initSignature(Boolean isCustomer, Long partnerId, String name);

        void setStatus(Integer status);

        /**
         * belowQuantity is passed alongside the item list.
         */
        void setInspectionItem(List<PackCheckReportDetail> checkItem, Integer belowQuantity);

        void setReturnRecordInfo(List<KeyValueBean> returnRecord);

        void setAnumber(Integer aNumber, Boolean isRefresh);

        void setBnumber(Integer bNumber, Boolean isRefresh);

        /**
         * Has the same A/B Re pair shape as EditInspectionReportAdapter.setRe.
         */
        void setRe(Integer aRe, Integer bRe);

        void saveCheckSuccess();
    }
}

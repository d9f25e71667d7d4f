/*
 * Declares the MVP pair for editing an existing return record by its packPutInfoId. It mirrors the
 * add form: per-row text, date pickers, voucher picture and validation errors. The difference is
 * that the presenter first loads the record and pushes its saved values through
 * setReturnRecordInfo and setPackPutPiece. The table is filled with PackPutApplyOut rows, and the
 * voucher is removed with delPackPutInfoDeliverVoucherImg.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import android.os.Bundle;

import com.base.tools.SoftKeyboardStateHelper;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackPutApplyOut;
import com.drarovia.api.purchase.out.pack.PackPutPieceOut;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyChooseTextView;

import java.io.File;
import java.util.Date;
import java.util.List;

public interface IEditReturnRecordContract {
    interface View extends BaseView {
        void notifyDataAll();

        void setExpirationDate(Long aLong);

        void setExpirationDateLong();

        /**
         * Receives the same PackPutPieceOut rows that ReturnRecordDetailAdapter displays.
         */
        void setPackPutPiece(List<PackPutPieceOut> packPutPieceOutList);

        void jumpBasicPackDetail(Bundle bundle1);

        void jumpPackSubscribeDetail(Bundle bundle2);

        void jumpPackOrderDetail(Bundle bundle);

        /**
         * Pushes all saved header values in one call: order and subscribe strings, return date,
         * quantity text, remark, a second date value and the voucher image path.
         */
        void setReturnRecordInfo(String packOrderStr, String packSubscribeStr, Long returnDate, String quantityStr, String packPutInfoRemark, Long returnDateLong, String deliverVoucherImg);

        void jumpShowPic(String file);

        void deletePic();

        void choosePic();

        /**
         * Unlike the add form, this version takes only the key-value lines and the pack string.
         */
        void setPurchaseDetails(List<KeyValueBean> keyValueBeanList, String basicPackStr);

        void onDeletePic(Boolean isSmartDelete, String url);

        void addReturnSuccess(String s);

        void showError(List<Integer> totalQuantityErrorPosTionList);

        void showPosError(Integer pos);

        void showTableData(List<PackPutApplyOut> packPutApplyOutList);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Loads the record being edited; the other presenter calls work on the values it loads.
         */
        void getUpInitPackPutInfoById(Long packPutInfoId);

        void onBasicPackCodeClick();

        void onOrderNoClick();

        Action0<android.view.View> onGrenClick();

        Action0<android.view.View> onAverageClick();

        Integer getLimit(Integer position);

        Boolean checkData();

        void goCheck();

        android.view.View.OnClickListener onDeletePicClick();

        /**
         * Per-row edits arrive by position, as in the add form.
         */
        void setText(Integer pos, String text);

        void setWeightText(Integer pos, String text);

        android.view.View.OnClickListener onChoosePicClick();

        void uploadImage(File file);

        /**
         * Deletes the voucher image attached to the stored record.
         */
        void delPackPutInfoDeliverVoucherImg();

        android.view.View.OnClickListener clickCode(Integer position);

        /**
         * The return date and the expiry date each have their own close listener and time
         * callback.
         */
        MyChooseTextView.OnCloseListener onCloseReturnDateListener();

        MyChooseTextView.OnCloseListener onCloseExpiryDateListener();

        Action2<Date, String, Long> onReturnDateTimeCallback();

        Action2<Date, String, Long> onExpiryDateTimeCallback();

        JndEditTextView.OnTextChange onReturnNoTextChange();

        JndEditTextView.OnTextChange onQuantityTextChange();

        JndEditTextView.OnTextChange onReturnQuantityTextChange();

        void onSaveClick();

        android.view.View.OnClickListener onCpvDeliveryClick();

        /**
         * 监听软键盘弹起事件
         */
        SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener();
    }
}

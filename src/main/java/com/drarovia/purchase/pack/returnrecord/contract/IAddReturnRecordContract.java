/*
 * Declares the MVP pair for the form that creates a return record from a pack order detail. The
 * presenter loads the order and its applied details, then drives the view through
 * setPurchaseDetails, setList and showTableData. Dates, pictures and per-row quantities flow back
 * through the listeners and callbacks the presenter hands out. Save-time validation is reported to
 * the view as a list of row positions or a single position. Navigation to other pages goes through
 * view methods that each take a Bundle.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import android.os.Bundle;

import com.base.tools.SoftKeyboardStateHelper;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.purchase.pack.returnrecord.bean.ReturnRecordItem;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyChooseTextView;

import java.io.File;
import java.util.Date;
import java.util.List;

public interface IAddReturnRecordContract {
    interface View extends BaseView {
        void notifyDataAll();

        void setReturnDate(Long aLong);

        void setExpirationDate(Long aLong);

        /**
         * Counterpart of setExpirationDate that takes no timestamp at all.
         */
        void setExpirationDateLong();

        void jumpDetail(Bundle bundle1);

        void jumpBasicPackDetail(Bundle bundle1);

        void jumpPackSubscribeDetail(Bundle bundle2);

        void jumpPackOrderDetail(Bundle bundle);

        void setList(List<ReturnRecordItem> list);

        void jumpShowPic(String file);

        void deletePic();

        void choosePic();

        /**
         * Takes the key-value lines plus three separate strings for the pack, the order and the
         * application.
         */
        void setPurchaseDetails(List<KeyValueBean> keyValueBeanList, String basicPackStr, String orderStr, String packApplyStr);

        void onDeletePic(Boolean isSmartDelete, String url);

        void addReturnSuccess(String s);

        /**
         * Receives every row position that failed the quantity check, so the view can mark all of
         * them at once. showPosError marks a single row.
         */
        void showError(List<Integer> totalQuantityErrorPosTionList);

        void showPosError(Integer pos);

        void showTableData(List<PackApplyDetail> packPutApplyOutList);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Entry point that loads the order detail and its details by id; the other presenter calls
         * act on what it loads.
         */
        void getPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailById(Long packOrderDetailId);

        void onBasicPackCodeClick();

        void onOrderNoClick();

        /**
         * 跳转详情页
         */
        void jumpDetail();

        Action0<android.view.View> onGrenClick();

        Action0<android.view.View> onAverageClick();

        /**
         * Returns an Integer limit for the row at the given position.
         */
        Integer getLimit(Integer position);

        Boolean checkData();

        void goCheck();

        android.view.View.OnClickListener onDeletePicClick();

        /**
         * setText and setWeightText take a row position, so the view reports each row's edit
         * without keeping state of its own.
         */
        void setText(Integer pos, String text);

        void setWeightText(Integer pos, String text);

        android.view.View.OnClickListener onChoosePicClick();

        /**
         * Uploading the delivery voucher and deleting it are separate calls; the view's
         * onDeletePic and deletePic report the result.
         */
        void uploadImage(File file);

        void deleteDeliverVoucherImg();

        /**
         * Returns a click listener tied to the given row position.
         */
        android.view.View.OnClickListener clickCode(Integer position);

        /**
         * Both the return date and the expiry date have a pair: a close listener for the picker
         * and a three-value time callback. This keeps the two date fields apart.
         */
        MyChooseTextView.OnCloseListener onCloseReturnDateListener();

        MyChooseTextView.OnCloseListener onCloseExpiryDateListener();

        Action2<Date, String, Long> onReturnDateTimeCallback();

        Action2<Date, String, Long> onExpiryDateTimeCallback();

        JndEditTextView.OnTextChange onReturnNoTextChange();

        /**
         * onQuantityTextChange and onReturnQuantityTextChange are two separate listeners for two
         * separate inputs.
         */
        JndEditTextView.OnTextChange onQuantityTextChange();

        JndEditTextView.OnTextChange onReturnQuantityTextChange();

        void onSaveClick();

        android.view.View.OnClickListener onCpvDeliveryClick();

        /**
         * 监听输入框获取焦点事件
         */
        android.view.View.OnFocusChangeListener onFocusChangeListener();

        /**
         * 监听软键盘弹起事件
         */
        SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener();
    }
}

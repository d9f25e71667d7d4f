/*
 * Shows detail dialogs for a user message in two variants and a separate confirmation dialog. Each
 * variant's currently shown dialog is kept in its own field, so a new show closes the previous one
 * of that kind. In both variants the right button calls the caller's callback with true and then
 * closes any open dialog of either kind through dismissDialog, while the left button closes only
 * its own dialog and calls nothing back. The confirmation dialog is not tracked in a field; its
 * right button dismisses it and then hands it to the callback.
 */
package com.drarovia.jndsystem.transactioncenter.util;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.base.tools.action.Action0;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.transactioncenter.dialog.MessageDialog;
import com.drarovia.resources.base.JndDialog;

public class MessgeDialogUtil {
    /**
     * Lazily created instance returned by getInstant. The constructor is public, so other
     * instances can exist, each with its own pair of dialog fields.
     */
    private static MessgeDialogUtil messgeDialogUtil;
    /**
     * Dialog currently shown by showDisposeDialog, or null. It is replaced on each show and
     * cleared by dismissDialog.
     */
    private MessageDialog disposeDialog;
    private MessageDialog unDisposeDialog;

    public MessgeDialogUtil() {
    }

    public static MessgeDialogUtil getInstant() {
        if (messgeDialogUtil == null) {
            messgeDialogUtil = new MessgeDialogUtil();
        }
        return messgeDialogUtil;
    }

    public void showDisposeDialog(UserMessage message, Context context, Lifecycle lifecycle, Action0<Boolean> callBack) {
        // Close and drop any earlier dispose dialog first, so at most one stays on screen through
        // this field.
        if (disposeDialog != null){
            disposeDialog.dismiss();
            disposeDialog = null;
        }
        disposeDialog =  new MessageDialog(context, lifecycle);
        // Text and the click listener are set only after show(), on the dialog already displayed.
        disposeDialog.show();

        // Only the right-button label depends on isSkip. The left button is hidden below in either
        // case.
        if (message.isSkip()){
            disposeDialog.setRightText("返回处理");
        } else {
            disposeDialog.setRightText("知道了");
        }
        disposeDialog.setTitle(message.getTitle())
                .setLeftTime(message.getAcceptDateStr())
                .setRightTime(message.getReadDateStr())
                .setContent(message.getDescription())
                .hideLeftButton()
                .setBtnClickListener(new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        // Dismisses without clearing the field; a later dismissDialog or show
                        // calls dismiss on it again.
                        disposeDialog.dismiss();
                    }
                    @Override
                    public void onRightButtonClick() {
                       // The callback always receives true. dismissDialog then closes this dialog
                       // and also any open un-dispose dialog.
                       callBack.call(true);
                        dismissDialog();
                    }
                });
    }

    public void showUnDisposeDialog(UserMessage message, Context context, Lifecycle lifecycle, Action0<Boolean> callBack){
        // Same replace-on-show rule as the dispose dialog, using its own field.
        if (unDisposeDialog != null){
            unDisposeDialog.dismiss();
            unDisposeDialog = null;
        }

        unDisposeDialog = new MessageDialog(context, lifecycle);
        unDisposeDialog.show();
        // Skippable messages get two buttons; any other message gets only the right button.
        if (message.isSkip()){
            unDisposeDialog.setLeftText("暂不处理");
            unDisposeDialog.setRightText("立即处理");

        } else {
            unDisposeDialog.setRightText("知道了");
            unDisposeDialog.hideLeftButton();
        }


        unDisposeDialog.setTitle(message.getTitle())
                .setLeftTime(message.getAcceptDateStr())
                .setRightTime(message.getReadDateStr())
                .setContent(message.getDescription())
                .setBtnClickListener(new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        // The left button only dismisses, so the caller's callback is not run for
                        // this choice.
                        unDisposeDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick() {
                        callBack.call(true);
                        dismissDialog();
                    }
                });
    }

    /**
     * A null message shows nothing and never invokes the callback.
     */
    public void showEnterDialog(UserMessage message, Context context, Action0<JndDialog> callBack){
        if (message != null){
            JndDialog dialog = new JndDialog.Builder(context)
                    .setTitleText("提示")
                    .setMessage( "确定要移回未处理吗?")
                    .setLeftButtonBackgroundColor2(SkinUtil.getInstance().getColorResourceName(context.getApplicationContext(), R.color.dialogCancelColor))
                    .setLeftButtonText("取消")
                    .setRightButtonText("确定")
                    .setButtonClick(new JndDialog.ButtonClick() {
                        // Only the right button has a handler here. The callback receives the
                        // dialog after it has been dismissed.
                        @Override
                        public void onRightButtonClick(JndDialog dialog) {
                            dialog.dismiss();
                            callBack.call(dialog);
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * Closes and clears both tracked dialogs. A field that is already null is skipped.
     */
    public void dismissDialog(){
        if (disposeDialog != null){
            disposeDialog.dismiss();
            disposeDialog = null;

        }
        if (unDisposeDialog != null){
            unDisposeDialog.dismiss();
            unDisposeDialog = null;
        }
    }
}

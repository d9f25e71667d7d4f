/*
 * Builds SweetAlertDialog instances of each type and keeps the most recently opened one in a
 * static field as the current dialog. Each show method first dismisses the current dialog, then
 * builds and configures a new one and stores it. It then posts show to a main-looper handler. The
 * posted task shows the dialog only if it is still the current one, so a later call that replaces
 * or dismisses it cancels the earlier show. The handler exists only after getSweetDialog has run
 * once; the show methods reach it through the get helpers, which keeps that order.
 */
package com.base.sweetdialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * SweetDialog工具类
 */
public class SweetDialogUtil {
    /**
     * Dialog most recently opened by a show method, or null after dismiss; posted tasks compare
     * against it by identity to skip stale shows and closes.
     */
    private static SweetAlertDialog sweetAlertDialog;
    /**
     * Application context captured on the first getSweetDialog call; the shown code assigns it
     * only while it is still null.
     */
    private static Context          staticContext;
    /**
     * Main-looper handler created lazily by the first getSweetDialog call; show and the delayed
     * close post to it, so a show started on a background thread still runs on the UI thread.
     */
    private static Handler          staticHandler;

    /**
     * Creates a fresh dialog for the given context on every call; the first call also initializes
     * the static context and handler.
     */
    public static SweetAlertDialog getSweetDialog(Context context, int type) {
        if (staticContext == null) {
            staticContext = context.getApplicationContext();
        }
        if (staticHandler == null) {
            staticHandler = new Handler(Looper.getMainLooper());
        }
        return new SweetAlertDialog(context, type);
    }

    public static SweetAlertDialog getWarningDialog(Context context) {
        return getSweetDialog(context, SweetAlertDialog.WARNING_TYPE);
    }

    public static SweetAlertDialog getSuccessDialog(Context context) {
        return getSweetDialog(context, SweetAlertDialog.SUCCESS_TYPE);
    }

    public static SweetAlertDialog getErrorDialog(Context context) {
        return getSweetDialog(context, SweetAlertDialog.ERROR_TYPE);
    }

    public static SweetAlertDialog getNormalDialog(Context context) {
        return getSweetDialog(context, SweetAlertDialog.NORMAL_TYPE);
    }

    public static SweetAlertDialog getProgressDialog(Context context) {
        return getSweetDialog(context, SweetAlertDialog.PROGRESS_TYPE);
    }

    public static void showSweetProgressDialog(Context context, String msg) {
        dismiss();
        sweetAlertDialog = getProgressDialog(context);
        sweetAlertDialog.setCanceledOnTouchOutside(true);
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.setTitleText(msg).setContentText(null);
        show(sweetAlertDialog);
    }


    public static void showSweetSuccessDialog(Context context, String msg) {
        dismiss();
        sweetAlertDialog = getSuccessDialog(context);
        sweetAlertDialog.setTitleText(msg).setConfirmText("知道了").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        show(sweetAlertDialog);
    }

    /**
     * The delayed dismiss after 1000 ms acts only if the dialog opened here is still the current
     * one.
     */
    public static void showSweetSuccessDialogAndDelayClose(Context context, String msg) {
        dismiss();
        showSweetSuccessDialog(context, msg);
        // Captures the dialog just stored by showSweetSuccessDialog, so the timer can tell whether
        // another call replaced it; for example, a warning opened 500 ms later stays open when the
        // timer fires.
        final SweetAlertDialog shownDialog = sweetAlertDialog;
        // The handler is non-null here because showSweetSuccessDialog has already gone through
        // getSweetDialog.
        staticHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sweetAlertDialog == shownDialog) {
                    SweetDialogUtil.dismiss();
                }
            }
        }, 1000);
    }

    public static void showSweetWarnDialog(Context context, String msg, SweetAlertDialog.OnSweetClickListener onsClick) {
        dismiss();
        sweetAlertDialog = getWarningDialog(context);
        // Only the confirm button gets the caller's listener; the cancel button is given a null
        // listener.
        sweetAlertDialog.setTitleText(msg)
                .setContentText(null)
                .setCancelText("取消")
                .setCancelClickListener(null)
                .setConfirmText("确定")
                .setConfirmClickListener(onsClick);
        show(sweetAlertDialog);
    }

    public static void showSweetErrorDialog(Context context, String msg) {
        showSweetErrorDialog(context, msg, null, null);
    }

    public static void showSweetErrorDialog(Context context, String msg, String confirmText, SweetAlertDialog.OnSweetClickListener onsClick) {
        dismiss();
        sweetAlertDialog = getErrorDialog(context);
        sweetAlertDialog.setTitleText(null)
                .setContentText(msg);
        // Confirm text and listener are set only when a listener is given, so the one-argument
        // overload, which passes nulls, leaves the confirm button as the library builds it.
        if (onsClick != null) {
            sweetAlertDialog.setConfirmText(confirmText)
                    .setConfirmClickListener(onsClick);
        }
        sweetAlertDialog.setCancelText("取消").setCancelClickListener(null);
        show(sweetAlertDialog);
    }

    /**
     * Dismisses at once on the calling thread and clears the reference; a show still queued in the
     * handler then fails its identity check and does nothing.
     */
    public static void dismiss() {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
            sweetAlertDialog = null;
        }
    }


    private static void show(final SweetAlertDialog sweetAlertDialog) {
        // Before any getSweetDialog call there is no handler, and the show is skipped without
        // notice.
        if (staticHandler == null) return;
        staticHandler.post(new Runnable() {
            @Override
            public void run() {
                // Shows only if no later call has replaced or dismissed this dialog between
                // posting and running.
                if (sweetAlertDialog != null && sweetAlertDialog == SweetDialogUtil.sweetAlertDialog) {
                    sweetAlertDialog.show();
                }
            }
        });
    }

    /**
     * Compares the main looper's thread id with the caller's thread id; it is an instance method,
     * so it needs an object of this class.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }
}

/*
 * AlertDialog that posts an AutoSizeEvent on the default EventBus each time it is shown.
 */
package com.raltelin.asenbase.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.raltelin.asenbase.event.AutoSizeEvent;

import org.greenrobot.eventbus.EventBus;

public class CustomAlertDialog extends AlertDialog {

    protected CustomAlertDialog(Context context) {
        super(context);
    }

    protected CustomAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Posted before super.show(), so subscribers delivered on the posting thread run before
        // the dialog appears.
        EventBus.getDefault().post(new AutoSizeEvent());
        super.show();
    }
}

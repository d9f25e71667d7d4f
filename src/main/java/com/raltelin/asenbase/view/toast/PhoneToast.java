/*
 * Builder-style helper for one toast: init stores a context, setText stores the message and
 * returns the same object for chaining, and show puts that text into the dialog_hint layout and
 * displays it horizontally centred for Toast.LENGTH_LONG.
 */
package com.raltelin.asenbase.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.asenbase.R;

public class PhoneToast {

    private Context mContext;
    private String msg = "";

    private PhoneToast(Context context) {
        this.mContext = context;
    }

    public static PhoneToast init(Context context) {
        return new PhoneToast(context);
    }

    public PhoneToast setText(String msg) {
        this.msg = msg;
        return this;
    }


    public void show() {
        // Each call inflates a fresh view and builds a new Toast, so nothing is shared between
        // calls; if setText was never called, the text shown is empty.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_hint, null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(msg);

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 70);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

}

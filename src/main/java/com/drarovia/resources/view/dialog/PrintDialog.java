/*
 * Shared progress dialog for printing. get keeps one instance per Context; a request from a
 * different Context dismisses and replaces the old one. show builds the dialog on first use and
 * then shows it, update refreshes the bar and the current/total text, and dismiss hides it. update
 * does nothing until show has built the views.
 */
package com.drarovia.resources.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

/**
 * 打印进度弹框：同一个 Context 共用一个弹框，显示“正在打印 current/total”
 */
public class PrintDialog {

    /**
     * Bound to the Context of the latest get call; get compares Contexts by identity.
     */
    private static PrintDialog sInstance;

    private final Context mContext;
    private Dialog mDialog;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;

    private PrintDialog(Context context) {
        this.mContext = context;
    }

    public static synchronized PrintDialog get(Context context) {
        // A different Context gets a new instance; the old dialog is dismissed first so it does
        // not stay on screen over the old window.
        if (sInstance == null || sInstance.mContext != context) {
            if (sInstance != null) sInstance.dismiss();
            sInstance = new PrintDialog(context);
        }
        return sInstance;
    }

    public void show(int total, int current) {
        if (mDialog == null) {
            // 20dp, also the unit for the bar width below: 12 times this, i.e. 240dp.
            int padding = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(ContextCompat.getColor(mContext,
                    SkinUtil.getInstance().getColorResourceName(mContext, R.color.bgColor)));
            mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            mTvProgress = new TextView(mContext);
            mTvProgress.setTextColor(ContextCompat.getColor(mContext,
                    SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
            mTvProgress.setGravity(Gravity.CENTER);
            layout.addView(mTvProgress);
            layout.addView(mProgressBar, new LinearLayout.LayoutParams(padding * 12, LinearLayout.LayoutParams.WRAP_CONTENT));
            mDialog = new Dialog(mContext);
            // Not cancelable, so back presses and outside touches do not close it; only dismiss
            // does.
            mDialog.setCancelable(false);
            mDialog.setContentView(layout);
        }
        // Runs before show so the first frame already displays the given numbers.
        update(total, current);
        if (!mDialog.isShowing()) mDialog.show();
    }

    public void update(int total, int current) {
        if (mDialog == null) return;
        // The max is set before the progress because ProgressBar clamps the progress to the
        // current max.
        mProgressBar.setMax(total);
        mProgressBar.setProgress(current);
        // Total 5 and current 2 show the label followed by 2/5.
        mTvProgress.setText(String.format("正在打印 %s/%s", current, total));
    }

    public void dismiss() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }
}

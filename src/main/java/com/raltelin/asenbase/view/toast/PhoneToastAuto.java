/*
 * Singleton that shows text toasts with a display time it controls itself through a static
 * Handler. show skips a repeat of the text already up, restyles the shared hint view for the skin
 * setting and reschedules the single hide task, so each call restarts the timer. When the SDK is
 * above P and SystemLevelUtil.getEmuiLeval returns true, showing and hiding are posted as
 * ToastActivityEvent on EventBus instead of using the Toast.
 */
package com.raltelin.asenbase.view.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.base.tools.LogUtil;
import com.base.tools.system.SystemLevelUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.R;
import com.raltelin.asenbase.event.AutoSizeEvent;
import com.raltelin.asenbase.event.ToastActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class PhoneToastAuto {

    private PhoneToastAuto() {

    }

    /**
     * Holder class: the instance is created the first time getInstance touches SingletonTool, and
     * JVM class initialization makes that creation happen only once.
     */
    private static class SingletonTool {
        private static final PhoneToastAuto PHONE_TOAST_AUTO = new PhoneToastAuto();
    }

    public static PhoneToastAuto getInstance() {
        return SingletonTool.PHONE_TOAST_AUTO;
    }

    private TextView textView;
    private View view;
    private Toast toast;
    /**
     * Created while this class initializes and bound to that thread's Looper; the no-argument
     * Handler constructor throws if the thread has none, so first use must happen on a Looper
     * thread such as the main thread.
     */
    private static Handler handler = new Handler();
    private static Runnable hideRunnable;
    private ToastCancelCallback mCancelCallback;
    private boolean isShowToast = false;

    private String mLastMsg;

    /**
     * 显示
     *
     * @param context
     * @param msg
     * @param time           显示时间(长度不定，默认4秒，最大不超过7秒)
     * @param cancelCallback
     */
    public void show(Context context, String msg, long time, ToastCancelCallback cancelCallback) {
        LogUtil.e("tester ", "isShowToast " + isShowToast);
        LogUtil.e("tester ", "mLastMsg " + mLastMsg);
        // While a toast is up, the same text is ignored without restarting its timer; msg must not
        // be null, or equals throws.
        if (isShowToast && msg.equals(mLastMsg)) return;
        mLastMsg = msg;

        EventBus.getDefault().post(new AutoSizeEvent());

        // Inflated once with the application context and reused by every later toast.
        if (view == null) view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dialog_hint, null);


        // Built once and reused; it reads toast and mCancelCallback when it runs, so it acts on
        // the latest toast and callback, and the callback still fires when toast is null.
        if (hideRunnable == null) {
            hideRunnable = new Runnable() {//隐藏toast
                @Override
                public void run() {
                    if (toast != null) {
                        mLastMsg = "";
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && SystemLevelUtil.getEmuiLeval()) {
                            EventBus.getDefault().post(new ToastActivityEvent("", false));
                        } else {
                            toast.cancel();
                        }
                        isShowToast = false;
                    }
                    if (mCancelCallback != null) mCancelCallback.cancel();
                }
            };
        }

        handler.removeCallbacks(hideRunnable);//取消隐藏toast，从新设置显示时间
        //设置显示时间,最大不超过7秒，如果未设置时间，则默认显示4秒。
        if (time > 7000) {
            // Example: 10000 becomes 7000 and 0 becomes 4000; values from 1 to 7000, and negative
            // ones, pass through unchanged.
            time = 7000;
        } else if (time == 0) {
            time = 4000;
        }
        textView = view.findViewById(R.id.tv_msg);
        textView.setText(msg);

        if (BaseApp.skin_2 == 1) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.toastTextColor_white));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_black_r20_white));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.toastTextColor));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_black_r20));
        }

        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        mCancelCallback = cancelCallback;
        handler.postDelayed(hideRunnable, time);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && SystemLevelUtil.getEmuiLeval()) {
            EventBus.getDefault().post(new ToastActivityEvent(msg, true));
        } else {
            toast.show();
        }
        LogUtil.e("tester ", "toast show ");
        isShowToast = true;
    }

    /**
     * Leaves the pending hide task scheduled, so the cancel callback still runs when it fires, and
     * does not clear mLastMsg.
     */
    public void cancel() {
        if (toast != null) {
            toast.cancel();
            isShowToast = false;
        }
    }

    public interface ToastCancelCallback {
        void cancel();
    }

}

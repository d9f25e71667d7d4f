/*
 * Indeterminate progress dialog kept as a shared static instance, shown at the top of the screen
 * in a transparent, undimmed window. getInstance reuses that instance for the same context, and
 * the constructor cancels an earlier instance that is still showing and takes its place. Each show
 * starts a 30-second timer that cancels the stored instance, and cancel or dismiss dispose that
 * timer.
 */
package com.raltelin.asenbase.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.raltelin.asenbase.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoadingDialog extends ProgressDialog {

    /**
     * Latest dialog built; the constructor sets it, so even a direct new LoadingDialog replaces
     * it.
     */
    private static LoadingDialog sInstance;
    private Disposable disposable;
    private Context ownerContext;

    public static LoadingDialog getInstance(Context context) {
        // Reuses the stored instance only when it was created with the same context.
        if (sInstance == null || sInstance.ownerContext != context) {
            sInstance = new LoadingDialog(context);
        }
        return sInstance;
    }

    public LoadingDialog(Context context) {
        super(context);
        ownerContext = context;
        // Keeps the new dialog from appearing over one still open from before; that dialog's
        // cancel also disposes its timer.
        if (sInstance != null && sInstance.isShowing()) {
            sInstance.cancel();
        }
        sInstance = this;
    }

    @Override
    public void show() {
        super.show();
        // Closes the dialog 30 seconds after show as a fallback; the Disposable is kept so cancel
        // and dismiss can stop it first.
        disposable = Observable
                .just("close")
                .delay(30, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (sInstance != null)
                            sInstance.cancel();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setIndeterminate(true);
        if (getWindow() != null) {
            Window window = getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 1.0f;
            // Zero dim leaves the screen behind the dialog undarkened, and with the transparent
            // background only the layout itself shows.
            layoutParams.dimAmount = 0.0f;
            window.setAttributes(layoutParams);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setLoadingText(String text) {
    }

    @Override
    public void cancel() {
        super.cancel();
        // Disposing here keeps the pending 30-second timer from cancelling a later showing of the
        // stored instance.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}

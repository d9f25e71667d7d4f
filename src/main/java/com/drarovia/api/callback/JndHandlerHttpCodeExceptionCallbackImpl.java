/*
 * Reacts to HTTP errors the library has already classified: it posts toast or login events on the
 * EventBus and passes the error on downstream. For token errors it keeps one shared token-refresh
 * Observable, so concurrent callers subscribe to a single request. Each result updates the stored
 * login and the HTTP token. The shared stream is dropped after 60 seconds or on a login failure,
 * so a later token error starts a new refresh. Toast text comes from exception.properties in the
 * app assets, keyed by code.
 */
package com.drarovia.api.callback;

import android.os.Handler;
import android.text.TextUtils;

import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.LoginEventBus;
import com.raltelin.asenbase.event.ToastEvent;
import com.drarovia.api.RemitCode;
import com.drarovia.api.SystemApi;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.out.UserLogging;
import com.drarovia.jndhttp.ApiException;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.callback.JndHandlerHttpCodeExceptionCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * jndHttp异常捕捉处理状态结果
 */

public class JndHandlerHttpCodeExceptionCallbackImpl implements JndHandlerHttpCodeExceptionCallback {

    /**
     * Handler() with no Looper binds to the current thread's Looper, so this object must be
     * created on a thread that has one.
     */
    private final Handler handler = new Handler();
    private final Runnable runnable = () -> setShareReplaceTokenNull();
    private final Properties mProperties = new Properties();

    public JndHandlerHttpCodeExceptionCallbackImpl() {
        // A missing or unreadable file is only logged. The table is then empty, and toasts fall
        // back to the exception message.
        try (InputStream in = BaseApp.getInstance().getAssets().open("exception.properties")) {
            mProperties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Observable<UserLogging> shareReplaceToken;

    @Override
    public ObservableSource<?> handlerReplaceTokenException(int code) {
        Observable<UserLogging> shared;
        synchronized (this) {
            // The lock makes sure only one stream is built while none is cached, so two threads
            // cannot start separate refreshes.
            if (shareReplaceToken == null) getShareReplaceToken();
            shared = shareReplaceToken;
        }
        // Each subscriber waits one second after the new login arrives before emitting.
        return shared.flatMap(logging -> Observable.timer(1, TimeUnit.SECONDS));
    }

    @Override
    public ObservableSource<?> handlerLoginException(int code, String info, String token, ApiException exception) {
        // Clearing the cache first means the next token error after a login failure builds a fresh
        // refresh instead of joining the old one.
        setShareReplaceTokenNull();
        // Only code 103 passes the server message along with the token.
        if (code == 103) {
            EventBus.getDefault().post(new LoginEventBus(token, info));
        } else {
            EventBus.getDefault().post(new LoginEventBus(token));
        }
        //最后不能影响异常流传递
        return Observable.error(exception);
    }

    /**
     * 异常捕捉来实现toast的弹出
     */
    @Override
    public ObservableSource<?> handlerToastException(int code, String message, ApiException exception) {
        // Codes listed in RemitCode.codeMap get no toast, but the error is still returned.
        if (!RemitCode.codeMap.containsKey(String.valueOf(code))) {
            String codeMessage = mProperties.getProperty("" + exception.getCode());
            if (!TextUtils.isEmpty(codeMessage)) {
                EventBus.getDefault().post(new ToastEvent(codeMessage));
            } else {
                EventBus.getDefault().post(new ToastEvent(exception.getMessage()));
            }
        }
        return Observable.error(exception);
    }

    @Override
    public ObservableSource<?> handlerOtherException(String code, Throwable e) {
        // The code string itself becomes the toast text.
        EventBus.getDefault().post(new ToastEvent(code));
        return Observable.error(e);
    }


    synchronized private void setShareReplaceTokenNull() {
        shareReplaceToken = null;
    }

    synchronized private void getShareReplaceToken() {
        // share() lets concurrent subscribers use one upstream request. doOnNext saves the new
        // login and hands its token to OkGoUtil for later requests.
        shareReplaceToken = SystemApi.replaceToken()
                .doOnNext(userLogging -> {
                    SystemInfo.setLoginBean(userLogging);
                    OkGoUtil.updateToken(userLogging.getToken());
                }).share();
        // After 60 seconds the cached stream is cleared, so a later token error builds a new one.
        handler.postDelayed(runnable, 60 * 1000);
    }

}

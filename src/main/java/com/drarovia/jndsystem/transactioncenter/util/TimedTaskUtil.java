/*
 * Polls the server for the user's message page and turns each response into events, a launcher
 * badge and an alert. startTimedTask fetches once if no timer is registered yet, then adds an
 * interval whose every tick disposes the previous request handle and fetches again. Each
 * successful response is compared with the last stored total: a rise posts the message list and
 * plays sound plus vibration, any change posts the new count, and the badge is set to the total.
 * stopTimedTask cancels the timers, drops the singleton, clears the badge and posts a count of 0.
 */
package com.drarovia.jndsystem.transactioncenter.util;

import android.app.Service;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.DisposeCountEventBus;
import com.raltelin.asenbase.event.DisposeMessageEventBus;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.UserMessageListBean;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.BuildConfig;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时任务业务类
 * 获取推送
 */
public class TimedTaskUtil {
    private static TimedTaskUtil mTimedTask;
    /**
     * Holds the interval subscriptions. Each startTimedTask call adds one more, and size 0 is read
     * as "not started".
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Disposable userMessageDisposable;
    /**
     * Last total seen. Starting at 0 means the first non-zero response counts as new and triggers
     * the alert.
     */
    private int total = 0;

    /**
     * 单例模式
     *
     * @return TimedTaskUtil
     */
    public static TimedTaskUtil getInstance() {
        if (mTimedTask == null) {
            synchronized (TimedTaskUtil.class) {
                if (mTimedTask == null) {
                    mTimedTask = new TimedTaskUtil();
                }
            }
        }
        return mTimedTask;
    }

    /**
     * 开启定时任务
     * <p>
     * NOTE: TIMED_TASK_MODE 下每5秒钟执行，否则每5800秒执行
     */
    public void startTimedTask() {
        // Observable.interval first emits only after one full period, so without this call the
        // first fetch would wait 5 or 5800 seconds.
        if (0 == mCompositeDisposable.size()) {
            getUserMessagePage();
        }

        // The timer runs on a new thread, but ticks are observed on the main thread, so each fetch
        // starts from there.
        mCompositeDisposable.add(Observable
            .interval(BuildConfig.TIMED_TASK_MODE ? 5 : 5800, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(getObserver()));
    }

    /**
     * 停止定时任务
     */
    public void stopTimedTask() {
        // Resetting the singleton means the next getInstance builds a fresh instance whose total
        // starts at 0 again.
        if (mTimedTask != null) {
            mCompositeDisposable.clear();
            mTimedTask = null;

            ShortcutBadger.removeCount(BaseApp.getInstance());
            // Listeners are told the count is 0, matching the removed badge.
            EventBus.getDefault().post(new DisposeCountEventBus(0));
        }

        // Disposes the handle of the most recent request.
        if (userMessageDisposable != null) {
            userMessageDisposable.dispose();
        }
    }

    /**
     * Gets observer.
     *
     * @return the observer
     */
    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // The previous request handle is disposed before the field is overwritten by the
                // next fetch.
                if (userMessageDisposable != null) {
                    userMessageDisposable.dispose();
                }

                getUserMessagePage();
            }

            @Override
            public void onComplete() {
                userMessageDisposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                userMessageDisposable.dispose();
            }
        };
    }

    /**
     * Gets user message page.
     */
    private void getUserMessagePage() {
        // Requests page 1 with the fixed arguments shown; only the success callback is handled.
        userMessageDisposable = JndSystemApi.getUserMessagePage(1, 0, "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData responseData = new ResponseData<>(response.body(), UserMessageListBean.class);
                // Non-200 responses change nothing: no events, no badge update, and the stored
                // total stays.
                if (responseData.getCode() == 200) {

                    for (UserMessage userMessage : ((UserMessageListBean) responseData.getData()).getUserMessages()) {
                        // Every message is initialised before the list is posted to listeners.
                        userMessage.init();
                    }

                    int total = ((UserMessageListBean) responseData.getData()).getTotal();
                    // Only an increase counts as new. Example: stored 3, response 5 posts the
                    // list, alerts, posts count 5 and sets the badge to 5. Stored 5, response 2
                    // posts only count 2 and sets the badge to 2.
                    if (total > TimedTaskUtil.this.total) {
                        EventBus.getDefault().post(new DisposeMessageEventBus<>(
                                total,
                                ((UserMessageListBean) responseData.getData()).getUserMessages()));

                        defaultMediaPlayer();
                    }

                    if (total != TimedTaskUtil.this.total) {
                        EventBus.getDefault().post(new DisposeCountEventBus(total));
                    }

                    // Stored after both comparisons so they use the previous value.
                    TimedTaskUtil.this.total = total;

                    if (total == 0) {
                        ShortcutBadger.removeCount(BaseApp.getInstance());
                    } else {
                        ShortcutBadger.applyCount(BaseApp.getInstance(), total);
                    }
                }
            }
        });
    }

    /**
     * 消息弹窗提示
     */
    private void defaultMediaPlayer() {
        // A ringtone failure is caught and printed so the vibration below still runs.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            final Ringtone r = RingtoneManager.getRingtone(BaseApp.getInstance(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Vibrator vib = (Vibrator) BaseApp.getInstance().getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vib.vibrate(200);
    }
}

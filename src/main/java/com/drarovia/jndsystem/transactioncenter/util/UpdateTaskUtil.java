/*
 * Periodically asks the server for the latest app version and reports the outcome through EventBus
 * as a FragmentResult with code 110 and a Bundle. startUpdateTask fetches once if no timer is
 * registered, then adds a two-hour interval whose ticks dispose the previous request handle and
 * fetch again. The server's version code is compared with the installed one. A higher server code
 * fills the bundle with the message, URL, version name and force flag; otherwise HAVE_UPDATE is
 * false. stopUpdateTask cancels the timers, drops the singleton and disposes the last request
 * handle.
 */
package com.drarovia.jndsystem.transactioncenter.util;

import android.os.Bundle;

import com.base.tools.system.SystemUtils;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetSysVersionManagementBySystemTypeAndPortTypeOut;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时更新业务类
 */
public class UpdateTaskUtil {
    private static UpdateTaskUtil mUpdateTask;
    /**
     * Holds the interval subscriptions. Each startUpdateTask call adds another, and size 0 means
     * nothing is scheduled.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Disposable updateDisposable;

    /**
     * 单例模式
     *
     * @return UpdateTaskUtil
     */
    public static UpdateTaskUtil getInstance() {
        if (mUpdateTask == null) {
            synchronized (UpdateTaskUtil.class) {
                if (mUpdateTask == null) {
                    mUpdateTask = new UpdateTaskUtil();
                }
            }
        }
        return mUpdateTask;
    }

    /**
     * 开启定时任务
     * <p>
     * NOTE: 每2小时执行
     */
    public void startUpdateTask() {
        // The interval waits a full period before its first tick, so this call gives an immediate
        // check on the first start.
        if (null == mCompositeDisposable || 0 == mCompositeDisposable.size()) {
            getSysVersionManagementBySystemTypeAndPortType();
        }

        // 2 * 3600 = 7200 seconds between checks.
        mCompositeDisposable.add(Observable
                .interval(2 * 3600, TimeUnit.SECONDS)//2小时
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getObserver()));
    }

    /**
     * 停止定时任务
     */
    public void stopUpdateTask() {
        // Clearing the set cancels every registered interval. Nulling the singleton makes the next
        // getInstance create a new instance.
        if (null != mCompositeDisposable && mUpdateTask != null) {
            mCompositeDisposable.clear();
            mUpdateTask = null;
        }

        if (updateDisposable != null) {
            updateDisposable.dispose();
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
                // The previous request handle is disposed before the field is replaced by the next
                // fetch.
                if (updateDisposable != null) {
                    updateDisposable.dispose();
                }

                getSysVersionManagementBySystemTypeAndPortType();
            }

            @Override
            public void onComplete() {
                updateDisposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                updateDisposable.dispose();
            }
        };
    }

    /**
     * Gets sys version management
     */
    private void getSysVersionManagementBySystemTypeAndPortType() {
        // Each success callback posts exactly one FragmentResult, from one of the two branches
        // below.
        updateDisposable = JndSystemApi.getSysVersionManagementBySystemTypeAndPortType(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData responseData = new ResponseData<>(
                        response.body(), GetSysVersionManagementBySystemTypeAndPortTypeOut.class);
                // A check counts only when the code is 200 and data is present; anything else
                // falls to the branch that reports no update.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetSysVersionManagementBySystemTypeAndPortTypeOut updateBean = (GetSysVersionManagementBySystemTypeAndPortTypeOut) responseData.getData();
                    Bundle bundle = new Bundle();
                    int verCode = SystemUtils.getVerCode(BaseApp.getInstance().getApplicationContext());
                    // Strictly less: installed 12 with server 13 reports an update, while 13 with
                    // 13 reports none.
                    if (verCode < updateBean.getVersionCode()) {
                        boolean force = false;
                        // Only an isForce value of exactly 1 marks the update as forced; any other
                        // value leaves it optional.
                        if (updateBean.getIsForce() == 1) {
                            force = true;
                        }
                        bundle.putBoolean("HAVE_UPDATE", true);
                        bundle.putString("UPDATE_MSG", updateBean.getMessage());
                        bundle.putString("UPDATE_URL", updateBean.getUrl());
                        bundle.putString("UPDATE_VER_NAME", updateBean.getVersionName());
                        bundle.putBoolean("UPDATE_FORCE", force);

                    } else {
                        bundle.putBoolean("HAVE_UPDATE", false);

                    }
                    // Posted with code 110 whether or not an update exists.
                    EventBus.getDefault().post(new FragmentResult(110, bundle));
                } else {
                    // A failed or empty response is reported the same way as "no update" to
                    // listeners.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("HAVE_UPDATE", false);
                    EventBus.getDefault().post(new FragmentResult(110, bundle));
                }
            }
        });
    }

}

/*
 * Sets up the global OkGo client and sends POST requests through it. initOkGo builds an
 * OkHttpClient with 20-second timeouts, database-backed cookies and optional logging, then
 * registers common headers read from preferences via SPUtil. Each post helper wraps a
 * PostRequestObservable Single, calls onStart on subscribe, switches to the main thread and calls
 * onSuccess then onFinish. Failures are converted by ErrorUtils.getErrorResponse and still go
 * through onSuccess, so onError is never called. okGo is set only by initOkGo, so
 * JndHttpHelper.init must run before updateToken.
 */
package com.drarovia.jndhttp;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.base.tools.common.SPUtil;
import com.google.gson.Gson;
import com.drarovia.jndhttp.rx.PostRequestObservable;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class OkGoUtil {

    /** 网络 */
    private static OkGo okGo;

    /** 全局处理的 token */
    public final static String TOKEN_KEY = "token";
    //机器码
    public final static String MACHINE_CODE = "machineCode";
    /**
     * 20 * 1000 = 20,000 ms, applied separately to read, write and connect timeouts.
     */
    private static final long APP_MILLISECONDS = 20 * 1000L;


    /**
     * 初始化网络请求工具
     */
    public static void initOkGo(Application application) {
        // With no application, okGo stays unset and no common headers are registered.
        if (application == null) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // BODY level logs full request and response bodies. The check reads the flag once, when
        // the client is built.
        if (JndHttpHelper.logcat) {
            MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(OkGoUtil.class.getSimpleName());
            loggingInterceptor.setPrintLevel(MyHttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }
        builder.readTimeout(APP_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(APP_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.connectTimeout(APP_MILLISECONDS, TimeUnit.MILLISECONDS);
        //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(application)));
        //其他统一的配置
        okGo = OkGo.getInstance().init(application)        //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1L)            //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(0);

        // Must follow the okGo assignment, because setHeaders calls okGo.addCommonHeaders.
        setHeaders();
    }

    /**
     * 更新token
     */
    public static void updateToken(String token) {
        // Null or empty tokens are ignored. Saving to preferences lets the next initOkGo restore
        // the header, and putting it into the common headers makes it apply at once.
        if (!TextUtils.isEmpty(token)) {
            SPUtil.setString(JndHttpHelper.application, TOKEN_KEY, token);
            okGo.getCommonHeaders().put(TOKEN_KEY, token);
        }
    }

    private static void setHeaders() {
        // "type: app" is sent on every request through the common headers.
        HttpHeaders headers = new HttpHeaders();
        headers.put("type", "app");
        //添加机器码
        if (!TextUtils.isEmpty(SPUtil.getString(JndHttpHelper.application, MACHINE_CODE))) {
            headers.put(MACHINE_CODE, SPUtil.getString(JndHttpHelper.application, MACHINE_CODE));
        } else {
            UUID uuid = UUID.randomUUID();
            long timeInMillis = System.currentTimeMillis();
            String machineCode = uuid + "" + timeInMillis;
            SPUtil.setString(JndHttpHelper.application, MACHINE_CODE, machineCode);
            headers.put(MACHINE_CODE, SPUtil.getString(JndHttpHelper.application, MACHINE_CODE));
        }
        //添加token
        if (!TextUtils.isEmpty(SPUtil.getString(JndHttpHelper.application, OkGoUtil.TOKEN_KEY))) {
            headers.put(OkGoUtil.TOKEN_KEY, SPUtil.getString(JndHttpHelper.application, OkGoUtil.TOKEN_KEY));
        }
        okGo.addCommonHeaders(headers);
    }

    /**
     * 上传文件
     */
    public static Disposable upload(PostRequest<String> request, final StringCallback callback) {
        // Uses the caller's prepared request as it is, so onStart receives that same request
        // object.
        return PostRequestObservable.getInstance(request)
                .addTokenHeader()
                .getSingle()
                .doOnSubscribe(disposable -> {
                    if (callback != null) {
                        callback.onStart(request);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (callback != null) {
                                callback.onSuccess(response);
                                callback.onFinish();
                            }
                        },
                        throwable -> {
                            if (callback != null) {
                                callback.onSuccess(ErrorUtils.getErrorResponse(throwable));
                                callback.onFinish();
                            }
                        }
                );
    }

    public static Disposable postJson(String url, Map<String, ?> jsonMap, final StringCallback callback) {
        // Gson turns the map into JSON text, e.g. a map holding id=1 becomes {"id":1}.
        return postJson(url, new Gson().toJson(jsonMap), callback);
    }

    public static Disposable postJson(String url, String json, final StringCallback callback) {
        // The observable is kept in a local so onStart can report the request it built.
        PostRequestObservable postRequestObservable = PostRequestObservable.getInstance(url, json);
        return postRequestObservable
                .addTokenHeader()
                .getSingle()
                .doOnSubscribe(disposable -> {
                    if (callback != null) {
                        callback.onStart(postRequestObservable.getRequest());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (callback != null) {
                                callback.onSuccess(response);
                                callback.onFinish();
                            }
                        },
                        throwable -> {
                            if (callback != null) {
                                callback.onSuccess(ErrorUtils.getErrorResponse(throwable));
                                callback.onFinish();
                            }
                        }
                );
    }

    /**
     * 通过form表单方式提交输入数据与文件
     */
    public static Disposable postMultipartFile(String url, ArrayMap<String, Object> fileMap, final StringCallback callback) {
        // fileMap carries both plain fields and files for the form submission.
        PostRequestObservable postRequestObservable = PostRequestObservable.getInstance(url, fileMap);
        return postRequestObservable
                .addTokenHeader()
                .getSingle()
                .doOnSubscribe(disposable -> {
                    if (callback != null) {
                        callback.onStart(postRequestObservable.getRequest());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (callback != null) {
                                callback.onSuccess(response);
                                callback.onFinish();
                            }
                        },
                        throwable -> {
                            if (callback != null) {
                                callback.onSuccess(ErrorUtils.getErrorResponse(throwable));
                                callback.onFinish();
                            }
                        }
                );
    }

    /**
     * Same map-to-JSON conversion as postJson.
     */
    public static Disposable postNoToken(String url, Map<String, ?> jsonMap, final StringCallback callback) {
        return postNoToken(url, new Gson().toJson(jsonMap), callback);
    }

    public static Disposable postNoToken(String url, String json, final StringCallback callback) {
        // Builds the same chain as postJson, including addTokenHeader.
        PostRequestObservable postRequestObservable = PostRequestObservable.getInstance(url, json);
        return postRequestObservable
                .addTokenHeader()
                .getSingle()
                .doOnSubscribe(disposable -> {
                    if (callback != null) {
                        callback.onStart(postRequestObservable.getRequest());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (callback != null) {
                                callback.onSuccess(response);
                                callback.onFinish();
                            }
                        },
                        throwable -> {
                            if (callback != null) {
                                callback.onSuccess(ErrorUtils.getErrorResponse(throwable));
                                callback.onFinish();
                            }
                        }
                );
    }

    public static void addTokenHeader(Request request) {
        // The token is read from preferences on every call, so it reflects the latest updateToken.
        // It is set even when nothing is stored.
        request.headers(TOKEN_KEY, SPUtil.getString(JndHttpHelper.application, OkGoUtil.TOKEN_KEY));
    }

    public static void addMachineCodeHeader(Request request) {
        // Unlike addTokenHeader, the header is added only when a machine code is stored.
        if (!TextUtils.isEmpty(SPUtil.getString(JndHttpHelper.application, OkGoUtil.MACHINE_CODE))) {
            request.headers(MACHINE_CODE, SPUtil.getString(JndHttpHelper.application, OkGoUtil.MACHINE_CODE));
        }
    }

}

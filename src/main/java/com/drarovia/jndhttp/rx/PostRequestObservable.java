/*
 * Builds an OkGo POST request from a JSON string, a parameter map, or a ready request, and turns
 * it into an RxJava Observable or Single through one of five call adapters. Call addTokenHeader
 * before choosing an adapter method, because the token flag and the logged param text are handed
 * to the adapter at that moment. Each adapter method sets a StringConvert on the shared request,
 * so the adapters always receive the response body as a String.
 */
package com.drarovia.jndhttp.rx;

import android.util.ArrayMap;

import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndhttp.rx.adapter.DataCallAdapter;
import com.drarovia.jndhttp.rx.adapter.IntervalDataCallAdapter;
import com.drarovia.jndhttp.rx.adapter.ReplaceTokenCallAdapter;
import com.drarovia.jndhttp.rx.adapter.RootCallAdapter;
import com.drarovia.jndhttp.rx.adapter.StringCallAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Objects;

public class PostRequestObservable {

    private final PostRequest<String> request;
    private boolean addToken = false;
    /**
     * Text written to the log file. It stays null for the request-only constructor, so the
     * adapters then log the request's own params instead.
     */
    private String param;

    public static PostRequestObservable getInstance(String url, String param) {
        return new PostRequestObservable(url, param);
    }

    public static PostRequestObservable getInstance(String url, ArrayMap<String, Object> param) {
        return new PostRequestObservable(url, param);
    }

    public static PostRequestObservable getInstance(PostRequest<String> request) {
        return new PostRequestObservable(request);
    }

    private PostRequestObservable(PostRequest<String> request) {
        Objects.requireNonNull(request);
        this.request = request;
    }


    /**
     * request请求时使用参数Map
     */
    private PostRequestObservable(String url, ArrayMap<String, Object> arrayMap) {
        Objects.requireNonNull(url);
        HttpParams params = new HttpParams();
        // Null values are skipped. File values are sent as file parts, and everything else as its
        // String.valueOf text; for example, an Integer 5 is sent as "5".
        if (arrayMap != null && !arrayMap.isEmpty()) {
            for (int i = 0; i < arrayMap.size(); i++) {
                if (arrayMap.valueAt(i) != null) {
                    if (arrayMap.valueAt(i) instanceof File) {
                        params.put(arrayMap.keyAt(i), (File) arrayMap.valueAt(i));
                    } else {
                        params.put(arrayMap.keyAt(i), String.valueOf(arrayMap.valueAt(i)));
                    }
                }
            }
        }
        // isMultipart(true) forces multipart form encoding even when the map holds no File.
        request = OkGo.<String>post(url).params(params).isMultipart(true);
        // The ArrayMap's toString text is logged, not the encoded params.
        param = arrayMap != null ? arrayMap.toString() : null;
    }

    /**
     * request请求时使用Json
     */
    private PostRequestObservable(String url, String json) {
        Objects.requireNonNull(url);
        Objects.requireNonNull(json);
        // upJson sends the string as the request body, and the same string is kept for logging.
        this.request = OkGo.<String>post(url).upJson(json);
        this.param = json;
    }

    /**
     * Must be called before any get method, because the flag is read when the adapter is created.
     */
    public PostRequestObservable addTokenHeader() {
        this.addToken = true;
        return this;
    }

    /**
     * Parses the same way as getObservable, but the adapter sets no scheduler, so the blocking
     * request runs on the subscribing thread.
     */
    public <T> Observable<T> getReplaceTokenObservable(Class<T> tClass) {
        return request.converter(new StringConvert()).adapt(new ReplaceTokenCallAdapter<>(addToken, param, tClass));
    }

    public <T> Observable<T> getObservable(Class<T> tClass) {
        return request.converter(new StringConvert()).adapt(new DataCallAdapter<T>(tClass, addToken, param));
    }

    /**
     * singleOrError turns the one parsed item into a Single, and an empty stream becomes an error.
     */
    public <T> Single<T> getSingle(Class<T> tClass) {
        return getObservable(tClass).singleOrError();
    }

    /**
     * second is the polling period in seconds, and the first request fires immediately.
     */
    public <T> Observable<T> getIntervalObservable(Class<T> tClass, Long second) {
        return request.converter(new StringConvert()).adapt(new IntervalDataCallAdapter<T>(tClass, second, addToken, param));
    }

    /**
     * 使用RootCallAdapter，拿到Observable<ResponseData>被观察者需要subscribe订阅返回的ResponseData 再访问data
     */
    public Single<ResponseData> getSingleUseRootCallAdapter() {
        // The whole ResponseData is emitted only after its success check passes; failures go
        // through ExceptionHandler first.
        return request.converter(new StringConvert()).adapt(new RootCallAdapter(addToken, param)).singleOrError();
    }

    /**
     * 使用StringCallAdapter，Single.subscribe订阅后拿到原始的Response<String>
     */
    public Single<Response<String>> getSingle() {
        // The response is emitted only after its body parses as a successful ResponseData.
        return request.converter(new StringConvert()).adapt(new StringCallAdapter(addToken, param)).singleOrError();
    }


    /**
     * Returns the same request instance that this object adapts, not a copy.
     */
    public PostRequest<String> getRequest() {
        return request;
    }
}

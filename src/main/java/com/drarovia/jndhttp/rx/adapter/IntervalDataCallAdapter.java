/*
 * Polls one POST at a fixed period in seconds and emits the parsed data field of each successful
 * response. Each interval tick flatMaps into the same steps as DataCallAdapter: an optional token
 * header, a cloned synchronous execution, logging, then an error on a bad HTTP status or an
 * unsuccessful ResponseData.
 */
package com.drarovia.jndhttp.rx.adapter;

import com.base.tools.LogUtil;
import com.drarovia.jndhttp.ApiException;
import com.drarovia.jndhttp.ErrorUtils;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndhttp.rx.ExceptionHandler;
import com.drarovia.jndhttp.rx.TAG;
import com.lzy.okgo.adapter.AdapterParam;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class IntervalDataCallAdapter<T> extends BaseCallAdapter<T> implements CallAdapter<String, Observable<T>> {

    private Long period;
    private Class<T> tClass;
    private boolean addToken;
    private String param;

    public IntervalDataCallAdapter(Class<T> tClass, Long period, boolean addToken, String param) {
        super(param);
        this.tClass = tClass;
        this.period = period;
        this.addToken = addToken;
        this.param = param;
    }

    @Override
    public Observable<T> adapt(Call<String> call, AdapterParam param) {
        // The first tick fires at once and then every period seconds; for example, a period of 5
        // sends requests at 0, 5 and 10 seconds. A null period throws NullPointerException when it
        // is unboxed. Any error stops the interval. If ExceptionHandler's source emits, retryWhen
        // resubscribes and polling restarts with a fresh immediate tick.
        return Observable.interval(0, period, TimeUnit.SECONDS).flatMap(aLong -> Observable.fromCallable(() -> {
            LogUtil.d(TAG.RXTAG, "adapt当前线程：" + Thread.currentThread().getName());
            if (addToken) {
                OkGoUtil.addTokenHeader(call.getRequest());
            }
            Response<String> response = call.clone().execute();

            log(call, response);
            if (!response.isSuccessful()) {
                throw ErrorUtils.getException(response.getException());
            }
            ResponseData<T> data = new ResponseData<T>(response.body(), tClass);
            if (!data.isSuccess()) {
                throw new ApiException(data.getCode(), data.getMessage());
            }
            return data.getData();
        })).subscribeOn(Schedulers.io()).retryWhen(ExceptionHandler.getInstance(call.getRequest().getUrl()));
    }


}

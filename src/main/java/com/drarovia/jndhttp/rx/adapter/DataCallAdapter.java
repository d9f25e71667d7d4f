/*
 * Turns one POST into an Observable that emits the parsed data field of the response. The callable
 * adds the token header if asked, runs a clone of the call synchronously, and logs the result. It
 * throws when the HTTP call fails or when the ResponseData fails its success check. The work runs
 * on the io scheduler, and every thrown error goes through ExceptionHandler via retryWhen.
 */
package com.drarovia.jndhttp.rx.adapter;

import com.drarovia.jndhttp.ApiException;
import com.drarovia.jndhttp.ErrorUtils;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndhttp.rx.ExceptionHandler;
import com.lzy.okgo.adapter.AdapterParam;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DataCallAdapter<T> extends BaseCallAdapter<T> implements CallAdapter<String, Observable<T>> {

    private boolean addToken;
    private String param;
    private Class<T> tClass;

    public DataCallAdapter(Class<T> tClass, boolean addToken, String param) {
        super(param);
        this.tClass = tClass;
        this.addToken = addToken;
        this.param = param;
    }

    /**
     * 执行请求并解析出data，出错时交给ExceptionHandler通过retryWhen处理
     */
    @Override
    public Observable<T> adapt(final Call<String> call, AdapterParam param) {
        return Observable.fromCallable(() -> {
            if (addToken) {
                OkGoUtil.addTokenHeader(call.getRequest());
            }
            // A clone is run so that each retry can execute the call again.
            Response<String> response = call.clone().execute();

            log(call, response);
            if (!response.isSuccessful()) {
                throw ErrorUtils.getException(response.getException());
            }
            ResponseData<T> data = new ResponseData<T>(response.body(), tClass);
            if (!data.isSuccess()) {
                // The ApiException carries the server code that ExceptionHandler classifies.
                throw new ApiException(data.getCode(), data.getMessage());
            }
            return data.getData();
        }).subscribeOn(Schedulers.io()).retryWhen(ExceptionHandler.getInstance(call.getRequest().getUrl()));
    }


}

/*
 * Adapts one POST into an Observable of the parsed data field. It follows the same steps and error
 * routing as DataCallAdapter but sets no subscribeOn, so the blocking execute runs on whichever
 * thread subscribes.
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

/**
 * 标准化处理返回
 */
public class ReplaceTokenCallAdapter<T> extends BaseCallAdapter<T> implements CallAdapter<String, Observable<T>> {

    private Class<T> clazz;
    private boolean addToken;
    private String param;

    public ReplaceTokenCallAdapter(boolean addToken, String param, Class<T> clazz) {
        super(param);
        this.addToken = addToken;
        this.param = param;
        this.clazz = clazz;
    }

    @Override
    public Observable<T> adapt(Call<String> call, AdapterParam param) {
        return Observable.fromCallable(() -> {
            // The header is set up inside the callable, so it is done again on each retry before
            // the clone runs.
            if (addToken) {
                OkGoUtil.addTokenHeader(call.getRequest());
            }
            Response<String> response = call.clone().execute();

            log(call, response);

            if (!response.isSuccessful()) {
                throw ErrorUtils.getException(response.getException());
            }
            ResponseData<T> data = new ResponseData<T>(response.body(), clazz);
            // Both this failure and the HTTP errors above reach ExceptionHandler, whose callbacks
            // decide whether the request is retried.
            if (!data.isSuccess()) {
                throw new ApiException(data.getCode(), data.getMessage());
            }
            return data.getData();

        }).retryWhen(ExceptionHandler.getInstance(call.getRequest().getUrl()));
    }

}

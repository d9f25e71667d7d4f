/*
 * Adapts one POST into an Observable of the raw OkGo Response<String>, emitted only after the body
 * passes the same ResponseData success check the other adapters use. It runs on the io scheduler,
 * adds the token header if requested, runs a clone of the call, logs, and sends failures through
 * ExceptionHandler.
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

/**
 * 校验返回后交出原始Response<String>的适配器
 */
public class StringCallAdapter extends BaseCallAdapter implements CallAdapter<String, Observable<Response<String>>> {

    private boolean addToken;
    private String param;


    public StringCallAdapter(boolean addToken, String param) {
        super(param);
        this.addToken = addToken;
        this.param = param;

    }

    @Override
    public Observable<Response<String>> adapt(Call<String> call, AdapterParam param) {
        return Observable.fromCallable(() -> {
            if (addToken) {
                OkGoUtil.addTokenHeader(call.getRequest());
            }
            Response<String> response = call.clone().execute();
            log(call, response);
            if (!response.isSuccessful()) {
                throw ErrorUtils.getException(response.getException());
            }
            // Parsed with a null class only to validate the body; the parsed object is then
            // dropped.
            ResponseData<Object> responseData = new ResponseData<Object>(response.body(), null);
            if (!responseData.isSuccess()) {
                throw new ApiException(responseData.getCode(), responseData.getMessage());
            }
            // The response itself is emitted, so its headers and unparsed body stay available to
            // the caller.
            return response;
        }).subscribeOn(Schedulers.io()).retryWhen(ExceptionHandler.getInstance(call.getRequest().getUrl()));
    }


}

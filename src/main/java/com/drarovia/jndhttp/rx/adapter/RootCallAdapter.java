/*
 * Adapts one POST into an Observable of the whole ResponseData rather than only its data field. It
 * runs on the io scheduler, logs the thread name, adds the token header if requested, runs a clone
 * of the call and logs the response. Transport and API failures are raised for ExceptionHandler to
 * handle through retryWhen.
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

/**
 * 返回完整ResponseData的适配器
 */
public class RootCallAdapter extends BaseCallAdapter implements CallAdapter<String, Observable<ResponseData>> {

    private boolean addToken;
    private String param;

    public RootCallAdapter(boolean addToken, String param) {
        super(param);
        this.addToken = addToken;
        this.param = param;
    }


    @Override
    public Observable<ResponseData> adapt(Call<String> call, AdapterParam param) {
        return Observable.<ResponseData>fromCallable(() -> {
            LogUtil.d(TAG.RXTAG, "adapt当前线程：" + Thread.currentThread().getName());
            if (addToken) {
                OkGoUtil.addTokenHeader(call.getRequest());
            }
            Response<String> response = call.clone().execute();

            log(call, response);


            if (!response.isSuccessful()) {
                throw ErrorUtils.getException(response.getException());
            }
            // The class argument is null here, because only the success flag, code and message
            // decide the outcome.
            ResponseData<Object> responseData = new ResponseData<Object>(response.body(), null);
            if (!responseData.isSuccess()) {
                throw new ApiException(responseData.getCode(), responseData.getMessage());
            }
            // Returned whole, so callers read the code, message and data themselves.
            return responseData;
        }).subscribeOn(Schedulers.io()).retryWhen(ExceptionHandler.getInstance(call.getRequest().getUrl()));
    }


}

/*
 * Static wrappers for backend calls. The two token methods return Rx types built by
 * PostRequestObservable. The other three post a Gson-serialized JSON body through OkGoUtil, hand
 * the response to the given StringCallback and return a Disposable for cancelling. Most paths go
 * under Api.URL, brand lookup under Api.URL_SALE.
 */
package com.drarovia.api;

import android.util.ArrayMap;

import com.base.tools.common.SPUtil;
import com.google.gson.Gson;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.system.in.AddAndroidLogJoin;
import com.drarovia.api.system.in.ScanQrCodeLoginJoin;
import com.drarovia.api.system.out.UserLogging;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.rx.PostRequestObservable;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class SystemApi {

    /**
     * 通过token获取用户登陆时获取的信息
     */
    public static Single<UserLogging> getUserByToken() {
        // Sends an empty body and relies on the token header to identify the user.
        return PostRequestObservable.getInstance(Api.URL + "/user/getUserByToken", "")
                .addTokenHeader()
                .getSingle(UserLogging.class);
    }

    /**
     * 刷新token
     */
    public static Observable<UserLogging> replaceToken() {
        Map<String, Object> map = new ArrayMap<>(2);
        // The stored token is read into the body before the next line blanks it, so the request
        // still carries the old token.
        map.put("token", SPUtil.getString(BaseApp.getInstance(), "token"));
        map.put("site", "");
        // Stored token is cleared before the refresh request is sent, leaving it empty until
        // something stores the new one.
        SPUtil.setString(BaseApp.getInstance(), "token", "");
        return PostRequestObservable.getInstance(Api.URL + "/user/replaceToken", new Gson().toJson(map))
                .getReplaceTokenObservable(UserLogging.class);
    }

    public static Disposable getBrandById(Long id, StringCallback callbackListener) {
        Map<String, Object> map = new ArrayMap<>();
        // Gson drops null fields by default, so a null id is sent as an empty object.
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_SALE + "/brand/getBrandById", new Gson().toJson(map), callbackListener);
    }

    public static Disposable scanQRCodeLogin(ScanQrCodeLoginJoin join, StringCallback callbackListener) {
        return OkGoUtil.postJson(Api.URL + "/user/scanQRCodeLogin", new Gson().toJson(join), callbackListener);
    }


    public static Disposable addAndroidLog(AddAndroidLogJoin join, StringCallback callbackListener) {
        return OkGoUtil.postJson(Api.URL + "/androidLog/addAndroidLog", new Gson().toJson(join), callbackListener);
    }


}

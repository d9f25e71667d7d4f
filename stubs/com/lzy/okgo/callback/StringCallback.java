// Stand-in for OkGo's StringCallback (com.lzy.okgo, not served by any registry): the app's OkGoUtil calls
// onStart, onSuccess and onFinish itself (on the main thread, through Rx).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {

    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onFinish() {
    }
}

// Stand-in for OkGo's Call (com.lzy.okgo, not served by any registry): runs its Request once through okhttp3,
// on the calling thread. The okhttp3 request is built at execute time, so headers added before then are sent.
package com.lzy.okgo.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public final class Call<T> {

    private final Request<T, ? extends Request> request;

    public Call(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public Request<T, ? extends Request> getRequest() {
        return request;
    }

    /** Never throws: a network failure or a non-2xx status is returned as the Response's exception. */
    @SuppressWarnings("unchecked")
    public Response<T> execute() {
        Response<T> response = new Response<>();
        try (okhttp3.Response raw = OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest()).execute()) {
            if (raw.isSuccessful()) {
                response.setBody((T) request.getConverter().convertResponse(raw));
            } else {
                response.setException(new HttpException("HTTP " + raw.code() + " " + raw.message()));
            }
        } catch (Throwable e) {
            response.setException(e);
        }
        return response;
    }

    /** A new call over the same request, so it can be executed again. */
    @Override
    public Call<T> clone() {
        return new Call<>(request);
    }
}

// Stand-in for OkGo's CallAdapter (com.lzy.okgo, not served by any registry): turns a Call into what the caller returns.
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {

    R adapt(Call<T> call, AdapterParam param);
}

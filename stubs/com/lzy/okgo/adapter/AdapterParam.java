// Stand-in for OkGo's AdapterParam (com.lzy.okgo, not served by any registry): handed to CallAdapter.adapt;
// the app's adapters read nothing from it.
package com.lzy.okgo.adapter;

public class AdapterParam {
}

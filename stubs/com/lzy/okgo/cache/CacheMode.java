// Stand-in for OkGo's cache mode (com.lzy.okgo, not served by any registry): the app only asks for no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}

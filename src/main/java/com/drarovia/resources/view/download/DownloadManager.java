/*
 * Synchronous download wrapped in an RxJava Observable. The callable creates the target directory,
 * fetches the entity's url with OkHttp, checks that the resolved file sits directly inside that
 * directory, and copies the body into it. Any exception becomes an Exception whose message is the
 * entity as JSON with errorMessage filled in, so the subscriber gets the data and the reason
 * together. fileName works out the saved name from the entity and the url.
 */
package com.drarovia.resources.view.download;

import com.google.gson.Gson;
import com.drarovia.api.produce.compound.out.DowmProductionBatchAllRetrospectEntity;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：把 url 对应的文件保存到指定目录，文件名取 fileName（url 带扩展名时补上）。
 * 失败时错误信息为填好 errorMessage 的实体 JSON，调用方据此提示并上报。
 */
public class DownloadManager {

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialization makes that thread-safe.
     */
    private static class DownloadManagerInner {
        private static final DownloadManager sInstance = new DownloadManager();
    }

    private final OkHttpClient client = new OkHttpClient();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return DownloadManagerInner.sInstance;
    }

    /**
     * 同步下载，在订阅所在线程执行；成功发出 true
     */
    public Observable<Boolean> download(String saveDirPath, DowmProductionBatchAllRetrospectEntity entity) {
        // fromCallable defers all work until subscription and runs it on the subscribing thread;
        // on success the value is always true.
        return Observable.fromCallable(() -> {
            try {
                File dir = new File(saveDirPath);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("无法创建文件夹 " + saveDirPath);
                }
                Request request = new Request.Builder().url(entity.getUrl()).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("下载失败(" + response.code() + ")");
                    }
                    File file = new File(dir, fileName(entity));
                    // The canonical comparison rejects names that resolve elsewhere, such as
                    // "../x.pdf" or "a/b.pdf", whose parent is not the directory itself.
                    if (!dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                        throw new IOException("文件名无效 " + file.getName());
                    }
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        // Stops at -1 at end of stream; read returns 0 only for an empty buffer,
                        // and this one is 8KB.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                // The passed-in entity itself is changed, so the caller's object also carries the
                // message afterwards.
                entity.setErrorMessage(e.getMessage());
                throw new Exception(new Gson().toJson(entity));
            }
        });
    }

    /**
     * Uses the entity's file name and adds the url's extension when the name has none. Name
     * "report" with url ".../a.pdf?x=1" gives "report.pdf". With no name, ".../a.pdf" gives
     * "a.pdf", and a last segment without a dot is used as it is.
     */
    private static String fileName(DowmProductionBatchAllRetrospectEntity entity) {
        String name = entity.getFileName();
        String path = entity.getUrl();
        // The query is cut off so "?v=2" is not taken as part of the file name or extension.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        // dot > 0 ignores a leading dot, so a segment like ".pdf" is not treated as having an
        // extension.
        int dot = last.lastIndexOf('.');
        if (dot > 0 && (name == null || !name.contains("."))) {
            name = (name == null ? last.substring(0, dot) : name) + last.substring(dot);
        }
        return name != null ? name : last;
    }
}

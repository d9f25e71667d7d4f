/*
 * Downloads a file asynchronously through one shared OkHttpClient. get returns a lazily created
 * singleton. download enqueues the request, writes the body to folder/fileName in 8KB chunks, and
 * reports progress, success, failure or cancellation to the listener. Every callback runs on
 * OkHttp's worker thread, so callers must switch to the UI thread before touching views.
 */
package com.drarovia.resources.view.dialog;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（OkHttp），回调在下载线程中执行
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress 已下载百分比 0-100
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);

        /**
         * 下载被取消，file 为未下载完的文件
         */
        void onDownloadCancle(File file);
    }

    /**
     * Created on the first get; get is synchronized, so concurrent first calls share one instance.
     */
    private static DownloadUtil sInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        return sInstance;
    }

    /**
     * 把 url 下载到 folder/fileName
     */
    public void download(String url, String folder, String fileName, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File dir = new File(folder);
                // The target directory is created here, before the response status is checked.
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName);
                ResponseBody body = response.body();
                // A non-success status or a missing body is reported as failure with the code, for
                // example "HTTP 404". A non-null body is closed first to release the connection.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) body.close();
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    return;
                }
                // contentLength is -1 when the server sends no length, and in that case no
                // progress is reported.
                long total = body.contentLength();
                long sum = 0;
                byte[] buf = new byte[8192];
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        // Multiplying before dividing keeps precision, and long arithmetic avoids
                        // overflow; 4096 of 16384 bytes gives 25.
                        if (total > 0) listener.onDownloading((int) (sum * 100 / total));
                    }
                    os.flush();
                } catch (IOException e) {
                    // An IOException after the call was cancelled is reported as a cancellation
                    // with the partial file; any other IOException is reported as a failure.
                    if (call.isCanceled()) {
                        listener.onDownloadCancle(file);
                    } else {
                        listener.onDownloadFailed(e);
                    }
                    return;
                }
                // Reached only after both streams have closed without error.
                listener.onDownloadSuccess(file);
            }
        });
    }
}

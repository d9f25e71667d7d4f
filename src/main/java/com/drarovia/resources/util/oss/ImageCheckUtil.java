/*
 * Checks whether a remote URL serves a usable image by downloading it and decoding the stream with
 * BitmapFactory, where a non-null bitmap counts as valid. Both entry points run the download on a
 * new thread, observe on the main thread and release the stream and connection through
 * closeQuietly. The callback form hands a Boolean to the caller and shows a failure toast. The
 * Observable form emits the same UrlBean it was given, with its URL cleared when the check fails.
 */
package com.drarovia.resources.util.oss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.tools.LogUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.system.out.UrlBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageCheckUtil {

    /**
     * Any exception from parsing, connecting or reading is turned into onNext(false), not an
     * error. This makes onNext the only path that reaches action0.
     */
    public static void checkImage(final String url, final Action0<Boolean> action0) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                URL uri = new URL(url);
                conn = (HttpURLConnection) uri.openConnection();
                // A connect or read timeout throws, and the catch below reports it as an invalid
                // image.
                conn.setConnectTimeout(20000);//连接超时 单位毫秒
                conn.setReadTimeout(10000);//读取超时 单位毫秒
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // decodeStream returns null for bytes it cannot decode as an image, so null is
                // what marks the URL invalid here.
                Bitmap bmp = BitmapFactory.decodeStream(is);
                boolean flag = bmp == null ? false : true;
                emitter.onNext(flag);
            } catch (Exception e) {
                emitter.onNext(false);
            } finally {
                // Runs on both outcomes, after the result has already been emitted.
                closeQuietly(is, conn);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogUtil.e("ImageCheckUtil ", "校验图片是否正常： " + aBoolean);
                // This runs on the main thread because of observeOn, so the toast can be shown
                // directly.
                if (!aBoolean) {
                    BaseApp.getInstance().toast("图片上传失败");
                }
                // action0 gets both outcomes, so callers must branch on the flag themselves.
                action0.call(aBoolean);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The Observable is cold: nothing is downloaded until it is subscribed. Failure is reported
     * in-band by mutating and re-emitting the same bean with its URL set to empty, which callers
     * detect with an isEmpty check.
     */
    public static Observable<UrlBean> checkImage(final UrlBean urlBean) {
        return Observable.create((ObservableOnSubscribe<UrlBean>) emitter -> {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                URL uri = new URL(urlBean.getUrl());
                conn = (HttpURLConnection) uri.openConnection();
                conn.setConnectTimeout(20000);//连接超时 单位毫秒
                conn.setReadTimeout(10000);//读取超时 单位毫秒
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                Bitmap bmp = BitmapFactory.decodeStream(is);
                if (bmp == null) {
                    LogUtil.e("ImageCheckUtil ", "图片校验失败 ");
                    urlBean.setUrl("");
                } else {
                    LogUtil.e("ImageCheckUtil ", "图片校验成功 ");
                }
            } catch (Exception e) {
                LogUtil.e("ImageCheckUtil ", "图片校验失败 ");
                urlBean.setUrl("");
            } finally {
                closeQuietly(is, conn);
            }
            // The emit sits after the try/finally, so exactly one bean is emitted on every
            // outcome, and only after the resources are released.
            emitter.onNext(urlBean);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The null checks cover failures that happen before the stream or connection is assigned.
     * Close errors are swallowed so that cleanup never replaces the result.
     */
    private static void closeQuietly(InputStream is, HttpURLConnection conn) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }


}

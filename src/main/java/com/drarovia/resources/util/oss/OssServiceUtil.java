/*
 * Uploads local files to an OSS bucket and then asks the app server, through
 * JndSystemApi.getOssUrl, for the URL of each stored object. init must run first: it builds the
 * shared client, with credentials fetched from the app server and an endpoint read from the
 * manifest meta-data. Images are compressed with LubanUtils before upload, and their URL is
 * verified with ImageCheckUtil before success is reported. Results reach callers through the
 * registered listener fields, through a per-call Action1, or through a Single for batch uploads.
 * EventBus events drive the loading indicator and the failure toasts.
 */
package com.drarovia.resources.util.oss;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.base.tools.luban.LubanUtils;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.ShowLoadingEvent;
import com.raltelin.asenbase.event.ToastEvent;
import com.drarovia.api.Api;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.UpLoadOssBean;
import com.drarovia.api.system.out.UrlBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

public class OssServiceUtil {
    private static volatile OssServiceUtil ossUtils = null;
    /**
     * This is the shared client. It is null until init runs, and every upload path uses it.
     */
    private static OSS oss;
    private Context mContext;
    /**
     * Maps each compressed path to the caller's original path. The list overload of upImages fills
     * it, and the varargs pipeline reads it to restore the original paths.
     */
    private static Map<String, String> mPathMap;

    public static OssServiceUtil getInstance() {
        if (ossUtils == null) {
            synchronized (OssServiceUtil.class) {
                if (ossUtils == null) {
                    ossUtils = new OssServiceUtil();
                }
            }
        }
        return ossUtils;
    }

    /**
     * Must run before any upload. Until then oss is null, so uploadOss would throw a
     * NullPointerException and upImages returns a Single that never signals.
     */
    public void init(Context mContextParam) {
        mContext = mContextParam;
        OSSFederationCredentialProvider credentialProvider;

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        // With zero retries, a failed request goes straight to onFailure.
        conf.setMaxErrorRetry(0); // 失败后不重试
        OSSLog.enableLog(); // 开启OSS SDK日志

        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                try {
                    //向业务自身服务器请求STS token
                    URL stsUrl = new URL(Api.URL + "/common/getOssAccessKey");
                    //打开链接
                    HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                    //设置请求头参数
                    conn.setRequestProperty("type", "app");
                    //设置请求方式
                    conn.setRequestMethod("POST");
                    //设置允许输入
                    conn.setDoInput(true);
                    //设置不用缓存
                    conn.setUseCaches(false);
                    //设置传递的数据格式
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    //设置连接超时
                    conn.setConnectTimeout(15000);
                    //开始连接
                    conn.connect();
                    // The whole body is read as UTF-8. An HTTP error status makes getInputStream
                    // throw, which lands in the catch below.
                    String response = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");
                    //解析返回数据
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    //此处的参数名需与STS server返回的数据字段一致
                    OSSFederationToken token = new OSSFederationToken(
                            jsonObject2.getString("tempAk"),
                            jsonObject2.getString("tempSk"),
                            jsonObject2.getString("securityToken"),
                            jsonObject2.getString("expiration"));
                    Log.e("JSONObject", "expiration: " + jsonObject2.getString("expiration"));
                    return token;
                } catch (Exception e) {
                    EventBus.getDefault().post(new ShowLoadingEvent(false));
                    EventBus.getDefault().post(new ToastEvent("Oss初始化失败"));
                    throw new ClientException(e);
                }
            }
        };

        // The endpoint comes from the manifest meta-data OSS_ENDPOINT; without it the address below is used.
        String endpoint = "https://oss-cn-shenzhen.aliyuncs.com";
        // When the manifest has no meta-data, metaData is null and the call throws. The catch then
        // keeps the default endpoint and skips setIpWithHeader.
        try {
            endpoint = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("OSS_ENDPOINT", endpoint);
            // The SDK sends an IP endpoint no Host header of its own: it is the endpoint's host and port.
            conf.setIpWithHeader(Uri.parse(endpoint).getAuthority());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The client is created last, after the endpoint and conf are fully settled.
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
    }

    /**
     * Delivers its result to whichever listener fields were set beforehand. An image path ending
     * in sign.PNG is compressed with the extra true flag, other images are compressed normally,
     * and other folders are uploaded as they are. A compression error reports a null result to
     * both listeners.
     */
    public void upload(final OSSFolderEnum folderEnum, final String filePath) {
        if (folderEnum == OSSFolderEnum.IMG && filePath.endsWith("sign.PNG")) {
            LubanUtils.compress(BaseApp.getInstance(), filePath, true, new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    uploadOss(folderEnum, file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {
                    if (resultCallback != null)
                        resultCallback.getPicData(null, null);
                    if (picResultWithLoaclCallback != null)
                        picResultWithLoaclCallback.getPicData(filePath, null, null);
                }
            });
        } else if (folderEnum == OSSFolderEnum.IMG) {
            LubanUtils.compress(BaseApp.getInstance(), filePath, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    uploadOss(folderEnum, file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {
                    if (resultCallback != null)
                        resultCallback.getPicData(null, null);
                    if (picResultWithLoaclCallback != null)
                        picResultWithLoaclCallback.getPicData(filePath, null, null);
                }
            });
        } else {
            uploadOss(folderEnum, filePath);
        }
    }

    private void uploadOss(OSSFolderEnum folderEnum, String filePath) {
        // The key is the folder name, a random UUID and the thread's CPU time in milliseconds,
        // followed by an extension chosen by folder. For example, IMG gives folderName + uuid +
        // "1234" + ".jpg", while folders other than IMG and VIDEO get no extension.
        String ossFilePath = folderEnum.getFolderName() + UUID.randomUUID().toString() + SystemClock.currentThreadTimeMillis();
        switch (folderEnum) {
            case IMG:
                ossFilePath += ".jpg";
                break;
            case VIDEO:
                ossFilePath += ".mp4";
                break;
            default:
        }
        // The loading indicator is hidden again when the URL request answers, or in onFailure if
        // the upload fails.
        EventBus.getDefault().post(new ShowLoadingEvent(true));
        PutObjectRequest put = new PutObjectRequest(Api.BUCKET_NAME, ossFilePath, filePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            // This logs the whole percentage. For example, 512 bytes of 2048 gives 25.
            Log.e("progress=====", (int) (100 * currentSize / totalSize) + "");
        });

        final String finalOssFilePath = ossFilePath;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Only after the object is stored does the server get asked for its URL. That
                // response's success flag decides the outcome.
                JndSystemApi.getOssUrl(finalOssFilePath, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        EventBus.getDefault().post(new ShowLoadingEvent(false));
                        ResponseData<UrlBean> responseData = new ResponseData<>(response.body(), UrlBean.class);
                        if (!responseData.isSuccess()) {
                            if (resultCallback != null)
                                resultCallback.getPicData(null, null);
                            if (picResultWithLoaclCallback != null)
                                picResultWithLoaclCallback.getPicData(filePath, null, null);
                            return;
                        }
                        if (folderEnum == OSSFolderEnum.IMG) {
                            // An image URL is downloaded and decoded before success is reported.
                            // An undecodable image is reported as null, the same as any other
                            // failure.
                            ImageCheckUtil.checkImage(responseData.getData().getUrl(), isValid -> {
                                if (isValid) {
                                    if (resultCallback != null)
                                        resultCallback.getPicData(finalOssFilePath, responseData.getData().getUrl());
                                    if (picResultWithLoaclCallback != null)
                                        picResultWithLoaclCallback.getPicData(filePath, finalOssFilePath, responseData.getData().getUrl());
                                } else {
                                    if (resultCallback != null)
                                        resultCallback.getPicData(null, null);
                                    if (picResultWithLoaclCallback != null)
                                        picResultWithLoaclCallback.getPicData(filePath, null, null);
                                }
                            });
                        } else {
                            if (resultCallback != null)
                                resultCallback.getPicData(finalOssFilePath, responseData.getData().getUrl());
                            if (picResultWithLoaclCallback != null)
                                picResultWithLoaclCallback.getPicData(filePath, finalOssFilePath, responseData.getData().getUrl());
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // An upload failure shows the generic failure toast whatever the folder is, and
                // then reports null to both listeners.
                EventBus.getDefault().post(new ShowLoadingEvent(false));
                EventBus.getDefault().post(new ToastEvent("图片上传失败"));
                if (resultCallback != null)
                    resultCallback.getPicData(null, null);
                if (picResultWithLoaclCallback != null)
                    picResultWithLoaclCallback.getPicData(filePath, null, null);
            }
        });
    }


    /**
     * Follows the same flow as the listener overload, but reports only to callBack, which receives
     * (null, null) on every failure. OssServiceListUtil relies on that pair to stop a batch.
     */
    public void upload(final OSSFolderEnum folderEnum, final String filePath, final Action1<String, String> callBack) {
        if (folderEnum == OSSFolderEnum.IMG && filePath.endsWith("sign.PNG")) {
            LubanUtils.compress(BaseApp.getInstance(), filePath, true, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    uploadOss(folderEnum, file.getAbsolutePath(), callBack);
                }

                @Override
                public void onError(Throwable e) {
                    callBack.call(null, null);
                }
            });
        } else if (folderEnum == OSSFolderEnum.IMG) {
            LubanUtils.compress(BaseApp.getInstance(), filePath, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    uploadOss(folderEnum, file.getAbsolutePath(), callBack);
                }

                @Override
                public void onError(Throwable e) {
                    callBack.call(null, null);
                }
            });
        } else {
            uploadOss(folderEnum, filePath, callBack);
        }
    }

    /**
     * Same key scheme as the listener overload, with PDF also getting its own extension here.
     */
    private void uploadOss(OSSFolderEnum folderEnum, String filePath, final Action1<String, String> callBack) {
        String ossFilePath = folderEnum.getFolderName() + UUID.randomUUID().toString() + SystemClock.currentThreadTimeMillis();
        switch (folderEnum) {
            case IMG:
                ossFilePath += ".jpg";
                break;
            case VIDEO:
                ossFilePath += ".mp4";
                break;
            case PDF:
                ossFilePath += ".pdf";
                break;
            default:
        }
        EventBus.getDefault().post(new ShowLoadingEvent(true));
        PutObjectRequest put = new PutObjectRequest(Api.BUCKET_NAME, ossFilePath, filePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            final long currentProgress = 100 * currentSize / totalSize;
        });

        final String finalOssFilePath = ossFilePath;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                JndSystemApi.getOssUrl(finalOssFilePath, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        EventBus.getDefault().post(new ShowLoadingEvent(false));
                        ResponseData<UrlBean> responseData = new ResponseData<>(response.body(), UrlBean.class);
                        if (!responseData.isSuccess()) {
                            callBack.call(null, null);
                            return;
                        }
                        if (folderEnum == OSSFolderEnum.IMG) {
                            // The loading indicator was hidden just above, so it is shown again
                            // for the length of the image download check.
                            EventBus.getDefault().post(new ShowLoadingEvent(true));
                            ImageCheckUtil.checkImage(responseData.getData().getUrl(), isValid -> {
                                EventBus.getDefault().post(new ShowLoadingEvent(false));
                                if (isValid) {
                                    callBack.call(finalOssFilePath, responseData.getData().getUrl());
                                } else {
                                    callBack.call(null, null);
                                }
                            });
                        } else {
                            callBack.call(finalOssFilePath, responseData.getData().getUrl());
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                EventBus.getDefault().post(new ShowLoadingEvent(false));
                EventBus.getDefault().post(new ToastEvent("图片上传失败"));
                callBack.call(null, null);
            }
        });
    }


    /**
     * On subscribe, uploads every non-empty path in parallel, resolves and verifies each URL, and
     * emits only the beans whose URL survived. When oss is null, or no path is left after
     * filtering, the returned Single never emits a value or an error.
     */
    public Single<List<UrlBean>> upImages(OSSFolderEnum ossfe, String... pathsParam) {
        if (oss == null) {
            return new Single<List<UrlBean>>() {
                @Override
                protected void subscribeActual(SingleObserver<? super List<UrlBean>> observer) {

                }
            };
        }
        String[] paths = deleteArrayNull(pathsParam);
        if (paths == null || paths.length == 0)
            return new Single<List<UrlBean>>() {
                @Override
                protected void subscribeActual(SingleObserver<? super List<UrlBean>> observer) {

                }
            };
        // Loading is shown as soon as this is called, not on subscribe, and it is hidden in
        // doFinally.
        EventBus.getDefault().post(new ShowLoadingEvent(true));
        // A new pool, sized to the CPU count, is created for each call and shut down in doFinally.
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime
                .getRuntime()
                .availableProcessors());
        // flatMap lets the per-path chains run concurrently, so the output order follows
        // completion, not input order.
        return Observable.fromArray(paths)
                .flatMap(path -> Observable.just(path)
                        .map(s -> {
                            try {
                                // Same key scheme as uploadOss, but only IMG and VIDEO get an
                                // extension.
                                String ImgId = ossfe.getFolderName() + UUID.randomUUID().toString() + SystemClock.currentThreadTimeMillis();
                                switch (ossfe) {
                                    case IMG:
                                        ImgId += ".jpg";
                                        break;
                                    case VIDEO:
                                        ImgId += ".mp4";
                                        break;
                                }
                                PutObjectRequest put = new PutObjectRequest(Api.BUCKET_NAME, ImgId,
                                        s);
                                // This is a blocking upload, which is acceptable here because it
                                // runs on a pool thread.
                                oss.putObject(put);
                                return new UpLoadOssBean(s, ImgId);
                            } catch (ClientException e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new ShowLoadingEvent(false));
                                EventBus.getDefault().post(new ToastEvent("图片上传失败"));
                                return null;
                            } catch (ServiceException e) {
                                // 服务异常。
                                e.printStackTrace();
                                EventBus.getDefault().post(new ShowLoadingEvent(false));
                                // A service failure shows the server's raw error message instead.
                                EventBus.getDefault().post(new ToastEvent(e.getRawMessage()));
                                return null;
                            }
                        })
                        .flatMap((Function<UpLoadOssBean, Observable<UrlBean>>) upLoadOssBean -> {
                            if (upLoadOssBean == null) {
                                return Observable.error(new Throwable("error"));
                            } else {
                                // ImageCheckUtil.checkImage reports a bad image by emitting the
                                // bean with an empty URL, not by raising an error.
                                return JndSystemApi.getOssUrl(upLoadOssBean.getOssFilePath())
                                        .flatMap(ImageCheckUtil::checkImage)
                                        .doOnNext(urlBean -> {
                                            // The uploaded path is set first and then replaced by
                                            // the pre-compression path whenever mPathMap has one
                                            // for it.
                                            urlBean.setFilePath(upLoadOssBean.getFilePath());

                                            // 替换为压缩前的原始路径
                                            String s = mPathMap == null ? null : mPathMap.get(upLoadOssBean.getFilePath());
                                            if (!TextUtils.isEmpty(s))
                                                urlBean.setFilePath(s);

                                            // Each image that failed verification gets its own
                                            // toast.
                                            if (TextUtils.isEmpty(urlBean.getUrl()))
                                                BaseApp.getInstance().toast("图片上传失败");
                                        });
                            }
                        })
                        .subscribeOn(Schedulers.from(fixedThreadPool))
                )
                .toList()
                .flatMap((Function<List<UrlBean>, SingleSource<List<UrlBean>>>) urlBeans -> {
                    // Keeps only the beans that have a URL. For example, with 3 paths where 1
                    // fails verification, the list holds 2.
                    List<UrlBean> urlBeanList = new ArrayList<>();
                    for (UrlBean urlBean : urlBeans) {
                        if (!TextUtils.isEmpty(urlBean.getUrl()))
                            urlBeanList.add(urlBean);
                    }
                    return Single.just(urlBeanList);
                })
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    EventBus.getDefault().post(new ShowLoadingEvent(false));
                    fixedThreadPool.shutdown();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For IMG it compresses each path synchronously with LubanUtils.get, which uses mContext, so
     * init must have run. It records compressed-to-original pairs in mPathMap. A path that fails
     * compression is dropped with a toast. The caller's list is overwritten with the compressed
     * paths.
     */
    public Single<List<UrlBean>> upImages(OSSFolderEnum ossfe, List<String> pathsList) {
        if (!ListUtils.isNullOrEmpty(pathsList) && ossfe == OSSFolderEnum.IMG) {
            mPathMap = new ArrayMap<>();
            for (String s : pathsList) {
                try {
                    File compressFile = LubanUtils.get(mContext, s);
                    mPathMap.put(compressFile.getAbsolutePath(), s);
                } catch (IOException e) {
                    BaseApp.getInstance().toast("文件压缩失败");
                    e.printStackTrace();
                }
            }
            pathsList.clear();
            // ArrayMap's keySet does not keep insertion order, and duplicate compressed paths
            // collapse into one entry.
            pathsList.addAll(mPathMap.keySet());
        }
        return upImages(ossfe, pathsList.toArray(new String[pathsList.size()]));
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and the setting applies to
     * every later upload.
     */
    public void setResultCallBack(picResultCallback picResultCallback) {
        resultCallback = picResultCallback;
    }

    private picResultCallback resultCallback;

    public interface picResultCallback {
        void getPicData(String ossFilePath, String url);
    }


    public void setPicResultWithLoaclCallback(PicResultWithLoaclCallback picResultCallback) {
        picResultWithLoaclCallback = picResultCallback;
    }

    private PicResultWithLoaclCallback picResultWithLoaclCallback;

    public interface PicResultWithLoaclCallback {
        void getPicData(String filePath, String ossFilePath, String url);
    }


    /**
     * 删除数组中的null项和空字符串项
     */
    private String[] deleteArrayNull(String[] obj) {
        // Removes every null and then every empty string. For example, {"a", null, "", "b"}
        // becomes {"a", "b"}.
        List<String> list = new ArrayList<String>(Arrays.asList(obj));
        while (list.remove(null)) {
        }
        while (list.remove("")) {
        }
        return list.toArray(new String[list.size()]);
    }

}

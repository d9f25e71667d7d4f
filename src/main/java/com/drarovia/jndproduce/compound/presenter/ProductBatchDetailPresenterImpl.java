/*
 * Shows one production batch by fetching it and turning its fields into labelled key-value rows
 * for the view. A traceability request either passes the batch's file list to the view or tells
 * the user the files are still being generated. A separate overload downloads such a list into a
 * directory in parallel on its own thread pool and reports a single boolean to the caller's
 * action. On any download failure the directory is deleted, the error is shown, and an Android log
 * entry describing the device and the failing file is sent to the server.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.base.tools.file.FileUtils;
import com.google.gson.Gson;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemApi;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.DowmProductionBatchAllRetrospectEntity;
import com.drarovia.api.produce.compound.out.DowmProductionBatchAllRetrospectEntityOut;
import com.drarovia.api.produce.compound.out.DowmProductionBatchAllRetrospectOut;
import com.drarovia.api.produce.compound.out.GetProductionBatchByIdOut;
import com.drarovia.api.system.in.AddAndroidLogJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IProductBatchDetailContract;
import com.drarovia.resources.view.download.DownloadManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProductBatchDetailPresenterImpl extends BasePresenterImpl<IProductBatchDetailContract.View> implements IProductBatchDetailContract.Presenter {

    /**
     * Batch id given at construction; within this class it is read only by the uploaded error log,
     * while the request methods use their own parameter.
     */
    private final Long orderBatchId;

    public ProductBatchDetailPresenterImpl(Long orderBatchId) {
        this.orderBatchId = orderBatchId;
    }

    @Override
    public void getProductionBatchById(Long orderBatchId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getProductionBatchById(orderBatchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetProductionBatchByIdOut> result = new ResponseData<>(response.body(), GetProductionBatchByIdOut.class);
                // Only a 200 code fills the view; any other code just hides the loading indicator.
                if (result.getCode() == 200)
                    setBasicInfo(result.getData());
            }
        }));
    }

    @Override
    public void dowmProductionBatchAllRetrospect(Long orderBatchId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.dowmProductionBatchAllRetrospect(orderBatchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<DowmProductionBatchAllRetrospectOut> result = new ResponseData<>(response.body(), DowmProductionBatchAllRetrospectOut.class);
                // A 200 with no data and code 100022 both show the same still-generating message;
                // a 200 with data passes the file list to the view, and any other code is dropped
                // without a message.
                if (result.getCode() == 200)
                    if (result.getData() == null)
                        getView().showMessage("正在生成批次溯源文件，请稍等");
                    else
                        getView().setDowmProductionBatchAllRetrospect(result.getData());
                else if (result.getCode() == 100022)
                    getView().showMessage("正在生成批次溯源文件，请稍等");
            }
        }));
    }

    @Override
    public void dowmProductionBatchAllRetrospect(String saveDirPath, List<DowmProductionBatchAllRetrospectEntityOut> out, Action0<Boolean> action) {
        getView().showLoading(true);
        // The pool is sized to the processor count and is shut down on success, on failure or when
        // the subscription is disposed.
        ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // Entries are flattened into one download entity per URL and each download is subscribed
        // on the pool; toList waits for all of them, so success runs once after every file
        // finishes and any single failure sends the whole batch to the error path.
        addDisposable(Observable.fromArray(out.toArray(new DowmProductionBatchAllRetrospectEntityOut[out.size()]))
                .flatMap(dowmProductionBatchAllRetrospectEntityOut ->
                        Observable.range(0, dowmProductionBatchAllRetrospectEntityOut.getUrls().size())
                                .map(index -> {
                                    DowmProductionBatchAllRetrospectEntity entity = new DowmProductionBatchAllRetrospectEntity();
                                    String fileName = dowmProductionBatchAllRetrospectEntityOut.getFileName();
                                    String s = dowmProductionBatchAllRetrospectEntityOut.getUrls().get(index);
                                    // With more than one URL the file name gets a 1-based suffix,
                                    // so report with three URLs becomes report1, report2 and
                                    // report3, while a single URL keeps the name unchanged.
                                    entity.setFileName(dowmProductionBatchAllRetrospectEntityOut.getUrls().size() > 1 ? fileName + (index + 1) : fileName);
                                    entity.setUrl(s);
                                    return entity;
                                }))
                .flatMap(entity -> {
                    // Entities with an empty URL count as done without any network request.
                    if (TextUtils.isEmpty(entity.getUrl())) {
                        return Observable.just(true);
                    } else {
                        return DownloadManager.getInstance().download(saveDirPath, entity).subscribeOn(Schedulers.from(executorService));
                    }
                })
                .subscribeOn(Schedulers.from(executorService))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(executorService::shutdown)
                .subscribe(booleans -> {
                            // The collected results are not inspected; reaching this callback is
                            // what signals success.
                            executorService.shutdown();
                            getView().showLoading(false);
                            action.call(true);
                        },
                        throwable -> {
                            executorService.shutdown();
                            getView().showLoading(false);
                            action.call(false);
                            // A failed batch removes the whole save directory, including files
                            // that did download.
                            FileUtils.deleteDirectory(saveDirPath);
                            // The error message is parsed as JSON into a download entity; its
                            // error message is shown if present, otherwise a generic failure text,
                            // and the same entity fills the server log.
                            DowmProductionBatchAllRetrospectEntity entity = new Gson().fromJson(throwable.getMessage(), DowmProductionBatchAllRetrospectEntity.class);
                            getView().showMessage(TextUtils.isEmpty(entity.getErrorMessage()) ? "下载失败" : entity.getErrorMessage());
                            uploadException(entity);
                        }));
    }

    private void setBasicInfo(GetProductionBatchByIdOut out) {
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("订单号：", out.getOrderCode()));
        list.add(new KeyValueBean("订单名：", out.getOrderName()));
        list.add(new KeyValueBean("产品名：", out.getProductName()));
        list.add(new KeyValueBean("配制完成日期：", DateUtil.getDateYYYYMMDD_java(out.getConfectRealDate())));
        // Weights are divided by 1000 to show kilograms, so 2500 gives 2.5; a null or zero planned
        // weight shows the use-inventory label instead of a number.
        list.add(new KeyValueBean("预配制重量(kg)：", out.getPlanConfectWeight() != null && out.getPlanConfectWeight().compareTo(BigDecimal.ZERO) != 0
                ? MathUtil.stripTrailingZeros(MathUtil.divide(out.getPlanConfectWeight(), new BigDecimal(1000))) : "使用库存"));
        // A null actual weight or a null count shows empty text instead of a number.
        list.add(new KeyValueBean("实际配制重量(kg)：", out.getConfectWeight() != null ? MathUtil.stripTrailingZeros(MathUtil.divide(out.getConfectWeight(), new BigDecimal(1000))) : ""));
        list.add(new KeyValueBean(String.format("本批次最大可灌装数量(%s)", out.getUnitName()), out.getMaxCannedNum() != null ? String.valueOf(out.getMaxCannedNum()) : ""));
        list.add(new KeyValueBean(String.format("共已灌装数量(%s)：", out.getUnitName()), out.getFillingQuantity() != null ? String.valueOf(out.getFillingQuantity()) : ""));
        list.add(new KeyValueBean(String.format("共已包装数量(%s)：", out.getUnitName()), out.getPackQuantity() != null ? String.valueOf(out.getPackQuantity()) : ""));
        // The smear row has only a blank value; the view also receives the full batch object
        // alongside the rows.
        if (out.getProductionBatchSmear() != null) {
            list.add(new KeyValueBean("喷码内容：", " "));
        }
        getView().setBasicInfo(out, list);
    }

    /**
     * 批次溯源-下载批次相关文件-上传异常信息至服务器
     */
    private void uploadException(DowmProductionBatchAllRetrospectEntity dowmProductionBatchAllRetrospectEntity) {
        // Type 0 and the device fields below go with every download failure, each device value
        // formatted with a leading space.
        AddAndroidLogJoin addAndroidLogJoin = new AddAndroidLogJoin();
        addAndroidLogJoin.setType(0);
        PackageManager packageManager = BaseApp.getInstance().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(BaseApp.getInstance().getPackageName(), 1);
            addAndroidLogJoin.setAppVersion(String.format(" %s_%s", packageInfo.versionName, packageInfo.versionCode));
            addAndroidLogJoin.setOsVersion(String.format(" %s_%s", Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
            addAndroidLogJoin.setVendor(String.format(" %s", Build.MANUFACTURER));
            addAndroidLogJoin.setModel(String.format(" %s", Build.MODEL));
            addAndroidLogJoin.setCpu(String.format(" %s", Build.CPU_ABI));
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            addAndroidLogJoin.setAppVersion(String.format(" %s", "error"));
            addAndroidLogJoin.setOsVersion(String.format(" %s", "error"));
            addAndroidLogJoin.setVendor(String.format(" %s", "error"));
            addAndroidLogJoin.setModel(String.format(" %s", "error"));
            addAndroidLogJoin.setCpu(String.format("%s", "error"));
        }
        // The stack text joins a fixed request path, the constructor's batch id, and the failing
        // entity's error message, URL and file name, one per line.
        addAndroidLogJoin.setStack(String.format("url：%s\norderBatchId：%s\nerrorMessage：%s\nfileUrl：%s\nfileName：%s", "/productionBatch/getProductionBatchById", orderBatchId, dowmProductionBatchAllRetrospectEntity.getErrorMessage(), dowmProductionBatchAllRetrospectEntity.getUrl(), dowmProductionBatchAllRetrospectEntity.getFileName()));
        // The server's reply is ignored, and unlike the other requests this one is not added to
        // the presenter's disposables.
        SystemApi.addAndroidLog(addAndroidLogJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }
}

/*
 * Validates an observation entry, uploads its image files and then submits the observation record.
 * uploadSign first requires checkType to be exactly "0,1", strips empty paths from the caller's
 * list, and starts the upload through OssServiceListUtil. Only when the upload callback returns a
 * non-empty list does it call FinishedApi.addFinishedReservedObserve, and on a successful response
 * it shows a message and closes the screen.
 */
package com.gallatix.jndproductstandard.finished.sample.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action3;
import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.finished.sample.contract.ISampleObserverAddContract;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * 功能描述：留样观察明细添加
 */
public class SampleObserverAddPresenterImpl extends BasePresenterImpl<ISampleObserverAddContract.View>
        implements ISampleObserverAddContract.Presenter {
    @Override
    public void uploadSign(final String id, final String strSign, List<String> list,
                           final int checkResult, final String checkType,
                           final String mRemark) {
        // Only the exact string "0,1" passes; any other value, order or empty value stops here
        // before loading starts.
        if (TextUtils.isEmpty(checkType) || !"0,1".equals(checkType)) {
            getView().showMessage("请选择所有观察项目");
            return;
        }
        // Entries are removed in place, so the caller's own list loses its empty paths.
        if (!ListUtils.isNullOrEmpty(list)) {
            // iterate backwards so removing an entry does not skip the next one
            for (int i = list.size() - 1; i >= 0; i--) {
                String path = list.get(i);
                if (TextUtils.isEmpty(path)) {
                    list.remove(i);
                }
            }
        }
        getView().showLoading(true);
        // Paths are turned into files after filtering, so empty paths never reach the upload.
        List<File> fileList = FileUtils.getFileList(list);
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, fileList,
                new Action3<List<String>, List<String>, List<File>, Boolean>() {
                    @Override
                    public void call(List<String> jndFiles, List<String> local,
                                     List<File> localFiles, Boolean isUploadAll) {
                        // The second callback list is what gets submitted as the image list; when
                        // it is null or empty the submit is skipped and loading is cleared here.
                        if (ListUtils.isNullOrEmpty(local)) {
                            getView().showMessage("图片上传失败");
                            getView().showLoading(false);
                        } else {
                            Disposable disposable = FinishedApi.addFinishedReservedObserve(id, local, strSign,
                                    checkType, checkResult, mRemark, new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            // Loading is cleared on any response, but the screen
                                            // only closes when the response reports success.
                                            getView().showLoading(false);
                                            ResponseData<String> data = new ResponseData<>(response.body(), null);
                                            if (data.isSuccess()) {
                                                getView().showMessage("观察明细添加成功");
                                                getView().back();
                                            }
                                        }
                                    });
                            // Registered with the presenter so this request is disposed together
                            // with the others.
                            addDisposable(disposable);
                        }
                    }
                });
    }
}

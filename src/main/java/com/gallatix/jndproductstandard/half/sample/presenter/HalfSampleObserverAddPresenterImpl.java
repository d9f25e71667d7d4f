/*
 * Submits a reserved-sample observation for a half-product. It first checks that every observation
 * item is ticked, then uploads the photo to object storage. It then sends the returned remote path
 * to the server with the signature, checkbox string, status and remark, and closes the screen on
 * success. The API call sits inside the upload callback, so the record is posted only after a
 * non-empty remote path comes back, and its Disposable is registered with the base presenter
 * through addDisposable.
 */
package com.gallatix.jndproductstandard.half.sample.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleObserverAddContract;

import io.reactivex.disposables.Disposable;

public class HalfSampleObserverAddPresenterImpl extends BasePresenterImpl<IHalfSampleObserverAddContract.View> implements IHalfSampleObserverAddContract.Presenter {

    @Override
    public void uploadSign(String id, String sign, String imagePath, int status, String checkbox, String remark) {
        // Only the exact string "0,1" passes; e.g. "0" or "1,0" falls to the else branch, which
        // asks the user to select all observation items.
        if (!TextUtils.isEmpty(checkbox) && "0,1".equals(checkbox)) {
            getView().showLoading(true);
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, imagePath, new Action1<String, String>() {
                @Override
                public void call(String localPath, String netPath) {
                    // An empty netPath is how the upload reports failure here; the user sees an
                    // upload-failure message, loading is hidden and no record is sent.
                    if (TextUtils.isEmpty(netPath)) {
                        getView().showMessage("图片上传失败");
                        getView().showLoading(false);
                    } else {
                        Disposable disposable = HalfApi.addHalfReservedObserve(id, netPath, sign, checkbox, status, remark, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // The body is parsed with a null data class because only the
                                // success flag is read.
                                ResponseData<String> data = new ResponseData<>(response.body(), null);
                                if (data.isSuccess()) {
                                    getView().showMessage("观察明细添加成功");
                                    getView().back();
                                }
                            }
                        });
                        addDisposable(disposable);
                    }
                }
            });
        } else {
            getView().showMessage("请选择所有观察项目");
        }
    }
}

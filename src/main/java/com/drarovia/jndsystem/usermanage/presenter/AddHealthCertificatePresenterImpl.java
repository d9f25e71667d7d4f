/*
 * Adds a health certificate record after its image is uploaded, then opens the detail screen for
 * the new record. onSignatureSuccess stores the request and starts the image upload on the shared
 * OssServiceUtil. The result arrives in getPicData, which replaces the image path with the
 * returned URL and calls addUserHealth. On a 200 response with data, the new record id goes to the
 * view in a Bundle under "id". In this presenter the upload always comes before the save.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.AddUserHealthJoin;
import com.drarovia.api.system.out.AddUserHealthOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IAddHealthCertificateContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class AddHealthCertificatePresenterImpl extends BasePresenterImpl<IAddHealthCertificateContract.View>
        implements IAddHealthCertificateContract.Presenter, OssServiceUtil.picResultCallback {
    /**
     * Set by onSignatureSuccess; it is null before that, which is why deleteImage checks it.
     */
    AddUserHealthJoin mJoin;

    public AddHealthCertificatePresenterImpl() {
        OssServiceUtil.getInstance().setResultCallBack(this);
    }

    @Override
    public void deleteImage() {
        getView().onDeletePic();
        if (mJoin != null) {
            // Drops the image reference from the pending request as well as from the view.
            mJoin.setCertificateImg(null);
        }
    }

    @Override
    public void getPicData(String fileName, String fileUrl) {
        // An empty URL shows the failure message and skips the save.
        if (TextUtils.isEmpty(fileUrl)) {
            getView().showMessage("图片上传失败");
            return;
        }
        mJoin.setCertificateImg(fileUrl);
        addUserHealth(mJoin);
    }

    @Override
    public void onSignatureSuccess(AddUserHealthJoin join) {
        this.mJoin = join;
        OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, mJoin.getCertificateImg());
    }

    private void addUserHealth(AddUserHealthJoin join) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.addUserHealth(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddUserHealthOut> data = new ResponseData(response.body(), AddUserHealthOut.class);
                // Requires both a 200 code and a body, because the id for the detail screen is
                // read from the returned data.
                if (data.getCode() == 200 && data.getData() != null) {
                    AddUserHealthOut out = data.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", out.getId());
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

}

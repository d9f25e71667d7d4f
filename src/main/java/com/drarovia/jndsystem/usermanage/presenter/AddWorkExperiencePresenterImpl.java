/*
 * Saves a work experience record, uploading its leave image first when one is set. uploadImage
 * keeps the request in mJoin. If leaveImg is not empty, it hands the path to the shared
 * OssServiceUtil. The result comes back through getPicData, which puts the returned URL into
 * leaveImg and calls saveInfo. With no image, uploadImage calls saveInfo directly. mJoin is shared
 * between these calls, so uploadImage must run before an upload result arrives.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.AddUserWordJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IAddWorkExperienceContract;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AddWorkExperiencePresenterImpl extends BasePresenterImpl<IAddWorkExperienceContract.View>
        implements IAddWorkExperienceContract.Presenter, OssServiceUtil.picResultCallback {

    /**
     * Request being built; set by uploadImage and read by getPicData and saveInfo.
     */
    AddUserWordJoin mJoin;

    public AddWorkExperiencePresenterImpl() {
        // Registers this presenter on the shared uploader so that upload results are delivered to
        // getPicData.
        OssServiceUtil.getInstance().setResultCallBack(this);
    }

    @Override
    public void uploadImage(AddUserWordJoin mJoin) {
        this.mJoin = mJoin;
        if (!TextUtils.isEmpty(mJoin.getLeaveImg())) {
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, mJoin.getLeaveImg());
        } else {
            saveInfo();
        }
    }

    @Override
    public void deleteImage() {
        getView().onDeletePic();
    }

    @Override
    public void getPicData(String fileName, String fileUrl) {
        // An empty URL means there is no uploaded address to store, so progress is closed and
        // nothing is saved.
        if (TextUtils.isEmpty(fileUrl)) {
            getView().showMessage("图片上传失败");
            getView().closeProgress();
            return;
        }
        getView().closeProgress();
        mJoin.setLeaveImg(fileUrl);
        saveInfo();
    }

    private void saveInfo() {
        getView().startProgress(false);
        addDisposable(JndSystemApi.addUserWord(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                // Only code 200 posts FragmentResult(824), shows the success message and goes
                // back.
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(824));
                    getView().showMessage("添加成功");
                    getView().goBack(null);
                }
            }
        }));
    }
}

/*
 * Shows and edits one illness record: it loads the record, handles its signature, and manages its
 * attached PDF and images. getUserIllById stores the id in mId and fills the view with key-value
 * rows, image URLs, the PDF and the signature slots. The later PDF and image calls, and the detail
 * jump after signing, all use mId, so getUserIllById must run first. userIllImgs mirrors the
 * server's image list, so a view index can be mapped to an image id and new images can be appended
 * to what is shown. Uploads go through the OSS utilities with inline callbacks, and the returned
 * URLs are then registered on the server.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.AddUserIllImgOut;
import com.drarovia.api.system.out.GetUserIllByIdOut;
import com.drarovia.api.system.out.UserIllImg;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IEditIllnessContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditIllnessPresenterImpl extends BasePresenterImpl<IEditIllnessContract.View>
        implements IEditIllnessContract.Presenter {

    /**
     * Record id; set by getUserIllById and used by the later record requests.
     */
    private Long mId;
    /**
     * Server images in display order; position i here matches position i in the URL list given to
     * the view.
     */
    private List<UserIllImg> userIllImgs = new ArrayList<>();

    @Override
    public void getUserIllById(Long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndSystemApi.getUserIllById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetUserIllByIdOut> data = new ResponseData(response.body(), GetUserIllByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    GetUserIllByIdOut out = data.getData();
                    // Prepares the response object before its getters are read below.
                    out.init();
                    List<KeyValueBean> keyValueList = new ArrayList<>();
                    keyValueList.add(new KeyValueBean("症状描述：", out.getDecription()));
                    keyValueList.add(new KeyValueBean("发病日期：", out.getBeginDateStr()));
                    getView().setData(keyValueList);
                    List<String> imageList = new ArrayList<>();
                    // A null image list sends an empty list to the view and leaves userIllImgs
                    // untouched.
                    if (out.getUserIllImgs() != null) {
                        for (UserIllImg img : out.getUserIllImgs()) {
                            imageList.add(img.getCertificateImg());
                        }
                    }
                    if (out.getUserIllImgs() != null) {
                        // Clearing before adding stops entries from repeating on each reload, for
                        // example when deleteImage calls this method again.
                        userIllImgs.clear();
                        userIllImgs.addAll(out.getUserIllImgs());
                    }
                    getView().setRecord(imageList, out.getCertificatePdf());
                    initSignature(out);
                }
            }
        }));
    }

    private void initSignature(GetUserIllByIdOut out) {
        // Builds two signature slots: the recorder, with the returned signature image and date,
        // and the reviewer, with only a name and role.
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("记录人");
        bean.setRoleName("记录人");
        bean.setSignatureImg(out.getRecordUserSignatureImg());
        bean.setFinishDate(out.getRecordUserSignatureDate());
        list.add(bean);

        SigningMessagesBean bean1 = new SigningMessagesBean();
        bean1.setName("审核人");
        bean1.setRoleName("审核人");
        list.add(bean1);

        getView().initSignature(list);
    }

    @Override
    public void onSignatureSuccess(Long id, String signatureImg, String signatureDate) {
        getView().showLoading(true);
        // Sends the signature for the given id, but the detail screen opened afterwards uses mId,
        // so both are expected to name the same record.
        addDisposable(JndSystemApi.disposeUserIllById(id, signatureImg, signatureDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(785));
                    EventBus.getDefault().post(new FragmentResult(824));
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    @Override
    public void uploadFile(String path) {
        getView().showLoading(true);
        // The PDF upload uses its own inline callback. An empty URL hides loading and shows a
        // failure message; otherwise uploadPdf attaches the URL to the record.
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, path, (ossFileName, ossPicUrl) -> {
            if (TextUtils.isEmpty(ossPicUrl)) {
                getView().showLoading(false);
                getView().showMessage("合同文件上传失败");
            } else
                uploadPdf(ossPicUrl);
        });
    }

    private void uploadPdf(String ossPicUrl) {
        getView().showLoading(true);
        // On code 200 the view gets the new PDF URL directly, without reloading the record.
        addDisposable(JndSystemApi.addUserIllPdfById(mId, ossPicUrl, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200)
                    getView().setPdf(ossPicUrl);
            }
        }));
    }

    @Override
    public void deletePdf() {
        getView().showLoading(true);
        // Removes the PDF from record mId; on success the view clears it through deletePdfSuccess.
        addDisposable(JndSystemApi.delUserIllPdfById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().deletePdfSuccess();
                    getView().showMessage("删除资料成功");
                }
            }
        }));
    }

    @Override
    public void uploadImage(List<File> list) {
        getView().showLoading(true);
        // The callback receives the URLs that uploaded and a flag that is set when some files
        // failed. Zero URLs leaves nothing to register, so loading is hidden and a failure message
        // is shown.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, list,
                (localFileList, ossPicUrl, ossFileName, isFaile) -> {
                    if (ossPicUrl.size() == 0) {
                        getView().showLoading(false);
                        getView().showMessage("图片上传失败");
                    } else {
                        addPicture(ossPicUrl, isFaile);
                    }
                });
    }

    private void addPicture(List<String> ossPicUrl, Boolean isFaile) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.addUserIllImg(mId, ossPicUrl, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddUserIllImgOut> data = new ResponseData<>(response.body(),
                        AddUserIllImgOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // isFaile chooses between the partial-failure message and the full-success
                    // message.
                    if (isFaile)
                        getView().showMessage("部分图片上传失败");
                    else
                        getView().showMessage("图片上传成功");
                    AddUserIllImgOut out = data.getData();
                    // Appends the returned images to the local list and sends the whole list. For
                    // example, 2 existing images plus 3 new ones give the view 5 URLs in that
                    // order.
                    userIllImgs.addAll(out.getUserIllImgs());
                    List<String> imgList = new ArrayList<>();
                    for (UserIllImg img : userIllImgs) {
                        imgList.add(img.getCertificateImg());
                    }
                    getView().setImageList(imgList);
                }
            }
        }));
    }

    @Override
    public void deleteImage(Integer index) {
        getView().showLoading(true);
        // An index past the end of userIllImgs returns without sending a request.
        if (index >= userIllImgs.size()) {
            return;
        }
        // The view index is mapped to the server image id through userIllImgs.
        addDisposable(JndSystemApi.delUserIllImgById(userIllImgs.get(index).getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // After a delete the record is reloaded, which rebuilds userIllImgs from the
                    // server instead of removing the entry locally.
                    getUserIllById(mId);
                    getView().showMessage("删除图片成功");
                }
            }
        }));
    }
}

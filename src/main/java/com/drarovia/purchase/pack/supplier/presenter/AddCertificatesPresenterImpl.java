/*
 * Drives a screen that creates or edits a packaging supplier's certificate and attaches pictures
 * and a PDF to it. Each action turns on the view's loading state and calls a JndPurchaseApi
 * endpoint. Pictures and the PDF are first uploaded to OSS. On a response code of 200 the view is
 * updated. The certificate id returned by the first successful save is kept in a field and reused
 * by the update, picture-add and PDF calls, so a save has to succeed before attachments have a
 * certificate to target. A local list mirrors the displayed pictures, so each addition or deletion
 * can push the whole list back to the view.
 */
package com.drarovia.purchase.pack.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.bean.PackSupplierCertificatePictureListBean;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificatePicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IAddCertificatesContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddCertificatesPresenterImpl extends BasePresenterImpl<IAddCertificatesContract.View> implements IAddCertificatesContract.Presenter {

    /**
     * Appended to after each picture registration, shrunk by index after each delete, and handed
     * to the view in full each time.
     */
    private final List<PackSupplierCertificatePicture> packSupplierCertificatePictures = new ArrayList<>();
    /**
     * Set by the create call; the update path later changes its name and valid date locally
     * instead of reading them from a server response.
     */
    private PackSupplierCertificate supplierCertificate;
    /**
     * Null or 0 means no certificate has been created yet; it is filled from the create response
     * and stays fixed after that.
     */
    private Long packSupplierCertificateId;

    /**
     * After one create succeeds, the id field is set, so each later call here takes the update
     * branch.
     */
    @Override
    public void savePackSupplierCertificate(Long certificateTypeId, String certificateName, Long certificateValidDate) {
        // No certificate saved yet: create one, otherwise update the existing one
        if (packSupplierCertificateId == null || packSupplierCertificateId == 0) {
            addPackSupplierCertificate(certificateTypeId, certificateName, certificateValidDate);
        } else {
            upPackSupplierCertificateById(certificateTypeId, certificateName, certificateValidDate);
        }
    }

    /**
     * On code 200 this stores both the id and the returned certificate, which switches later saves
     * to update and gives the picture and PDF calls their target.
     */
    private void addPackSupplierCertificate(Long certificateTypeId, String certificateName, Long certificateValidDate) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPackSupplierCertificate(certificateTypeId, certificateName, certificateValidDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // With any code other than 200, only the loading state is cleared: no message is
                // shown and no state changes.
                ResponseData<PackSupplierCertificate> data = new ResponseData<>(response.body(), PackSupplierCertificate.class);
                if (data.getCode() == 200) {
                    packSupplierCertificateId = data.getData().getId();
                    supplierCertificate = data.getData();

                    getView().showMessage(getContext().getString(R.string.purchase_save_successfullyt));

                    setBaseInfo(data.getData());
                }
            }
        }));
    }

    private void upPackSupplierCertificateById(Long certificateTypeId, String certificateName, Long certificateValidDate) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPackSupplierCertificateById(packSupplierCertificateId, certificateTypeId, certificateName, certificateValidDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed with no data class because only the code is checked; what is
                // shown afterward comes from the method's own arguments.
                ResponseData<PackSupplierCertificate> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // Only the name and date are copied onto the cached certificate; the type id
                    // is sent to the server but not applied locally.
                    supplierCertificate.setCertificateName(certificateName);
                    supplierCertificate.setCertificateValidDate(certificateValidDate);

                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));

                    setBaseInfo(supplierCertificate);
                }
            }
        }));
    }

    /**
     * All files go to the OSS image folder in one batch. The callback reports the URLs that
     * succeeded along with an isFail flag.
     */
    @Override
    public void uploadImage(List<File> files) {
        getView().showLoading(true);
        OssServiceListUtil.getInstance()
                .uploadFileList(OSSFolderEnum.IMG, files, (successFiles, urls, failedFiles, isFail) -> {
                    // No URLs means nothing reached OSS, so loading is cleared here and no server
                    // call follows. Otherwise loading stays on until the registration response
                    // clears it.
                    if (urls.size() == 0) {
                        getView().showLoading(false);
                        getView().showMessage("图片上传失败");
                    } else {
                        addPackSupplierCertificatePicture(urls, isFail);
                    }
                });
    }

    /**
     * The pictures returned by the server are appended, not substituted, so earlier ones stay
     * listed; for example, 2 existing plus 3 returned shows 5.
     */
    private void addPackSupplierCertificatePicture(List<String> urls, Boolean isFail) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPackSupplierCertificatePicture(packSupplierCertificateId, urls, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplierCertificatePictureListBean> data = new ResponseData<>(response.body(), PackSupplierCertificatePictureListBean.class);
                if (data.getCode() == 200) {
                    // The isFail flag from the OSS batch picks which success message appears; both
                    // messages need a 200 response first.
                    if (isFail) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }

                    packSupplierCertificatePictures.addAll(data.getData().getPackSupplierCertificatePictures());

                    getView().setPackSupplierCertificatePicture(packSupplierCertificatePictures);
                }
            }
        }));
    }

    @Override
    public void delPackSupplierCertificatePictureById(Long pictureId, int position) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPackSupplierCertificatePictureById(pictureId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplierCertificatePicture> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));

                    // This is List.remove(int), so it removes by index rather than by object.
                    packSupplierCertificatePictures.remove(position);

                    getView().setPackSupplierCertificatePicture(packSupplierCertificatePictures);
                }
            }
        }));
    }

    @Override
    public void uploadFile(String filePath) {
        // A single file goes to the OSS PDF folder; an empty returned URL is treated as a failed
        // upload.
        getView().showLoading(true);
        OssServiceUtil
                .getInstance()
                .upload(OSSFolderEnum.PDF, filePath, (fileName, ossFileUrl) -> {
                    if (TextUtils.isEmpty(ossFileUrl)) {
                        getView().showLoading(false);
                        getView().showMessage("资质文件上传失败");
                    } else {
                        addPackSupplierCertificatePdf(ossFileUrl);
                    }
                });
    }

    /**
     * Links the uploaded URL to the current certificate id and, on 200, passes that same URL to
     * the view.
     */
    private void addPackSupplierCertificatePdf(String ossFileUrl) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPackSupplierCertificatePdf(packSupplierCertificateId, ossFileUrl, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplierCertificate> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_save_successfullyt));

                    getView().setPackSupplierCertificatePdf(ossFileUrl);
                }
            }
        }));
    }

    @Override
    public void delPackSupplierCertificatePdf(Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPackSupplierCertificatePdf(packSupplierCertificateId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplierCertificate> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));

                    // Passing null clears the PDF shown by the view.
                    getView().setPackSupplierCertificatePdf(null);

                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * Builds two label/value rows, name and valid date, and passes them to the view along with the
     * certificate.
     */
    private void setBaseInfo(PackSupplierCertificate data) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("资质文件名：", data.getCertificateName()));
        // A null or 0 date is shown as "-"; any other value is formatted by
        // DateUtil.getDateYYYYMMDD_java.
        keyValueBeans.add(new KeyValueBean("资质文件有效期：", (data.getCertificateValidDate() == null || data.getCertificateValidDate() == 0L) ? "-" : DateUtil.getDateYYYYMMDD_java(data.getCertificateValidDate())));
        getView().setBaseInfo(data, keyValueBeans);
    }
}

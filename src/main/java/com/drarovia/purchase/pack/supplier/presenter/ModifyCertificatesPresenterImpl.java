/*
 * Edits one packaging supplier certificate: it loads the certificate by id, caches it with its
 * picture list, then lets the view change its name and valid date, add or delete pictures, and
 * attach or remove one PDF. New files are first uploaded to OSS storage, and the returned URLs are
 * then registered through the purchase API. The cached picture list is kept in step with each
 * successful server reply and handed back to the view. Every request shows the loading indicator
 * before it starts and hides it at the start of its success callback.
 */
package com.drarovia.purchase.pack.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.bean.PackSupplierCertificatePictureListBean;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificatePicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IModifyCertificatesContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModifyCertificatesPresenterImpl extends BasePresenterImpl<IModifyCertificatesContract.View> implements IModifyCertificatesContract.Presenter {

    /**
     * Set only by a successful load, and every update, upload and delete reads its id, so
     * getPackSupplierCertificateById must have succeeded before any of them is called.
     */
    private PackSupplierCertificate supplierCertificate;
    /**
     * One final list, reused for the presenter's lifetime: a load clears and refills it, adding
     * pictures appends to it, and deleting removes from it by index. The view is given this same
     * instance.
     */
    private final List<PackSupplierCertificatePicture> packSupplierCertificatePictures = new ArrayList<>();
    /**
     * Id of the last load request, kept so that a successful update can reload the same
     * certificate.
     */
    private Long mId;

    @Override
    public void getPackSupplierCertificateById(Long id, boolean isShowPdf) {
        getView().showLoading(true);
        // Stored before the reply arrives, so a later reload uses this id even if this load
        // returns a non-200 code.
        this.mId = id;
        addDisposable(JndPurchaseApi.getPackSupplierCertificateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplierCertificate> data = new ResponseData<>(response.body(), PackSupplierCertificate.class);
                // Only code 200 changes state. Any other code leaves the cache and the view
                // untouched, apart from hiding the indicator.
                if (data.getCode() == 200) {
                    supplierCertificate = data.getData();
                    // Clearing before addAll makes a reload replace the pictures rather than
                    // append duplicates.
                    packSupplierCertificatePictures.clear();
                    packSupplierCertificatePictures.addAll(data.getData().getPackSupplierCertificatePictures());
                    getView().setBaseInfo(data.getData(), isShowPdf);
                }
            }
        }));
    }

    @Override
    public void upPackSupplierCertificateById(String certificateName, Long certificateValidDate) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPackSupplierCertificateById(supplierCertificate.getId(), supplierCertificate.getPackSupplierId(), certificateName, certificateValidDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // A null class means the body is not mapped to a bean; only the code is checked.
                ResponseData<PackSupplierCertificate> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // The cached fields are patched first, so they already match the saved values
                    // before the reload replaces the whole object.
                    supplierCertificate.setCertificateName(certificateName);
                    supplierCertificate.setCertificateValidDate(certificateValidDate);
                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));
                    // reload the certificate so the view shows the saved state
                    getPackSupplierCertificateById(mId, true);
                }
            }
        }));
    }

    @Override
    public void uploadImage(List<File> localUrls) {
        getView().showLoading(true);

        // The callback reports succeeded and failed URLs plus a partial-success flag. For example,
        // with 3 files of which 2 uploaded, both URLs are registered and the flag later picks the
        // partial-failure message. With none uploaded, the indicator is hidden and an error is
        // shown.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, localUrls, (localUrls1, successUrls, failUrls, isPortionSuccess) -> {
            if (successUrls.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addPackSupplierCertificatePicture(successUrls, isPortionSuccess);
            }
        });
    }

    private void addPackSupplierCertificatePicture(List<String> paths, Boolean isPortionSuccess) {
        // Shown again because the upload callback does not hide it on success, so the indicator
        // stays up until the server replies.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPackSupplierCertificatePicture(supplierCertificate.getId(), paths, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplierCertificatePictureListBean> data = new ResponseData<>(response.body(), PackSupplierCertificatePictureListBean.class);
                if (data.getCode() == 200) {
                    if(isPortionSuccess)
                    {
                        getView().showMessage("部分图片上传失败");
                    }else {
                        getView().showMessage("图片上传成功");
                    }
                    // The server's picture records are appended rather than the raw URLs, so later
                    // deletes have the ids the server assigned.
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
                ResponseData<PackSupplierCertificatePictureListBean> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // remove(int) removes by index, not by object. A position that is out of range
                    // for the list would throw here.
                    packSupplierCertificatePictures.remove(position);
                    getView().setPackSupplierCertificatePicture(packSupplierCertificatePictures);
                }
            }
        }));
    }

    @Override
    public void uploadFile(String filePath) {
        getView().showLoading(true);
        // A null or empty URL is treated as a failed upload, and no server call is made.
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, filePath, (s, ossFileUrl) -> {
            if (TextUtils.isEmpty(ossFileUrl)) {
                getView().showLoading(false);
                getView().showMessage("资质文件上传失败");
            } else {
                addPackSupplierCertificatePdf(ossFileUrl);
            }
        });
    }

    private void addPackSupplierCertificatePdf(String url) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPackSupplierCertificatePdf(supplierCertificate.getId(), url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplierCertificatePictureListBean> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_save_successfullyt));
                    // The view gets the uploaded URL directly; unlike a name update, no reload
                    // follows.
                    getView().setPackSupplierCertificatePdf(url);
                }
            }
        }));
    }

    @Override
    public void delPackSupplierCertificatePdf(Action0<Boolean> rb) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPackSupplierCertificatePdf(supplierCertificate.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplierCertificatePictureListBean> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // Passing null tells the view to clear the PDF it shows.
                    getView().setPackSupplierCertificatePdf(null);
                    rb.call(true);
                }
            }
        }));
    }
}

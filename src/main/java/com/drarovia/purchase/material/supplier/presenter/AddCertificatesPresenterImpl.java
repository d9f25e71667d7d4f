/*
 * Drives the screen for adding or editing one supplier qualification document: it creates or
 * updates the certificate record, then attaches pictures and one PDF to it and removes them again.
 * Each server request shows the loading indicator, goes through JndPurchaseApi with a
 * StringCallback registered via addDisposable, hides the indicator in onSuccess and acts only when
 * the response code is 200. The id returned by the first save is kept in
 * plantrawSupplierCertificateId and reused by every later request, so a save has to succeed before
 * pictures or the PDF are added. Files are first uploaded to OSS storage, and only the resulting
 * URLs are sent to the server.
 */
package com.drarovia.purchase.material.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.bean.PlantrawSupplierCertificatePictureListBean;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificatePicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IAddCertificatesContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  新增资质文件 presenter
 */
public class AddCertificatesPresenterImpl  extends BasePresenterImpl<IAddCertificatesContract.View> implements IAddCertificatesContract.Presenter {

    /**
     * Null until the add request succeeds; once set, it turns later saves into updates and is the
     * certificate id for every picture and PDF request.
     */
    private Long plantrawSupplierCertificateId;
    /**
     * Local copy of the pictures shown by the view; its order must match the view's positions,
     * because deletion removes by index.
     */
    private final List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures = new ArrayList<>();

    /**
     * Set from the add response and then patched in place after each update, so the view can be
     * redrawn without fetching the record again.
     */
    private PlantrawSupplierCertificate supplierCertificate;

    @Override
    public void savePlantrawSupplierCertificate(Long plantrawSupplierId, String certificateName, Long certificateValidDate) {
        // Null or 0 means nothing has been saved yet, so the record is created; any other id, for
        // example 15, updates record 15.
        if (plantrawSupplierCertificateId != null && plantrawSupplierCertificateId != 0) {
            upPlantrawSupplierCertificateById(plantrawSupplierId, certificateName, certificateValidDate);
        } else {
            addPlantrawSupplierCertificate(plantrawSupplierId, certificateName, certificateValidDate);
        }
    }

    /**
     * 添加资质文件
     *
     * @param plantrawSupplierId     关联供应商主表id
     * @param certificateName        资质文件名称
     * @param certificateValidDate   资质文件有效期
     */
    private void addPlantrawSupplierCertificate(Long plantrawSupplierId, String certificateName, Long certificateValidDate) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawSupplierCertificate(plantrawSupplierId, certificateName, certificateValidDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The add response carries the full certificate, which supplies both the new id
                // and the values to display.
                ResponseData<PlantrawSupplierCertificate> bean = new ResponseData(response.body(), PlantrawSupplierCertificate.class);
                if (bean.getCode() == 200) {
                    // Caching the id here is what makes the next savePlantrawSupplierCertificate
                    // call take the update path.
                    plantrawSupplierCertificateId = bean.getData().getId();
                    supplierCertificate = bean.getData();
                    getView().showMessage(getContext().getString(R.string.purchase_save_successfullyt));
                    setBaseInfo(bean.getData());
                }
            }
        }));
    }

    private void setBaseInfo(PlantrawSupplierCertificate certificate) {

        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("资质文件名：", certificate.getCertificateName()));
        // A null or 0 valid date is shown as "-" instead of being formatted.
        list.add(new KeyValueBean("资质文件有效期：",  certificate.getCertificateValidDate() != null && certificate.getCertificateValidDate() != 0 ?
                DateUtil.getDateYYYYMMDD_java(certificate.getCertificateValidDate()) : "-"));
        getView().setBaseInfo(certificate, list);
    }

    /**
     * 修改资质文件
     *
     * @param plantrawSupplierId     关联供应商主表id
     * @param certificateName        资质文件名称
     * @param certificateValidDate   资质文件有效期
     */
    private void upPlantrawSupplierCertificateById(Long plantrawSupplierId, String certificateName, Long certificateValidDate) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPlantrawSupplierCertificateById(plantrawSupplierCertificateId, plantrawSupplierId, certificateName, certificateValidDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The update response is parsed without a data class, so the local certificate is
                // patched with the submitted name and date rather than read back from the server.
                ResponseData bean = new ResponseData(response.body(), null);
                if (bean.getCode() == 200) {
                    supplierCertificate.setCertificateName(certificateName);
                    supplierCertificate.setCertificateValidDate(certificateValidDate);
                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));
                    setBaseInfo(supplierCertificate);
                }
            }
        }));
    }

    /**
     * 供应商管理-添加资质文件图片（批量）
     */
    @Override
    public void uploadImage(List<File> files) {
        getView().showLoading(true);
        // Only an empty URL list is treated as a full failure; if some files do upload, for
        // example 2 of 3, those 2 URLs are sent and isFail later chooses between the
        // partial-failure and success messages.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, files, (uploadedFiles, ossUrls, failedFiles, isFail) -> {
            if (ossUrls.size() == 0) {
                // The indicator is hidden here because no request follows; on the other branch the
                // request method shows it again and hides it when the response arrives.
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addPlantrawSupplierCertificatePicture(ossUrls, isFail);
            }
        });
    }

    private void addPlantrawSupplierCertificatePicture(List<String> ossUrls, Boolean isFail) {
        // Runs inside the OSS upload callback, after uploadImage has already shown the indicator.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawSupplierCertificatePicture(plantrawSupplierCertificateId, ossUrls, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplierCertificatePictureListBean> bean =
                        new ResponseData(response.body(), PlantrawSupplierCertificatePictureListBean.class);
                if (bean.getCode() == 200) {
                    if (isFail) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    // Appends the picture records returned by the server, not the raw URLs, so
                    // each entry has the id that delPlantrawSupplierCertificatePictureById needs
                    // later.
                    plantrawSupplierCertificatePictures.addAll(bean.getData().getPlantrawSupplierCertificatePictures());
                    // The whole accumulated list is passed each time, so the view shows earlier
                    // batches together with the new one.
                    getView().setPlantrawSupplierCertificatePicture(plantrawSupplierCertificatePictures);
                }
            }
        }));
    }

    /**
     * 根据资质文件图片id 删除图片
     */
    @Override
    public void delPlantrawSupplierCertificatePictureById(Long certificatePictureId, int position) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPlantrawSupplierCertificatePictureById(certificatePictureId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData bean = new ResponseData(response.body(), null);
                if (bean.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // Removes by the position the view passed in, which only matches the right
                    // entry while the view and this list keep the same order.
                    plantrawSupplierCertificatePictures.remove(position);
                    getView().setPlantrawSupplierCertificatePicture(plantrawSupplierCertificatePictures);
                }
            }
        }));
    }

    /**
     * 供应商管理-添加资质文件pdf
     */
    @Override
    public void uploadFile(String filePath) {
        getView().showLoading(true);
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, filePath, (localName, ossFileUrl) -> {
            // An empty URL from the OSS callback is the only failure signal checked, so the
            // indicator is hidden and an error message is shown without calling the server.
            if (TextUtils.isEmpty(ossFileUrl)) {
                getView().showLoading(false);
                getView().showMessage("资质文件上传失败");
            } else {
                addPlantrawSupplierCertificatePdf(ossFileUrl);
            }
        });
    }

    /**
     * Links the uploaded PDF URL to the current certificate; the view gets that same URL only
     * after the server accepts it.
     */
    private void addPlantrawSupplierCertificatePdf(String ossFileUrl) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawSupplierCertificatePdf(plantrawSupplierCertificateId, ossFileUrl, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData bean = new ResponseData(response.body(), null);
                if (bean.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_save_successfullyt));
                    getView().setPlantrawSupplierCertificatePdf(ossFileUrl);
                }
            }
        }));
    }

    @Override
    public void delPlantrawSupplierCertificatePdf(Action0<Boolean> callBack) {
        getView().showLoading(true);
        // Deletes the PDF of the current certificate by its id; no file URL is sent.
        addDisposable(JndPurchaseApi.delPlantrawSupplierCertificatePdf(plantrawSupplierCertificateId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData bean = new ResponseData(response.body(), null);
                if (bean.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // Passing null tells the view that no PDF is attached any more.
                    getView().setPlantrawSupplierCertificatePdf(null);
                    // The callback is invoked with true only after a code 200; for any other code
                    // it is not called at all.
                    callBack.call(true);
                }
            }
        }));
    }
}

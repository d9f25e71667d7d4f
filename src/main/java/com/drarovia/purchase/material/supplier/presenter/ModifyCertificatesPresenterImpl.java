/*
 * Edits one supplier certificate. It loads the certificate by id, keeps it and its picture list in
 * fields, and after each successful server call updates that copy and the view. The name and valid
 * date, the pictures and the PDF can each be changed. Uploads take two steps: the files go to OSS
 * first, and the returned URLs are then registered with the server against the certificate's id.
 * Every method except the loader reads supplierCertificate, so getPlantrawSupplierCertificateById
 * must have succeeded before any of them is called.
 */
package com.drarovia.purchase.material.supplier.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.bean.PlantrawSupplierCertificatePictureListBean;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificatePicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IModifyCertificatesContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModifyCertificatesPresenterImpl extends BasePresenterImpl<IModifyCertificatesContract.View> implements IModifyCertificatesContract.Presenter {
    /**
     * Set only by a successful load and null until then.
     */
    private PlantrawSupplierCertificate supplierCertificate;
    /**
     * The picture list shown in the view. A load replaces it, a successful upload appends to it
     * and a delete removes an entry by position. The same instance is handed to the view each
     * time.
     */
    private final List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures = new ArrayList<>();
    /**
     * Remembered so that a successful update can reload the same certificate.
     */
    private Long mId;


    @Override
    public void getPlantrawSupplierCertificateById(Long id, boolean isDetail) {
        // Stored before the request, so it holds the last requested id even if that load does not
        // succeed.
        mId = id;
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawSupplierCertificateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplierCertificate> rd = new ResponseData<>(response.body(), PlantrawSupplierCertificate.class);
                if (rd.getCode() == 200) {
                    supplierCertificate = rd.getData();
                    // Cleared before refilling, so a reload after an update does not show the
                    // pictures twice.
                    plantrawSupplierCertificatePictures.clear();
                    plantrawSupplierCertificatePictures.addAll(rd.getData().getPlantrawSupplierCertificatePictures());
                    getView().setBaseInfo(rd.getData(), isDetail);
                }
            }
        }));
    }

    @Override
    public void upPlantrawSupplierCertificateById(String certificateName, Long certificateValidDate) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPlantrawSupplierCertificateById(supplierCertificate.getId(), supplierCertificate.getPlantrawSupplierId(), certificateName, certificateValidDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> rd = new ResponseData<>(response.body(), null);
                if (rd.getCode() == 200) {
                    // The cached fields are updated first, then a reload in detail mode fetches
                    // the record again and replaces supplierCertificate.
                    supplierCertificate.setCertificateName(certificateName);
                    supplierCertificate.setCertificateValidDate(certificateValidDate);
                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));
                    getPlantrawSupplierCertificateById(mId, true);
                }
            }
        }));
    }

    @Override
    public void uploadImage(List<File> file) {
        getView().showLoading(true);
        // The callback gets the URLs of the files that uploaded and a flag that is set when some
        // files failed. With 3 files and 1 failure, 2 URLs are registered and the partial-failure
        // message is shown later.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, file, (localFileList, ossFileUrlList, failureFileList, isFailure) -> {
            // ossFileUrlList 上传成功本地文件路径对应服务端的路径
            if (ossFileUrlList.size() == 0) {
                // Loading is turned off only here, on total failure. Otherwise it stays on while
                // the URLs are registered.
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addPlantrawSupplierCertificatePicture(ossFileUrlList, isFailure);
            }
        });
    }

    private void addPlantrawSupplierCertificatePicture(List<String> picture, Boolean isFailure) {
        // Loading is turned on again because this step follows the OSS upload callback.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawSupplierCertificatePicture(supplierCertificate.getId(), picture, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplierCertificatePictureListBean> rd = new ResponseData<>(response.body(), PlantrawSupplierCertificatePictureListBean.class);
                if (rd.getCode() == 200) {
                    // The message comes from the OSS result flag, not from the server response,
                    // which only decides whether anything is shown.
                    if (isFailure) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    // Appends the picture objects the server returns rather than the sent URLs, so
                    // the new entries carry server ids for later deletes.
                    plantrawSupplierCertificatePictures.addAll(rd.getData().getPlantrawSupplierCertificatePictures());
                    getView().setPlantrawSupplierCertificatePicture(plantrawSupplierCertificatePictures);
                }
            }
        }));
    }

    @Override
    public void delPlantrawSupplierCertificatePictureById(Long id, int position) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPlantrawSupplierCertificatePictureById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> rd = new ResponseData<>(response.body(), null);
                if (rd.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // position must be the picture's index in the cached list. It is removed only
                    // after the server confirms the delete.
                    plantrawSupplierCertificatePictures.remove(position);
                    getView().setPlantrawSupplierCertificatePicture(plantrawSupplierCertificatePictures);
                }
            }
        }));
    }

    @Override
    public void uploadFile(String file) {
        getView().showLoading(true);
        // Uploads a single file. The callback's second argument is one URL string, and an empty
        // string means the upload failed.
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, file, (localFileList, ossFileUrlList) -> {
            // ossFileUrlList 上传成功本地文件路径对应服务端的路径
            if (TextUtils.isEmpty(ossFileUrlList)) {
                getView().showLoading(false);
                getView().showMessage("资质文件上传失败");
            } else {
                // Loading stays on here and is turned off when the server responds.
                addPlantrawSupplierCertificatePdf(ossFileUrlList);
            }
        });
    }

    private void addPlantrawSupplierCertificatePdf(String ossFileUrlList) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawSupplierCertificatePdf(supplierCertificate.getId(), ossFileUrlList, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> rd = new ResponseData<>(response.body(), null);
                if (rd.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_save_successfullyt));
                    // The view is given the uploaded URL only after the server has saved it.
                    getView().setPlantrawSupplierCertificatePdf(ossFileUrlList);
                }
            }
        }));
    }

    @Override
    public void delPlantrawSupplierCertificatePdf(Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPlantrawSupplierCertificatePdf(supplierCertificate.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> rd = new ResponseData<>(response.body(), null);
                if (rd.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    // Passing null clears the PDF in the view.
                    getView().setPlantrawSupplierCertificatePdf(null);
                    // The callback is run, with true, only when the server returns 200. On any
                    // other response it is not called.
                    callBack.call(true);
                }
            }
        }));
    }
}

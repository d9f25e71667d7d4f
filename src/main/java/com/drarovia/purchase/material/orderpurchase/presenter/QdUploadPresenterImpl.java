/*
 * Loads one order's contract PDF and contract photos, uploads new ones and deletes existing ones.
 * getDetail stores the order in mData and pushes the PDF path and image URLs to the view. Uploads
 * go first to OSS storage; the URLs it returns are then saved against mData's id, and the detail
 * is reloaded. mData must be loaded before uploadFile, uploadImage, deleteImage or deletePdf,
 * because each reads mData.getId(). A successful save or delete sets isUpdate, and event() posts
 * result code 2517 only in that case; MaterialOrderDetailFragment reloads when it receives that
 * code.
 */
package com.drarovia.purchase.material.orderpurchase.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.GetPlantrawOrderByIdOut;
import com.drarovia.api.purchase.out.PlantrawOrderPicture;
import com.drarovia.api.qualityrelate.bean.CalibrationCompanyPictureListBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.orderpurchase.contract.IQdUploadContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QdUploadPresenterImpl extends BasePresenterImpl<IQdUploadContract.View> implements IQdUploadContract.Presenter {

    /**
     * Order from the most recent successful getDetail. It is null until the first load, so every
     * call that reads its id must come after that.
     */
    private GetPlantrawOrderByIdOut mData;
    /**
     * Image URLs taken from mImageList in the same order, so a position in the view's list matches
     * an index in mImageList.
     */
    private List<String> mList;
    /**
     * Picture records from the last detail load. deleteImage finds the server id of the picture to
     * delete by position in this list.
     */
    private List<PlantrawOrderPicture> mImageList;
    /**
     * Set to true after any successful save or delete and never reset, so event() reports a change
     * if any edit succeeded during this presenter's lifetime.
     */
    private boolean isUpdate;

    public QdUploadPresenterImpl() {
        isUpdate = false;
    }

    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        // Only code 200 with non-null data replaces mData and refreshes the view. Any other
        // response just hides the loading indicator and keeps the earlier state.
        addDisposable(JndPurchaseApi.getPlantrawOrderById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawOrderByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawOrderByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mData = responseData.getData();
                    getView().showButton();
                    handleQdData();
                }
            }
        }));
    }


    @Override
    public void uploadFile(String path) {
        getView().showLoading(true);
        // 进行pdf上传
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, path, (name, url) -> {
            if (TextUtils.isEmpty(url)) {
                getView().showLoading(false);
                getView().showMessage("合同文件上传失败");
            } else {
                upCalibrationCompanyByOtherCertificatePdf(url);
            }
        });
    }

    private void upCalibrationCompanyByOtherCertificatePdf(String otherCertificatePdf) {
        getView().showLoading(true);
        // Stores the OSS url as this order's contract PDF. On success the view gets the new path
        // directly, without reloading the detail.
        addDisposable(JndPurchaseApi.upPlantrawOrderContractPdfById(mData.getId(), otherCertificatePdf, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawOrderByIdOut> responseData = new ResponseData<>(response.body(), null);

                if (responseData.getCode() == 200) {
                    getView().setPdf(otherCertificatePdf);
                    isUpdate = true;
                }
            }
        }));
    }

    /**
     * Example: two records whose contractImg values are a and b give mList [a, b]. With a
     * non-empty pdf the view receives both through setPdfAndImageList; otherwise it receives only
     * setImageList. mList is never null here, so the else branch always runs when pdf is empty.
     * setPdf is called in both cases, even when pdf is null or empty.
     */
    private void handleQdData() {
        String pdf = mData.getContractPdf();
        List<PlantrawOrderPicture> list = mData.getPlantrawOrderPictures();
        mImageList = list;
        // 照片列表
        if (list != null && list.size() > 0) {
            mList = new ArrayList<>();
            for (PlantrawOrderPicture bean : list) {
                mList.add(bean.getContractImg());
            }
        } else {
            mList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(pdf) && mList != null) {
            getView().setPdfAndImageList(pdf, mList);
        } else if (mList != null) {
            getView().setImageList(mList);
        }
        getView().setPdf(pdf);
    }

    @Override
    public void uploadImage(List<File> list) {
        getView().showLoading(true);
        // 进行图片上传
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, list, (files, result, error, failure) -> {
            if (result.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addPicture(result, files, failure);
            }
        });
    }

    @Override
    public void deleteImage(Integer position, Action0<Boolean> callBack) {
        getView().showLoading(true);
        // position must index mImageList from the last detail load. The reload after a successful
        // delete keeps the view and mImageList in step.
        addDisposable(JndPurchaseApi.delPlantrawOrderPictureById(mImageList.get(position).getId(), mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Integer> responseData = new ResponseData<>(response.body(), null);

                if (responseData.getCode() == 200) {
                    callBack.call(true);
                    getView().showMessage("删除图片成功");
                    getDetail(mData.getId());
                    isUpdate = true;
                }
            }
        }));
    }

    @Override
    public void deletePdf(Action0<Boolean> callBack) {
        getView().showLoading(true);
        // An empty string as the PDF clears the contract on the server, using the same endpoint as
        // the upload.
        addDisposable(JndPurchaseApi.upPlantrawOrderContractPdfById(mData.getId(), "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Integer> responseData = new ResponseData<>(response.body(), null);

                if (responseData.getCode() == 200) {
                    callBack.call(true);
                    getDetail(mData.getId());
                    getView().showMessage("删除合同文件成功");
                    isUpdate = true;
                }
            }
        }));
    }

    @Override
    public void event() {
        if (isUpdate) {
            // 2517 is the code that MaterialOrderDetailFragment.onResult answers with a reload.
            EventBus.getDefault().post(new FragmentResult(2517));
        }
    }

    private void addPicture(List<String> imgList, List<String> fileList, Boolean failure) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawOrderPictures(mData.getId(), imgList, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompanyPictureListBean> responseData = new ResponseData<>(response.body(), CalibrationCompanyPictureListBean.class);

                if (responseData.getCode() == 200) {
                    // failure picks a partial-success message instead of the full-success one; the
                    // saved URLs are the same either way.
                    if (failure) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    getDetail(mData.getId());
                    isUpdate = true;
                }
            }
        }));
    }
}

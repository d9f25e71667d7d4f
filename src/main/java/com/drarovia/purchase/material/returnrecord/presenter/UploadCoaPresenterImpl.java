/*
 * Loads one plant-raw put-in record by id and shows its COA PDF and picture URLs on the view, then
 * lets the user upload or delete the PDF and pictures. Uploads go to OSS first, and the returned
 * URLs are then saved against the record through the purchase API. mData from the last successful
 * getDetail supplies the record id for every other call, so a load must succeed first. Picture
 * changes reload the details to keep mImageList aligned with the view. isUpdate records any
 * successful change so back() can post the 797 result.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPlantrawPutInfoPictureJoin;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoByIdOut;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.api.purchase.out.PlantrawPutInfoPicture;
import com.drarovia.api.qualityrelate.bean.CalibrationCompanyPictureListBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.returnrecord.contract.IUploadCoaContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadCoaPresenterImpl extends BasePresenterImpl<IUploadCoaContract.View> implements IUploadCoaContract.Presenter {

    /**
     * Set only by a successful getDetail; every upload and delete reads its id, and each would
     * fail with a null pointer if no load has succeeded.
     */
    private PlantrawPutInfo mData;
    private GetPlantrawPutInfoByIdOut mGetPlantrawPutInfoByIdOut;
    /**
     * Holds the pictures in the same order as the URL list given to the view, so an index picked
     * on the view maps to the picture id that deleteImage removes.
     */
    private List<PlantrawPutInfoPicture> mImageList;
    private boolean isUpdate = false;

    @Override
    public void getDetail(Long putInfoId) {
        // Loading is cleared at the start of onSuccess whatever the code. A non-200 code or null
        // data then leaves mData and the view as they were.
        getView().showLoading(true);
        JndPurchaseApi.getPlantrawPutInfoById(putInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawPutInfoByIdOut> data = new ResponseData<>(response.body(), GetPlantrawPutInfoByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    mGetPlantrawPutInfoByIdOut = data.getData();
                    mData = data.getData().getPlantrawPutInfo();
                    getView().showButton();
                    handleQdData();
                }
            }
        });
    }

    @Override
    public void uploadFile(String fileName) {
        getView().showLoading(true);
        // An empty URL from the callback counts as failure. Otherwise the spinner stays on while
        // the URL is saved on the record.
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, fileName, (filePath, url) -> {
            if (TextUtils.isEmpty(url)) {
                getView().showLoading(false);
                getView().showMessage("合同文件上传失败");
            } else {
                uploadPlantrawPutInfoCoaPdf(url);
            }
        });
    }

    /**
     * On 200 the new PDF is shown directly from the uploaded URL, with no getDetail reload, unlike
     * the picture paths.
     */
    private void uploadPlantrawPutInfoCoaPdf(String otherCertificatePdf) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.uploadPlantrawPutInfoCoaPdf(mData.getId(), otherCertificatePdf, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getView().setPdf(otherCertificatePdf);
                    isUpdate = true;
                }
            }
        }));
    }

    private void handleQdData() {
        String coaPdf = mData.getCoaPdf();
        mImageList = mGetPlantrawPutInfoByIdOut.getPlantrawPutInfoPictures();
        // The list is rebuilt from each picture's contract image in mImageList order. With no
        // pictures it is an empty list, not null.
        List<String> list;
        if (mImageList != null && mImageList.size() > 0) {
            list = new ArrayList<>();
            for (PlantrawPutInfoPicture bean : mImageList) {
                list.add(bean.getContractImg());
            }
        } else {
            list = new ArrayList<>();
        }

        // The list is never null here, so a non-empty coaPdf picks setPdfAndImageList and an empty
        // one picks setImageList. For example, an empty PDF and two pictures gives setImageList
        // with two URLs.
        if (!TextUtils.isEmpty(coaPdf) && list != null) {
            getView().setPdfAndImageList(coaPdf, list);
        } else if (!TextUtils.isEmpty(coaPdf)) {
            getView().setPdf(coaPdf);
        } else if (list != null) {
            getView().setImageList(list);
        } else if (TextUtils.isEmpty(coaPdf)) {
            getView().setPdf("");
        }
    }

    @Override
    public void uploadImage(List<File> imageList) {
        getView().showLoading(true);
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, imageList, (fileList, urlList, errorList, isFail) -> {
            // Zero URLs means no file uploaded. Any partial success still goes on with the URLs
            // that did upload, and isFail picks the message later.
            if (urlList.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addPicture(urlList, isFail);
            }
        });
    }

    @Override
    public void deleteImage(Integer currentImageIndex, Action0<Boolean> callBack) {
        getView().showLoading(true);
        // currentImageIndex must be a valid index into mImageList from the last load. The callback
        // fires only on a 200 response.
        JndPurchaseApi.delPlantrawPutInfoPictureById(mImageList.get(currentImageIndex).getId(), mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    callBack.call(true);
                    getView().showMessage("删除图片成功");
                    EventBus.getDefault().post(new FragmentResult(797));
                    // Reloading refreshes mImageList so later indices match the view's updated
                    // list.
                    getDetail(mData.getId());
                    isUpdate = true;
                }
            }
        });
    }

    @Override
    public void deletePdf(Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delPlantrawPutInfoCoaPdf(mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    callBack.call(true);
                    getView().deletePdfSuccess();
                    getDetail(mData.getId());
                    EventBus.getDefault().post(new FragmentResult(797));
                    getView().showMessage("删除合同文件成功");
                    isUpdate = true;
                }
            }
        }));
    }

    @Override
    public void back() {
        // The result is posted only if something changed during this screen's life, so a plain
        // open-and-back sends nothing.
        if (isUpdate) {
            EventBus.getDefault().post(new FragmentResult(797));
        }
        getView().back();
    }

    private void addPicture(List<String> urlList, Boolean isFail) {
        getView().showLoading(true);
        // Builds one join entry per URL, each tied to the loaded record's id, and sends them all
        // in one request. For example, 3 selected files with 2 uploaded gives 2 entries.
        List<AddPlantrawPutInfoPictureJoin> list = new ArrayList<>();
        for (String url : urlList) {
            AddPlantrawPutInfoPictureJoin bean = new AddPlantrawPutInfoPictureJoin();
            bean.setContractImg(url);
            bean.setPlantrawPutInfoId(mData.getId());
            list.add(bean);
        }
        addDisposable(JndPurchaseApi.addPlantrawPutInfoPictures(list, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompanyPictureListBean> data = new ResponseData(response.body(), CalibrationCompanyPictureListBean.class);
                if (data.getCode() == 200) {
                    if (isFail) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    getDetail(mData.getId());
                    EventBus.getDefault().post(new FragmentResult(797));
                    isUpdate = true;
                }
            }
        }));
    }
}

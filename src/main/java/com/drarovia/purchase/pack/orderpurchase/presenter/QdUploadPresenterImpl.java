/*
 * Presenter for a pack order's contract upload page. It loads the order by id, turns the order's
 * contract PDF and pictures into view data, and uploads or deletes those files. getDetail must
 * succeed first, because every upload and delete reads the order id from mData, and deleteImage
 * indexes mImageList; both are filled only there. Files go to object storage first, and the
 * returned URLs are then saved on the order through JndPurchaseApi. Each successful change reloads
 * the detail and sets isUpdate, which event() later turns into a FragmentResult post.
 */
package com.drarovia.purchase.pack.orderpurchase.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetPackOrderByIdOut;
import com.drarovia.api.purchase.out.pack.PackOrderPicture;
import com.drarovia.api.qualityrelate.bean.CalibrationCompanyPictureListBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.orderpurchase.contract.IQdUploadContract;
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
     * Order from the latest successful getDetail; its id keys every later save and delete call.
     */
    private GetPackOrderByIdOut mData;

    /**
     * Contract image URLs copied from mImageList in the same order, so a position in the view's
     * list is also an index into mImageList.
     */
    private List<String> mList;

    private List<PackOrderPicture> mImageList;

    /**
     * Set by any successful save or delete and never reset, so event() keeps posting once anything
     * has changed.
     */
    private boolean isUpdate = false;

    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackOrderById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // State changes only on code 200 with a non-null body; any other response just
                // hides the loading indicator and shows no message.
                ResponseData data = new ResponseData<GetPackOrderByIdOut>(response.body(), GetPackOrderByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = (GetPackOrderByIdOut) data.getData();
                    getView().showButton();
                    handleQdData();
                }
            }
        }));
    }


    @Override
    public void uploadFile(String path) {
        getView().showLoading(true);
        // The OSS callback reports failure with an empty url. Loading is hidden here only on
        // failure; on success it stays on until the order save returns.
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, path, (errorMessage, url) -> {
            if (TextUtils.isEmpty(url)) {
                getView().showLoading(false);
                getView().showMessage("合同文件上传失败");
            } else {
                upCalibrationCompanyByOtherCertificatePdf(url);
            }
        });
    }

    private void upCalibrationCompanyByOtherCertificatePdf(String url) {
        getView().showLoading(true);
        // Saves the uploaded PDF URL on the order. On 200 the view shows the new PDF directly,
        // without reloading the whole detail.
        addDisposable(JndPurchaseApi.upPackOrderContractPdfById(mData.getId(), url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().setPdf(url);
                    isUpdate = true;
                }
            }
        }));
    }

    private void handleQdData() {
        String pdf = mData.getContractPdf();
        mImageList = mData.getPackOrderPictures();
        // A null or empty picture list still yields an empty mList, so the view is never handed a
        // null list.
        if (mImageList != null && mImageList.size() > 0) {
            mList = new ArrayList<>();
            for (PackOrderPicture item : mImageList) {
                mList.add(item.getContractImg());
            }
        } else {
            mList = new ArrayList<>();
        }
        // A non-empty PDF is sent together with the images, otherwise only the images are sent.
        // setPdf runs in both cases, even when pdf is empty or null.
        if (!TextUtils.isEmpty(pdf) && mList != null) {
            getView().setPdfAndImageList(pdf, mList);
        } else if (mList != null) {
            getView().setImageList(mList);
        }
        getView().setPdf(pdf);
    }

    @Override
    public void uploadImage(List<File> files) {
        getView().showLoading(true);
        // Only a batch where every file failed stops here. For example, 3 files with 2 successes
        // go on to addPicture with those 2 URLs.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, files, (failPath, successPath, failFile, isError) -> {
            if (successPath.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addPicture(successPath, failPath, isError);
            }
        });
    }

    /**
     * callBack receives true only on a 200 response; on any other response it is not called at
     * all.
     */
    @Override
    public void deleteImage(Integer position, Action0<Boolean> callBack) {
        getView().showLoading(true);
        // position must index mImageList, which lines up with the list the view was given; the
        // picture id and the order id pick the row to remove.
        addDisposable(JndPurchaseApi.delPackOrderPictureById(mImageList.get(position).getId(), mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    callBack.call(true);
                    getView().showMessage("删除图片成功");

                    // Reloading rebuilds mImageList and mList from the server, so view positions
                    // stay aligned with picture ids after the removal.
                    getDetail(mData.getId());
                    isUpdate = true;
                }

            }
        }));
    }

    @Override
    public void deletePdf(Action0<Boolean> callBack) {
        getView().showLoading(true);
        // Clearing the PDF reuses the call that saves the PDF URL, passing an empty string.
        addDisposable(JndPurchaseApi.upPackOrderContractPdfById(mData.getId(), "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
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
            // notify the order detail page that the contract files changed
            EventBus.getDefault().post(new FragmentResult(2517));
        }
    }

    /**
     * Registers the uploaded image URLs on the order. isError chooses between the partial-failure
     * message and the success message, and the detail reload follows either way.
     */
    private void addPicture(List<String> successPath, List<String> failPath, Boolean isError) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPackOrderPicture(mData.getId(), successPath, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<CalibrationCompanyPictureListBean>(response.body(), CalibrationCompanyPictureListBean.class);
                if (data.getCode() == 200) {
                    if (isError) {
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

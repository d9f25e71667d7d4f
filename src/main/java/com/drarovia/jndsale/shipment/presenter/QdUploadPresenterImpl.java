/*
 * Collects a signed PDF path and shipping voucher images for one finished delivery, uploads them
 * to OSS and records their URLs with the server. uploadFile, uploadImage, deleteImage and
 * deletePdf only change the local selection. save decides whether to open the view's dialog, and
 * onSave runs the uploads. When both kinds are picked, images go first and the PDF follows only if
 * that image result counts as a success. saveInfo then posts the record for mId, and after a
 * successful save event posts a result event.
 */
package com.drarovia.jndsale.shipment.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.base.tools.action.Action3;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetPackOrderByIdOut;
import com.drarovia.api.purchase.out.pack.PackOrderPicture;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddFinishedDeliverVoucherFileJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.shipment.contract.IQdUploadContract;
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
     * Finished-delivery id sent with the voucher record.
     */
    private final long mId;
    private List<String> mList;
    private GetPackOrderByIdOut mData;
    private List<PackOrderPicture> mImageList;
    /**
     * Set only after a successful save; event posts nothing until then.
     */
    private boolean isUpdate = false;
    /**
     * Local path of the chosen PDF; null or empty means none.
     */
    private String mLocalFile;
    /**
     * Hold the image upload results so the PDF callback can hand them to saveInfo.
     */
    private List<String> mDataList, mFinallList;
    private Boolean mIsFill;
    /**
     * Images picked but not yet uploaded; uploadImage appends to the list and deleteImage removes
     * from it.
     */
    private List<File> mLocalImageList = new ArrayList<>();

    public QdUploadPresenterImpl(long id) {
        mId = id;
    }


    @Override
    public void uploadFile(String path) {
        // Only remembers the path; the upload happens in onSave.
        mLocalFile = path;
    }

    private void upCalibrationCompanyByOtherCertificatePdf(String path) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPackOrderContractPdfById(mData.getId(), path, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                new ResponseData<>(response.body(), null).getCode();
            }
        }));
    }

    @Override
    public void uploadImage(List<File> imgs) {
        mLocalImageList.addAll(imgs);
    }

    @Override
    public void deleteImage(String path) {
        // Removes only the first file whose absolute path matches, so a file picked twice needs
        // two deletes.
        for (int index = 0; index < mLocalImageList.size(); index++) {
            if (mLocalImageList.get(index).getAbsolutePath().equals(path)) {
                mLocalImageList.remove(index);
                break;
            }
        }
    }

    @Override
    public void deletePdf() {
        this.mLocalFile = null;
    }


    @Override
    public void event() {
        if (isUpdate)
            EventBus.getDefault().post(new FragmentResult(2517));
    }

    @Override
    public void save(boolean isSave) {
        // With anything picked the view shows its dialog. Otherwise isSave chooses between a
        // prompt message and leaving the screen.
        if (!ListUtils.isNullOrEmpty(mLocalImageList) || !TextUtils.isEmpty(mLocalFile)) {
            getView().displayDialog();
        } else if (isSave) {
            getView().showMessage("请先上传图片或签收文件");
        } else {
            getView().back();
        }
    }

    @Override
    public void onSave() {
        getView().showLoading(true);
        // Both picked: the images upload first and the PDF waits for their callback.
        if (!TextUtils.isEmpty(mLocalFile) && !ListUtils.isNullOrEmpty(mLocalImageList)) {
            OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, mLocalImageList, new Action3<List<String>, List<String>, List<File>, Boolean>() {
                @Override
                public void call(List<String> dataList, List<String> finallList, List<File> list, Boolean isAll) {
                    mDataList = new ArrayList<>(dataList);
                    mFinallList = new ArrayList<>(finallList);
                    mIsFill = isAll;
                    // An empty dataList or a true isAll ends the save here. A non-empty finallList
                    // then selects the partial-failure message instead of the total one.
                    if (dataList.size() == 0 || isAll) {
                        getView().showLoading(false);
                        if (finallList.size() != 0)
                            getView().showMessage("部分图片上传失败");
                        else
                            getView().showMessage("图片上传失败");
                    } else {
                        // The PDF callback reports failure with an empty url, which stops before
                        // saving.
                        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, mLocalFile, new Action1<String, String>() {
                            @Override
                            public void call(String ossName, String url) {
                                if (TextUtils.isEmpty(url)) {
                                    getView().showLoading(false);
                                    getView().showMessage("pdf上传失败");
                                } else {
                                    // Passes the stored image results together with the PDF url.
                                    saveInfo(mDataList, mFinallList, mIsFill, url);
                                }
                            }
                        });
                    }
                }
            });

        } else if (!TextUtils.isEmpty(mLocalFile)) {
            OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, mLocalFile, new Action1<String, String>() {
                @Override
                public void call(String ossName, String url) {
                    if (TextUtils.isEmpty(url)) {
                        getView().showLoading(false);
                        getView().showMessage("pdf上传失败");
                    } else {
                        // PDF only, so no image lists are sent.
                        saveInfo(null, null, false, url);
                    }
                }
            });

        } else if (!ListUtils.isNullOrEmpty(mLocalImageList)) {
            OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, mLocalImageList, new Action3<List<String>, List<String>, List<File>, Boolean>() {
                @Override
                public void call(List<String> dataList, List<String> finallList, List<File> list, Boolean isAll) {
                    if (dataList.size() == 0 || isAll) {
                        getView().showLoading(false);
                        if (finallList.size() != 0)
                            getView().showMessage("部分图片上传失败");
                        else
                            getView().showMessage("图片上传失败");
                    } else {
                        // Images only: url is null, so no signed PDF is set.
                        saveInfo(dataList, finallList, isAll, null);
                    }
                }
            });


        }
    }

    /**
     * Builds the voucher record for mId from finallList and url, either of which may be null
     * depending on the branch that called it.
     */
    private void saveInfo(List<String> dataList, List<String> finallList, Boolean isAll, String url) {
        AddFinishedDeliverVoucherFileJoin addFinishedDeliverVoucherFileJoin = new AddFinishedDeliverVoucherFileJoin();
        addFinishedDeliverVoucherFileJoin.setFinishedDeliverId(mId);
        addFinishedDeliverVoucherFileJoin.setVoucherImgs(finallList);
        addFinishedDeliverVoucherFileJoin.setSignPdf(url);
        addDisposable(JndStorageApi.addFinishedDeliverVoucherFile(addFinishedDeliverVoucherFileJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                // Only a 200 code sets isUpdate and closes the screen; loading is hidden either
                // way.
                if (data.getCode() == 200) {
                    isUpdate = true;
                    getView().showMessage("保存成功");
                    getView().back();
                }
            }
        }));
    }
}

/*
 * Drives the add-certificate screen. The first save creates a certificate on the server and stores
 * its id, and once that id is non-zero, later saves edit the same record. Images and the PDF are
 * first uploaded through the OSS utilities, and only the resulting URLs are sent to
 * JndQualityrelateApi, keyed by the stored certificate id. Every server callback hides the loading
 * indicator, parses the body into ResponseData and acts only on code 200, then posts
 * FragmentResult(1509) on the default EventBus and pushes the new state to the view.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.bean.CalibrationCompanyCertificatePictureListBean;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificatePicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IAddCalibrationCertificatesContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCalibrationCertificatesPresenterImpl extends BasePresenterImpl<IAddCalibrationCertificatesContract.View> implements IAddCalibrationCertificatesContract.Presenter {
    /**
     * Null or 0 means nothing has been saved yet, which makes saveCalibrationCompanyCertificate
     * create rather than edit. It is set only from a successful add response.
     */
    private Long calibrationCompanyCertificateId;

    /**
     * The server's record from the add response. The edit path patches its name and date in place
     * after a 200 instead of refetching it.
     */
    private CalibrationCompanyCertificate certificate;

    /**
     * Changed only after a 200 response: uploads append the returned pictures and deletes remove
     * by position. The whole list is handed to the view after each change.
     */
    private final List<CalibrationCompanyCertificatePicture> calibrationCompanyCertificatePictures = new ArrayList<>();

    //保存验证证书
    @Override
    public void saveCalibrationCompanyCertificate(Long calibrationCompanyId, String certificateName, Long certificateValidDate) {
        // Example: the first save, with a null id, goes to add. If the add response sets the id to
        // 42, the next save edits certificate 42.
        if (calibrationCompanyCertificateId != null && calibrationCompanyCertificateId != 0) {
            //编辑
            upCalibrationCompanyCertificateById(calibrationCompanyId, certificateName, certificateValidDate);
        } else {
            //新增
            addCalibrationCompanyCertificate(calibrationCompanyId, certificateName, certificateValidDate);
        }
    }

    //新增证书
    private void addCalibrationCompanyCertificate(Long calibrationCompanyId, String certificateName, Long certificateValidDate) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addCalibrationCompanyCertificate(calibrationCompanyId, certificateName, certificateValidDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parsed with CalibrationCompanyCertificate as the data type, so getData() yields
                // the created record.
                ResponseData<CalibrationCompanyCertificate> data = new ResponseData<>(response.body(), CalibrationCompanyCertificate.class);
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1509));
                    // Storing the id here is what moves later saves, picture uploads and PDF calls
                    // onto this certificate.
                    calibrationCompanyCertificateId = data.getData().getId();
                    certificate = data.getData();
                    getView().showMessage(getContext().getString(R.string.qualityrelate_save_successfullyt));
                    // The label rows are rebuilt from the server's copy, not from the typed
                    // values.
                    setBaseInfo(data.getData());
                }

            }
        }));
    }

    //编辑证书
    private void upCalibrationCompanyCertificateById(Long calibrationCompanyId, String certificateName, Long certificateValidDate) {
        getView().showLoading(true);
        // Sends the stored certificate id with the company id, so the record created by the
        // earlier add is the one edited.
        addDisposable(JndQualityrelateApi.upCalibrationCompanyCertificateById(calibrationCompanyCertificateId, calibrationCompanyId, certificateName, certificateValidDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The data type is null because only the response code is read.
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    // Patching the local copy with the submitted values lets the redisplayed rows
                    // match the save without another request.
                    certificate.setCertificateName(certificateName);
                    certificate.setCertificateValidDate(certificateValidDate);
                    getView().showMessage(getContext().getString(R.string.qualityrelate_modify_successfully));
                    EventBus.getDefault().post(new FragmentResult(1509));
                    setBaseInfo(certificate);

                }

            }
        }));
    }

    //上传图片
    @Override
    public void uploadImage(List<File> fileList) {
        getView().showLoading(true);
        // The files are uploaded as one batch. The callback supplies the URLs that succeeded and
        // an isFail flag.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, fileList, (sourceFileList, uploadSuccessList, resultMsg, isFail) -> {
            // If no URL came back, the method hides loading, shows a failure message and makes no
            // server call. If any URL came back, those URLs are saved and isFail only picks which
            // message appears.
            if (uploadSuccessList.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addCalibrationCompanyCertificatePicture(uploadSuccessList, isFail);
            }
        });
    }

    //添加资质文件图片
    private void addCalibrationCompanyCertificatePicture(List<String> pictureUrlList, Boolean isFail) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addCalibrationCompanyCertificatePicture(calibrationCompanyCertificateId, pictureUrlList, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompanyCertificatePictureListBean> data = new ResponseData<>(response.body(), CalibrationCompanyCertificatePictureListBean.class);
                if (data.getCode() == 200) {
                    if (isFail) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    EventBus.getDefault().post(new FragmentResult(1509));
                    // The returned pictures are appended after the existing ones, and the full
                    // list is redisplayed.
                    calibrationCompanyCertificatePictures.addAll(data.getData().getCalibrationCompanyCertificatePictures());
                    getView().setCalibrationCompanyCertificatePicture(calibrationCompanyCertificatePictures);
                }
            }
        }));
    }

    //删除验证证书图片
    @Override
    public void delCalibrationCompanyCertificatePictureById(Long pictureId, int position) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delCalibrationCompanyCertificatePictureById(pictureId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData submitResponse = new ResponseData(response.body(), null);
                if (submitResponse.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                    EventBus.getDefault().post(new FragmentResult(1509));
                    // position must index this list as the view last received it. Example:
                    // deleting position 1 of [a, b, c] leaves [a, c]. A failed delete leaves the
                    // list unchanged.
                    calibrationCompanyCertificatePictures.remove(position);
                    getView().setCalibrationCompanyCertificatePicture(calibrationCompanyCertificatePictures);
                }
            }
        }));
    }

    /**
     * 上传资质证书pdf文件
     */
    @Override
    public void uploadFile(String filePath) {
        getView().showLoading(true);
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, filePath, (sourceFilePath, ossUrl) -> {
            // A null or empty ossUrl counts as a failed upload, so loading is hidden and no server
            // call follows.
            if (TextUtils.isEmpty(ossUrl)) {
                getView().showLoading(false);
                getView().showMessage("资质文件上传失败");
            } else {
                addCalibrationCompanyCertificatePdf(ossUrl);
            }


        });

    }

    /**
     * 增加证书文件oss的pdf地址
     */
    private void addCalibrationCompanyCertificatePdf(String ossFileUrl) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addCalibrationCompanyCertificatePdf(calibrationCompanyCertificateId,
                ossFileUrl,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData submitResponse = new ResponseData(response.body(), null);
                        if (submitResponse.getCode() == 200) {

                            getView().showMessage(getContext().getString(R.string.qualityrelate_save_successfullyt));
                            EventBus.getDefault().post(new FragmentResult(1509));
                            // The view gets the URL that was sent; nothing is read from the
                            // response.
                            getView().setCalibrationCompanyCertificatePdf(ossFileUrl);
                        }
                    }
                }));
    }

    /**
     * 删除证书文件
     */
    @Override
    public void delCalibrationCompanyCertificatePdf(Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delCalibrationCompanyCertificatePdf(
                calibrationCompanyCertificateId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData submitResponse = new ResponseData(response.body(), null);
                        if (submitResponse.getCode() == 200) {

                            getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                            EventBus.getDefault().post(new FragmentResult(1509));
                            // A null URL tells the view there is no PDF now. callBack is called
                            // only on a 200, and only ever with true.
                            getView().setCalibrationCompanyCertificatePdf(null);
                            callBack.call(true);
                        }
                    }
                }));
    }

    private void setBaseInfo(CalibrationCompanyCertificate calibrationCompanyCertificate) {
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("资质文件名：", calibrationCompanyCertificate.getCertificateName()));
        // A null or 0 valid date shows "-". Any other value is formatted by
        // DateUtil.getDateYYYYMMDD_java.
        list.add(new KeyValueBean("资质文件有效期：", calibrationCompanyCertificate.getCertificateValidDate() != null && calibrationCompanyCertificate.getCertificateValidDate() != 0 ? DateUtil.getDateYYYYMMDD_java(calibrationCompanyCertificate.getCertificateValidDate()) : "-"));
        // With this empty pair, the view always receives exactly three entries.
        list.add(new KeyValueBean("", ""));
        getView().setBaseInfo(calibrationCompanyCertificate, list);
    }
}

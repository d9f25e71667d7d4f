/*
 * Loads one calibration company certificate, caches it together with its picture list, and lets
 * the view rename it, change its validity date, add or remove pictures, and attach or remove a
 * PDF. getCalibrationCompanyCertificateById must succeed first, because every later request reads
 * the id from the cached companyCertificate. Picture uploads go to OSS first, and the resulting
 * paths are then registered with the backend. The local picture list is changed only after the
 * backend answers with code 200, and each change is pushed back to the view.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.bean.CalibrationCompanyCertificatePictureListBean;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificatePicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IModifyCalibrationCertificatesContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：修改资质证书</p>
 */
public class ModifyCalibrationCertificatesPresenterImpl extends BasePresenterImpl<IModifyCalibrationCertificatesContract.View>
        implements IModifyCalibrationCertificatesContract.Presenter {
    /**
     * Entity from the last successful load; the update and PDF requests take their ids from it.
     */
    private CalibrationCompanyCertificate companyCertificate;
    /**
     * Mirrors the pictures the view shows, so a list position passed to the delete method indexes
     * the same element here.
     */
    private final List<CalibrationCompanyCertificatePicture> calibrationCompanyCertificatePictures=new ArrayList<>();
    private Long mId;
    @Override
    public void getCalibrationCompanyCertificateById(Long id,boolean isDetail) {
        // Kept so a successful update can reload the same certificate.
        mId=id;
        //每次刷新都清除一下数据
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getCalibrationCompanyCertificateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData=new ResponseData(response.body(), CalibrationCompanyCertificate.class);
                if(responseData.getCode()==200){
                    companyCertificate=(CalibrationCompanyCertificate)responseData.getData();
                    // Replaced rather than appended, so repeated loads do not duplicate pictures.
                    calibrationCompanyCertificatePictures.clear();
                    calibrationCompanyCertificatePictures.addAll(((CalibrationCompanyCertificate)responseData.getData()).getCalibrationCompanyCertificatePictures());
                    //基本信息
                    getView().setBaseInfo((CalibrationCompanyCertificate)responseData.getData(),isDetail);
                }
            }
        }));
    }

    @Override
    public void upCalibrationCompanyCertificateById(String certificateName, Long certificateValidDate) {
        getView().showLoading(true);
        // Sends the cached certificate id and company id with the edited name and date, so a
        // successful load must come first.
        addDisposable(JndQualityrelateApi.upCalibrationCompanyCertificateById(companyCertificate.getId(), companyCertificate.getCalibrationCompanyId(), certificateName, certificateValidDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData=new ResponseData(response.body(), null);
                if(responseData.getCode()==200){
                    // The cache is patched right away, and the reload below then replaces it and
                    // shows the view in detail mode.
                    companyCertificate.setCertificateName(certificateName);
                    companyCertificate.setCertificateValidDate(certificateValidDate);
                    getView().showMessage(getContext().getString(R.string.qualityrelate_modify_successfully));
                    getCalibrationCompanyCertificateById(mId,true);
                }
            }
        }));
    }

    @Override
    public void uploadImage(List<File> files) {
        getView().showLoading(true);
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG,files, (ossFileReqList, filePathList,failList,isFail) -> {
            // An empty path list means no file reached OSS, and the backend is not called.
            // Otherwise only the successful paths are registered, and isFail marks a partial
            // failure. For example, with three files and one failure, two paths are sent and the
            // partial-failure message is shown.
            if(filePathList.size() == 0){
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            }else{
                addCalibrationCompanyCertificatePicture(filePathList,isFail);
            }
        });
    }
    //添加资质证书图片
    private void addCalibrationCompanyCertificatePicture(List<String> ossFileUrl,Boolean isFail){
        // Shown again because this also runs from the OSS callback, after the upload step.
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addCalibrationCompanyCertificatePicture(companyCertificate.getId(), ossFileUrl, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData=new ResponseData(response.body(), CalibrationCompanyCertificatePictureListBean.class);
                if(responseData.getCode()==200){
                    if (isFail){
                        getView().showMessage("部分图片上传失败");
                    }else{
                        getView().showMessage("图片上传成功");
                    }
                    //源数据添加
                    calibrationCompanyCertificatePictures.addAll(((CalibrationCompanyCertificatePictureListBean)responseData.getData()).getCalibrationCompanyCertificatePictures());
                    getView().setCalibrationCompanyCertificatePicture(calibrationCompanyCertificatePictures);
                }
            }
        }));
    }
    //删除资质证书图片
    @Override
    public void delCalibrationCompanyCertificatePictureById(Long id, int position) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delCalibrationCompanyCertificatePictureById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData=new ResponseData(response.body(), null);
                if(responseData.getCode()==200){
                    getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                    // Removes by list position, not by id, and only after the server confirms the
                    // delete.
                    calibrationCompanyCertificatePictures.remove(position);
                    getView().setCalibrationCompanyCertificatePicture(calibrationCompanyCertificatePictures);
                }
            }
        }));
    }

    //上传文件
    @Override
    public void uploadFile(String path) {
        getView().showLoading(true);
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF,path, (filePath, objectKey) -> {
            // An empty object key counts as a failed upload, so the backend is not called.
            if (TextUtils.isEmpty(objectKey)){
                getView().showLoading(false);
                getView().showMessage("资质文件上传失败");
            }else{
                // Passes the OSS object key, not the local path, and the view later receives this
                // same key.
                addCalibrationCompanyCertificatePdf(objectKey);
            }
        });
    }
    //添加资质证书文件
    private void addCalibrationCompanyCertificatePdf(String ossFileUrl){
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addCalibrationCompanyCertificatePdf(companyCertificate.getId(), ossFileUrl, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData=new ResponseData(response.body(), null);
                if(responseData.getCode()==200){
                    getView().showMessage(getContext().getString(R.string.qualityrelate_save_successfullyt));
                    getView().setCalibrationCompanyCertificatePdf(ossFileUrl);
                }
            }
        }));
    }
    //删除资质证书文件
    @Override
    public void delCalibrationCompanyCertificatePdf(Action0<Boolean> isDelete) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delCalibrationCompanyCertificatePdf(companyCertificate.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData=new ResponseData(response.body(), null);
                if(responseData.getCode()==200){
                    getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                    // A null value clears the PDF in the view, and the callback fires with true
                    // only on code 200.
                    getView().setCalibrationCompanyCertificatePdf(null);
                    isDelete.call(true);
                }
            }
        }));
    }
}

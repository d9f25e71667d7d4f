/*
 * Runs the add-calibration-record screen. It creates a calibration record for one instrument, then
 * attaches certificate images and a PDF to that record. Files first go through the OSS upload
 * helpers, and the returned URLs are then registered with the quality API using the calibration id
 * stored by addInstrumentCalibration. Attached pictures are kept in memory: server-returned
 * pictures are appended on upload and removed by position on delete, and the view's image strip is
 * redrawn from that list each time. Each successful picture or PDF change posts
 * FragmentResult(1508) on the default EventBus, and replies are acted on only when their code is
 * 200.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.bean.InstrumentCalibrationPictureListBean;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.InstrumentCalibration;
import com.drarovia.api.qualityrelate.out.InstrumentCalibrationPicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IAddCalibrationRecordContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCalibrationRecordPresenterImpl extends BasePresenterImpl<IAddCalibrationRecordContract.View> implements IAddCalibrationRecordContract.Presenter {
    /**
     * Instrument sent with every request from this presenter; fixed for its whole life.
     */
    private final long instrumentId;
    /**
     * Null until addInstrumentCalibration succeeds. Picture and PDF requests send it, so they rely
     * on a record having been created first.
     */
    private Long instrumentCalibrationId;//当前校准的id
    /**
     * Pictures of the current record, in the order the view shows them; positions given to
     * delInstrumentCalibrationPictureById index this list.
     */
    private final List<InstrumentCalibrationPicture> instrumentCalibrationPictures = new ArrayList<>();

    public AddCalibrationRecordPresenterImpl(long instrumentId) {
        this.instrumentId = instrumentId;
    }


    /**
     * 获取服务过的校准机构
     *
     * @param instrumentId
     */
    @Override
    public void getCalibrationCompanyByLately(long instrumentId) {
        // Uses the instrumentId parameter, which shadows the field. Loading is cleared on any
        // successful HTTP reply, but the company reaches the view only when the body code is 200.
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getCalibrationCompanyByLately(instrumentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompany> data = new ResponseData<>(response.body(), CalibrationCompany.class);
                if (data.getCode() == 200) {
                    getView().setCalibrationCompany(data.getData());
                }
            }
        }));
    }

    /**
     * 添加仪器校准信息
     *
     * @param instrumentId
     * @param calibrationNo
     * @param calibrationCompanyId
     * @param calibrationDate
     */
    @Override
    public void addInstrumentCalibration(long instrumentId, String calibrationNo, long calibrationCompanyId, long calibrationDate) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addInstrumentCalibration(instrumentId,
                calibrationNo,
                calibrationCompanyId,
                calibrationDate,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<InstrumentCalibration> data = new ResponseData<>(response.body(), InstrumentCalibration.class);
                        if (data.getCode() == 200) {
                            // Keeps the server-assigned id so later picture and PDF calls attach
                            // to this record, then shows its company and date.
                            instrumentCalibrationId = data.getData().getId();
                            setBaseInfo(data.getData());
                        }
                    }
                }));
    }

    @Override
    public void uploadImage(List<File> files) {
        // Loading stays on through the OSS upload and the follow-up API call, which is where a
        // success clears it.
        getView().showLoading(true);
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, files, (list, listResult, listFail, isAFail) -> {
            // Only an upload where no file succeeded counts as failure; otherwise the successful
            // URLs go on, and isAFail tells the next step to report a partial failure.
            if (listResult.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addInstrumentCalibrationPicture(listResult, isAFail);
            }
        });
    }

    //删除图片
    @Override
    public void delInstrumentCalibrationPictureById(int position) {
        getView().showLoading(true);
        // The picture id is read by position now, but the entry is removed from the list only
        // after a 200 reply.
        addDisposable(JndQualityrelateApi.delInstrumentCalibrationPictureById(instrumentCalibrationPictures.get(position).getId(),
                instrumentId,
                instrumentCalibrationId, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData data = new ResponseData<>(response.body(), null);
                        if (data.getCode() == 200) {
                            // Posted after each successful picture or PDF change in this class.
                            EventBus.getDefault().post(new FragmentResult(1508));
                            getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                            // Example: with pictures [A, B, C], deleting position 1 leaves [A, C],
                            // and the strip is redrawn with two images.
                            instrumentCalibrationPictures.remove(position);
                            setLinearImageData(instrumentCalibrationPictures);
                        }
                    }
                }));
    }

    /**
     * 校准证书上传仪器校准图片
     *
     * @param list
     */
    private void addInstrumentCalibrationPicture(List<String> list, Boolean isAFail) {
        // Loading is usually already on from uploadImage; it is set again for the registration
        // request.
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addInstrumentCalibrationPicture(list, instrumentCalibrationId, instrumentId, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentCalibrationPictureListBean> data = new ResponseData<>(response.body(), InstrumentCalibrationPictureListBean.class);
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1508));
                    // isAFail comes from the upload step and is true when some files failed, so
                    // the message then reports a partial upload.
                    if (isAFail) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    // Appends only the pictures the server returns for this batch; earlier
                    // pictures stay ahead of them.
                    instrumentCalibrationPictures.addAll(data.getData().getInstrumentCalibrationPictures());
                    setLinearImageData(instrumentCalibrationPictures);
                }
            }
        }));
    }


    @Override
    public void uploadFile(String path) {
        getView().showLoading(true);
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, path, (localFilePath, fileUrl) -> {
            // A null or empty URL from the upload callback means the PDF upload failed, and the
            // API call is skipped.
            if (TextUtils.isEmpty(fileUrl)) {
                getView().showLoading(false);
                getView().showMessage("资质文件上传失败");
            } else {
                upInstrumentCalibrationCertificatePdfById(fileUrl);
            }
        });
    }


    @Override
    public void delInstrumentCalibrationCertificatePdfById() {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delInstrumentCalibrationCertificatePdfById(instrumentCalibrationId,
                instrumentId, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<Object> data = new ResponseData<>(response.body(), null);
                        if (data.getCode() == 200) {
                            EventBus.getDefault().post(new FragmentResult(1508));
                            getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                            // A null path replaces the PDF path held by the view.
                            getView().setQdViewPdfPath(null);
                        }
                    }
                }));
    }

    /**
     * 上传质证文件
     *
     * @param fileUrl
     */
    private void upInstrumentCalibrationCertificatePdfById(String fileUrl) {
        getView().showLoading(true);
        // Registers the already-uploaded PDF URL against the current calibration record; the view
        // gets that same URL on success.
        addDisposable(JndQualityrelateApi.upInstrumentCalibrationCertificatePdfById(fileUrl, instrumentCalibrationId, instrumentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1508));
                    getView().showMessage("资质文件上传成功");
                    getView().setQdViewPdfPath(fileUrl);
                }
            }
        }));
    }

    //设置基本信息
    private void setBaseInfo(InstrumentCalibration mInstrumentCalibration) {
        // Three rows: company name, the date formatted by DateUtil.getDateYYYYMMDD_java, and a row
        // with empty key and value.
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("校准机构：", mInstrumentCalibration.getCalibrationCompanyName()));
        list.add(new KeyValueBean("校准日期：", DateUtil.getDateYYYYMMDD_java(mInstrumentCalibration.getCalibrationDate())));
        list.add(new KeyValueBean("", ""));
        getView().setBaseInfo(list);
    }

    //设置证书图片列表
    private void setLinearImageData(List<InstrumentCalibrationPicture> list) {
        // Reads the field rather than the parameter; every caller passes the field, so both name
        // the same list. An empty list sends null for both arguments.
        if (this.instrumentCalibrationPictures.size() == 0) {
            getView().setLinearImageData(null, null);
        } else {
            // URLs are built in list order, so URL i matches picture i of the list handed to the
            // view.
            List<String> strings = new ArrayList<>();
            for (InstrumentCalibrationPicture item : this.instrumentCalibrationPictures) {
                strings.add(item.getCertificateImg());
            }
            getView().setLinearImageData(strings, list);
        }
    }
}

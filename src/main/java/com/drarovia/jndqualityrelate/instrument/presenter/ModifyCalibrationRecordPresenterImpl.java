/*
 * Drives a screen that edits one calibration record of an instrument: it loads the record, then
 * lets the user add or delete certificate pictures and upload or delete one certificate PDF. Files
 * go first to OSS storage, and the returned URLs or object key are then sent to the quality API,
 * so each upload is a two-step chain. The record id from the load is kept and sent with each later
 * request, together with the instrument id from the constructor, so the load must succeed before
 * any upload or delete. A local picture list mirrors what the view shows and is indexed by
 * position for deletes. Each successful write posts FragmentResult(1508) on the default EventBus.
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
import com.drarovia.api.qualityrelate.out.InstrumentCalibration;
import com.drarovia.api.qualityrelate.out.InstrumentCalibrationPicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IModifyCalibrationRecordContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改校准记录页
 */
public class ModifyCalibrationRecordPresenterImpl extends BasePresenterImpl<IModifyCalibrationRecordContract.View> implements IModifyCalibrationRecordContract.Presenter {
    //入参
    private final long instrumentId;
    //出参
    private Long instrumentCalibrationId;
    /**
     * Pictures known to this presenter, in display order; view positions index into it. It starts
     * empty, is not filled by the record load, grows only from add responses and shrinks only on
     * confirmed deletes.
     */
    private final List<InstrumentCalibrationPicture> instrumentCalibrationPictures = new ArrayList<>();

    /**
     * id is the instrument id, sent alongside the record id in every API call this presenter
     * makes.
     */
    public ModifyCalibrationRecordPresenterImpl(long id) {
        instrumentId = id;
    }

    /**
     * 通过ID获取仪器校准
     *
     * @param id ID
     */
    @Override
    public void getInstrumentCalibrationById(long id) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getInstrumentCalibrationById(id, instrumentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentCalibration> res = new ResponseData<>(response.body(), InstrumentCalibration.class);
                if (res.getCode() == 200) {
                    // Stored before the view is updated so that later uploads and deletes, which
                    // read this field, target the loaded record; until this point it is null.
                    instrumentCalibrationId = res.getData().getId();
                    setBaseInfo(res.getData());
                }
            }
        }));
    }

    /**
     * 图片上传
     *
     * @param filePaths 图片地址集合
     */
    @Override
    public void uploadImage(List<File> filePaths) {
        getView().showLoading(true);
        // The callback reports per-file results. The chain stops only when no file succeeded;
        // otherwise the successful URLs go on and isFail carries whether some failed. For example,
        // three files with two uploaded send those two URLs, and after the server accepts them the
        // partial-failure message is shown.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, filePaths, (files, successful, failed, isFail) -> {
            if (successful.size() == 0) {
                getView().showLoading(false);
                getView().showMessage("图片上传失败");
            } else {
                addInstrumentCalibrationPicture(successful, isFail);
            }
        });
    }

    /**
     * 图片添加接口
     *
     * @param imgUrls 图片URL集合
     * @param isFail  是否存在部分图片上传失败
     */
    private void addInstrumentCalibrationPicture(List<String> imgUrls, Boolean isFail) {
        // Loading is already shown from uploadImage; this call keeps it on across the server
        // request.
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.addInstrumentCalibrationPicture(imgUrls, instrumentCalibrationId, instrumentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentCalibrationPictureListBean> res = new ResponseData<>(response.body(), InstrumentCalibrationPictureListBean.class);
                if (res.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1508));
                    if (isFail) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    // Whatever pictures the response returns are appended after the existing ones,
                    // so earlier positions stay valid.
                    instrumentCalibrationPictures.addAll(res.getData().getInstrumentCalibrationPictures());
                    setLinearImageData(instrumentCalibrationPictures);
                }
            }
        }));
    }

    /**
     * 通过ID删除仪器校准图片
     *
     * @param position 删除图片的角标
     */
    @Override
    public void delInstrumentCalibrationPictureById(int position) {
        getView().showLoading(true);
        // position must be a valid index into the local list; get throws before any request if it
        // is not. The picture id is read now, and the removal below uses the same position once
        // the response arrives.
        addDisposable(JndQualityrelateApi.delInstrumentCalibrationPictureById(instrumentCalibrationPictures.get(position).getId(), instrumentId, instrumentCalibrationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> res = new ResponseData<>(response.body(), null);
                if (res.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1508));
                    getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                    // The picture is removed locally only after the server confirms the delete,
                    // and the view is then redrawn from the list.
                    instrumentCalibrationPictures.remove(position);
                    setLinearImageData(instrumentCalibrationPictures);
                }
            }
        }));
    }

    /**
     * pdf资质文件上传
     *
     * @param filePath pdf文件地址
     */
    @Override
    public void uploadFile(String filePath) {
        getView().showLoading(true);
        OssServiceUtil.getInstance().upload(OSSFolderEnum.PDF, filePath, (bucketName, objectKey) -> {
            // An empty or null object key is treated as the storage failure. A non-empty key is
            // passed on as the record's PDF path.
            if (TextUtils.isEmpty(objectKey)) {
                getView().showLoading(false);
                getView().showMessage("资质文件上传失败");
            } else {
                upInstrumentCalibrationCertificatePdfById(objectKey);
            }
        });
    }

    /**
     * 通过ID删除仪器校准资质文件
     */
    @Override
    public void delInstrumentCalibrationCertificatePdfById() {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.delInstrumentCalibrationCertificatePdfById(instrumentCalibrationId, instrumentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> res = new ResponseData<>(response.body(), null);
                if (res.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1508));
                    getView().showMessage(getContext().getString(R.string.qualityrelate_delete_successfully));
                    //刷新PDF资质文件路径
                    getView().setQdViewPdfPath(null);
                }
            }
        }));
    }

    /**
     * 上传仪器校准资质文件
     */
    private void upInstrumentCalibrationCertificatePdfById(String filePath) {
        getView().showLoading(true);
        // filePath here is the OSS object key from uploadFile. The same key is handed to the view
        // on success.
        addDisposable(JndQualityrelateApi.upInstrumentCalibrationCertificatePdfById(filePath, instrumentCalibrationId, instrumentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> res = new ResponseData<>(response.body(), null);
                if (res.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1508));
                    getView().showMessage("资质文件上传成功");
                    //刷新pdf路径
                    getView().setQdViewPdfPath(filePath);
                }
            }
        }));
    }

    /**
     * 设置基本信息
     *
     * @param instrumentCalibration 仪器校准信息
     */
    private void setBaseInfo(InstrumentCalibration instrumentCalibration) {
        // Builds the header rows: company name and the DateUtil-formatted calibration date,
        // followed by one blank pair, so the view always receives three rows.
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("校准机构：", instrumentCalibration.getCalibrationCompanyName()));
        keyValueBeans.add(new KeyValueBean("校准日期：", DateUtil.getDateYYYYMMDD_java(instrumentCalibration.getCalibrationDate())));
        keyValueBeans.add(new KeyValueBean("", ""));
        getView().setBaseInfo(keyValueBeans);
    }

    /**
     * 设置图片数据
     *
     * @param instrumentCalibrationPictures 仪器校准图片
     */
    private void setLinearImageData(List<InstrumentCalibrationPicture> instrumentCalibrationPictures) {
        // Reads the field rather than the parameter; both callers pass the field, so they are the
        // same list. An empty list sends null for both arguments instead of empty lists.
        if (this.instrumentCalibrationPictures.size() == 0) {
            getView().setLinearImageData(null, null);
            return;
        }

        // Each preview is the certificate image of the picture at the same index, so index i in
        // both lists refers to the same picture.
        List<String> previewArr = new ArrayList<>();
        for (InstrumentCalibrationPicture instrumentCalibrationPicture : this.instrumentCalibrationPictures) {
            previewArr.add(instrumentCalibrationPicture.getCertificateImg());
        }
        getView().setLinearImageData(previewArr, instrumentCalibrationPictures);
    }
}

/*
 * Loads one calibration record of an instrument by id and shows it read-only: a base info block,
 * plus the certificate images and PDF. The only state is the instrument id given at construction,
 * which is sent with each request. Every 200 reply is turned into fresh lists for the view.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.out.InstrumentCalibration;
import com.drarovia.api.qualityrelate.out.InstrumentCalibrationPicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.instrument.contract.ICalibrationRecordDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CalibrationRecordDetailPresenterImpl extends BasePresenterImpl<ICalibrationRecordDetailContract.View> implements ICalibrationRecordDetailContract.Presenter {
    /**
     * Passed with every calibration lookup alongside the calibration id.
     */
    private final long instrumentId;

    public CalibrationRecordDetailPresenterImpl(long instrumentId) {
        this.instrumentId = instrumentId;
    }


    /**
     * 查询仪器校准信息
     *
     * @param instrumentCalibrationId
     */
    @Override
    public void getInstrumentCalibrationById(long instrumentCalibrationId) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getInstrumentCalibrationById(instrumentCalibrationId, instrumentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentCalibration> data = new ResponseData<>(response.body(), InstrumentCalibration.class);
                // Both view updates come from the same record, and the PDF path travels with the
                // image list call.
                if (data.getCode() == 200) {
                    setBaseInfo(data.getData());
                    setLinearImageData(data.getData().getInstrumentCalibrationPictures(), data.getData());
                }
            }
        }));
    }

    //设置基本信息
    private void setBaseInfo(InstrumentCalibration mInstrumentCalibration) {
        // Same three rows as the add-record presenter builds, but the whole record is also passed
        // to the view.
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("校准机构：", mInstrumentCalibration.getCalibrationCompanyName()));
        list.add(new KeyValueBean("校准日期：", DateUtil.getDateYYYYMMDD_java(mInstrumentCalibration.getCalibrationDate())));
        list.add(new KeyValueBean("", ""));
        getView().setBaseInfo(list, mInstrumentCalibration);
    }

    //设置证书图片列表
    private void setLinearImageData(List<InstrumentCalibrationPicture> lcp, InstrumentCalibration mInstrumentCalibration) {
        // A null or empty picture list still sends the PDF path, with null in place of the URL
        // list.
        if (lcp == null || lcp.size() == 0) {
            getView().setLinearImageData(null, mInstrumentCalibration.getCertificatePdf());
        } else {
            // URLs keep the server's picture order.
            List<String> strings = new ArrayList<>();
            for (InstrumentCalibrationPicture item : lcp) {
                strings.add(item.getCertificateImg());
            }
            getView().setLinearImageData(strings, mInstrumentCalibration.getCertificatePdf());
        }
    }

}

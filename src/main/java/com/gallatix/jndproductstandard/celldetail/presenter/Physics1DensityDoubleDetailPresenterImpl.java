/*
 * Loads and edits a double-density record for a half cell, with separate oil and water readings.
 * getData stores the pass bean and requests the record from its get URL, then sends it to the view
 * when the response reports success and the payload is non-null. buildJoin writes the edited oil
 * and water text into the given record and posts it to the bean's edit URL. On success it reloads
 * through getData, so getData must have run before buildJoin.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDouble;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityDoubleDetailContract;

import java.math.BigDecimal;

public class Physics1DensityDoubleDetailPresenterImpl extends BasePresenterImpl<IPhysics1DensityDoubleDetailContract.View> implements IPhysics1DensityDoubleDetailContract.Presenter {

    private ResponseData<BlockPhysicsDensityDouble> mData;
    /**
     * Remembered by getData. buildJoin reads its edit URL and passes it back to getData for the
     * reload.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        this.getView().showLoading(true);
        // Arguments go as get URL, item id, type, data id.
        this.addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(),bean.getItemId(),type,bean.getDataId(),new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading clears before the body is parsed, whatever the outcome.
                Physics1DensityDoubleDetailPresenterImpl.this.getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsDensityDouble.class);
                if (mData.isSuccess()){
                    BlockPhysicsDensityDouble physicsDensityDouble = mData.getData();
                    if (physicsDensityDouble != null) {
                        Physics1DensityDoubleDetailPresenterImpl.this.getView().setData(physicsDensityDouble);
                    }
                }
            }
        }));
    }

    /**
     * Updates bpdd in place. Each of the twelve numeric texts becomes a BigDecimal, or null when
     * the text is null or empty, so an emptied field clears the stored number. For example
     * oilOneP1 "2.35" sets 2.35, while "" sets null. Any non-empty text that is not a plain
     * number, including a lone space, makes new BigDecimal throw NumberFormatException. That
     * leaves bpdd partly updated and skips the request.
     */
    @Override
    public void buildJoin(BlockPhysicsDensityDouble bpdd, String oilOneP1, String oilOneP2, String oilTwoP1,
                          String oilTwoP2, String oilOneD, String oilTwoD, String waterOneP1, String waterOneP2,
                          String waterTwoP1, String waterTwoP2, String waterOneD, String waterTwoD,
                          String oilInstrumentCodeList, String oilInstrumentNameList, String waterInstrumentCodeList,
                          String waterInstrumentNameList) {
        if (!TextUtils.isEmpty(oilOneP1)) {
            bpdd.setOilOneP1(new BigDecimal(oilOneP1));
        }else {
            bpdd.setOilOneP1(null);
        }
        if (!TextUtils.isEmpty(oilOneP2)) {
            bpdd.setOilOneP2(new BigDecimal(oilOneP2));
        }else {
            bpdd.setOilOneP2(null);
        }
        if (!TextUtils.isEmpty(oilTwoP1)) {
            bpdd.setOilTwoP1(new BigDecimal(oilTwoP1));
        }else {
            bpdd.setOilTwoP1(null);
        }
        if (!TextUtils.isEmpty(oilTwoP2)) {
            bpdd.setOilTwoP2(new BigDecimal(oilTwoP2));
        }else {
            bpdd.setOilTwoP2(null);
        }
        if (!TextUtils.isEmpty(waterOneP1)) {
            bpdd.setWaterOneP1(new BigDecimal(waterOneP1));
        }else {
            bpdd.setWaterOneP1(null);
        }
        if (!TextUtils.isEmpty(waterOneP2)) {
            bpdd.setWaterOneP2(new BigDecimal(waterOneP2));
        }else {
            bpdd.setWaterOneP2(null);
        }
        if (!TextUtils.isEmpty(waterTwoP1)) {
            bpdd.setWaterTwoP1(new BigDecimal(waterTwoP1));
        }else {
            bpdd.setWaterTwoP1(null);
        }
        if (!TextUtils.isEmpty(waterTwoP2)) {
            bpdd.setWaterTwoP2(new BigDecimal(waterTwoP2));
        }else {
            bpdd.setWaterTwoP2(null);
        }
        if (!TextUtils.isEmpty(oilOneD)) {
            bpdd.setOilOneD(new BigDecimal(oilOneD));
        }else {
            bpdd.setOilOneD(null);
        }
        if (!TextUtils.isEmpty(oilTwoD)) {
            bpdd.setOilTwoD(new BigDecimal(oilTwoD));
        }else {
            bpdd.setOilTwoD(null);
        }
        if (!TextUtils.isEmpty(waterOneD)) {
            bpdd.setWaterOneD(new BigDecimal(waterOneD));
        }else {
            bpdd.setWaterOneD(null);
        }
        if (!TextUtils.isEmpty(waterTwoD)) {
            bpdd.setWaterTwoD(new BigDecimal(waterTwoD));
        }else {
            bpdd.setWaterTwoD(null);
        }
        // The four instrument code and name lists stay as text, with empty text stored as null.
        if (!TextUtils.isEmpty(oilInstrumentCodeList)) {
            bpdd.setOilInstrumentCodeList(oilInstrumentCodeList);
        }else {
            bpdd.setOilInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(oilInstrumentNameList)) {
            bpdd.setOilInstrumentNameList(oilInstrumentNameList);
        }else {
            bpdd.setOilInstrumentNameList(null);
        }
        if (!TextUtils.isEmpty(waterInstrumentCodeList)) {
            bpdd.setWaterInstrumentCodeList(waterInstrumentCodeList);
        }else {
            bpdd.setWaterInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(waterInstrumentNameList)) {
            bpdd.setWaterInstrumentNameList(waterInstrumentNameList);
        }else {
            bpdd.setWaterInstrumentNameList(null);
        }
        // Loading is shown again for the merge call and hidden in its success callback.
        getView().showLoading(true);
        addDisposable(CellApi.mergeBlockPhysicsDensityDouble(mBean.getEditUrl(),bpdd,new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                // The merge result is not parsed. The reload fetches the record again through
                // mBean's get URL, and the view is redrawn from that response.
                getView().showLoading(false);
                getData(mBean);
            }
        }));
    }
}

/*
 * Loads and edits a density-difference record for a half cell. getData remembers the pass bean and
 * fetches the record from its get URL, then shows it when the response reports success with a
 * non-null payload. buildJoin copies the edited text into the join object and posts it to the
 * bean's edit URL. Once that succeeds it calls getData again, so the view shows the stored values.
 * getData must run first, because buildJoin reads the remembered bean.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityDifferDetailContract;

import java.math.BigDecimal;

public class Physics1DensityDifferDetailPresenterImpl extends BasePresenterImpl<IPhysics1DensityDifferDetailContract.View> implements IPhysics1DensityDifferDetailContract.Presenter {

    private ResponseData<BlockPhysicsDensityDiffer> mData;
    /**
     * Set by getData and reused by buildJoin for the edit URL and the reload. It is null until
     * getData has run.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        final int type = bean.getType();
        this.getView().showLoading(true);
        this.addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(),bean.getItemId(),type,bean.getDataId(),new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Physics1DensityDifferDetailPresenterImpl.this.getView().showLoading(false);
                // Loading is already hidden here, so it clears whether or not the parse yields
                // data.
                mData = new ResponseData<>(response.body(), BlockPhysicsDensityDiffer.class);
                if (mData.isSuccess()){
                    BlockPhysicsDensityDiffer  physicsDensityDiffer = mData.getData();
                    if (physicsDensityDiffer != null) {
                        Physics1DensityDifferDetailPresenterImpl.this.getView().setData(physicsDensityDiffer);
                    }
                }
            }
        }));
    }

    /**
     * Each numeric field becomes a BigDecimal when its text is non-empty, and null when the text
     * is null or empty, so a cleared field clears the stored value. For example "0.85" sets 0.85,
     * while "" sets null. Text such as " " or "1,5" is not empty, so new BigDecimal throws
     * NumberFormatException. That stops the method with join partly filled and no request sent.
     */
    @Override
    public void buildJoin(String oneD, String twoD, String oneP1, String oneP2, String twoP1, String twoP2, String val, String instrumentCodeList, String instrumentNameList, Physics1DensityDifferJoin join) {
        if (!TextUtils.isEmpty(oneD)) {
            join.setOneD(new BigDecimal(oneD));
        }else {
            join.setOneD(null);
        }
        if (!TextUtils.isEmpty(twoD)) {
            join.setTwoD(new BigDecimal(twoD));
        }else {
            join.setTwoD(null);
        }
        if (!TextUtils.isEmpty(oneP1)) {
            join.setOneP1(new BigDecimal(oneP1));
        }else {
            join.setOneP1(null);
        }
        if (!TextUtils.isEmpty(oneP2)) {
            join.setOneP2(new BigDecimal(oneP2));
        }else {
            join.setOneP2(null);
        }
        if (!TextUtils.isEmpty(twoP1)) {
            join.setTwoP1(new BigDecimal(twoP1));
        }else {
            join.setTwoP1(null);
        }
        if (!TextUtils.isEmpty(twoP2)) {
            join.setTwoP2(new BigDecimal(twoP2));
        }else {
            join.setTwoP2(null);
        }
        if (!TextUtils.isEmpty(val)) {
            join.setValue(new BigDecimal(val));
        }else {
            join.setValue(null);
        }
        // The two instrument lists are copied as text, and empty text is stored as null.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            join.setInstrumentCodeList(instrumentCodeList);
        }else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            join.setInstrumentNameList(instrumentNameList);
        }else {
            join.setInstrumentNameList(null);
        }
        getView().showLoading(true);
        addDisposable(CellApi.mergeBlockPhysicsDensityDiffer(mBean.getEditUrl(),join,new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                // The merge response body is not inspected. Any success callback triggers a fresh
                // getData, which shows loading again and redraws the view.
                getView().showLoading(false);
                getData(mBean);
            }
        }));
    }
}

/*
 * Loads a BlockPhysicsPhDouble record with separate a and b sides for a cell and saves edits to
 * it. getData fetches the record using the bean's own type and shows it when it is non-null.
 * buildJoin copies eight form strings onto the given object, sends it to the edit URL and reloads
 * through getData. mBean is set only by getData, so getData must run before buildJoin.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhDouble;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics4PHDoubleDetailContract;

import java.math.BigDecimal;

public class Physics4PhDoubleDetailPresenterImpl extends BasePresenterImpl<IPhysics4PHDoubleDetailContract.View> implements IPhysics4PHDoubleDetailContract.Presenter {

    private ResponseData<BlockPhysicsPhDouble> mData;
    /**
     * Bean from the last getData; buildJoin takes the edit URL from it and hands it back to
     * getData for the reload.
     */
    private CellPassBean                  mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        // Unlike the simple pH presenter, the type comes from the bean and not from a separate
        // argument.
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(
                bean.getGetUrl(),
                bean.getItemId(),
                type,
                bean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsPhDouble.class);
                        // A failed code or an empty record leaves the view as it was, with only
                        // the loading indicator hidden.
                        if (mData.isSuccess()) {
                            BlockPhysicsPhDouble data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void buildJoin(String aOneValue,
                          String aTwoValue,
                          String bOneValue,
                          String bTwoValue,
                          String aInstrumentCodeList,
                          String aInstrumentNameList,
                          String bInstrumentCodeList,
                          String bInstrumentNameList,
                          BlockPhysicsPhDouble bppd) {
        // Each a-side value is cleared to null when its text is empty or null. The two numeric
        // ones must parse as decimals, e.g. "6.8" gives 6.8, or BigDecimal throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(aOneValue)) {
            bppd.setaOneValue(new BigDecimal(aOneValue));
        } else {
            bppd.setaOneValue(null);
        }
        if (!TextUtils.isEmpty(aTwoValue)) {
            bppd.setaTwoValue(new BigDecimal(aTwoValue));
        } else {
            bppd.setaTwoValue(null);
        }
        if (!TextUtils.isEmpty(aInstrumentCodeList)) {
            bppd.setaInstrumentCodeList(aInstrumentCodeList);
        } else {
            bppd.setaInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(aInstrumentNameList)) {
            bppd.setaInstrumentNameList(aInstrumentNameList);
        } else {
            bppd.setaInstrumentNameList(null);
        }

        // The b side follows the same rules for its own four values.
        if (!TextUtils.isEmpty(bOneValue)) {
            bppd.setbOneValue(new BigDecimal(bOneValue));
        } else {
            bppd.setbOneValue(null);
        }
        if (!TextUtils.isEmpty(bTwoValue)) {
            bppd.setbTwoValue(new BigDecimal(bTwoValue));
        } else {
            bppd.setbTwoValue(null);
        }
        if (!TextUtils.isEmpty(bInstrumentCodeList)) {
            bppd.setbInstrumentCodeList(bInstrumentCodeList);
        } else {
            bppd.setbInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(bInstrumentNameList)) {
            bppd.setbInstrumentNameList(bInstrumentNameList);
        } else {
            bppd.setbInstrumentNameList(null);
        }
        // Unlike the simple pH save, no judge check runs before the record is sent.
        getView().showLoading(true);
        addDisposable(CellApi.mergeBlockPhysicsPhDouble(mBean.getEditUrl(), bppd, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The reply body is not parsed, so the reload runs after any onSuccess callback
                // and shows whatever the server now holds.
                getData(mBean);
            }
        }));

    }
    
    
}

/*
 * Loads one half-cell detail record into the view and saves the edited density and pressure inputs
 * back to the server. getData stores the pass bean and fetches the record. buildJoin turns the
 * form strings into the join object and posts it to the bean's edit URL. After a successful save
 * it re-runs getData with the same bean, so the view shows the stored state. buildJoin reads
 * mBean, so getData must have run at least once before it.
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityScopeDetailContract;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;

public class Physics1DensityScopePresenterDetailImpl extends BasePresenterImpl<IPhysics1DensityScopeDetailContract.View> implements IPhysics1DensityScopeDetailContract.Presenter {

    /**
     * Pass bean from the latest getData call; it supplies the edit URL for saving and is reused
     * for the reload after a save.
     */
    private CellPassBean mBean;
    /**
     * Parsed response of the latest fetch, written and read only inside the getData callback.
     */
    private ResponseData<BlockPhysicsDensityDiffer> mData;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is hidden before parsing, so it goes away whether or not the body
                // reports success.
                getView().showLoading(false);

                mData = new ResponseData<>(response.body(), BlockPhysicsDensityDiffer.class);
                // The view is filled only when the response parses as a success and carries a
                // non-null record; otherwise it keeps what it showed.
                if (mData.isSuccess()) {
                    BlockPhysicsDensityDiffer data = mData.getData();
                    if (data != null) {
                        getView().setData(data);
                    }
                }
            }
        }));
    }

    @Override
    public void buildJoin(String leftDensity, String rightDensity, String leftPs1, String leftPs2, String rightPs1, String rightPs2, String selectedInputMachine, String listString, Physics1DensityDifferJoin join) {
        // Each numeric input follows the same rule: null or "" (TextUtils.isEmpty) becomes null,
        // and any other text is parsed exactly, so "1.25" gives 1.25 with scale 2. Text that is
        // not a number, such as "abc", makes BigDecimal throw NumberFormatException before any
        // request is sent.
        if (!TextUtils.isEmpty(leftDensity)) {
            join.setOneD(new BigDecimal(leftDensity));
        } else {
            join.setOneD(null);
        }
        if (!TextUtils.isEmpty(rightDensity)) {
            join.setTwoD(new BigDecimal(rightDensity));
        } else {
            join.setTwoD(null);
        }

        if (!TextUtils.isEmpty(leftPs1)) {
            join.setOneP1(new BigDecimal(leftPs1));
        } else {
            join.setOneP1(null);
        }
        if (!TextUtils.isEmpty(leftPs2)) {
            join.setOneP2(new BigDecimal(leftPs2));
        } else {
            join.setOneP2(null);
        }
        if (!TextUtils.isEmpty(rightPs1)) {
            join.setTwoP1(new BigDecimal(rightPs1));
        } else {
            join.setTwoP1(null);
        }
        if (!TextUtils.isEmpty(rightPs2)) {
            join.setTwoP2(new BigDecimal(rightPs2));
        } else {
            join.setTwoP2(null);
        }
        // The value field is cleared on every call, so the request never carries a value left over
        // from an earlier join.
        join.setValue(null);
        // Instrument codes are sent only when MachineCheckUtil.isMachineMust accepts the
        // selection; in every other case the field is nulled.
        if (MachineCheckUtil.isMachineMust(selectedInputMachine)) {
            join.setInstrumentCodeList(selectedInputMachine);
        } else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(listString)) {
            join.setInstrumentNameList(listString);
        } else {
            join.setInstrumentNameList(null);
        }

        getView().showLoading(true);
        // The edit URL comes from the bean stored by getData, and the reload below passes that
        // same bean back in.
        addDisposable(CellApi.mergeBlockPhysicsDensityDiffer(mBean.getEditUrl(), join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // Reloads only when the server reports success, so a failed save keeps the edits.
                ResponseData<Object> result = new ResponseData<>(response.body(), Object.class);
                if (result.isSuccess()) {
                    getData(mBean);
                }
            }
        }));
    }

}

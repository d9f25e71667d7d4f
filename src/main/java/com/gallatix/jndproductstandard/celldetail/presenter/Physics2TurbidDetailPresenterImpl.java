/*
 * Loads and saves a BlockPhysicsTurbid record for the cell in a CellPassBean. getData stores the
 * bean, turns loading on and fetches through the bean's fetch URL; the callback parses the body
 * into mData and sends non-null data to the view when isSuccess holds. save fills the instrument
 * lists on the record and posts it to the bean's edit URL. On success it calls getData again so
 * the view shows what the server now returns.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTurbid;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics2TurbidDetailContract;

public class Physics2TurbidDetailPresenterImpl extends BasePresenterImpl<IPhysics2TurbidDetailContract.View>
        implements IPhysics2TurbidDetailContract.Presenter {
    private ResponseData<BlockPhysicsTurbid> mData;
    /**
     * Set by getData and read by save for the edit URL and the reload, so save needs getData to
     * have run first; until then mBean is null.
     */
    private CellPassBean mBean;


    @Override
    public void getData(CellPassBean cellBean) {
        mBean = cellBean;
        int type = cellBean.getType();
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(
                cellBean.getGetUrl(),
                cellBean.getItemId(),
                type,
                cellBean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsTurbid.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsTurbid data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }
        ));
    }

    @Override
    public void save(BlockPhysicsTurbid data, String instrumentCode, String instrumentName) {
        // TextUtils.isEmpty is true for null and for "", so an empty code such as "" stores null
        // while "A1" stores "A1"; the name below follows the same rule.
        if (!TextUtils.isEmpty(instrumentCode)) {
            data.setInstrumentCodeList(instrumentCode);
        } else {
            data.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentName)) {
            data.setInstrumentNameList(instrumentName);
        } else {
            data.setInstrumentNameList(null);
        }
        // Loading shown here is cleared in the callback just before getData turns it on again for
        // the reload.
        getView().showLoading(true);
        addDisposable(CellApi.mergeBlockPhysicsTurbid(
                mBean.getEditUrl(),
                data,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // Reloading goes through getData with the same bean, refreshing the view
                        // from the server's current copy of the record.
                        getData(mBean);
                    }
                }
        ));
    }
}

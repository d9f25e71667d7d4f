/*
 * Fetches a half-cell detail record and saves edits in two steps, checking the server copy before
 * the upload. save holds the edited object and fetches again with fromSave true. If the fetched
 * record carries a judge value, the view opens a dialog; if not, uploadData merges the held object
 * using the server id. The dialog's choices map to coverLocalData, which shows the server record,
 * and uploadData, which saves anyway. A CELL_SAVE_FAIL answer repeats the check and upload.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityTwoScopeDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics1DensityTwoScopePresenterDetailImpl extends BasePresenterImpl<IPhysics1DensityTwoScopeDetailContract.View> implements IPhysics1DensityTwoScopeDetailContract.Presenter {

    /**
     * Written by getData and read again by save and the retry path, so getData must be called
     * before save.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsDensityTwoScope> mData;
    private int mType;
    /**
     * Edited object held by save; while it is null, uploadData sends nothing.
     */
    private BlockPhysicsDensityTwoScope mJoin;

    protected BigDecimal humidityBigDecimal;
    protected Long humidityOutDateLong;
    protected Long humidityInDateLong;

    @Override
    public void getData(CellPassBean bean, int type, boolean fromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                mData = new ResponseData<>(response.body(), BlockPhysicsDensityTwoScope.class);
                if (mData.isSuccess()) {
                    BlockPhysicsDensityTwoScope data = mData.getData();
                    if (data != null) {
                        // When called from a save, a non-null judge opens the dialog and a null
                        // judge uploads straight away. On a normal load, the view is filled only
                        // when judge is non-null.
                        if (fromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            if (data.getJudge() != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * Puts the most recently fetched record back into the form, discarding local edits; it needs
     * mData from an earlier response.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Gives the pending object the fetched record's id; a null id leaves the pending
            // object's own id in place.
            Long id = mData.getData().getId();
            if (id != null) {
                mJoin.setId(id);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);

                    mData = new ResponseData<>(response.body(), BlockPhysicsDensityTwoScope.class);
                    if (mData.isSuccess()) {
                        // On success it posts "cell_refresh", shows the returned record and the
                        // save-success message, then navigates back.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // Only CELL_SAVE_FAIL leads to a re-fetch with fromSave, ending in the
                        // dialog or another upload; other codes just hide the spinner.
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsDensityTwoScope join) {
        // The object is held before the fetch so that the upload reached through getData has data
        // to send.
        mJoin = join;
        getData(mBean, mType, true);
    }


}

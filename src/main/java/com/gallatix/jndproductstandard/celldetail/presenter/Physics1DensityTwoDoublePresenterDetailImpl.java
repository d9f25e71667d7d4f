/*
 * Shows a half-cell detail record and saves edits in two steps, comparing against the server copy
 * before the upload. save keeps the edited object and fetches again with fromSave true. A fetched
 * record with a judge value makes the view show a dialog, and one without goes straight to
 * uploadData, which merges the kept object under the server id. From the dialog, coverLocalData
 * shows the server record and uploadData forces the save. When the server answers CELL_SAVE_FAIL,
 * the whole check runs again.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDouble;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityTwoDoubleDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics1DensityTwoDoublePresenterDetailImpl extends BasePresenterImpl<IPhysics1DensityTwoDoubleDetailContract.View> implements IPhysics1DensityTwoDoubleDetailContract.Presenter {

    /**
     * Stored by getData and reused by save and by the retry after a failed save, so a first
     * getData call must come before save.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsDensityTwoDouble> mData;
    private int mType;
    /**
     * Edited object kept by save; uploadData returns without a request while it is null.
     */
    private BlockPhysicsDensityTwoDouble mJoin;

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

                mData = new ResponseData<>(response.body(), BlockPhysicsDensityTwoDouble.class);
                if (mData.isSuccess()) {
                    BlockPhysicsDensityTwoDouble data = mData.getData();
                    if (data != null) {
                        // After a save, a non-null judge opens the dialog and a null judge uploads
                        // directly. On an ordinary load, the view is updated only when judge is
                        // non-null.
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
     * Fills the form with the record from the latest fetch, dropping local edits; mData must hold
     * an earlier response.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // The server record's id is put on the pending object; a null id leaves the pending
            // object's own id unchanged.
            Long id = mData.getData().getId();
            if (id != null) {
                mJoin.setId(id);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);

                    mData = new ResponseData<>(response.body(), BlockPhysicsDensityTwoDouble.class);
                    if (mData.isSuccess()) {
                        // A successful merge posts "cell_refresh", shows the returned record and
                        // the save-success message, and closes the screen.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // A CELL_SAVE_FAIL code re-fetches with fromSave, which again leads to the
                        // dialog or an upload; any other failure only hides the spinner.
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsDensityTwoDouble join) {
        // Storing the object before the fetch gives the upload reached through getData its
        // payload.
        mJoin = join;
        getData(mBean, mType, true);
    }


}

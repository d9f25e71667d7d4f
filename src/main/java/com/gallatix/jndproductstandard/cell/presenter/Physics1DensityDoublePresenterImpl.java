/*
 * Loads and saves a density block that holds paired oil and water readings, using the get and edit
 * URLs in the CellPassBean. getData stores the bean and type and must run before buildJoin or
 * uploadData, which reuse them. buildJoin fills the join from form strings, then fetches again
 * with isFromSave true. A stored record that already has a judge opens the view's dialog, while an
 * unjudged one is uploaded. mData keeps the latest full response, which gives the id for the
 * upload and the record for coverLocalData.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDouble;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityDoubleContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics1DensityDoublePresenterImpl extends BasePresenterImpl<IPhysics1DensityDoubleContract.View>
        implements IPhysics1DensityDoubleContract.Presenter {

    private CellPassBean mBean;
    /**
     * Join filled by buildJoin. While it is null, uploadData sends nothing.
     */
    private BlockPhysicsDensityDouble mJoin;
    /**
     * Latest parsed response, from either a fetch or an upload reply.
     */
    private ResponseData<BlockPhysicsDensityDouble> mData;
    /**
     * Type passed to the half-cell fetch, reused when a save restarts.
     */
    private int mType;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData =
                        new ResponseData<>(response.body(), BlockPhysicsDensityDouble.class);
                if (mData.isSuccess()) {
                    BlockPhysicsDensityDouble data = mData.getData();
                    // A response without a record ends here, so no dialog or upload follows.
                    if (data != null) {
                        // During a save, a judged stored record goes to the dialog; otherwise the
                        // local join is uploaded at once.
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // On a plain load, only a judged record replaces the view's values.
                            if (data.getJudge() != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // The stored record's id is copied so the merge carries it. If that id is null, the
            // join keeps its own.
            Long dataId = mData.getData().getId();
            if (dataId != null) {
                mJoin.setId(dataId);
            }
            // A null judge is left alone. A judge equal to the ordinal of JudgeResult.UNDEFINED is
            // sent as the CHECKING status.
            if (mJoin.getJudge() != null) {
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsDensityDouble(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData =
                            new ResponseData<>(response.body(), BlockPhysicsDensityDouble.class);
                    // On success, posts cell_refresh on the default EventBus, shows the saved
                    // record and a message, then calls the view's back.
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void buildJoin(BlockPhysicsDensityDouble join, String e1p1, String e1p2, String e2p1, String e2p2, String e1d, String e2d, String e3p1, String e3p2, String e4p1, String e4p2, String e3d, String e4d, String instrumentCodeList, String instrumentNameList, String instrumentCodeList2, String instrumentNameList2) {
        // Parameters map by number: e1 to oil one, e2 to oil two, e3 to water one, e4 to water
        // two, with p1, p2 and d going to the P1, P2 and D fields. Each null or empty string
        // clears its field, and other text is parsed by new BigDecimal, which throws
        // NumberFormatException if it is not numeric. For example, e3d "1.02" sets the water one D
        // field to 1.02.
        if (!TextUtils.isEmpty(e1p1)) {
            join.setOilOneP1(new BigDecimal(e1p1));
        } else {
            join.setOilOneP1(null);
        }
        if (!TextUtils.isEmpty(e1p2)) {
            join.setOilOneP2(new BigDecimal(e1p2));
        } else {
            join.setOilOneP2(null);
        }
        if (!TextUtils.isEmpty(e2p1)) {
            join.setOilTwoP1(new BigDecimal(e2p1));
        } else {
            join.setOilTwoP1(null);
        }
        if (!TextUtils.isEmpty(e2p2)) {
            join.setOilTwoP2(new BigDecimal(e2p2));
        } else {
            join.setOilTwoP2(null);
        }
        if (!TextUtils.isEmpty(e3p1)) {
            join.setWaterOneP1(new BigDecimal(e3p1));
        } else {
            join.setWaterOneP1(null);
        }
        if (!TextUtils.isEmpty(e3p2)) {
            join.setWaterOneP2(new BigDecimal(e3p2));
        } else {
            join.setWaterOneP2(null);
        }
        if (!TextUtils.isEmpty(e4p1)) {
            join.setWaterTwoP1(new BigDecimal(e4p1));
        } else {
            join.setWaterTwoP1(null);
        }
        if (!TextUtils.isEmpty(e4p2)) {
            join.setWaterTwoP2(new BigDecimal(e4p2));
        } else {
            join.setWaterTwoP2(null);
        }
        if (!TextUtils.isEmpty(e1d)) {
            join.setOilOneD(new BigDecimal(e1d));
        } else {
            join.setOilOneD(null);
        }
        if (!TextUtils.isEmpty(e2d)) {
            join.setOilTwoD(new BigDecimal(e2d));
        } else {
            join.setOilTwoD(null);
        }
        if (!TextUtils.isEmpty(e3d)) {
            join.setWaterOneD(new BigDecimal(e3d));
        } else {
            join.setWaterOneD(null);
        }
        if (!TextUtils.isEmpty(e4d)) {
            join.setWaterTwoD(new BigDecimal(e4d));
        } else {
            join.setWaterTwoD(null);
        }
        // The first code and name lists belong to the oil readings, and the lists ending in 2
        // belong to the water readings. Empty lists are stored as null.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            join.setOilInstrumentCodeList(instrumentCodeList);
        } else {
            join.setOilInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            join.setOilInstrumentNameList(instrumentNameList);
        } else {
            join.setOilInstrumentNameList(null);
        }
        if (!TextUtils.isEmpty(instrumentCodeList2)) {
            join.setWaterInstrumentCodeList(instrumentCodeList2);
        } else {
            join.setWaterInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentNameList2)) {
            join.setWaterInstrumentNameList(instrumentNameList2);
        } else {
            join.setWaterInstrumentNameList(null);
        }
        // The filled join is kept for uploadData. The save then continues through a fetch with
        // isFromSave true instead of uploading directly.
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Shows the record from the latest response, which after a successful upload is the
        // server's reply.
        getView().setData(mData.getData());
    }
}

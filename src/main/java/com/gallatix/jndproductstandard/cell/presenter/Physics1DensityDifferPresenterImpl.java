/*
 * Loads and saves the density-difference block of a half cell through URLs carried by the
 * CellPassBean. getData must run first, since it stores the bean and type that buildJoin and
 * uploadData reuse. buildJoin turns the form's strings into the join, then fetches again with
 * isFromSave true. That fetch either opens the view's dialog, when the stored record already has a
 * judge, or calls uploadData. mData keeps the whole latest response, which supplies the record id
 * for the upload and the data for coverLocalData.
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
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityDifferContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics1DensityDifferPresenterImpl extends BasePresenterImpl<IPhysics1DensityDifferContract.View>
        implements IPhysics1DensityDifferContract.Presenter {

    private CellPassBean mBean;
    /**
     * The whole parsed response, replaced by every fetch and by every upload reply.
     */
    private ResponseData<BlockPhysicsDensityDiffer> mData;
    private Physics1DensityDifferJoin mJoin;
    private int mType;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        // Reads from the bean's get URL, using the item id, type and data id.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData =
                        new ResponseData<>(response.body(), BlockPhysicsDensityDiffer.class);
                if (mData.isSuccess()) {
                    BlockPhysicsDensityDiffer data = mData.getData();
                    // When the response holds no record nothing further happens, so a save that
                    // finds no record does not upload.
                    if (data != null) {
                        if (isFromSave) {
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

    @Override
    public void buildJoin(String e1d, String e2d, String e1p1, String e1p2, String e2p1, String e2p2, String value, String instrumentCodeList, String instrumentNameList, Physics1DensityDifferJoin join) {
        // Each numeric field follows the same rule: a null or empty string becomes null, and any
        // other text is parsed with new BigDecimal, which throws NumberFormatException on
        // non-numeric text. For example, "0.85" becomes 0.85 and "" clears the field.
        if (!TextUtils.isEmpty(e1d)) {
            join.setOneD(new BigDecimal(e1d));
        } else {
            join.setOneD(null);
        }
        if (!TextUtils.isEmpty(e2d)) {
            join.setTwoD(new BigDecimal(e2d));
        } else {
            join.setTwoD(null);
        }

        if (!TextUtils.isEmpty(e1p1)) {
            join.setOneP1(new BigDecimal(e1p1));
        } else {
            join.setOneP1(null);
        }
        if (!TextUtils.isEmpty(e1p2)) {
            join.setOneP2(new BigDecimal(e1p2));
        } else {
            join.setOneP2(null);
        }
        if (!TextUtils.isEmpty(e2p1)) {
            join.setTwoP1(new BigDecimal(e2p1));
        } else {
            join.setTwoP1(null);
        }
        if (!TextUtils.isEmpty(e2p2)) {
            join.setTwoP2(new BigDecimal(e2p2));
        } else {
            join.setTwoP2(null);
        }
        if (!TextUtils.isEmpty(value)) {
            join.setValue(new BigDecimal(value));
        } else {
            join.setValue(null);
        }
        // The instrument code and name lists are copied as text, with empty strings stored as
        // null.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            join.setInstrumentCodeList(instrumentCodeList);
        } else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            join.setInstrumentNameList(instrumentNameList);
        } else {
            join.setInstrumentNameList(null);
        }
        // The join is kept for uploadData. The save then goes through a fresh fetch that uses the
        // bean and type from the last getData call.
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Takes the id of the record in the latest response, so the merge carries the stored
            // record's id. A null id leaves the join's own id in place.
            Long dataId = mData.getData().getId();
            if (dataId != null) {
                mJoin.setId(dataId);
            }
            // A judge equal to the ordinal of JudgeResult.UNDEFINED is replaced by the CHECKING
            // status before sending.
            if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            // Posts to the bean's edit URL, not a fixed endpoint.
            addDisposable(CellApi.mergeBlockPhysicsDensityDiffer(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData =
                            new ResponseData<>(response.body(), BlockPhysicsDensityDiffer.class);
                    // On success the reply has already replaced mData. A cell_refresh event goes
                    // to the default EventBus, then the view shows the record and a message and
                    // calls back.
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
    public void coverLocalData() {
        // Shows the record from the latest response, whether that came from a fetch or from an
        // upload.
        getView().setData(mData.getData());
    }
}

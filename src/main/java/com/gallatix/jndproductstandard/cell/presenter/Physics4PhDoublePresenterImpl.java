/*
 * Loads and saves one BlockPhysicsPhDouble record through CellApi, keeping the last parsed
 * response, the edited copy and the request parameters in fields between calls. getData fetches
 * the record and either shows it or, in save mode, decides whether to upload. buildJoin turns the
 * view's text inputs into the edited record and then starts a save-mode fetch. uploadData merges
 * that record, copying the fetched id onto it, and repeats the fetch when the server answers with
 * Api.CELL_SAVE_FAIL. getData must run before buildJoin, because mBean and mType are reused from
 * it.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhDouble;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics4PHDoubleContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics4PhDoublePresenterImpl extends BasePresenterImpl<IPhysics4PHDoubleContract.View> implements IPhysics4PHDoubleContract.Presenter {

    /**
     * Latest parsed response, from either the fetch or the merge; uploadData reads the id of its
     * record.
     */
    private ResponseData<BlockPhysicsPhDouble> mData;
    /**
     * Edited record set by buildJoin; while it is null, uploadData sends nothing.
     */
    private BlockPhysicsPhDouble mJoin;
    private CellPassBean mBean;
    private int mType;

    @Override
    public void getData(CellPassBean bean, int type, boolean isHandlerData) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsPhDouble.class);
                if (mData.isSuccess()) {
                    BlockPhysicsPhDouble data = mData.getData();
                    if (data != null){
                        // In save mode, a server record that already carries a judge stops the
                        // upload and shows the view's dialog; a record without one goes straight
                        // to uploadData.
                        if (isHandlerData) {
                            if (data.getJudge() != null){
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // In display mode, only a record that has a judge reaches the view.
                            if (data.getJudge() != null){
                                getView().setData(data);
                            }
                        }
                    } else if (isHandlerData) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void buildJoin(String aOneValue, String aTwoValue, String bOneValue, String bTwoValue, String aCodes, String aNames, String bCodes, String bNames, BlockPhysicsPhDouble item) {
        if (!TextUtils.isEmpty(aOneValue)) {
            item.setaOneValue(new BigDecimal(aOneValue));
        } else {
            item.setaOneValue(null);
        }
        if (!TextUtils.isEmpty(aTwoValue)) {
            item.setaTwoValue(new BigDecimal(aTwoValue));
        } else {
            item.setaTwoValue(null);
        }
        if (!TextUtils.isEmpty(aCodes)) {
            item.setaInstrumentCodeList(aCodes);
        } else {
            item.setaInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(aNames)) {
            item.setaInstrumentNameList(aNames);
        } else {
            item.setaInstrumentNameList(null);
        }
        if (!TextUtils.isEmpty(bOneValue)) {
            item.setbOneValue(new BigDecimal(bOneValue));
        } else {
            item.setbOneValue(null);
        }
        if (!TextUtils.isEmpty(bTwoValue)) {
            item.setbTwoValue(new BigDecimal(bTwoValue));
        } else {
            item.setbTwoValue(null);
        }
        if (!TextUtils.isEmpty(bCodes)) {
            item.setbInstrumentCodeList(bCodes);
        } else {
            item.setbInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(bNames)) {
            item.setbInstrumentNameList(bNames);
        } else {
            item.setbInstrumentNameList(null);
        }
        // The save-mode fetch below reuses mBean and mType from the earlier getData call.
        mJoin = item;
        ///重新获取该条数据
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // If the fetched record has no id, mJoin keeps whatever id it already had.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            if (mJoin.getJudge() != null) {
                // The judge is compared with UNDEFINED's ordinal, so a judge at that position is
                // sent as CHECKING's status; any other value is sent unchanged.
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsPhDouble(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // mData now holds the merge response, so a later coverLocalData shows the
                    // saved record.
                    mData = new ResponseData<>(response.body(), BlockPhysicsPhDouble.class);
                    if (mData.isSuccess()) {
                        // A FragmentResult tagged "cell_refresh" goes out on the default EventBus
                        // before the view closes.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL){
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Pushes the record from the last response into the view, replacing what the view shows.
        getView().setData(mData.getData());
    }

}

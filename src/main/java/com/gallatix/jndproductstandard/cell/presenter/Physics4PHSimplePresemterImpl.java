/*
 * Loads and saves the pH block of a cell record, using one BlockPhysicsPhSimple type both as the
 * record shown and as the join sent to the server. getData fetches from the bean's get URL and
 * keeps the whole ResponseData in mData. buildJoin converts the form strings, stores the join and
 * calls getData in save mode. That call shows the dialog for an already judged record, or
 * otherwise calls uploadData to post mJoin to the bean's edit URL. A CELL_SAVE_FAIL merge reply
 * runs getData again in save mode.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhSimple;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics4PHSimpleContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics4PHSimplePresemterImpl extends BasePresenterImpl<IPhysics4PHSimpleContract.View> implements IPhysics4PHSimpleContract.Presenter {
    private int mType;
    private CellPassBean mBean;
    /**
     * Keeps the full response rather than just the record; uploadData and coverLocalData read
     * getData() from it, so a fetch must have completed before either is called.
     */
    private ResponseData<BlockPhysicsPhSimple> mData;
    /**
     * Set by buildJoin, and read by uploadData as the body of the merge.
     */
    private BlockPhysicsPhSimple mJoin;

    @Override
    public void getData(CellPassBean cellPassBean, int requestType, boolean isFromSave) {
        this.mType = requestType;
        this.mBean = cellPassBean;

        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(), requestType, cellPassBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsPhSimple.class);
                // A successful response with no record is ignored on load and uploaded on save.
                if (mData.isSuccess()) {

                    BlockPhysicsPhSimple tData = mData.getData();
                    if (tData != null) {
                        if (isFromSave) {
                            if (tData.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                if (mJoin != null) {
                                    uploadData();
                                }
                            }
                        } else {
                            if (tData.getJudge() != null) {
                                getView().setData(tData);
                            }
                        }
                    } else if (isFromSave) {
                        uploadData();
                    }

                }
            }
        }));

    }

    @Override
    public void buildJoin(String one, String two, String instrumentCodeList, String instrumentNameList, BlockPhysicsPhSimple join) {
        if (!TextUtils.isEmpty(one)) {
            join.setOneValue(new BigDecimal(one));
        } else {
            join.setOneValue(null);
        }

        if (!TextUtils.isEmpty(two)) {
            join.setTwoValue(new BigDecimal(two));
        } else {
            join.setTwoValue(null);
        }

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

        this.mJoin = join;

        //再次请求服务器
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Reads the id from the last fetch response; mData is replaced by each merge reply, so
            // after a failed merge this reads whatever that reply holds.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }

            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);

            // The merge goes to the bean's edit URL, so mBean must be set by an earlier getData.
            addDisposable(CellApi.mergeBlockPhysicsPhSimple(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);

                    mData = new ResponseData<>(response.body(), BlockPhysicsPhSimple.class);

                    // On success the view is given the saved record and then closed with back,
                    // instead of a saveSuccessfully callback.
                    if (mData.isSuccess()) {
                        //通知细胞页刷新数据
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
        // Shows the record from the last response kept in mData, which may be null.
        getView().setData(mData.getData());
    }

}

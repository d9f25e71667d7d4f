/*
 * Loads the stored erupt-count record for one cell and merges a locally edited record into it,
 * driving the view's loading, dialog and data calls. getData remembers the pass bean and type and
 * fetches the stored record. save keeps the edited record and fetches again in save mode, and that
 * fetch either opens the dialog or calls uploadData. mData, mBean and mType are shared by these
 * calls, so getData must run before save. Each onSuccess callback replaces mData.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCount;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics29EruptCountContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics29EruptCountPresenterImpl extends BasePresenterImpl<IPhysics29EruptCountContract.View>
        implements IPhysics29EruptCountContract.Presenter {

    /**
     * Edited record waiting to be merged; it stays null until save runs, and uploadData does
     * nothing while it is null.
     */
    private BlockPhysicsEruptCount mJoin;
    protected BigDecimal humidityBigDecimal;
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;

    /**
     * Latest parsed response from either the fetch or the merge; uploadData reads the stored id
     * from it and coverLocalData reads its record.
     */
    private ResponseData<BlockPhysicsEruptCount> mData;
    private CellPassBean mBean;
    private int mType;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        // Kept so that save and a merge retry can repeat the same fetch without being given the
        // bean again.
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(),
                bean.getType(), bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData(response.body(), BlockPhysicsEruptCount.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsEruptCount data = mData.getData();
                            if (data != null) {
                                // In save mode a stored record that already has a judge goes to
                                // the dialog rather than being overwritten; one without a judge is
                                // uploaded at once.
                                if (isFromSave) {
                                    if (data.getJudge() != null) {
                                        getView().showDialog();
                                    } else {
                                        uploadData();
                                    }
                                } else {
                                    // Outside save mode a stored record without a judge is not
                                    // shown, so the view keeps what it has.
                                    if (data.getJudge() != null)
                                        getView().setData(data);
                                }
                            } else if (isFromSave) {
                                uploadData();
                            }
                        }
                    }
                }));
    }

    /**
     * Runs only after save has set mJoin and a fetch has succeeded. A missing stored record leaves
     * mJoin's id as it is.
     */
    @Override
    public void uploadData() {
        if (mJoin != null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }

            // The null check must come first, because comparing the boxed judge with an int
            // unboxes it and would throw on null; an undefined judge is sent as the checking
            // status.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData(response.body(), BlockPhysicsEruptCount.class);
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
    public void save(BlockPhysicsEruptCount join) {
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Puts the record from the last response into the view, such as the stored record the
        // dialog was opened for.
        getView().setData(mData.getData());
    }
}

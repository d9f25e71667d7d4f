/*
 * Fetches and saves the cell record for the block coded physics_40_moisture through CellApi, and
 * reports results to its view. mData holds the latest server copy. mJoin holds the form the view
 * supplied, and mBean holds the query used for the last fetch. Saving calls
 * mergeBlockPhysicsMoisture, which posts mJoin. On success the view and other EventBus listeners
 * are refreshed. On Api.CELL_SAVE_FAIL the record is fetched again in save mode, which then
 * decides between showing a dialog and merging once more.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMoistureJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoisture;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics40MoistureContract;

import org.greenrobot.eventbus.EventBus;

public class Physics40MoisturePresenterImpl extends BasePresenterImpl<IPhysics40MoistureContract.View> implements IPhysics40MoistureContract.Presenter {


    /**
     * Server copy of the record, replaced by each successful fetch or merge.
     */
    private BlockPhysicsMoisture mData;

    /**
     * Edited data from the view; without it no merge request is sent.
     */
    private BlockPhysicsMoistureJoin mJoin;

    /**
     * Remembered so a failed merge can rerun the same fetch.
     */
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsMoistureByTypeAndDataId(CellPassBean bean, final boolean isFromSave) {

        mBean = bean;

        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsMoistureByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsMoisture> responseData = new ResponseData<>(response.body(), BlockPhysicsMoisture.class);
                if (responseData.getCode() == 200) {
                    mData = responseData.getData();
                    // When fetching as part of a save, a record that already carries a judge is
                    // not overwritten; the view's dialog is shown instead.
                    if (isFromSave) {
                        if (mData != null && mData.getJudge() != null) {
                            getView().showDialog();
                        } else {
                            // Give the join the stored id so the merge updates that row rather
                            // than leaving the id unset.
                            if (mData != null && mJoin != null) mJoin.setId(mData.getId());
                            mergeBlockPhysicsMoisture();
                        }
                    } else {
                        // On a plain load, nothing reaches the view unless the record exists and
                        // has a judge.
                        if (mData != null && mData.getJudge() != null)
                            getView().setData(mData);
                    }

                }
            }


        }));


    }


    @Override
    public void mergeBlockPhysicsMoisture() {

        if (mJoin != null) {

            mJoin.setBlockCode("physics_40_moisture");// 模块代码
            // Only a judge equal to UNDEFINED's ordinal is changed; null and other values pass
            // through unchanged.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) { // 如果当前为未判定，修改为待复核
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsMoisture(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsMoisture> responseData = new ResponseData<>(response.body(), BlockPhysicsMoisture.class);
                    if (responseData.getCode() == 200) {
                        mData = responseData.getData();
                        // Tell other screens listening on the default EventBus that this cell
                        // changed.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        getBlockPhysicsMoistureByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsMoistureJoin(BlockPhysicsMoistureJoin blockPhysicsMoistureJoin) {
        this.mJoin = blockPhysicsMoistureJoin;
        // Carry over the id of an already loaded record; if none is loaded yet, the save-path
        // fetch supplies it.
        if (mData != null) this.mJoin.setId(mData.getId());
    }

    @Override
    public void coverLocalData() {
        // Pushes the last server copy back into the view, replacing what it currently displays;
        // mData can be null here.
        getView().setData(mData);
    }
}

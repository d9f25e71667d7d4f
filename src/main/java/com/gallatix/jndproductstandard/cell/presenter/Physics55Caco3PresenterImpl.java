/*
 * Handles fetch and save of the physics_55_caco3 block for a cell through CellApi, with mData
 * holding the latest server record, mJoin the edit and mBean the lookup key. Saves mark an
 * undefined judge as checking. A save rejected with Api.CELL_SAVE_FAIL leads to a refetch. If the
 * server copy is judged, that refetch shows the view's dialog; otherwise it retries with the
 * server id.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaco3Join;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaco3;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics55Caco3Contract;

import org.greenrobot.eventbus.EventBus;

public class Physics55Caco3PresenterImpl extends BasePresenterImpl<IPhysics55Caco3Contract.View> implements IPhysics55Caco3Contract.Presenter {


    private BlockPhysicsCaco3Join mJoin;
    /**
     * Replaced by each 200 fetch reply and by every save reply, whatever its code.
     */
    private BlockPhysicsCaco3 mData;
    private CellPassBean mBean;

    /**
     * Loads the stored record; with isFromSave false it only fills the view, with true it resolves
     * a rejected save.
     */
    @Override
    public void getBlockPhysicsCaco3ByTypeAndDataId(CellPassBean bean, final boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsCaco3ByTypeAndDataId(bean.getDataId(),
                bean.getItemId(), bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData(response.body(), BlockPhysicsCaco3.class);
                        if (responseData.getCode() == 200) {
                            // mData is replaced here only on code 200, unlike the save reply,
                            // which assigns it first.
                            mData = (BlockPhysicsCaco3) responseData.getData();
                            if (isFromSave) {
                                if (mData != null && mData.getJudge() != null) {
                                    getView().showDialog();
                                } else {
                                    // A missing server record leaves mJoin's id as it was, and the
                                    // save is sent again anyway.
                                    if (mJoin != null && mData != null) {
                                        mJoin.setId(mData.getId());
                                    }
                                    mergeBlockPhysicsCaco3();
                                }
                            } else {
                                // The view is filled only when the record carries a judge, so an
                                // unjudged or empty reply changes nothing on screen.
                                if (mData != null && mData.getJudge() != null) {
                                    getView().setData(mData);
                                }
                            }
                        }

                    }
                }));
    }

    @Override
    public void mergeBlockPhysicsCaco3() {
        // Without an edit from setBlockPhysicsCaco3Join the method returns without any request.
        if (mJoin != null) {
            mJoin.setBlockCode("physics_55_caco3");
            // For example, a judge equal to JudgeResult.UNDEFINED.ordinal() becomes
            // JudgeResultStatus.CHECKING.status before sending; other values pass through.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsCaco3(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData responseData = new ResponseData(response.body(), BlockPhysicsCaco3.class);
                    mData = (BlockPhysicsCaco3) responseData.getData();
                    // Codes other than 200 and Api.CELL_SAVE_FAIL end the save with only the
                    // loading indicator cleared.
                    if (responseData.getCode() == 200) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL){
                        // Reload the server copy and decide whether to overwrite it
                        getBlockPhysicsCaco3ByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    /**
     * Holds the edit; if a record is already loaded, its id is set on the edit so saving targets
     * it.
     */
    @Override
    public void setBlockPhysicsCaco3Join(BlockPhysicsCaco3Join blockPhysicsCaco3Join) {
        mJoin = blockPhysicsCaco3Join;
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    /**
     * Shows the fetched server copy again in place of the view's current values.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData);
    }
}

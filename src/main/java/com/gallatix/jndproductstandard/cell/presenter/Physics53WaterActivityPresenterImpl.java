/*
 * Reads and writes the physics_53_water_activity block of a cell via CellApi. A fetch stores the
 * server record in mData and shows it only when it has a judge value. A save sends mJoin and, on
 * success, refreshes the view and posts cell_refresh. A save rejected with Api.CELL_SAVE_FAIL
 * triggers a fresh fetch that either defers to the view's dialog or retries with the server id.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsWaterActivityJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsWaterActivity;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics53WaterActivityContract;

import org.greenrobot.eventbus.EventBus;

public class Physics53WaterActivityPresenterImpl extends BasePresenterImpl<IPhysics53WaterActivityContract.View> implements IPhysics53WaterActivityContract.Presenter {


    /**
     * Pending edit; setBlockPhysicsWaterActivityJoin must be called before a save does anything.
     */
    private BlockPhysicsWaterActivityJoin mJoin;
    /**
     * Most recent server record, from a fetch or a save reply; its id links mJoin to the stored
     * record.
     */
    private BlockPhysicsWaterActivity mData;
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsWaterActivityByTypeAndDataId(CellPassBean bean, final boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsWaterActivityByTypeAndDataId(bean.getDataId(),
                bean.getItemId(), bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData(response.body(), BlockPhysicsWaterActivity.class);
                        // Any other reply code leaves mData and the view untouched.
                        if (responseData.getCode() == 200) {
                            mData = (BlockPhysicsWaterActivity) responseData.getData();
                            if (isFromSave) {
                                if (mData != null && mData.getJudge() != null) {
                                    getView().showDialog();
                                } else {
                                    // Both checks matter: the edit may not be set yet and the
                                    // server may return no record, in which case the save is
                                    // retried without an id.
                                    if (mJoin != null && mData != null) {
                                        mJoin.setId(mData.getId());
                                    }
                                    mergeBlockPhysicsWaterActivity();
                                }
                            } else {
                                if (mData != null && mData.getJudge() != null) {
                                    getView().setData(mData);
                                }
                            }
                        }

                    }
                }));
    }

    /**
     * Stamps the block code onto mJoin, maps an undefined judge to the checking status, and sends
     * the save.
     */
    @Override
    public void mergeBlockPhysicsWaterActivity() {
        if (mJoin != null) {
            mJoin.setBlockCode("physics_53_water_activity");
            // getJudge is unboxed for the comparison with the enum ordinal, so the null check has
            // to come first to keep that from failing.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsWaterActivity(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData responseData = new ResponseData(response.body(), BlockPhysicsWaterActivity.class);
                    mData = (BlockPhysicsWaterActivity) responseData.getData();
                    if (responseData.getCode() == 200) {
                        // Posts cell_refresh on the default EventBus so any subscriber can reload
                        // after a successful save.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL){
                        // Reload the server copy and decide whether to overwrite it
                        getBlockPhysicsWaterActivityByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    /**
     * Stores the edit and, if a record was already fetched, gives it that record's id so the save
     * refers to that record.
     */
    @Override
    public void setBlockPhysicsWaterActivityJoin(BlockPhysicsWaterActivityJoin blockPhysicsWaterActivityJoin) {
        mJoin = blockPhysicsWaterActivityJoin;
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    /**
     * Sends the server copy held in mData to the view, replacing the values it shows.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData);
    }
}

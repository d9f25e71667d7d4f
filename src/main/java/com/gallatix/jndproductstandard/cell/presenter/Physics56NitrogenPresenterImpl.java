/*
 * Loads and saves one nitrogen physics block record for a cell through CellApi. It keeps the last
 * accepted server record in mData, the view's pending edit in mJoin and the request bean in mBean.
 * The view hands its edit to setBlockPhysicsNitrogenJoin. A fetch in save mode either asks the
 * view for a dialog, when the stored record already has a judge, or copies the server id onto the
 * edit and calls mergeBlockPhysicsNitrogen. A merge answered with Api.CELL_SAVE_FAIL repeats that
 * fetch in save mode, and an accepted merge posts a "cell_refresh" FragmentResult on the default
 * EventBus.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsNitrogenJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsNitrogen;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics56NitrogenContract;

import org.greenrobot.eventbus.EventBus;

public class Physics56NitrogenPresenterImpl extends BasePresenterImpl<IPhysics56NitrogenContract.View> implements IPhysics56NitrogenContract.Presenter{
    /**
     * Record from the last fetch with code 200 or the last accepted merge; it can be null when the
     * server sends no data.
     */
    private BlockPhysicsNitrogen mData;
    /**
     * Pending edit from the view; mergeBlockPhysicsNitrogen does nothing while this is null.
     */
    private BlockPhysicsNitrogenJoin mJoin;
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsNitrogenByTypeAndDataId(CellPassBean bean, boolean isFromSave) {
        // Kept so that a merge answered with CELL_SAVE_FAIL can repeat this exact fetch.
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsNitrogenByTypeAndDataId(bean.getDataId(), bean.getItemId(),
                bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsNitrogen> data = new ResponseData<>(response.body()
                        , BlockPhysicsNitrogen.class);
                // Any other code leaves mData and the view unchanged, apart from hiding the
                // loading indicator above.
                if (data.getCode() == 200) {
                    mData = data.getData();
                    if (isFromSave) {
                        // A stored record that already has a judge stops the save; coverLocalData
                        // can then put that record back on screen.
                        if (mData != null && mData.getJudge() != null) getView().showDialog();
                        else {
                            // The edit takes the server id so that the merge updates the existing
                            // record; with no record the edit keeps whatever id it had.
                            if (mJoin != null && mData != null) mJoin.setId(mData.getId());
                            mergeBlockPhysicsNitrogen();
                        }
                    } else if (mData != null && mData.getJudge() != null) {
                        getView().setData(mData);
                    }
                }
            }
        }));
    }

    @Override
    public void mergeBlockPhysicsNitrogen() {
        if (mJoin != null) {
            // The block code is set on every merge, whatever the view put in the edit.
            mJoin.setBlockCode("physics_56_nitrogen");
            // Only a judge equal to UNDEFINED's ordinal becomes CHECKING's status; a null judge or
            // any other value is sent as it is.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsNitrogen(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsNitrogen> data = new ResponseData<>(response.body()
                            , BlockPhysicsNitrogen.class);
                    // mData is replaced only when the save is accepted.
                    if (data.getCode() == 200) {
                        mData = data.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL) {
                        // Re-fetches in save mode, which either shows the dialog or merges again
                        // with the fresh server id; codes other than 200 and CELL_SAVE_FAIL do
                        // nothing.
                        getBlockPhysicsNitrogenByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsNitrogenJoin(BlockPhysicsNitrogenJoin join) {
        mJoin = join;
        // A new edit set after a load takes the loaded id at once, so a direct merge also targets
        // the existing record.
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Sends the stored record, which is null if no fetch or merge has succeeded yet.
        getView().setData(mData);
    }
}

/*
 * Loads and saves one hydrogen-scope block for a cell. The view hands in its edited object through
 * setBlockPhysicsHydrogenScope, the fetch reads the stored record into mData, and
 * mergeBlockPhysicsHydrogenScope posts the edited object back. A save starts with a fetch that has
 * isFromSave set. An already judged record then raises the view's dialog instead of merging, and
 * coverLocalData shows the server record in place of the local edits.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics19HydrogenScopeContract;

import org.greenrobot.eventbus.EventBus;

public class Physics19HydrogenScopePresenterImpl extends BasePresenterImpl<IPhysics19HydrogenScopeContract.View>
        implements IPhysics19HydrogenScopeContract.Presenter {

    /**
     * Edited object from the view. It stays null until setBlockPhysicsHydrogenScope is called, and
     * while it is null the merge sends nothing.
     */
    private BlockPhysicsHydrogenScope mJoin;
    /**
     * Latest record from a fetch or a successful merge. It may be null when the server returns
     * none.
     */
    private BlockPhysicsHydrogenScope mData;
    /**
     * Request parameters, kept so that a failed save can fetch again with the same ids.
     */
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsHydrogenScopeByTypeAndDataIdAndItemId(CellPassBean bean, boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsHydrogenScopeByTypeAndDataIdAndItemId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsHydrogenScope> data =
                        new ResponseData<>(response.body(), BlockPhysicsHydrogenScope.class);
                if (data.getCode() == 200) {
                    mData = data.getData();
                    // The id is copied here as well as in the setter, so the edited object gets
                    // the server id whichever of the two calls comes second.
                    if (mJoin != null && mData != null) {
                        mJoin.setId(mData.getId());
                    }
                    // During a save, a record that has a judge goes to the dialog. A missing
                    // record or an unjudged one is merged straight away.
                    if (isFromSave) {
                        if (mData != null && mData.getJudge() != null) {
                            getView().showDialog();
                        } else {
                            mergeBlockPhysicsHydrogenScope();
                        }
                    } else {
                        // On a plain load, only a judged record is shown; otherwise the view keeps
                        // its own values.
                        if (mData != null && mData.getJudge() != null) {
                            getView().setData(mData);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void mergeBlockPhysicsHydrogenScope() {
        if (mJoin != null) {
            mJoin.setBlockCode("physics_19_hydrogen_scope");
            if (mJoin.getJudge() != null) {
                // A judge equal to the ordinal of JudgeResult.UNDEFINED is sent as the CHECKING
                // status. A null judge is sent unchanged.
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsHydrogenScope(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsHydrogenScope> data = new ResponseData<>(response.body(), BlockPhysicsHydrogenScope.class);
                    if (data.getCode() == 200) {
                        mData = data.getData();
                        // Posts a cell_refresh FragmentResult on the default EventBus, then shows
                        // the saved record and a message, and reports success to the view.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL) {
                        getBlockPhysicsHydrogenScopeByTypeAndDataIdAndItemId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsHydrogenScope(BlockPhysicsHydrogenScope mJoin) {
        this.mJoin = mJoin;
        if (mData != null) {
            this.mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Replaces the view's values with the last server record, or passes null if no fetch has
        // succeeded.
        getView().setData(mData);
    }
}

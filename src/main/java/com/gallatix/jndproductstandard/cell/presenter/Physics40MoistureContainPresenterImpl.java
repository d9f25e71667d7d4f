/*
 * Loads and saves one cell record for the block coded physics_40_moisture_contain, passing data
 * between its view and CellApi. A fetch stores the server record in mData and may show it. The
 * view hands its edited form to setBlockPhysicsMoistureContainJoin, which takes mData's id so that
 * a later merge targets the same record. A merge posts mJoin, and on success it refreshes mData
 * and broadcasts a cell_refresh event. If the server answers Api.CELL_SAVE_FAIL, it refetches with
 * isFromSave true, which either opens the view's dialog or merges again.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMoistureContainJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoistureContain;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics40MoistureContainContract;

import org.greenrobot.eventbus.EventBus;

public class Physics40MoistureContainPresenterImpl extends BasePresenterImpl<IPhysics40MoistureContainContract.View> implements IPhysics40MoistureContainContract.Presenter {


    /**
     * Last record the server returned, from a fetch or from a successful merge; its id links mJoin
     * to an existing row.
     */
    private BlockPhysicsMoistureContain mData;

    /**
     * Form data waiting to be saved; mergeBlockPhysicsMoistureContain does nothing while this is
     * null.
     */
    private BlockPhysicsMoistureContainJoin mJoin;

    /**
     * Lookup key kept from the last fetch, so a failed merge can repeat the same query.
     */
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsMoistureContainByTypeAndDataId(CellPassBean bean, final boolean isFromSave) {

        mBean = bean;

        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsMoistureContainByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsMoistureContain> responseData = new ResponseData<>(response.body(), BlockPhysicsMoistureContain.class);
                if (responseData.getCode() == 200) {
                    mData = responseData.getData();
                    // Save path: a stored record that already has a judge goes to the view's
                    // dialog and is not overwritten. A missing record, or one without a judge, is
                    // merged at once.
                    if (isFromSave) {
                        if (mData != null && mData.getJudge() != null) {
                            getView().showDialog();
                        } else {
                            // Copy the server id so the merge updates that record; when mData is
                            // null the join keeps whatever id it already had.
                            if (mData != null && mJoin != null) mJoin.setId(mData.getId());
                            mergeBlockPhysicsMoistureContain();
                        }
                    } else {
                        // Read path: when there is no record, or the record has no judge, the view
                        // keeps what it shows.
                        if (mData != null && mData.getJudge() != null)
                            getView().setData(mData);
                    }

                }
            }


        }));


    }


    @Override
    public void mergeBlockPhysicsMoistureContain() {

        if (mJoin != null) {

            mJoin.setBlockCode("physics_40_moisture_contain");// 模块代码
            // A null judge is left unchanged; only a value equal to UNDEFINED's ordinal is
            // replaced.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) { // 如果当前为未判定，修改为待复核
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsMoistureContain(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsMoistureContain> responseData = new ResponseData<>(response.body(), BlockPhysicsMoistureContain.class);
                    if (responseData.getCode() == 200) {
                        mData = responseData.getData();
                        // Listeners on the default EventBus receive cell_refresh before the view
                        // is updated.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        getBlockPhysicsMoistureContainByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsMoistureContainJoin(BlockPhysicsMoistureContainJoin blockPhysicsMoistureContainJoin) {
        this.mJoin = blockPhysicsMoistureContainJoin;
        // If a record is already loaded, adopt its id now; otherwise a save-path fetch fills it in
        // later.
        if (mData != null) this.mJoin.setId(mData.getId());
    }

    @Override
    public void coverLocalData() {
        // Overwrites what the view shows with the last server record, which may be null if nothing
        // was fetched.
        getView().setData(mData);
    }
}

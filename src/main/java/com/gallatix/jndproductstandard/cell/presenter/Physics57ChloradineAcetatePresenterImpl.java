/*
 * Loads and saves one chloradine acetate physics block record for a cell through CellApi. mData
 * holds the server record, mJoin holds the edit the view set through
 * setBlockPhysicsChloradineAcetateJoin, and mBean holds the bean from the latest fetch. In save
 * mode, the fetch checks whether the server record already has a judge. If it does, the view is
 * asked for a dialog. If not, the edit gets the server id and mergeBlockPhysicsChloradineAcetate
 * sends it. An accepted merge posts "cell_refresh" on the default EventBus, refreshes the view and
 * reports success. A merge answered with Api.CELL_SAVE_FAIL runs the fetch again in save mode.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsChloradineAcetateJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChloradineAcetate;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics57ChloradineAcetateContract;

import org.greenrobot.eventbus.EventBus;

public class Physics57ChloradineAcetatePresenterImpl extends BasePresenterImpl<IPhysics57ChloradineAcetateContract.View> implements IPhysics57ChloradineAcetateContract.Presenter{
    /**
     * Server record from the last fetch with code 200 or the last accepted merge; it may be null.
     */
    private BlockPhysicsChloradineAcetate mData;
    /**
     * Edit supplied by the view; it is mutated in place with id, block code and judge before
     * sending.
     */
    private BlockPhysicsChloradineAcetateJoin mJoin;
    /**
     * Reused by the CELL_SAVE_FAIL path to repeat the fetch with the same data id, item id and
     * type.
     */
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsChloradineAcetateByTypeAndDataId(CellPassBean bean, boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsChloradineAcetateByTypeAndDataId(bean.getDataId(), bean.getItemId(),
                bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsChloradineAcetate> data = new ResponseData<>(response.body()
                        , BlockPhysicsChloradineAcetate.class);
                // Replies with other codes only hide the loading indicator.
                if (data.getCode() == 200) {
                    mData = data.getData();
                    if (isFromSave) {
                        // An existing judge on the server side halts the save and hands the choice
                        // to the view's dialog.
                        if (mData != null && mData.getJudge() != null) getView().showDialog();
                        else {
                            // Copying the server id makes the merge update the record the fetch
                            // found rather than send the edit's own id.
                            if (mJoin != null && mData != null) mJoin.setId(mData.getId());
                            mergeBlockPhysicsChloradineAcetate();
                        }
                    } else if (mData != null && mData.getJudge() != null) {
                        getView().setData(mData);
                    }
                }
            }
        }));
    }

    @Override
    public void mergeBlockPhysicsChloradineAcetate() {
        if (mJoin != null) {
            // Forced on each merge, so the view's value for the block code does not matter.
            mJoin.setBlockCode("physics_57_chloradine_acetate");
            // A judge matching UNDEFINED's ordinal is sent as CHECKING's status; null or any other
            // judge passes through untouched.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsChloradineAcetate(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsChloradineAcetate> data = new ResponseData<>(response.body()
                            , BlockPhysicsChloradineAcetate.class);
                    // mData takes the reply only on code 200, so coverLocalData keeps showing the
                    // last loaded or saved data.
                    if (data.getCode() == 200) {
                        mData = data.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL) {
                        // Repeats the fetch in save mode: a judged server record then raises the
                        // dialog, otherwise the merge is retried with the refreshed id.
                        getBlockPhysicsChloradineAcetateByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsChloradineAcetateJoin(BlockPhysicsChloradineAcetateJoin join) {
        mJoin = join;
        // When a record is already loaded, the new edit takes its id immediately, so calling the
        // merge directly still updates that record.
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Pushes mData back to the view; it is null until a fetch or merge succeeds.
        getView().setData(mData);
    }
}

/*
 * Fetches and saves the performance test block of a cell record through CellApi, keeping the
 * fetched record in mData and the form to submit in mJoin. The view passes its form through
 * setBlockPhysicsPerformanceJoin, which takes the id of the fetched record, and then calls
 * mergeBlockPhysicsPerformance. When the merge answers Api.CELL_SAVE_FAIL, the presenter
 * re-fetches with isFromSave set. A server record that already has a judge value then raises the
 * view's dialog, and one without a judge is merged again.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsPerformanceJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPerformance;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics44PerformanceContract;

import org.greenrobot.eventbus.EventBus;

public class Physics44PerformancePresenterImpl extends BasePresenterImpl<IPhysics44PerformanceContract.View> implements IPhysics44PerformanceContract.Presenter {
    private BlockPhysicsPerformance mData;
    private BlockPhysicsPerformanceJoin mJoin;
    private CellPassBean mBean;

    /**
     * 根据类型 数据id获取 获取性能
     */
    @Override
    public void getBlockPhysicsPerformanceByTypeAndDataId(CellPassBean bean,boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        // Arguments go to the API in the order data id, type, item id; they come from the bean,
        // which is kept in mBean for later re-fetches.
        addDisposable(CellApi.getBlockPhysicsPerformanceByTypeAndDataId(bean.getDataId(), bean.getType(), bean.getItemId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsPerformance> responseData = new ResponseData<>(response.body(), BlockPhysicsPerformance.class);
                if (responseData.getCode() == 200) {
                    mData = responseData.getData();
                    if (isFromSave){
                        if (mData.getJudge() != null) {
                            getView().showDialog();
                        } else {
                            mergeBlockPhysicsPerformance();
                        }
                    } else {
                        // Outside save mode, a record with a null judge leaves the view's fields
                        // untouched.
                        if (mData.getJudge() != null) {  //判定有值则回填
                            getView().setData(mData);
                        }
                    }
                }
            }
        }));
    }

    /**
     * 添加或者修改方法（mData有值就是修改）
     */
    @Override
    public void mergeBlockPhysicsPerformance() {
        if (mJoin != null) {
            // 项目名称
            mJoin.setBlockCode("physics_44_performance");
            // 未判定则补为 CHECKING 状态
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                // The substitution happens only when the judge equals JudgeResult.UNDEFINED's
                // ordinal; a null judge is left null.
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsPerformance(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsPerformance> responseData = new ResponseData<>(response.body(), BlockPhysicsPerformance.class);
                    // Assigned before the code check, so after a failed save mData holds whatever
                    // payload the error response carried.
                    mData = responseData.getData();
                    if (responseData.getCode() == 200) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        // Re-fetching with isFromSave true either shows the dialog or calls this
                        // method again, depending on whether the server record has a judge.
                        getBlockPhysicsPerformanceByTypeAndDataId(mBean , true);
                    }
                }
            }));
        }
    }
    /**
     * 设置提交数据，已有数据时带上其 id
     */
    @Override
    public void setBlockPhysicsPerformanceJoin(BlockPhysicsPerformanceJoin data) {
        this.mJoin = data;
        // Without an earlier fetch mData is null and the join keeps its own id.
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Pushes the last stored server record back into the view, replacing what the form shows.
        getView().setData(mData);
    }


}

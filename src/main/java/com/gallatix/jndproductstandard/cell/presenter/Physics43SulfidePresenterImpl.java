/*
 * Loads and saves one sulfide test block of a cell record through CellApi and pushes the result to
 * its view. A fetch stores the server record in mData. The view then hands over the edited form
 * through setBlockPhysicsSulfideJoin, which copies that record's id so the merge updates it rather
 * than creating a new one. A merge that comes back with Api.CELL_SAVE_FAIL starts a re-fetch in
 * save mode. That re-fetch either asks the view to show its dialog, when the server copy already
 * has a judge value, or retries the merge.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSulfideJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSulfide;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics43SulfideContract;

import org.greenrobot.eventbus.EventBus;

public class Physics43SulfidePresenterImpl extends BasePresenterImpl<IPhysics43SulfideContract.View> implements IPhysics43SulfideContract.Presenter {
    private BlockPhysicsSulfide mData;
    private BlockPhysicsSulfideJoin mJoin;
    /**
     * Request parameters of the last fetch, kept so a failed save can re-fetch the same block.
     */
    private CellPassBean mBean;

    /**
     * 根据类型 数据id获取 获取硫化物
     */
    @Override
    public void getBlockPhysicsSulfideByTypeAndDataId (CellPassBean bean , boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsSulfideByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsSulfide> responseData = new ResponseData<>(response.body(), BlockPhysicsSulfide.class);
                if ( responseData.getCode() == 200) {
                    mData = responseData.getData();
                    // In save mode the fetch decides the next step: a server record that already
                    // has a judge value goes to the view's dialog, and otherwise the pending join
                    // is merged.
                    if (isFromSave){
                        if (mData.getJudge() != null) {
                            getView().showDialog();
                        } else {
                            mergeBlockPhysicsSulfide();
                        }
                    } else {
                        if (mData.getJudge() != null) {  //判定有值则回填
                            getView().setData(mData);
                        }
                    }
                }
            }
        }));
    }

    /**
     * 添加或者修改-4.3 硫化物
     */
    @Override
    public void mergeBlockPhysicsSulfide() {
        if (mJoin != null) {
            // 项目名称
            mJoin.setBlockCode("physics_43_sulfide");
            // 未判定则补为 CHECKING 状态
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                // Only a judge equal to JudgeResult.UNDEFINED's ordinal is rewritten; null and
                // every other value are sent as they are.
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsSulfide(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsSulfide> responseData = new ResponseData<>(response.body(), BlockPhysicsSulfide.class);
                    // mData takes the response payload before the code is checked, so a failed
                    // save replaces it as well.
                    mData = responseData.getData();
                    if (responseData.getCode() == 200) {
                        // Posts a cell_refresh FragmentResult on the default EventBus after each
                        // successful save.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        getBlockPhysicsSulfideByTypeAndDataId(mBean , true);
                    }
                }
            }));
        }
    }
    /**
     * 设置提交数据，已有数据时带上其 id
     */
    @Override
    public void setBlockPhysicsSulfideJoin(BlockPhysicsSulfideJoin data) {
        this.mJoin = data;
        // The id is copied only if a fetch has already filled mData; a join set before any fetch
        // keeps its own id.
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

/*
 * Fetches and saves one record of this block for a cell. The record is looked up by data id, item
 * id and type, and changes go through a merge call that carries the block's code.
 * setBlockPhysicsMercaptoacetic39one only stores the edit in mJoin. A fetch with isSave set then
 * either shows the view's dialog, when the server record has a judge value, or merges the edit.
 * mData holds the last record returned with code 200, and both requests and coverLocalData read
 * it. A merge answered with CELL_SAVE_FAIL repeats the fetch with isSave set.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics18Mercaptoacetic39OneContract;

import org.greenrobot.eventbus.EventBus;

public class Physics18Mercaptoacetic39OnePresenterImpl extends BasePresenterImpl<IPhysics18Mercaptoacetic39OneContract.View> implements IPhysics18Mercaptoacetic39OneContract.Presenter {

    /**
     * The record itself rather than the response wrapper; it is null when the server returned
     * none.
     */
    private BlockPhysicsMercaptoacetic39one mData;
    private BlockPhysicsMercaptoacetic39one mJoin;
    private CellPassBean mBean;

    /**
     * 根据类型、dataId和itemId获取详情
     */
    @Override
    public void getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId(CellPassBean bean,boolean isSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsMercaptoacetic39one> data = new ResponseData<BlockPhysicsMercaptoacetic39one>(response.body(), BlockPhysicsMercaptoacetic39one.class);
                // Only code 200 counts. Any other code just hides loading, so a save in progress
                // stops there without a message.
                if (data.getCode() == 200) {
                    mData = data.getData();
                    // Copies the fetched id onto a pending edit so that a following merge carries
                    // the server record's id.
                    if (mJoin != null && mData != null) {
                        mJoin.setId(mData.getId());
                    }
                    if (isSave){
                        if (mData != null && mData.getJudge() != null){
                            getView().showDialog();
                        }else{
                            mergeBlockPhysicsMercaptoacetic39one();
                        }
                    }else{
                        if (mData != null && mData.getJudge() != null){
                            getView().setData(mData);
                        }
                    }
                }
            }
        }));
    }


    /**
     * 添加或修改
     */
    @Override
    public void mergeBlockPhysicsMercaptoacetic39one() {
        if (mJoin != null) {
            // Each merge is stamped with the same fixed block code, whatever the edit held.
            mJoin.setBlockCode("physics_18_mercaptoacetic_39one");
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsMercaptoacetic39one(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsMercaptoacetic39one> data = new ResponseData<BlockPhysicsMercaptoacetic39one>(response.body(), BlockPhysicsMercaptoacetic39one.class);
                    if (data.getCode() == 200) {
                        // The merged record returned by the server becomes mData, which is what
                        // coverLocalData shows afterwards.
                        mData = data.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    }else if (data.getCode() == Api.CELL_SAVE_FAIL){
                        // Repeats the fetch with isSave set, which leads again to the dialog or to
                        // another merge.
                        getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId(mBean,true);
                    }
                }
            }));
        }
    }

    /**
     * 添加或修改方法参数
     */
    @Override
    public void setBlockPhysicsMercaptoacetic39one(BlockPhysicsMercaptoacetic39one data) {
        // Stores the edit without sending it. data must not be null once mData is loaded, or setId
        // throws NullPointerException.
        mJoin = data;
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }


    @Override
    public void coverLocalData() {
        // mData may be null here if no successful fetch or merge has returned a record.
        getView().setData(mData);
    }
}

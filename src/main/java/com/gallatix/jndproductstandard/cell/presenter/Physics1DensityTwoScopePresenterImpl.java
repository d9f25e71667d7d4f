/*
 * Loads one two-scope density record into the view and saves an edited copy back through a
 * fetch-then-merge cycle. save keeps the caller's object in mJoin and re-runs getData with
 * fromSave set. That fetch either shows the view's dialog, when the stored record already has a
 * judge, or calls uploadData. uploadData sends mJoin through mergeNew and, on Api.CELL_SAVE_FAIL,
 * repeats the fetch. getData must run once before save, since save reuses the bean and type it
 * stored.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityTwoScopeContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics1DensityTwoScopePresenterImpl extends BasePresenterImpl<IPhysics1DensityTwoScopeContract.View> implements IPhysics1DensityTwoScopeContract.Presenter {

    //1#表头数据
    private CellPassBean mBean;

    /**
     * Type kept from getData for save fetches and retries.
     */
    private int mType;

    /**
     * Latest parsed response from either the fetch or the merge; uploadData and coverLocalData
     * read it.
     */
    private ResponseData<BlockPhysicsDensityTwoScope> mData;

    private BlockPhysicsDensityTwoScope mJoin;

    protected Long humidityInDateLong;

    protected Long humidityOutDateLong;

    protected BigDecimal humidityBigDecimal;


    @Override
    public void getData(CellPassBean bean, int type, boolean fromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        // The type sent comes from bean.getType(); the type argument is only stored for later save
        // fetches.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData(response.body(), BlockPhysicsDensityTwoScope.class);
                if(mData.isSuccess()){
                    BlockPhysicsDensityTwoScope data = mData.getData();
                    if(data != null) {
                        if (fromSave) {
                            if(data.getJudge() != null){
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            if(data.getJudge() != null){
                                getView().setData(data);
                            }
                        }
                    } else if (fromSave) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        // Does nothing until save has set mJoin. mData must hold a successful fetch.
        if(mJoin == null) return;
        // The fetched record's id is copied onto the join; with no record the join keeps its own
        // id.
        Long id = mData.getData() != null ? mData.getData().getId() : null;
        if(id != null) {
            mJoin.setId(id);
        }
        // A null judge is sent as it is; a judge equal to the UNDEFINED ordinal becomes the
        // CHECKING status.
        if(mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
            mJoin.setJudge(JudgeResultStatus.CHECKING.status);
        }
        getView().showLoading(true);
        addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData(response.body(), BlockPhysicsDensityTwoScope.class);
                // On success the refresh event is posted before the view closes; only
                // Api.CELL_SAVE_FAIL leads to a re-fetch and retry.
                if(mData.isSuccess()){
                    //更新列表页判定结果
                    EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                    getView().setData(mData.getData());
                    getView().showMessage("保存成功");
                    getView().back();
                } else if(mData.getCode() == Api.CELL_SAVE_FAIL){
                    //重新获取数据后再次保存
                    getData(mBean, mType, true);
                }
            }
        }));
    }

    @Override
    public void save(BlockPhysicsDensityTwoScope join) {
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Shows the record from the last response; mData starts null, so a response must have
        // arrived first.
        getView().setData(mData.getData());
    }
}

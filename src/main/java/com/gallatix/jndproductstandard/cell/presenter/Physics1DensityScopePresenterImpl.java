/*
 * Loads one density record for the current cell item into the view and saves edited values back
 * through a fetch-then-merge cycle. getData stores the item bean and type, fetches the record, and
 * then either shows it or, during a save, chooses between asking the view via showDialog (the
 * stored record already has a judge) and calling uploadData directly. buildJoin parses the text
 * inputs into the join, keeps it in mJoin and starts that save fetch, so getData must have run
 * first to set mBean and mType. uploadData sends mJoin and, on a save failure code, re-enters
 * getData with fromSave set, which repeats the check.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityScopeContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics1DensityScopePresenterImpl extends BasePresenterImpl<IPhysics1DensityScopeContract.View> implements IPhysics1DensityScopeContract.Presenter{

    //1#表头数据
    private CellPassBean mBean;

    /**
     * Type given to getData, kept so that save-time fetches ask for the same record.
     */
    private int mType;

    /**
     * Latest parsed response, from either the detail fetch or the merge; uploadData reads its id
     * and coverLocalData shows its data.
     */
    private ResponseData<BlockPhysicsDensityDiffer> mData;

    /**
     * Join built by buildJoin; it stays null until then, which makes uploadData return early.
     */
    private Physics1DensityDifferJoin mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean fromSave) {
        this.mBean = bean;
        this.mType = type;
        getView().showLoading(true);
        // The record is selected by the type argument here, not by bean.getType().
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData(response.body(), BlockPhysicsDensityDiffer.class);
                if(mData.isSuccess()){
                    BlockPhysicsDensityDiffer data = mData.getData();
                    if(data != null){
                        if(fromSave){
                            if (data.getJudge() != null){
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

    /**
     * Sends mJoin and does nothing until buildJoin has set it. mData must hold a successful
     * getData.
     */
    @Override
    public void uploadData() {
        if(mJoin == null) return;
        // A fetched record lends its id to the join so the merge carries it; with no fetched
        // record the join keeps whatever id it already had.
        Long id = mData.getData() != null ? mData.getData().getId() : null;
        if(id != null) {
            mJoin.setId(id);
        }
        // A judge equal to the UNDEFINED ordinal is sent as the CHECKING status instead.
        if(mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
            mJoin.setJudge(JudgeResultStatus.CHECKING.status);
        }
        getView().showLoading(true);
        addDisposable(CellApi.mergeBlockPhysicsDensityScope(mBean.getEditUrl(), mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData(response.body(), BlockPhysicsDensityDiffer.class);
                // Only Api.CELL_SAVE_FAIL triggers a fresh fetch and another save attempt; any
                // other failure code ends with just the loading state hidden.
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

    /**
     * Each non-empty text becomes a BigDecimal as typed, so "12.50" keeps scale 2, while null or
     * "" sets the field to null. Text BigDecimal cannot parse, such as "abc" or " 1.2", throws
     * NumberFormatException before mJoin is replaced. Value is always cleared, and the two
     * instrument lists are copied or nulled by the same empty rule.
     */
    @Override
    public void buildJoin(String oneD, String twoD,String oneP1,
                          String oneP2, String twoP1, String twoP2,
                          String instrumentCodeList, String instrumentNameList, Physics1DensityDifferJoin join) {

        if(!TextUtils.isEmpty(oneD)){
            join.setOneD( new BigDecimal(oneD));
        }else{
            join.setOneD(null);
        }
        if(!TextUtils.isEmpty(twoD)){
            join.setTwoD(new BigDecimal(twoD));
        }else{
            join.setTwoD(null);
        }

        if(!TextUtils.isEmpty(oneP1)){
            join.setOneP1(new BigDecimal(oneP1));
        }else{
            join.setOneP1(null);
        }

        if(!TextUtils.isEmpty(oneP2)){
            join.setOneP2(new BigDecimal(oneP2));
        }else{
            join.setOneP2(null);
        }

        if(!TextUtils.isEmpty(twoP1)){
            join.setTwoP1(new BigDecimal(twoP1));
        }else{
            join.setTwoP1(null);
        }

        if(!TextUtils.isEmpty(twoP2)){
            join.setTwoP2(new BigDecimal(twoP2));
        }else{
            join.setTwoP2(null);
        }
        join.setValue(null);
        if(!TextUtils.isEmpty(instrumentCodeList)){
            join.setInstrumentCodeList(instrumentCodeList);
        }else{
            join.setInstrumentCodeList(null);
        }
        if(!TextUtils.isEmpty(instrumentNameList)){
            join.setInstrumentNameList(instrumentNameList);
        }else{
            join.setInstrumentNameList(null);
        }
        // The join is stored only after every field is set; the save fetch then reuses the bean
        // and type kept by getData.
        mJoin = join;

        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Replaces the view's data with the record from the last response, so a response must have
        // arrived first because mData starts null.
        getView().setData(mData.getData());
    }
}

/*
 * Edits and saves a cold test record for a cell item. The view passes text fields and a
 * BlockPhysicsCold; save turns the texts into typed fields and then runs a fetch-then-upload path.
 * getData fetches the stored record and, when called from save, either raises the confirm dialog
 * or calls uploadData, which merges the block through the edit URL. getTime and setMission are
 * side requests, one for the server time and one for a reminder task. getData must run first,
 * because save and setMission read mBean and mType.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.CommonApi;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsCold;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics10ColdContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics10ColdPresenterImpl extends BasePresenterImpl<IPhysics10ColdContract.View>
        implements IPhysics10ColdContract.Presenter {
    /**
     * Holds only the last fetch, because the save response goes into a local variable;
     * coverLocalData therefore keeps showing the fetched record.
     */
    private ResponseData<BlockPhysicsCold> mData;
    /**
     * Block built by save; uploadData does nothing while it is null.
     */
    private BlockPhysicsCold mJoin;
    private CellPassBean mBean;
    private int mType;

    @Override
    public void getData(CellPassBean cellPassBean, int type, boolean isFromSave) {
        mType = type;
        mBean = cellPassBean;
        getView().showLoading(true);
        addDisposable(
                CellApi.getHalfCellDetail(cellPassBean.getGetUrl(),
                        cellPassBean.getItemId(), type, cellPassBean.getDataId(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                mData = new ResponseData<>(response.body(), BlockPhysicsCold.class);
                                // A plain load leaves the view untouched when the stored record
                                // has no judge or the request fails. A load from save raises the
                                // dialog for a judged record and uploads otherwise, including when
                                // no record is stored.
                                if (mData.isSuccess()){
                                    BlockPhysicsCold block = mData.getData();
                                    if (block != null){
                                        if (isFromSave){
                                            if (block.getJudge() != null){
                                                getView().showDialog();
                                            }else{
                                                uploadData();
                                            }
                                        } else {
                                            if (block.getJudge() != null){
                                                getView().setData(block);
                                            }
                                        }
                                    } else if (isFromSave) {
                                        uploadData();
                                    }
                                }
                            }
                        }
                ));
    }

    @Override
    public void getTime(int which) {
        // Fetches the server's time and hands it back with which unchanged, so the view can tell
        // which field asked for it.
        addDisposable(
                CommonApi.goGetSystemTime(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<SystemTime> res = new ResponseData<>(response.body(), SystemTime.class);
                        if (res.isSuccess()){
                            getView().setTime(res.getData().getTime(), which);
                        }
                    }
                })
        );
    }

    @Override
    public void save(String temperatureTv, String beginDateTv, String endDateTv,
                     String instrumentNameTv, String instrumentCodeTv, BlockPhysicsCold block) {
        // Each empty field is stored as null rather than keeping its old value; temperature is
        // parsed as a BigDecimal, e.g. "-18.5", and the dates as longs, so non-numeric text throws
        // before anything is sent.
        if (!TextUtils.isEmpty(temperatureTv)){
            block.setTemperature(new BigDecimal(temperatureTv));
        }else{
            block.setTemperature(null);
        }
        if (!TextUtils.isEmpty(beginDateTv)){
            block.setBeginDate(Long.parseLong(beginDateTv));
        }else{
            block.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(endDateTv)){
            block.setEndDate(Long.parseLong(endDateTv));
        }else{
            block.setEndDate(null);
        }
        if (!TextUtils.isEmpty(instrumentCodeTv)){
            block.setInstrumentCodeList(instrumentCodeTv);
        }else{
            block.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentNameTv)){
            block.setInstrumentNameList(instrumentNameTv);
        }else{
            block.setInstrumentNameList(null);
        }
        // The block is kept for uploadData, which runs only inside the callback of the fetch that
        // getData starts here.
        mJoin = block;
        getData(mBean, mType, true);
    }

    @Override
    public void setMission(String id, String name, String message,
                           String pageLocation, BigDecimal longTime) {
        getView().showLoading(true);
        // Builds a reminder for the record id with the given name, description, page location and
        // time; the type comes from mBean, which getData sets.
        RemindMission remindMission = new RemindMission();
        remindMission.setDataId(Long.parseLong(id));
        remindMission.setName(name);
        remindMission.setDescription(message);
        remindMission.setPageLocation(pageLocation);
        // longValue drops any fraction, e.g. 1500.9 becomes 1500.
        remindMission.setRemindDate(longTime.longValue());
        remindMission.setType(mBean.getType());
        addDisposable(
                CellApi.addRemindtask(remindMission,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // Only the success flag is read, so no data class is passed.
                                ResponseData<String> data = new ResponseData<>(response.body(), null);
                                if (data.isSuccess()){
                                    getView().showMessage("设置提醒任务成功", 1500L);
                                }
                            }
                        })
        );
    }

    @Override
    public void uploadData() {
        if (mJoin != null){
            // Takes the id of the record the preceding fetch returned, if it returned one.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null){
                mJoin.setId(id);
            }

            // A judge that is still UNDEFINED is sent as the CHECKING status.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(
                    CellApi.mergeBlockPhysicsCold(mBean.getEditUrl(),
                            mJoin, new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    getView().showLoading(false);
                                    ResponseData<BlockPhysicsCold> physicsRes = new ResponseData<>(response.body(), BlockPhysicsCold.class);
                                    if (physicsRes.isSuccess()){
                                        // Other screens are told to refresh through "cell_refresh"
                                        // before the view shows the merged record and closes.
                                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                                        getView().setData(physicsRes.getData());
                                        getView().showMessage("保存成功");
                                        getView().back();
                                    }else {
                                        // On CELL_SAVE_FAIL the fetch-then-save path starts again
                                        // with the same block; other failures only hide the
                                        // loader.
                                        if (physicsRes.getCode() == Api.CELL_SAVE_FAIL){
                                            getData(mBean, mType, true);
                                        }
                                    }
                                }
                            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the record from the last fetch, which is the stored record that the confirm dialog
        // was about.
        getView().setData(mData.getData());
    }
}

/*
 * Loads, edits and saves one cell's BlockPhysicsColourStability record, and also fetches server
 * time and creates reminder tasks. save copies the form strings into a record, stores it in mJoin
 * and calls getData in saving mode, so every upload is preceded by a fresh fetch. The fetch then
 * either opens the overwrite dialog, when the server record has a judge value, or calls
 * uploadData. uploadData stamps the server id on mJoin, posts it to the bean's edit URL and
 * re-fetches on Api.CELL_SAVE_FAIL. mData holds the whole last response wrapper from getData or
 * uploadData, and coverLocalData shows its payload. mType and mBean from the last getData are
 * reused by save and by the retry.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics3ColourStabilityContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics3ColourStabilityPresenterImpl extends BasePresenterImpl<IPhysics3ColourStabilityContract.View>
                                            implements IPhysics3ColourStabilityContract.Presenter {

    /**
     * Replaced by every fetch or upload response before its success flag is checked, so it can
     * hold a failed response.
     */
    private ResponseData<BlockPhysicsColourStability> mData;
    /**
     * The judge argument of the last getData, passed again when save or a failed upload
     * re-fetches.
     */
    private int mType;
    /**
     * Carries the get and edit URLs, ids and type used by every request here.
     */
    private CellPassBean mBean;
    /**
     * Set only by save, after all fields are parsed; uploadData does nothing before that.
     */
    private BlockPhysicsColourStability mJoin;

    /**
     * The record is requested from the bean's get URL with its item id, the given judge and its
     * data id.
     */
    @Override
    public void getData(CellPassBean bean, int judge, boolean saveAction) {
        mType = judge;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), judge, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsColourStability.class);
                // A failed response only hides the loading indicator, though mData has already
                // been replaced.
                if(mData.isSuccess()){
                    BlockPhysicsColourStability stability = mData.getData();
                    // If the server returns no record, a save uploads and a load does nothing.
                    if(stability != null){
                        // With saveAction true a server record that has a judge value triggers the
                        // dialog; without one, the upload goes ahead.
                        if(saveAction){
                            //弹框 是否覆盖本地数据
                            if(stability.getJudge() != null) {
                                getView().showDialog();
                            }else{
                                uploadData();
                            }
                        }else{
                            if(stability.getJudge() != null) {
                                getView().setData(stability);
                            }
                        }
                    } else if (saveAction) {
                        uploadData();
                    }
                }
            }
        }));
    }


    /**
     * which is passed back unchanged so the view knows which field gets the time; failures are
     * silent.
     */
    @Override
    public void getTime(final int which) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> responseData = new ResponseData<>(response.body(), SystemTime.class);
                if(responseData.isSuccess()){
                    getView().setTime(responseData.getData().getTime(), which);
                }
            }
        }));
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty field clears the value rather than
     * keeping the old one.
     */
    @Override
    public void save(String temperature, String beginDate, String endDate, String instrumentName, String instrumentCode,
                     BlockPhysicsColourStability join) {
        if(!TextUtils.isEmpty(temperature)){
            // Example: "36.5" becomes BigDecimal 36.5; non-numeric text throws
            // NumberFormatException, and mJoin is then left untouched.
            join.setTemperature(new BigDecimal(temperature));
        }else {
            join.setTemperature(null);
        }

        if(!TextUtils.isEmpty(beginDate)){
            // Dates arrive as decimal long strings, e.g. "1500" becomes 1500L; anything else
            // throws NumberFormatException.
            join.setBeginDate(Long.parseLong(beginDate));
        }else {
            join.setBeginDate(null);
        }

        if(!TextUtils.isEmpty(endDate)){
            join.setEndDate(Long.parseLong(endDate));
        }else {
            join.setEndDate(null);
        }

        if(!TextUtils.isEmpty(instrumentCode)){
            join.setInstrumentCodeList(instrumentCode);
        }else {
            join.setInstrumentCodeList(null);
        }

        if(!TextUtils.isEmpty(instrumentName)){
            join.setInstrumentNameList(instrumentName);
        }else {
            join.setInstrumentNameList(null);
        }

        mJoin = join;
        // Instead of uploading at once, the save first re-fetches, so getData can decide between
        // the dialog and uploadData.
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData(){
        if(mJoin != null){
            // When the last response had no record, mJoin keeps whatever id it already had.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if(id != null){
                mJoin.setId(id);
            }
            // A judge equal to JudgeResult.UNDEFINED's ordinal is sent as CHECKING; null or any
            // other value is sent as it is.
            if(mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsColourStability(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsColourStability.class);
                    // A successful save refreshes the other cells, shows the saved record and then
                    // leaves the page through back().
                    if(mData.isSuccess()){
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    }else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    /**
     * Shows the payload of the last stored response, which may come from an upload as well as a
     * fetch.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }

    /**
     * Builds a reminder for this cell and sends it; only success is reported to the view.
     */
    @Override
    public void setMission(String id, String name, String remark, String pageName, BigDecimal date) {
        getView().showLoading(true);
        RemindMission mission = new RemindMission();
        // id must be a decimal long string, otherwise Long.parseLong throws NumberFormatException.
        mission.setDataId(Long.parseLong(id));
        mission.setName(name);
        mission.setDescription(remark);
        mission.setPageLocation(pageName);
        // longValue drops any fraction, e.g. 1500.9 becomes 1500.
        mission.setRemindDate(date.longValue());
        // The type comes from the bean of the last getData.
        mission.setType(mBean.getType());

        addDisposable(CellApi.addRemindtask(mission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No payload class is given because only the success flag is read.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if(responseData.isSuccess()){
                    getView().showMessage("设置提醒任务成功", 1500L);
                }
            }
        }));
    }
}

/*
 * Fetches and saves the inunction test block of a cell record, and also gives the view server time
 * and reminder tasks. The fetch goes through CellApi.getHalfCellDetail using the bean's own URL,
 * and mData keeps the whole parsed response rather than just its payload. save converts the form
 * strings into the join, stores it and repeats getData in save mode. That fetch shows the view's
 * dialog when the server copy has a judge value, and otherwise calls uploadData to merge the join
 * under the server id. A merge answering Api.CELL_SAVE_FAIL runs the same fetch again.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsInunctionJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsInunction;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics46InunctionContratct;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics46InunctionPresenterImpl extends BasePresenterImpl<IPhysics46InunctionContratct.View> implements IPhysics46InunctionContratct.Presenter {
    private BlockPhysicsInunctionJoin mJoin;

    /**
     * Holds the full ResponseData, so readers go through getData(); after a merge it holds the
     * merge response.
     */
    private ResponseData<BlockPhysicsInunction> mData;
    private CellPassBean mBean;
    private int mType;

    //根据类型id获取详情
    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(),
                type, bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // Replaced on every fetch, successful or not, before isSuccess is checked.
                        mData = new ResponseData<>(response.body(), BlockPhysicsInunction.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsInunction data = mData.getData();
                            // A successful response without a payload ends here: no dialog, no
                            // upload and no view update, even in save mode.
                            if (data != null) {
                                if (isFromSave){
                                    if (data.getJudge() != null) {
                                        getView().showDialog();
                                    } else {
                                        uploadData();
                                    }
                                } else {
                                    if (data.getJudge() != null) {  //判定有值则回填
                                        getView().setData(data);
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void getTime(int which) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> data = new ResponseData<>(response.body(), SystemTime.class);
                if (data.isSuccess()) {
                    // The which argument is passed back unchanged with the server time, so one
                    // callback can fill whichever field asked.
                    getView().setTime(data.getData().getTime(), which);
                }
            }
        }));
    }
    @Override
    public void save(String temperature, String startTime, String endTime, String instrumentList, String instrumentCodeList, BlockPhysicsInunctionJoin join) {
        if (!TextUtils.isEmpty(temperature)) {
            // new BigDecimal accepts text such as "12.50" and throws NumberFormatException for
            // non-numeric input; empty or null text clears the value.
            join.setTemperature(new BigDecimal(temperature));
        } else {
            join.setTemperature(null);
        }
        if (!TextUtils.isEmpty(startTime)) {
            // Times must be whole-number strings, or Long.parseLong throws before any request is
            // sent.
            join.setBeginDate(Long.parseLong(startTime));
        } else {
            join.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(endTime)) {
            join.setEndDate(Long.parseLong(endTime));
        } else {
            join.setEndDate(null);
        }
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            join.setInstrumentCodeList(instrumentCodeList);
        } else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentList)) {
            join.setInstrumentNameList(instrumentList);
        } else {
            join.setInstrumentNameList(null);
        }
        join.setBlockCode("physics_46_inunction");
        mJoin = join;
        // mBean and mType come from the previous getData call. Saving always goes through a fresh
        // fetch so the id and judge state are current when uploadData runs.
        getData(mBean, mType,true);
    }

    @Override
    public void setMission(String dataId, String tittle, String content, String where, BigDecimal time) {
        getView().showLoading(true);
        RemindMission remindMission = new RemindMission();
        // dataId must be a decimal integer string, or Long.parseLong throws.
        remindMission.setDataId(Long.parseLong(dataId));
        remindMission.setName(tittle);
        remindMission.setDescription(content);
        remindMission.setPageLocation(where);
        // longValue drops any fraction, so 1700.9 becomes 1700.
        remindMission.setRemindDate(time.longValue());
        // The type comes from the bean of the last getData call, not from dataId.
        remindMission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(remindMission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("设置提醒任务成功");
                }
            }
        }));
    }

    /**
     * 上传数据
     */
    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Reads the id from the stored response's payload, which in the save flow is the
            // record just fetched.
            Long dataId = mData.getData().getId();
            if (dataId != null) {
                mJoin.setId(dataId);
            }
            // Only a judge equal to JudgeResult.UNDEFINED's ordinal is turned into
            // JudgeResultStatus.CHECKING.status; null and other values pass through.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsInunction(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsInunction> data = new ResponseData<>(response.body(), BlockPhysicsInunction.class);
                    // The merge response replaces the fetched one, so coverLocalData and a later
                    // uploadData see the merge result.
                    mData = data;
                    if (data.getCode() == 200) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData.getData());
                        getView().saveSuccessfully();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // Re-fetches in save mode with the stored bean and type, ending in the
                        // dialog or another uploadData.
                        getData(mBean, mType,true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the payload of the last stored response, from either a fetch or a merge, in the
        // view.
        getView().setData(mData.getData());
    }
}

/*
 * Fetches and saves the solid test block of a cell record, and also gives the view server time and
 * reminder tasks. save turns the form's raw strings into typed fields of the join and stores it in
 * mJoin. It then calls getData in save mode with the bean and type from the previous getData call.
 * That fetch refreshes mData and either shows the view's dialog, when the server copy already has
 * a judge value, or calls uploadData, which copies the server id into the join and merges it. A
 * merge answering Api.CELL_SAVE_FAIL starts the same fetch again.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSolidJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSolid;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics45SolidContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics45SolidPresenterImpl extends BasePresenterImpl<IPhysics45SolidContract.View> implements IPhysics45SolidContract.Presenter {
    private BlockPhysicsSolidJoin mJoin;
    private BlockPhysicsSolid mData;
    private CellPassBean mBean;
    /**
     * Type passed to the last getData call; save reuses it, and it is 0 if getData has not run.
     */
    private int mType;

    //根据类型id获取详情
    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsSolidByTypeAndDataId(bean.getDataId(), bean.getItemId(), type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsSolid> responseData = new ResponseData<>(response.body(), BlockPhysicsSolid.class);
                if (responseData.getCode() == 200) {
                    mData = responseData.getData();
                    if (isFromSave){
                        // A null payload counts as not judged, so in save mode it leads straight
                        // to uploadData, and outside save mode it leads to no view update.
                        if (mData != null && mData.getJudge() != null) {
                            getView().showDialog();
                        } else {
                            uploadData();
                        }
                    } else {
                        if (mData != null && mData.getJudge() != null) {  //判定有值则回填
                            getView().setData(mData);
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
                    // which is passed back unchanged with the server time, so one callback can
                    // fill whichever field asked.
                    getView().setTime(data.getData().getTime(), which);
                }
            }
        }));
    }
    @Override
    public void save(String temperature, String startTime, String endTime, String instrumentList, String instrumentCodeList, BlockPhysicsSolidJoin join) {
        if (!TextUtils.isEmpty(temperature)) {
            // new BigDecimal throws NumberFormatException for text that is not a decimal number;
            // for example "25.5" becomes 25.5, while an empty or null string clears the field.
            join.setTemperature(new BigDecimal(temperature));
        } else {
            join.setTemperature(null);
        }
        if (!TextUtils.isEmpty(startTime)) {
            // Start and end times must be whole-number strings, or Long.parseLong throws before
            // any request is sent; empty strings set null.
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
        join.setBlockCode("physics_45_solid");
        mJoin = join;
        // Relies on an earlier getData call for mBean. The save itself goes through a fresh fetch
        // so the server id and judge state are current before uploadData runs.
        getData(mBean, mType,true);
    }

    @Override
    public void setMission(String dataId, String tittle, String content, String where, BigDecimal time) {
        getView().showLoading(true);
        RemindMission remindMission = new RemindMission();
        // dataId must be a decimal number, or Long.parseLong throws.
        remindMission.setDataId(Long.parseLong(dataId));
        remindMission.setName(tittle);
        remindMission.setDescription(content);
        remindMission.setPageLocation(where);
        // longValue drops any fraction, so a time of 1700.9 is sent as 1700.
        remindMission.setRemindDate(time.longValue());
        // mBean must have been set by getData; the reminder carries the bean's type, not mType.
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
            // Without a fetched record the join is sent with its own id; with one, the server id
            // replaces it so the merge updates that record.
            Long dataId = mData != null ? mData.getId() : null;
            if (dataId != null) {
                mJoin.setId(dataId);
            }
            // Only a judge equal to JudgeResult.UNDEFINED's ordinal becomes
            // JudgeResultStatus.CHECKING.status; null stays null.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsSolid(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsSolid> responseData = new ResponseData<>(response.body(), BlockPhysicsSolid.class);
                    // Stored before the code check, so mData follows every merge response, failed
                    // ones included.
                    mData = responseData.getData();
                    if (responseData.getCode() == 200) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        // The re-fetch uses the stored bean and type and, in save mode, ends in
                        // the dialog or another uploadData.
                        getData(mBean, mType,true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the last stored server record in the view, overwriting the form's fields.
        getView().setData(mData);
    }

}

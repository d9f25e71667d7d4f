/*
 * Reads and writes a cell's internal-pressure record through CellApi, and also handles a reminder
 * task and humidity start and end timestamps taken from the server clock. A save runs in three
 * steps. First, save stores the edit in mJoin; then getData re-fetches with isFromSave set.
 * Finally, uploadData merges mJoin and, on success, posts a cell_refresh event, shows the saved
 * record and calls back. mData is the shared last response: getData and uploadData both overwrite
 * it, and uploadData and coverLocalData read it. addRemindtask depends on mBean from an earlier
 * getData.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.CommonApi;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsInternalpressure;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.cell.bean.RemindParam;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics28InternalpressureContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics28InternalpressurePresenterImpl extends BasePresenterImpl<IPhysics28InternalpressureContract.View> implements IPhysics28InternalpressureContract.Presenter {
    protected BigDecimal humidityBigDecimal;
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;

    /**
     * Page parameters from the latest getData; save and addRemindtask both reuse them.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsInternalpressure> mData;
    /**
     * Pending local edit; null until save, and uploadData is a no-op while it is null.
     */
    private BlockPhysicsInternalpressure mJoin;
    private int mType;

    public Physics28InternalpressurePresenterImpl() {
    }

    /**
     * When isFromSave is set, a server record that already has a judge opens the overwrite dialog,
     * and one without a judge lets the local data upload straight away. When it is not set, only a
     * judged record is shown. Missing data uploads on save; a failed response only ends the
     * loading state.
     */
    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        // Kept so that save and the CELL_SAVE_FAIL retry can call getData again with the same
        // arguments.
        this.mType = type;
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Assigned before the success check, so a failed fetch still replaces the previous
                // response.
                mData = new ResponseData<>(response.body(), BlockPhysicsInternalpressure.class);
                if (mData.isSuccess()) {
                    BlockPhysicsInternalpressure source = mData.getData();
                    if (source != null) {
                        if (isFromSave) {
                            if (source.getJudge() != null) {
                                // 服务器已经有数据  弹窗让用户选择是否覆盖
                                getView().showDialog();
                            } else {
                                // 服务器都没得数据,直接提交本地的
                                uploadData();
                            }
                        } else {
                            // 展示接口的数据
                            if (source.getJudge() != null) {
                                getView().setData(source);
                            }
                        }
                    } else if (isFromSave) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Takes the id from the last fetched record; for example, a fetch that returned id 5
            // gives mJoin id 5, while a fetch with no record leaves mJoin's id unchanged.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {// 为 待检 状态 则 将状态修改为待审核
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge response replaces mData, so coverLocalData afterwards shows the
                    // merged record.
                    mData = new ResponseData<>(response.body(), BlockPhysicsInternalpressure.class);
                    if (mData.isSuccess()) {
                        //刷新一下列表界面
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());//更新UI
                        getView().showMessage("保存成功");
                        getView().back();
                    } else{
                        // A CELL_SAVE_FAIL code re-fetches with isFromSave true, so the same
                        // overwrite-or-upload decision runs again; any other failure just hides
                        // loading.
                        if(mData.getCode()==Api.CELL_SAVE_FAIL){// 返回 72704 时重新获取数据
                            getData(mBean,mType,true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsInternalpressure saveData) {
        this.mJoin = saveData;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Shows the record held in mData without touching mJoin, so the pending edit remains for a
        // later uploadData.
        getView().setData(mData.getData());
    }

    @Override
    public void addRemindtask(String name, String remarks, BigDecimal bigDecimal) {
        getView().showLoading(true);
        RemindMission param = new RemindMission();
        // parseLong throws NumberFormatException when the data id string is not numeric.
        param.setDataId(Long.parseLong(mBean.getDataId()));
        param.setPageLocation("physics_28_internalpressure");
        param.setDescription(remarks);
        param.setName(name);
        param.setType(mBean.getType());
        // The remind date is the whole part of bigDecimal; 12.7 is sent as 12.
        param.setRemindDate(bigDecimal.longValue());
        addDisposable(CellApi.addRemindtask(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No target class is given because only isSuccess and getMessage are used.
                ResponseData data = new ResponseData(response.body(), null);
                if (data.isSuccess()) {
                    BaseApp.getInstance().toast("设置提醒任务成功");
                } else {
                    BaseApp.getInstance().toast(data.getMessage());
                }
            }
        }));

    }

    @Override
    public void getSystemTime(boolean isOpen) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<SystemTime> responseData = new ResponseData<>(response.body(), SystemTime.class);
                if (responseData.isSuccess()) {
                    if (isOpen) {
                        // With isOpen set, the server time becomes the out timestamp and the in
                        // time is left as it is.
                        humidityOutDateLong = Long.parseLong(responseData.getData().getTime());
                        getView().setHumidityOutDateLong(humidityOutDateLong);
                        getView().setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityOutDateLong));
                    } else {
                        humidityInDateLong = Long.parseLong(responseData.getData().getTime());
                        getView().setHumidityInDateLong(humidityInDateLong);
                        getView().setHumidityInDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityInDateLong));
                        // 重置结束时间
                        humidityOutDateLong = null;
                        getView().setHumidityOutDateLong(humidityOutDateLong);
                        getView().setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(0L));
                        // 重新弹框设置
                        RemindParam param = new RemindParam(humidityBigDecimal, 0);
                        getView().showRemindDialog(param);
                    }
                    // Called after both branches once the time is stored; a failed time request
                    // shows its message and skips this call.
                    getView().judge();
                } else {
                    BaseApp.getInstance().toast(responseData.getMessage());
                }
            }
        }));
    }

}

/*
 * Loads and saves a cell's leak record, and also schedules a reminder task and stamps humidity in
 * and out times from the server clock. On save, the edit is stored in mJoin, and getData with
 * isFromSave set decides between the overwrite dialog and uploadData. A successful merge refreshes
 * the list and leaves the screen. getSystemTime writes humidityInDateLong or humidityOutDateLong
 * from server time; recording an in time also clears the out time and reopens the reminder dialog.
 * addRemindtask reads mBean, so it needs an earlier getData.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsLeak;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.cell.bean.RemindParam;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics27LeakContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics27LeakPresenterImpl extends BasePresenterImpl<IPhysics27LeakContract.View> implements IPhysics27LeakContract.Presenter {
    protected BigDecimal humidityBigDecimal;
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;

    /**
     * Set by getData and read by save and addRemindtask.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsLeak> mData;
    /**
     * Edit waiting to be merged; uploadData does nothing until save sets it.
     */
    private BlockPhysicsLeak mJoin;
    private int mType;

    public Physics27LeakPresenterImpl() {
    }

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        this.mType = type;
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Stored even when the call fails; uploadData later takes the server id from it.
                mData = new ResponseData<>(response.body(), BlockPhysicsLeak.class);
                if (mData.isSuccess()) {
                    BlockPhysicsLeak source = mData.getData();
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
            // mJoin takes the id of the record from the latest fetch when one exists; otherwise
            // its own id is kept.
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
                    mData = new ResponseData<>(response.body(), BlockPhysicsLeak.class);
                    if (mData.isSuccess()) {
                        //刷新一下列表界面
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());//更新UI
                        getView().showMessage("保存成功");
                        getView().back();
                    } else{
                        // Only this failure code re-runs the save check; other codes just end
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
    public void save(BlockPhysicsLeak saveData) {
        this.mJoin = saveData;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Fills the view with the fetched record in mData; mJoin is not cleared.
        getView().setData(mData.getData());
    }

    @Override
    public void addRemindtask(String name, String remarks, BigDecimal bigDecimal) {
        getView().showLoading(true);
        RemindMission param = new RemindMission();
        // getDataId is a string; a non-numeric value makes parseLong throw before any request is
        // sent.
        param.setDataId(Long.parseLong(mBean.getDataId()));
        // Fixed page tag sent with the reminder for this screen.
        param.setPageLocation("physics_27_leak");
        param.setDescription(remarks);
        param.setName(name);
        param.setType(mBean.getType());
        // longValue drops any fraction, so 1.9 becomes 1.
        param.setRemindDate(bigDecimal.longValue());
        addDisposable(CellApi.addRemindtask(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parsed with no bean class, as only the success flag and message are read.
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
                        // Server time arrives as a string and is parsed to a long; with isOpen set
                        // it becomes the out time only.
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
                    // Called after either time is set, but not when the time request fails.
                    getView().judge();
                } else {
                    BaseApp.getInstance().toast(responseData.getMessage());
                }
            }
        }));
    }

}

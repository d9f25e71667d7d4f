/*
 * Loads and saves one centrifuge record for a cell, stamps humidity and temperature in and out
 * times with the server's time, and registers reminder tasks. The save flow works the same way:
 * save keeps the edit in mJoin and re-fetches with isSave set. If the fetched record has a judge
 * value the view's dialog is shown; otherwise uploadData merges the edit, and a CELL_SAVE_FAIL
 * reply re-enters that fetch. getSystemTime writes the six time and value fields and mirrors each
 * change to the view before asking it to judge. addRemindtask depends on mBean, so it needs an
 * earlier getData.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.CommonApi;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.annotate.product_stander.TimeTypeAnnotation;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsCentrifuge;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.cell.bean.RemindParam;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics17CentrifugeContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics17CentrifugePresenterImpl extends BasePresenterImpl<IPhysics17CentrifugeContract.View> implements IPhysics17CentrifugeContract.Presenter {

    private CellPassBean mBean;
    private int mType;
    private BlockPhysicsCentrifuge mJoin;
    private ResponseData<BlockPhysicsCentrifuge> mData;
    /**
     * The four Long fields hold times parsed from the server by getSystemTime and may be null. The
     * two BigDecimal fields are only read here, as the first argument of each RemindParam.
     */
    protected Long humidityInDateLong;
    protected Long temperatureInDateLong;
    protected BigDecimal temperatureBigDecimal;
    protected BigDecimal humidityBigDecimal;
    protected Long humidityOutDateLong;
    protected Long temperatureOutDateLong;
    @Override
    public void getData(CellPassBean bean,int type,boolean isSave) {
        // mType is kept only to be passed back into getData on a save or retry; the request does
        // not use it.
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // mData is overwritten even when the response fails, and coverLocalData later
                // shows whatever it holds.
                mData = new ResponseData<BlockPhysicsCentrifuge>(response.body(), BlockPhysicsCentrifuge.class);
                if (mData.isSuccess()){
                    BlockPhysicsCentrifuge data = mData.getData();
                    if (data != null) {
                        if (isSave){
                            if (data.getJudge() != null){
                                getView().showDialog();
                            }else{
                                uploadData();
                            }
                        }else{
                            if (data.getJudge() != null){
                                getView().setData(data);
                            }
                        }
                    } else if (isSave) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null){
            // Copies the server id onto the edit when one exists, so the merge carries that
            // record's id; a new record keeps whatever id the edit had.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null){
                mJoin.setId(id);
            }
            // A judge equal to the UNDEFINED ordinal is changed to the CHECKING status; a null
            // judge is left null.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<BlockPhysicsCentrifuge>(response.body(), BlockPhysicsCentrifuge.class);
                    if (mData.isSuccess()){
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    }else{
                        // Only CELL_SAVE_FAIL triggers a retry. Any other failure code just hides
                        // loading and shows nothing.
                        if (mData.getCode() == Api.CELL_SAVE_FAIL){
                            getData(mBean,mType,true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsCentrifuge data) {
        mJoin = data;
        getData(mBean,mType,true);
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }

    @Override
    public void addRemindtask(String triggerName, String triggerDesription, BigDecimal cycleDays) {
        getView().showLoading(true);
        RemindMission remindMission = new RemindMission();
        // Long.parseLong throws NumberFormatException if the cell's dataId is not a plain integer
        // string.
        remindMission.setDataId(Long.parseLong(mBean.getDataId()));
        remindMission.setPageLocation("physics_17_centrifuge");
        remindMission.setDescription(triggerDesription);
        remindMission.setName(triggerName);
        remindMission.setType(mBean.getType());
        // longValue drops any fraction, so 2.5 cycle days is sent as 2. A null cycleDays throws
        // NullPointerException.
        remindMission.setRemindDate(cycleDays.longValue());
        addDisposable(CellApi.addRemindtask(remindMission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parsed with no data class because only the success flag and the message are
                // read.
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
    public void getSystemTime(boolean state,int timeType) {
        // Unlike the other requests, this one does not switch loading on before it is sent.
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<SystemTime> data = new ResponseData<SystemTime>(response.body(), SystemTime.class);
                if (data.isSuccess()) {
                    // A timeType equal to UP.status selects the humidity fields, and any other
                    // value selects temperature. A state of true records the out time; false
                    // records the in time.
                    if (timeType == TimeTypeAnnotation.UP.status){
                        if (state){
                            // getTime returns a string. A non-numeric value makes parseLong or
                            // valueOf throw NumberFormatException.
                            humidityOutDateLong = Long.parseLong(data.getData().getTime());
                            getView().setHumidityOutDateLong(humidityOutDateLong);
                            getView().setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityOutDateLong));
                        }else{
                            humidityInDateLong = Long.valueOf(data.getData().getTime());
                            getView().setHumidityInDateLong(humidityInDateLong);
                            getView().setHumidityInDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityInDateLong));
                            // A new in time clears the out time, so an older out stamp never
                            // outlives a new in stamp. Because the value is now null, the text
                            // field gets the formatter's output for 0L instead.
                            humidityOutDateLong = null;
                            getView().setHumidityOutDateLong(humidityOutDateLong);
                            getView().setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(0L));
                            // For example, with state false and UP, the in time becomes the server
                            // time T, the out time is cleared, and a reminder built from
                            // humidityBigDecimal and 0 is offered.
                            getView().showRemindDialog(new RemindParam(humidityBigDecimal,0));
                        }
                    }else{
                        if (state){
                            temperatureOutDateLong = Long.parseLong(data.getData().getTime());
                            getView().setTemperatureOutDateLong(temperatureOutDateLong);
                            getView().setTemperatureOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureOutDateLong));
                        }else{
                            temperatureInDateLong = Long.valueOf(data.getData().getTime());
                            getView().setTemperatureInDateLong(temperatureInDateLong);
                            getView().setTemperatureInDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureInDateLong));
                            temperatureOutDateLong = null;
                            getView().setTemperatureOutDateLong(temperatureOutDateLong);
                            getView().setTemperatureOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(0L));
                            getView().showTRemindDialog(new RemindParam(temperatureBigDecimal,0));
                        }
                    }
                    // After any successful stamp, in or out, the view runs its judge again.
                    getView().judge();
                }else{
                    BaseApp.getInstance().toast(data.getMessage());
                }
            }
        }));
    }
}

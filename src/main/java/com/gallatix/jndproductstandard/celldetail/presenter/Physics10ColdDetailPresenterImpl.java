/*
 * Loads one cold-test record for a cell, lets the user edit and save it, and sets reminder tasks.
 * getData fetches from the get URL in the passed CellPassBean and remembers the bean and type.
 * save copies form input onto a BlockPhysicsCold, keeps it in mJoin and refetches with isSave
 * true. That refetch either shows a dialog, when the server record already has a judge value, or
 * calls uploadData. uploadData posts mJoin to the bean's edit URL and, on success, broadcasts a
 * refresh event and refetches with isSave false.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.CommonApi;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsCold;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics10ColdDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics10ColdDetailPresenterImpl extends BasePresenterImpl<IPhysics10ColdDetailContract.View> implements IPhysics10ColdDetailContract.Presenter {

    /**
     * Latest parsed fetch response, replaced on every reply. coverLocalData reads it, so a getData
     * callback must have completed first.
     */
    private ResponseData<BlockPhysicsCold> mData;
    /**
     * mBean and mType come from the last getData call and are reused by save, setMission and
     * uploadData, so getData must run before any of them.
     */
    private CellPassBean mBean;
    private int mType;
    /**
     * Edited record set by save; while it is null, uploadData does nothing.
     */
    private BlockPhysicsCold mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean isSave) {
        this.mBean = bean;
        this.mType = type;
        getView().showLoading(true);
        // The type argument is passed to the request instead of bean.getType(), so the caller
        // chooses which record type is loaded.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsCold.class);
                if (mData.isSuccess()) {
                    BlockPhysicsCold data = mData.getData();
                    if (data != null) {
                        // With isSave true, a record that already has a judge value stops here
                        // with a dialog and leaves the view unchanged. Otherwise the upload starts
                        // and the fetched record is still shown below while it runs.
                        if (isSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                                return;
                            } else {
                                uploadData();
                            }
                        }
                        getView().setData(data);
                    }
                }
            }
        }));
    }

    /**
     * Returns the server time to the view with i unchanged, so the view can tell which of several
     * pending requests answered.
     */
    @Override
    public void getTime(final int i) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> data = new ResponseData<>(response.body(), SystemTime.class);
                if (data.isSuccess()) {
                    getView().setTime(data.getData().getTime(), i);
                }
            }
        }));
    }

    /**
     * Copies form input onto mJoin, keeps it for uploadData, then refetches with the save
     * check. An empty string clears the field to null instead of keeping the old value.
     * Non-numeric temperature or time text throws NumberFormatException.
     */
    @Override
    public void save(String temperature, String beginTime, String endTime, String instrumentNameList, String instrumentCodeList, BlockPhysicsCold mJoin) {
        if (!TextUtils.isEmpty(temperature)) {
            mJoin.setTemperature(new BigDecimal(temperature));
        } else {
            mJoin.setTemperature(null);
        }
        if (!TextUtils.isEmpty(beginTime)) {
            mJoin.setBeginDate(Long.parseLong(beginTime));
        } else {
            mJoin.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(endTime)) {
            mJoin.setEndDate(Long.parseLong(endTime));
        } else {
            mJoin.setEndDate(null);
        }

        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mJoin.setInstrumentCodeList(instrumentCodeList);
        } else {
            mJoin.setInstrumentCodeList(null);
        }

        if (!TextUtils.isEmpty(instrumentNameList)) {
            mJoin.setInstrumentNameList(instrumentNameList);
        } else {
            mJoin.setInstrumentNameList(null);
        }
        this.mJoin = mJoin;
        // Refetching with isSave true lets the judge check in the getData callback choose between
        // the dialog and uploadData.
        getData(mBean, mType, true);
    }


    /**
     * dataId must be numeric or Long.parseLong throws before any request is sent. remindDate is
     * truncated by longValue, so 1500.9 becomes 1500. The type is read from mBean, so getData must
     * have run first.
     */
    @Override
    public void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate) {
        getView().showLoading(true);
        RemindMission remindMission = new RemindMission();
        remindMission.setDataId(Long.parseLong(dataId));
        remindMission.setName(name);
        remindMission.setDescription(description);
        remindMission.setPageLocation(pageLocation);
        remindMission.setRemindDate(remindDate.longValue());
        remindMission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(remindMission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("设置提醒任务成功", 1500L);
                }
            }
        }));
    }


    @Override
    public void uploadData() {
        // Without a prior save, mJoin is null and nothing happens, not even the loading indicator.
        if (mJoin != null) {
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsCold(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsColourStability> data = new ResponseData<>(response.body(), BlockPhysicsColourStability.class);
                    if (data.isSuccess()) {
                        // The refresh event goes out before the refetch. The refetch uses isSave
                        // false, so it only redisplays the saved record instead of running the
                        // judge check and uploading again.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功", 1500L);
                        getData(mBean, mType, false);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the last fetched server record in place of whatever the form holds. This throws if
        // no fetch has completed yet, because mData is still null.
        getView().setData(mData.getData());
    }


}

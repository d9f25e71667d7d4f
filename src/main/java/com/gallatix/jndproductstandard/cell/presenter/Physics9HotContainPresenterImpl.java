/*
 * Loads and saves a BlockPhysicsHotContain record for a form view. It also books reminder tasks
 * and reads the server clock. getData fetches the stored record into mData. buildJoin turns the
 * masses, rate, temperature, dates and instrument lists into mJoin, then fetches again with the
 * save flag. That fetch opens the view's dialog for a record that already has a judge, or calls
 * uploadData to merge. A save-fail reply sends the flow back into another flagged fetch.
 * setMission reads the type from mBean, so it depends on an earlier getData just as buildJoin
 * does. getTime stands apart and uses no shared state.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHotContain;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics9HotContainContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics9HotContainPresenterImpl extends BasePresenterImpl<IPhysics9HotContainContract.View> implements IPhysics9HotContainContract.Presenter {

    /**
     * Set by getData. buildJoin reuses them to refetch, uploadData uses the bean's edit URL, and
     * setMission uses the bean's type.
     */
    private int mType;
    /**
     * Reply from the latest fetch or merge, whichever returned last; it is null before the first
     * one.
     */
    private ResponseData<BlockPhysicsHotContain> mData;
    private CellPassBean mBean;
    /**
     * Record waiting to be merged; uploadData sends nothing while it is null.
     */
    private BlockPhysicsHotContain mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        // Loading is hidden only on success.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsHotContain.class);
                if (mData.isSuccess()) {
                    BlockPhysicsHotContain data = mData.getData();
                    if (data != null) {
                        // During a save, a stored record with a judge is sent to the dialog. A
                        // record without a judge, or no record at all, goes straight to the merge.
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // A plain load leaves the form alone unless the stored record has a
                            // judge.
                            if (data.getJudge() != null) {
                                getView().setData(data);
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
    public void buildJoin(String m1_value, String m2_value, String m_value, String rate, String codes, String names, BlockPhysicsHotContain join, String temperature, String beginDate, String endDate) {
        // Null or empty text stores null; other text must parse as a BigDecimal, for example
        // "3.20" becomes 3.20. Non-numeric text throws NumberFormatException and the save stops
        // here.
        if (!TextUtils.isEmpty(m1_value)) {
            join.setM1Value(new BigDecimal(m1_value));
        } else {
            join.setM1Value(null);
        }
        if (!TextUtils.isEmpty(m2_value)) {
            join.setM2Value(new BigDecimal(m2_value));
        } else {
            join.setM2Value(null);
        }
        if (!TextUtils.isEmpty(m_value)) {
            join.setmValue(new BigDecimal(m_value));
        } else {
            join.setmValue(null);
        }

        if (!TextUtils.isEmpty(rate)) {
            join.setRate(new BigDecimal(rate));
        } else {
            join.setRate(null);
        }
        if (!TextUtils.isEmpty(codes)) {
            join.setInstrumentCodeList(codes);
        } else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(names)) {
            join.setInstrumentNameList(names);
        } else {
            join.setInstrumentNameList(null);
        }
        if (!TextUtils.isEmpty(temperature)) {
            join.setTemperature(new BigDecimal(temperature));
        } else {
            join.setTemperature(null);
        }
        // The dates must be whole-number text: "1500" parses, but "15.5" or any other text throws
        // NumberFormatException. Empty text stores null.
        if (!TextUtils.isEmpty(beginDate)) {
            join.setBeginDate(Long.parseLong(beginDate));
        } else {
            join.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(endDate)) {
            join.setEndDate(Long.parseLong(endDate));
        } else {
            join.setEndDate(null);
        }
        // Holds the record for uploadData and refetches, so the merge choice is made against the
        // current stored state.
        mJoin = join;

        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Reads mData from the fetch just made; when it holds a record, its id makes the merge
            // update that record.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // The null check comes first because comparing the boxed judge with an int unboxes it.
            // An undefined judge is sent as the checking status.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsHotContain(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // After a successful merge, mData holds the merged record for coverLocalData.
                    // After a failure it holds the failure reply until the refetch replaces it.
                    mData = new ResponseData<>(response.body(), BlockPhysicsHotContain.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // reload the stored record and retry the save
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            // The repeated fetch runs the judge check again before any second
                            // merge.
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }

    @Override
    public void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate) {
        getView().showLoading(true);
        RemindMission mission = new RemindMission();
        mission.setDataId(Long.parseLong(dataId));
        mission.setName(name);
        mission.setDescription(description);
        mission.setPageLocation(pageLocation);
        mission.setRemindDate(remindDate.longValue());
        mission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(mission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Void> data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("设置提醒任务成功", 1500L);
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
                    getView().setTime(data.getData().getTime(), which);
                }
            }
        }));
    }
}

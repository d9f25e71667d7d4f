/*
 * Edits the drying block of a cell record, with optional reminder tasks and server time lookups.
 * The view calls save with form strings. save fills the join and stores it in mJoin, then calls
 * getData in save mode with the mBean and mType from the last getData. Depending on whether the
 * fetched record already has a judge, getData either shows the view's dialog or calls uploadData,
 * which merges mJoin. A merge answered with Api.CELL_SAVE_FAIL goes back to getData in save mode.
 * getTime and setMission are independent requests, but setMission reads mBean, so getData must
 * have run first.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsDryJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDry;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics49DryContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics49DryPresenterImpl extends BasePresenterImpl<IPhysics49DryContract.View> implements IPhysics49DryContract.Presenter {

    /**
     * Replaced by every fetch reply whatever its code, and by a merge reply only on code 200.
     */
    private BlockPhysicsDry mData;
    private CellPassBean mBean;
    /**
     * The type passed to getData, reused when save or a failed merge fetches again.
     */
    private int mType;

    @Override
    public void getData(CellPassBean cellPassBean, int type, boolean isFromSave) {
        this.mType = type;
        this.mBean = cellPassBean;

        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(), type, cellPassBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsDry> responseData = new ResponseData<>(response.body(), BlockPhysicsDry.class);
                // Unlike the fall and dewatering presenters, mData is set before the code is
                // checked, so a failed fetch also replaces it.
                mData = responseData.getData();
                if (responseData.getCode() == 200) {
                    if (isFromSave) {
                        if (mData != null && mData.getJudge() != null) {
                            getView().showDialog();
                        } else {
                            // Save mode with no stored record or no judge uploads only if save has
                            // already set mJoin.
                            if (mJoin != null) {
                                uploadData();
                            }
                        }

                    } else {
                        if (mData != null && mData.getJudge() != null) {
                            getView().setData(mData);
                        }
                    }

                }
            }
        }));
    }

    @Override
    public void getTime(int requestCode) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> responseData = new ResponseData<>(response.body(), SystemTime.class);
                if (responseData.isSuccess()) {
                    getView().setTime(responseData.getData().getTime(), requestCode);
                }
            }

        }));
    }

    @Override
    public void save(String temperature, String beginDate, String endDate, String instrumentNameList, String instrumentCodeList, BlockPhysicsDryJoin join) {
        if (!TextUtils.isEmpty(temperature)) {
            join.setTemperature(new BigDecimal(temperature));
        } else {
            join.setTemperature(null);
        }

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

        if (!TextUtils.isEmpty(instrumentCodeList)) {
            join.setInstrumentCodeList(instrumentCodeList);
        } else {
            join.setInstrumentCodeList(null);
        }

        if (!TextUtils.isEmpty(instrumentNameList)) {
            join.setInstrumentNameList(instrumentNameList);
        } else {
            join.setInstrumentNameList(null);
        }

        this.mJoin = join;

        //再次请求服务器
        getData(mBean, mType, true);
    }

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
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.isSuccess()) {
                    getView().showMessage("设置提醒任务成功");
                }
            }

        }));
    }

    /**
     * Form data built by save; uploadData does nothing until it is set.
     */
    private BlockPhysicsDryJoin mJoin;

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Only a non-null id is copied, so a join without a stored record keeps the id it
            // already had.
            Long id = mData != null ? mData.getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }

            // The UNDEFINED ordinal is sent to the server as the CHECKING status.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            mJoin.setBlockCode("physics_49_dry");

            getView().showLoading(true);

            addDisposable(CellApi.mergeBlockPhysicsDry(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);

                    ResponseData<BlockPhysicsDry> responseData = new ResponseData<>(response.body(), BlockPhysicsDry.class);

                    if (responseData.getCode() == 200) {
                        //通知细胞页刷新数据
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));

                        getView().showMessage("保存成功");

                        // mData is updated only on success, so a failed merge leaves the last
                        // fetched record in place.
                        mData = responseData.getData();
                        getView().setData(mData);
                        getView().saveSuccessfully();

                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    /**
     * Shows the last record kept in mData, replacing the form's edits; it may be null if no fetch
     * has set it.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData);
    }
}

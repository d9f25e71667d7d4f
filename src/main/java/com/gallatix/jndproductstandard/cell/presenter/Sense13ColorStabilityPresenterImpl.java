/*
 * Loads one color-stability record for a cell item, lets the user edit it together with a begin
 * date and an end date, and saves it back. It also fetches the server time and registers reminder
 * tasks. Every save first re-reads the server record. getData, called with onSave set to true,
 * then either asks for confirmation when the stored record has a judge result or calls uploadData
 * directly. The fields mType, mBean, mData and mJoin carry state between these steps. So getData
 * must run before save or setMission, and mData must hold a response before uploadData or
 * coverLocalData is called.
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
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.ISense13ColorStabilityContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Sense13ColorStabilityPresenterImpl extends BasePresenterImpl<ISense13ColorStabilityContract.View> implements ISense13ColorStabilityContract.Presenter {
    /**
     * Type code sent with the detail request, kept so that save can repeat the same fetch.
     */
    private int mType;
    private CellPassBean mBean;
    /**
     * Most recent parsed server response, from either the fetch or the upload; it supplies the id
     * for uploadData and the data for coverLocalData.
     */
    private ResponseData<BlockSenseColorStability> mData;
    /**
     * Edited record waiting to upload; it stays null until save is called, and uploadData does
     * nothing while it is null.
     */
    private BlockSenseColorStability mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean onSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockSenseColorStability.class);
                // A response that is not a success only hides the loading indicator.
                if (mData.isSuccess()) {
                    BlockSenseColorStability data = mData.getData();
                    if (data != null) {
                        if (onSave) {
                            // The stored record already has a judge result, so the view is asked
                            // to confirm before the local edits overwrite it.
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // When only viewing, a stored record with no judge result is not
                            // shown.
                            if (data.getJudge() != null) {
                                getView().setData(data);
                            }
                        }
                    } else if (onSave) {
                        // There is no record on the server yet, so the save creates one.
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void save(BlockSenseColorStability join, String start, String end) {
        // A null or empty date string clears the date. Any other string must be a whole number for
        // Long.parseLong: "12.5" throws NumberFormatException, and it does so before mJoin is
        // replaced.
        if (!TextUtils.isEmpty(start)) {
            join.setBeginDate(Long.parseLong(start));
        } else {
            join.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(end)) {
            join.setEndDate(Long.parseLong(end));
        } else {
            join.setEndDate(null);
        }
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                // Copying the server id makes the merge update the stored record instead of adding
                // a new one.
                mJoin.setId(id);
            }
            // An undefined judge, compared by its enum ordinal, is sent as the checking status; a
            // null judge is left null.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockSenseColourStability(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockSenseColorStability.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData.getData());
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // On this failure code the save starts again from the fetch, which can
                        // bring back the confirm dialog.
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Replaces the view's fields with the server copy from the last response, which drops the
        // local edits.
        getView().setData(mData.getData());
    }

    @Override
    public void getTime(final int which) {
        // The time shown comes from the server, not from the device clock. The value of which is
        // passed back to the view unchanged so the view can tell which of its time fields to fill.
        // Only a success response reaches the view.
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

    @Override
    public void setMission(String dataId, String name, String description, String location, BigDecimal time) {
        getView().showLoading(true);

        // dataId must be a whole-number string because it is parsed with Long.parseLong, and mBean
        // must already be set by getData.
        RemindMission remindMission = new RemindMission();
        // 设置任务
        remindMission.setDataId(Long.parseLong(dataId));
        remindMission.setName(name);
        remindMission.setDescription(description);
        remindMission.setPageLocation(location);
        // longValue drops any fraction of the time, so 12.9 becomes 12.
        remindMission.setRemindDate(time.longValue());
        // The task type comes from mBean, not from mType.
        remindMission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(remindMission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading indicator is hidden before the success check, so it also clears when
                // the server reports an error code.
                getView().showLoading(false);
                // No data class is given, so only the success status of this response is used.
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("设置提醒任务成功", 1500L);
                }
            }
        }));
    }
}

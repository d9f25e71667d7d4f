/*
 * Loads one waterproof-test record from the server, lets the view edit it, and writes edits back
 * with a merge call. It also stamps humidity in and out times from server time and creates
 * reminder tasks. A save never uploads directly: save keeps the edited object, getData fetches the
 * latest server copy, and only when that copy has no judge result, or there is no copy, does
 * uploadData merge. Otherwise the view is asked through showDialog, and coverLocalData can then
 * show the server copy. mBean and mData are shared across these calls, so getData must have run,
 * and succeeded, before save, uploadData or coverLocalData is used.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproof;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.cell.bean.RemindParam;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics15WaterproofContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics15WaterproofPresenterImpl extends BasePresenterImpl<IPhysics15WaterproofContract.View> implements IPhysics15WaterproofContract.Presenter {
    /**
     * Route and id data from the caller, kept so save and the conflict retry can fetch again with
     * the same arguments.
     */
    private CellPassBean mBean = null;
    private int mType;
    /**
     * Last parsed server response, replaced by every fetch and every merge reply; uploadData reads
     * the record id from it.
     */
    private ResponseData<BlockPhysicsWaterproof> mData = null;
    /**
     * Pending edit handed to save; null until then, and uploadData does nothing while it is null.
     */
    private BlockPhysicsWaterproof mJoin = null;
    protected Long humidityInDateLong = null, humidityOutDateLong = null;
    //记录提醒使用的时间差
    protected BigDecimal humidityBigDecimal = null;
    /**
     * 获取最新数据, true:已有判定结果时弹出提示，否则直接上传；false:有判定结果时显示最新数据
     *
     * @param autoUpload
     */
    @Override
    public void getData(CellPassBean bean, int type, boolean autoUpload) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        // Only onSuccess is handled here; when the parsed body reports failure, hiding the loading
        // indicator is the only effect.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsWaterproof.class);
                if (mData.isSuccess()) {
                    BlockPhysicsWaterproof block = mData.getData();
                    if (block != null) {
                        // Four outcomes: autoUpload with a judged record asks the user, autoUpload
                        // with an unjudged record merges at once, refresh-only shows the record
                        // only when it is judged, and refresh-only with an unjudged record changes
                        // nothing.
                        if (autoUpload) {
                            if (block.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            if (block.getJudge() != null) {
                                getView().setData(block);
                            }
                        }
                    } else if (autoUpload) {
                        // With no server record there is nothing to conflict with, so the edit is
                        // merged straight away.
                        uploadData();
                    }
                }
            }
        }));
    }
    @Override
    public void uploadData() {
        if (mJoin != null) {
            // This needs an earlier successful fetch. Copying the server id, when it returned a
            // record, makes the merge update that record rather than send one without an id.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // The judge is compared with the enum position of UNDEFINED, so an edit still at that
            // value is sent as CHECKING; a null judge is left unchanged.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsWaterproof.class);
                    if (mData.isSuccess()) {
                        // Listeners for "cell_refresh" on the default EventBus reload after a
                        // successful save.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // 版本冲突时重新获取最新数据
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            // On the save-conflict code the flow restarts with a fresh fetch and
                            // autoUpload, so the still-held mJoin is merged again or the conflict
                            // dialog appears; other failure codes end here with no message.
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsWaterproof data) {
        mJoin = data;
        // Saving goes through a fresh fetch first, so the merge uses the latest server id and
        // judge state.
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Overwrites what the view shows with the last server record in mData; mJoin is not
        // cleared.
        getView().setData(mData.getData());
    }

    @Override
    public void addRemindtask(final String title, String description, BigDecimal differDate) {
        getView().showLoading(true);
        RemindMission abnormal = new RemindMission();
        // Long.parseLong throws if the data id string is not numeric.
        abnormal.setDataId(Long.parseLong(mBean.getDataId()));
        abnormal.setPageLocation("physics_15_waterproof");
        abnormal.setDescription(description);
        abnormal.setName(title);
        abnormal.setType(mBean.getType());
        // longValue drops any fraction; for example, 2.75 becomes 2.
        abnormal.setRemindDate(differDate.longValue());
        addDisposable(CellApi.addRemindtask(abnormal, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData entity = new ResponseData<>(response.body(), null);
                if (entity.isSuccess()) {
                    BaseApp.getInstance().toast("设置提醒任务成功");
                } else {
                    BaseApp.getInstance().toast(entity.getMessage());
                }
            }
        }));
    }
    @Override
    public void getSystemTime(boolean isUp) {
        // Times come from the server rather than the device clock, so the in and out stamps share
        // one clock.
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<SystemTime> entity = new ResponseData<>(response.body(), SystemTime.class);
                if (entity.isSuccess()) {
                    if (isUp) {
                        humidityOutDateLong = Long.parseLong(entity.getData().getTime());
                        getView().setHumidityOutDateLong(humidityOutDateLong);
                        getView().setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityOutDateLong));
                    } else {
                        humidityInDateLong = Long.valueOf(entity.getData().getTime());
                        getView().setHumidityInDateLong(humidityInDateLong);
                        getView().setHumidityInDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityInDateLong));
                        // Recording a new in time clears the old out time, which is shown as the
                        // formatted 0L value, so a stale out stamp is not paired with it.
                        humidityOutDateLong = null;
                        getView().setHumidityOutDateLong(humidityOutDateLong);
                        getView().setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(0L));
                        // Passes whatever humidityBigDecimal holds at this moment.
                        getView().showRemindDialog(new RemindParam(humidityBigDecimal, 0));
                    }
                    // Runs after either branch so the view can evaluate its result again with the
                    // new times.
                    getView().judge();
                } else {
                    BaseApp.getInstance().toast(entity.getMessage());
                }
            }
        }));
    }
}

/*
 * Loads the microbial coliform detail record for a cell, saves edits back to the server, and
 * schedules reminder tasks for it. getData must run first, because it stores the bean and type
 * that save, setMission and the save retry all reuse. Saving fetches the server copy again: if its
 * judge is set the view shows a dialog, otherwise uploadData merges the pending record. mData is
 * shared state; each fetch and each merge reply replaces it, and uploadData and coverLocalData
 * read from it.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.CommonApi;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.standard.entity.BlockGermColiform;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IGerm3ColiformDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 细节作业--微生物大肠菌群
 */
public class Germ3ColiformDetailPresenterImpl extends BasePresenterImpl<IGerm3ColiformDetailContract.View> implements IGerm3ColiformDetailContract.Presenter {

    /**
     * Last parsed server response. uploadData reads the record id from it, and coverLocalData
     * reads the record to display.
     */
    private ResponseData<BlockGermColiform> mData;
    private int mType;
    /**
     * Bean from the latest getData call; it supplies the fetch and edit URLs, the ids and the
     * reminder task type.
     */
    private CellPassBean mBean;
    /**
     * Record built by the view and waiting to be merged. save sets it, and uploadData does nothing
     * while it is null.
     */
    private BlockGermColiform mJoin;

    @Override
    public void getData(CellPassBean bean, int type, final boolean save) {
        this.mType = type;
        this.mBean = bean;
        // Loading is hidden as soon as a reply arrives, so it also clears when the reply reports
        // failure or carries no data; the view is not updated in those cases.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockGermColiform.class);
                if (mData.isSuccess()) {
                    BlockGermColiform data = mData.getData();
                    if (data != null) {
                        // With save set, the fresh server copy decides the next step: a non-null
                        // judge makes the view show a dialog instead of uploading, and a null
                        // judge uploads the pending record at once.
                        if (save) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            getView().setData(data);
                        }

                    }
                }
            }
        }));
    }

    @Override
    public void getTime(final int which) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> data = new ResponseData<>(response.body(), SystemTime.class);
                if (data.isSuccess()) {
                    // which is passed back unchanged with the server time, so each caller's value
                    // comes back with its own reply.
                    getView().setTime(data.getData().getTime(), which);
                }
            }
        }));

    }

    @Override
    public void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate) {
        getView().showLoading(true);
        RemindMission mission = new RemindMission();
        // Long.parseLong throws NumberFormatException if dataId is null or not a decimal integer,
        // and nothing is sent then.
        mission.setDataId(Long.parseLong(dataId));
        mission.setName(name);
        mission.setDescription(description);
        mission.setPageLocation(pageLocation);
        // longValue drops any fraction, so 1500.9 is sent as 1500.
        mission.setRemindDate(remindDate.longValue());
        // mBean must already be set by getData, because the task type comes from it.
        mission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(mission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given; only the success flag of this reply is read.
                ResponseData<RemindMission> data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("设置提醒任务成功", 1500L);
                }
            }
        }));
    }

    @Override
    public void save(BlockGermColiform join) {
        mJoin = join;
        // Saving fetches the record again with save set, so the judge check in getData always runs
        // before uploadData.
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // mData here holds the record fetched by save's getData call. Its id, when present, is
            // copied onto mJoin, and a null id leaves mJoin's own id unchanged.
            Long id = mData.getData().getId();
            if (id != null) {
                mJoin.setId(id);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockGermColiform(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockGermColiform.class);
                    if (mData.isSuccess()) {
                        // The "cell_refresh" event is posted on the default EventBus before the
                        // view shows the merged record.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功", 1500L);
                        getView().setData(mData.getData());
                    } else {
                        // On CELL_SAVE_FAIL the fetch-and-judge cycle starts again with the same
                        // mJoin; other failure codes leave the view as it is.
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the server record currently held in mData in place of what the view displays.
        getView().setData(mData.getData());
    }
}

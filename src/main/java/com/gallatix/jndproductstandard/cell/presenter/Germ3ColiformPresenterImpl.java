/*
 * Loads and saves the coliform test record for one cell item, as a BlockGermColiform. getData must
 * run before the other calls, because it stores the CellPassBean and type that they reuse. save
 * keeps the edited record and fetches again with isFromSave true. That fetch then either asks the
 * view for its dialog or calls uploadData. mData always holds the latest parsed response, from a
 * fetch or a save; uploadData reads its id, and coverLocalData pushes its record into the view.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.CommonApi;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.standard.entity.BlockGermColiform;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IGerm3ColiformContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Germ3ColiformPresenterImpl extends BasePresenterImpl<IGerm3ColiformContract.View> implements IGerm3ColiformContract.Presenter {
    /**
     * Set by getData; it supplies the fetch and edit URLs, the item and data ids and the type sent
     * with a reminder.
     */
    private CellPassBean mBean;
    /**
     * The edited record handed to save; uploadData does nothing while it is still null.
     */
    private BlockGermColiform mJoin;
    private ResponseData<BlockGermColiform> mData;
    /**
     * The type argument of the last getData call, reused when save or a failed upload fetches
     * again.
     */
    private int mType;

    @Override
    public void getData(CellPassBean cellPassBean, int type, boolean isFromSave) {
        mType = type;
        mBean = cellPassBean;
        getView().showLoading(true);
        // When isFromSave is true, this fetch decides the save. A server record that already has a
        // judge opens the dialog instead of being overwritten; otherwise, empty data included, the
        // upload starts. A failed response ends here with only the loading indicator hidden.
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(), type, cellPassBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Replaces the previous response, so uploadData and coverLocalData see this
                // fetch's record.
                mData = new ResponseData<>(response.body(), BlockGermColiform.class);
                if (mData.isSuccess()) {
                    BlockGermColiform data = mData.getData();
                    if (data != null) {
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // Outside a save, a record without a judge is not shown, so the view
                            // keeps whatever it already displays.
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
    public void getTime(int selector) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> data = new ResponseData<>(response.body(), SystemTime.class);
                if (data.isSuccess()) {
                    // The selector is passed back unchanged so the view can tell which time field
                    // asked.
                    getView().setTime(data.getData().getTime(), selector);
                }
            }
        }));
    }

    @Override
    public void setMission(String dataId,String name, String description, String pageLocation, BigDecimal timeBigDecimal) {
        getView().showLoading(true);
        RemindMission remindMission = new RemindMission();
        // The dataId string must be numeric; otherwise parseLong throws before any request is
        // made.
        remindMission.setDataId(Long.parseLong(dataId));
        remindMission.setName(name);
        remindMission.setDescription(description);
        remindMission.setPageLocation(pageLocation);
        // longValue drops any fraction, so a value of 12.9 is sent as 12.
        remindMission.setRemindDate(timeBigDecimal.longValue());
        // Needs mBean, so getData must have run first.
        remindMission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(remindMission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parsed with no target class; only the success flag is used.
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("设置提醒任务成功",1500L);
                }
            }
        }));
    }

    @Override
    public void save(BlockGermColiform join) {
        mJoin = join;
        // Saving starts with a fresh fetch rather than an upload, so a record already judged on
        // the server goes to the view's dialog instead of being written over.
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // A judge still equal to the UNDEFINED ordinal is sent as the CHECKING status; any
            // other judge is sent unchanged.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockGermColiform(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockGermColiform.class);
                    if (mData.isSuccess()) {
                        // Tells listeners for "cell_refresh" to reload before this screen closes.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Replaces the form's contents with the record from the last response, dropping the local
        // edits.
        getView().setData(mData.getData());
    }
}

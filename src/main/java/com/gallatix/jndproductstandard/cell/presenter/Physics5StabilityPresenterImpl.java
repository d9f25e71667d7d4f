/*
 * Loads one block physics-stability record from the server, lets the view fill it in, and writes
 * it back by fetching first and then merging. getData stores the pass bean and type, which save,
 * setMission and uploadData reuse later, so getData must run before any of them. save turns the
 * form strings into field values on the given item, keeps it in mJoin, then fetches again with
 * form set to true. That callback calls showDialog when the server already holds a judged record,
 * and otherwise goes straight to uploadData. A merge rejected with CELL_SAVE_FAIL starts the same
 * sequence again.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsStability;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics5StabilityContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics5StabilityPresenterImpl extends BasePresenterImpl<IPhysics5StabilityContract.View> implements IPhysics5StabilityContract.Presenter {

    /**
     * Pass bean and type from the last getData call; save, setMission and uploadData read them, so
     * mBean stays null and mType stays zero until getData has run.
     */
    private CellPassBean mBean;
    private int mType;
    /**
     * Last detail response parsed in getData; uploadData takes the server id from it and
     * coverLocalData shows its data, so both rely on a completed fetch.
     */
    private ResponseData<BlockPhysicsStability> mData;
    /**
     * Item built by save and waiting to be merged; uploadData does nothing while it is null.
     */
    private BlockPhysicsStability mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean form) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsStability.class);
                // An unsuccessful response only hides the loading indicator; nothing is shown or
                // sent.
                if (mData.isSuccess()) {
                    BlockPhysicsStability data = mData.getData();
                    if (data != null) {
                        // With form true (the save path), a server record that already has a judge
                        // goes to showDialog instead of being overwritten; a record with no judge,
                        // or no record at all, goes straight to uploadData.
                        if (form) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // In plain load mode a record whose judge is null is not passed to the
                            // view, so the form keeps its current contents.
                            if (data.getJudge() != null) {
                                getView().setData(data);
                            }
                        }
                    } else if (form) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void getTime(final int where) {
        // The time comes back asynchronously and is passed to the view together with the caller's
        // where value; a failed response is ignored.
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> data = new ResponseData<>(response.body(), SystemTime.class);
                if (data.isSuccess()) {
                    getView().setTime(data.getData().getTime(),where);
                }
            }
        }));
    }


    @Override
    public void save(String aTemperature, String bTemperature, String aBeginDate, String aEndDate, String bBeginDate, String bEndDate,
                     String instrumentNames, String instrumentIds,BlockPhysicsStability item) {

        // Empty input sets each field to null; non-empty text must be numeric, e.g. "25.5" becomes
        // BigDecimal 25.5 and "123" becomes 123L, while "abc" throws NumberFormatException before
        // mJoin is set.
        if (!TextUtils.isEmpty(aTemperature)) {
            item.setaTemperature(new BigDecimal(aTemperature));
        } else {
            item.setaTemperature(null);
        }

        if (!TextUtils.isEmpty(bTemperature)) {
            item.setbTemperature(new BigDecimal(bTemperature));
        } else {
            item.setbTemperature(null);
        }

        if (!TextUtils.isEmpty(aBeginDate)) {
            item.setaBeginDate(Long.parseLong(aBeginDate));
        } else {
            item.setaBeginDate(null);
        }

        if (!TextUtils.isEmpty(bBeginDate)) {
            item.setbBeginDate(Long.parseLong(bBeginDate));
        } else {
            item.setbBeginDate(null);
        }

        if (!TextUtils.isEmpty(aEndDate)) {
            item.setaEndDate(Long.parseLong(aEndDate));
        } else {
            item.setaEndDate(null);
        }

        if (!TextUtils.isEmpty(bEndDate)) {
            item.setbEndDate(Long.parseLong(bEndDate));
        }
        else {
            item.setbEndDate(null);
        }

        if (!TextUtils.isEmpty(instrumentIds)) {
            item.setInstrumentCodeList(instrumentIds);
        } else {
            item.setInstrumentCodeList(null);
        }

        if (!TextUtils.isEmpty(instrumentNames)) {
            item.setInstrumentNameList(instrumentNames);
        } else {
            item.setInstrumentNameList(null);
        }
        // The caller's item is changed in place and kept; the merge waits for a fresh fetch so the
        // current server record is checked first.
        mJoin = item;
        getData(mBean, mType, true);
    }

    @Override
    public void setMission(String dataId, String title, String message, String pageLocation, BigDecimal remindDate) {
        getView().showLoading(true);
        RemindMission mission = new RemindMission();
        // dataId must be numeric or Long.parseLong throws; remindDate.longValue drops any
        // fraction, so 1500.9 becomes 1500.
        mission.setDataId(Long.parseLong(dataId));
        mission.setName(title);
        mission.setDescription(message);
        mission.setPageLocation(pageLocation);
        mission.setRemindDate(remindDate.longValue());
        // The mission type comes from mBean, so getData must already have run.
        mission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(mission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed with no data class because only the success flag is used; a
                // failed request shows nothing.
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("设置提醒任务成功", 1500L);
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // The id of the record just fetched is copied onto mJoin so the merge targets that
            // record; with no server record, mJoin keeps whatever id it already carries.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }

            // The null check comes first because comparing the judge with an int ordinal would
            // otherwise unbox a null; an UNDEFINED judge is sent as the CHECKING status instead.
            if (mJoin.getJudge() != null) {
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsStability(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge response goes into a local variable, so mData still holds the last
                    // fetched record for coverLocalData and for the id copy on a retry.
                    ResponseData<BlockPhysicsStability> data = new ResponseData<>(response.body(), BlockPhysicsStability.class);
                    if (data.isSuccess()) {
                        // On success, listeners get the cell_refresh event, the view shows the
                        // saved record, and the screen closes.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(data.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // data was changed on the server meanwhile: reload and ask again
                        if (data.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Replaces the form with the record from the last fetch; mData must be set, so this can
        // only follow a completed getData.
        getView().setData(mData.getData());
    }
}

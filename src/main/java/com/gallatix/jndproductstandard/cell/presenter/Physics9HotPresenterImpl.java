/*
 * Presenter for the physics-hot block screen: it loads the stored record, turns form text into the
 * record, and merges it back to the server. Saving takes two steps: save keeps the edit in mJoin
 * and re-runs getData with fromSave true. The fresh fetch then either asks the view for a dialog,
 * when a judged record already exists, or calls uploadData. getData sets mBean and mType, so it
 * must run once before save or setMission. The presenter also fetches server time and adds remind
 * tasks.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHot;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics9HotContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics9HotPresenterImpl extends BasePresenterImpl<IPhysics9HotContract.View>
        implements IPhysics9HotContract.Presenter {
    /**
     * Request type, kept so save can repeat the last fetch with the same arguments.
     */
    private int mType;
    private CellPassBean mBean;
    /**
     * Last fetched detail response; uploadData reads its record id and coverLocalData shows its
     * record.
     */
    private ResponseData<BlockPhysicsHot> mData;
    /**
     * Pending edit built by save; uploadData does nothing while this is null.
     */
    private BlockPhysicsHot mJoin;

    @Override
    public void getData(CellPassBean cellPassBean, int type, boolean fromSave) {
        mType = type;
        mBean = cellPassBean;
        // Loading is hidden only inside onSuccess.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(), type,
                cellPassBean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsHot.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsHot blockPhysicsHot = mData.getData();
                            if (blockPhysicsHot != null) {
                                // On the save path, a stored record that already has a judge makes
                                // the view show a dialog instead of uploading. With no judge, or
                                // no stored record at all, the edit goes straight to uploadData.
                                if (fromSave) {
                                    if (blockPhysicsHot.getJudge()!=null) {
                                        getView().showDialog();
                                    } else {
                                        uploadData();
                                    }
                                } else {
                                    // On a plain load, a record without a judge is not pushed to
                                    // the view, which keeps its current contents.
                                    if (blockPhysicsHot.getJudge()!=null) {
                                        getView().setData(blockPhysicsHot);
                                    }
                                }
                            } else if (fromSave) {
                                uploadData();
                            }
                        }
                    }
                }));
    }

    @Override
    public void getTime(int type) {
        // Returns the caller's type unchanged with the server time, so the view can tell which
        // field asked; an unsuccessful response changes nothing.
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> data = new ResponseData<>(response.body(), SystemTime.class);
                if (data.isSuccess()) {
                    getView().setTime(data.getData().getTime(), type);
                }
            }
        }));
    }

    @Override
    public void save(String temperature, String beginTime, String endTime, String yiqi, String yiqi2,
                     BlockPhysicsHot join) {
        // Each blank input clears its field to null rather than keeping the old value. A non-blank
        // temperature such as "36.5" must parse as a BigDecimal, or the constructor throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(temperature)) {
            join.setTemperature(new BigDecimal(temperature));
        } else {
            join.setTemperature(null);
        }
        if (!TextUtils.isEmpty(beginTime)) {
            // Times must be digit strings; a value like "12:30" makes Long.parseLong throw before
            // anything is stored or sent.
            join.setBeginDate(Long.parseLong(beginTime));
        } else {
            join.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(endTime)) {
            join.setEndDate(Long.parseLong(endTime));
        } else {
            join.setEndDate(null);
        }

        // yiqi2 fills the instrument code list and yiqi the name list.
        if (!TextUtils.isEmpty(yiqi2)) {
            join.setInstrumentCodeList(yiqi2);
        } else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(yiqi)) {
            join.setInstrumentNameList(yiqi);
        } else {
            join.setInstrumentNameList(null);
        }

        // The edit is only stored here; the upload happens after the fresh fetch, which reuses
        // mBean and mType from the previous getData.
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void setMission(String dataId, String title, String content, String path, BigDecimal time) {
        getView().showLoading(true);
        RemindMission mission = new RemindMission();
        // dataId must be a digit string or parseLong throws. The remind date is time.longValue(),
        // which drops any fraction, so 1.9 becomes 1.
        mission.setDataId(Long.parseLong(dataId));
        mission.setName(title);
        mission.setDescription(content);
        mission.setPageLocation(path);
        mission.setRemindDate(time.longValue());
        // Task type comes from the pass bean, not from mType.
        mission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(mission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("设置提醒任务成功", 1500L);
                }
            }
        }));
    }

    /**
     * Expects mData to hold a successful fetch. A stored record's id is copied onto
     * the edit so the merge hits the existing record. A null id leaves mJoin's own id in place.
     */
    @Override
    public void uploadData() {
        if (mJoin!=null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id!=null) {
                mJoin.setId(id);
            }
            // The judge is compared with JudgeResult.UNDEFINED's ordinal and swapped for the
            // CHECKING status; any other value, and null, passes through unchanged.
            if (mJoin.getJudge() != null) {
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsHot(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge reply goes into a local, so mData still holds the fetched record
                    // afterwards.
                    ResponseData<BlockPhysicsHot> data = new ResponseData<>(response.body(), BlockPhysicsHot.class);
                    if (data.isSuccess()) {
                        // Subscribers to the cell_refresh result are told before the view shows
                        // the saved record and closes.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(data.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData(){
        // Replaces what is on screen with the last fetched record; mData starts null, so a getData
        // response must arrive first.
        getView().setData(mData.getData());
    }

}

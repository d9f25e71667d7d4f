/*
 * Presenter for the hot-physics detail screen: getData loads the record from the URL in the bean
 * and shows it, and save copies the form strings onto a BlockPhysicsHot, then loads the record
 * again in save mode. In save mode a server record that already has a judge value shows a dialog;
 * otherwise uploadData merges the pending entity, posts a cell_refresh event and reloads in
 * display mode. mBean and mType come from getData and are reused by save, uploadData and
 * setMission. getTime and setMission are separate calls for server time and reminder tasks.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.CommonApi;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHot;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics9HotDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics9HotDetailPresenterImpl extends BasePresenterImpl<IPhysics9HotDetailContract.View> implements IPhysics9HotDetailContract.Presenter{

    /**
     * The last parsed detail response; coverLocalData shows its data again, so it always holds the
     * server copy from the most recent fetch.
     */
    private ResponseData<BlockPhysicsHot> mData;

    /**
     * Together with mType, this is stored by getData and reused by save, uploadData and
     * setMission, so getData has to run before any of them.
     */
    private CellPassBean mBean;

    private int mType;

    /**
     * The entity built by save and sent by uploadData; while it is null, uploadData does nothing.
     */
    private BlockPhysicsHot mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mBean = bean;
        mType = type;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsHot.class);
                if (mData.isSuccess()) {
                    BlockPhysicsHot data = mData.getData();
                    if (data != null) {
                        // In save mode, a record that already has a judge stops here with the
                        // dialog and is not displayed. Otherwise the merge is started, and the
                        // fetched data is still passed to setData below.
                        if (isFromSave) {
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

    @Override
    public void getTime(int which) {
        // The which argument is passed back to setTime unchanged, so the view can tell which field
        // asked for the time.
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
    public void save(String avgTemp, String beginDate, String endDate, String instrumentNameString, String instrumentCodeString, BlockPhysicsHot join) {
        // A blank string clears the field to null rather than keeping the old value. For example,
        // avgTemp "36.5" becomes BigDecimal 36.5 and an empty beginDate sets null; non-numeric
        // text makes BigDecimal or Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(avgTemp)) {
            join.setTemperature(new BigDecimal(avgTemp));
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
        if (!TextUtils.isEmpty(instrumentCodeString)) {
            join.setInstrumentCodeList(instrumentCodeString);
        } else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentNameString)) {
            join.setInstrumentNameList(instrumentNameString);
        } else {
            join.setInstrumentNameList(null);
        }
        mJoin = join;
        // Nothing is uploaded here: the record is fetched again with isFromSave true, and the
        // judge check in getData chooses between the dialog and uploadData.
        getData(mBean, mType, true);
    }

    @Override
    public void setMission(String dataId, String missText, String missRow, String missContainer, BigDecimal missDateTo) {
        getView().showLoading(true);
        RemindMission remindMission = new RemindMission();
        // dataId must be a numeric string. The reminder date is truncated by longValue, so 1700.9
        // becomes 1700, and mBean must already be set by getData.
        remindMission.setDataId(Long.parseLong(dataId));
        remindMission.setName(missText);
        remindMission.setDescription(missRow);
        remindMission.setPageLocation(missContainer);
        remindMission.setRemindDate(missDateTo.longValue());
        remindMission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(remindMission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("设置提醒任务成功", 1500);
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsHot(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge reply is parsed as BlockPhysicsColourStability only to read
                    // whether it succeeded; its data is not used.
                    ResponseData<BlockPhysicsColourStability> data = new ResponseData<>(response.body(), BlockPhysicsColourStability.class);
                    if (data.isSuccess()) {
                        // After a successful merge, a cell_refresh FragmentResult is posted on the
                        // default EventBus and the record is fetched again in display mode, so the
                        // view shows the saved state.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功", 1500);
                        getData(mBean, mType, false);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Replaces the view's content with the data from the last parsed detail response; it
        // relies on a getData response having arrived.
        getView().setData(mData.getData());
    }
}

/*
 * Loads, edits and saves one colour-stability block of a cell record, and adds reminder tasks for
 * it. getData must run before save or setMission, because it stores the CellPassBean whose edit
 * URL and type those calls read. save copies form strings onto the record and posts it. On success
 * it calls getData again, so the view shows what the server now holds. getTime fetches the server
 * clock and hands it back with the caller's which tag.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.CommonApi;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics3ColourStabilityDetailContract;

import java.math.BigDecimal;

public class Physics3ColourStabilityDetailPresenterImpl extends BasePresenterImpl<IPhysics3ColourStabilityDetailContract.View>
        implements IPhysics3ColourStabilityDetailContract.Presenter {

    private ResponseData<BlockPhysicsColourStability> mData;
    /**
     * Pass bean from the latest getData call. save reuses its edit URL and hands it back to
     * getData, and setMission reads its type.
     */
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean) {
        mBean = bean;
        int type = bean.getType();
        // Turned off as the first step of onSuccess, before the reply is checked, so a reply that
        // is not a success still clears it.
        getView().showLoading(true);
        // getHalfCellDetail takes its URL from the pass bean, so the caller chooses the endpoint.
        addDisposable(
                CellApi.getHalfCellDetail(
                        bean.getGetUrl(),
                        bean.getItemId(),
                        type, bean.getDataId(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                mData = new ResponseData<>(response.body(), BlockPhysicsColourStability.class);
                                // Success is judged by isSuccess() rather than the code-200 test
                                // the sibling presenters use. A null record leaves the view
                                // untouched.
                                if (mData.isSuccess()) {
                                    BlockPhysicsColourStability data = mData.getData();
                                    if (data != null) {
                                        getView().setData(data);
                                    }
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void getTime(int which) {
        addDisposable(
                CommonApi.goGetSystemTime(
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // This local mData shadows the field, so a time reply never
                                // replaces the stored detail reply.
                                ResponseData<SystemTime> mData = new ResponseData<>(response.body(), SystemTime.class);
                                if (mData.isSuccess()){
                                    SystemTime systemTime = mData.getData();
                                    // which goes back unchanged, so one request path can fill
                                    // whichever field the view asked for.
                                    getView().setTime(systemTime.getTime(), which);
                                }
                            }
                        }
                )
        );
    }

    /**
     * Each form value is copied onto bean before posting. Null or "" sets that field to null, and
     * any other text is parsed.
     */
    @Override
    public void save(String temperature, String beginDate, String endDate, String instrumentName, String instrumentCode, BlockPhysicsColourStability bean) {
        if (!TextUtils.isEmpty(temperature)) {
            // BigDecimal keeps the typed scale, so "36.50" stays 36.50. Text that is not a decimal
            // number, even " ", throws NumberFormatException before any request is sent.
            bean.setTemperature(new BigDecimal(temperature));
        } else {
            bean.setTemperature(null);
        }
        if (!TextUtils.isEmpty(beginDate)) {
            // Long.parseLong needs plain digits with an optional sign: "42" becomes 42L, while
            // "4.2" or text with spaces throws.
            bean.setBeginDate(Long.parseLong(beginDate));
        } else {
            bean.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(endDate)) {
            bean.setEndDate(Long.parseLong(endDate));
        } else {
            bean.setEndDate(null);
        }
        if (!TextUtils.isEmpty(instrumentCode)) {
            bean.setInstrumentCodeList(instrumentCode);
        } else {
            bean.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentName)) {
            bean.setInstrumentNameList(instrumentName);
        } else {
            bean.setInstrumentNameList(null);
        }
        getView().showLoading(true);
        addDisposable(
                CellApi.mergeBlockPhysicsColourStability(mBean.getEditUrl(), bean, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsColourStability> mData = new ResponseData<>(response.body(), BlockPhysicsColourStability.class);
                        if (mData.isSuccess()) {
                            // The view is refilled by a fresh getData rather than from this
                            // reply's body, so it shows the record as stored after the merge.
                            getData(mBean);
                        }
                    }
                })
        );
    }

    @Override
    public void setMission(String dataId,String name, String description, String pageLocation, BigDecimal remindDate) {
        getView().showLoading(true);
        RemindMission mission = new RemindMission();
        // dataId must be a whole number in decimal text; "15" becomes 15L.
        mission.setDataId(Long.parseLong(dataId));
        mission.setName(name);
        mission.setDescription(description);
        mission.setPageLocation(pageLocation);
        // longValue drops any fraction, so a remindDate of 12.9 is sent as 12.
        mission.setRemindDate(remindDate.longValue());
        // The reminder's type comes from the pass bean kept by getData, not from an argument.
        mission.setType(mBean.getType());
        addDisposable(
                CellApi.addRemindtask(mission, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // Built with no record class, since only the success flag of this reply is
                        // read.
                        ResponseData data = new ResponseData(response.body(), null);
                        if (data.isSuccess()) {
                            getView().showMessage("设置提醒任务成功", 1500L);
                        }
                    }
                })
        );
    }
}

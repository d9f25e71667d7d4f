/*
 * Submits a filling recheck form and then its mission step. The recheck record is created on the
 * server the first time and updated by its stored id after that. setInstrument must supply a scale
 * code or name before saveRecheckData sends anything, and the scale fields are copied into each
 * recheck request. Both save methods use the same toggle: after a success, the next call sends
 * nothing, clears the flag and reports false to the view, so a repeated tap is answered locally.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.in.AddFillingCheckJoin;
import com.drarovia.api.produce.out.AddFillingCheckOut;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IFillingAddRecheckContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * &#064;Describe: 复核表单提交Presenter
 */
public class FillingAddRecheckPresenterImpl extends BasePresenterImpl<IFillingAddRecheckContract.View> implements IFillingAddRecheckContract.Presenter{

    /**新增返回的id*/
    private Long mId;
    /** 电子秤 - 编号 */
    private String mWeighEquipmentCode;
    /** 电子秤 - 名称 */
    private String mWeighEquipmentName;
    /** 电子秤 - id */
    private Long mWeighEquipmentId;

    /**用来标记判断二次点击直接返回信息*/
    private boolean isSaveRecheck = false;
    /**
     * This is the same one-shot toggle as isSaveRecheck, but for saveMissionData: a successful
     * mission call sets it and the call after that clears it.
     */
    private boolean isSaveMission = false;
    /**复核数据是否已新增到服务端*/
    private boolean isSaveRecheckToService = false;

    @Override
    public void saveRecheckData(AddFillingCheckJoin data) {
        // Example: a successful add sets the flag, so a second tap clears it and reports false,
        // and a third tap sends an update because mId is now set.
        if (isSaveRecheck){
            isSaveRecheck = false;
            getView().saveRecheckSuccess(false);
        }else {
            // 存储电子秤信息
            if (!TextUtils.isEmpty(mWeighEquipmentCode) || !TextUtils.isEmpty(mWeighEquipmentName)) {
                data.setWeighEquipmentCode(mWeighEquipmentCode);
                data.setWeighEquipmentName(mWeighEquipmentName);
                data.setWeighEquipmentId(mWeighEquipmentId);
                // mId is only filled by a successful add, so every later save goes through up with
                // that id.
                if (mId==null){
                    add(data);
                }else{
                    up(data);
                }
            }else{
                getView().showMessage("请选择电子秤");
            }
        }
    }

    /**新增*/
    private void add(AddFillingCheckJoin joinData){
        getView().startProgress(true);
        addDisposable(JndProduceApi.addFillingCheck(joinData, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddFillingCheckOut> responseData = new ResponseData<>(response.body(),AddFillingCheckOut.class);
                // A 200 code without data leaves mId null and the flags unchanged, so the next
                // save tries add again.
                if (responseData.getCode() == 200 && responseData.getData()!=null){
                    isSaveRecheck = true;
                    // This flag is never cleared, so isSaveRecheck() keeps returning true once the
                    // record exists on the server.
                    isSaveRecheckToService = true;
                    mId = responseData.getData().getId();
                    getView().saveRecheckSuccess(true);
                }
            }
        }));
    }

    /**更新*/
    private void up(AddFillingCheckJoin joinData){
        getView().startProgress(true);
        // The update targets the id returned by the earlier add. The body is parsed without a data
        // class because only the code is checked.
        joinData.setId(mId);
        addDisposable(JndProduceApi.upFillingCheckById(joinData, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddFillingCheckOut> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200 ){
                    isSaveRecheck = true;
                    getView().saveRecheckSuccess(true);
                }
            }
        }));
    }

    @Override
    public void saveMissionData(Long fillingId, Long WarehouseOneId, String WarehouseOneNumber, String WarehouseOneName, String remark) {
        if(isSaveMission){
            isSaveMission = false;
            getView().saveMissionSuccess(false);
        }else {
            // If a recheck was added by this presenter, its server id takes the place of the
            // fillingId passed in.
            addDisposable(JndProduceApi.fillingCheck(
                    mId != null ? mId : fillingId,
                    WarehouseOneId, remark,
                    WarehouseOneNumber, WarehouseOneName, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                    if (responseData.getCode() == 200 ){
                        isSaveMission = true;
                        getView().saveMissionSuccess(true);
                    }
                }
            }));
        }
    }

    /**
     * 存储电子秤信息
     *
     * @param instrument 电子秤
     */
    @Override
    public void setInstrument(Instrument instrument) {
        // instrument is dereferenced directly, so it must not be null. A later call overwrites all
        // three fields.
        mWeighEquipmentCode = instrument.getCode();
        mWeighEquipmentName = instrument.getName();
        mWeighEquipmentId = instrument.getId();
    }

    @Override
    public Boolean isSaveRecheck() {
        return this.isSaveRecheckToService;
    }
}

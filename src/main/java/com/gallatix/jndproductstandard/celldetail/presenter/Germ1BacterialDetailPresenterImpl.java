/*
 * Loads, edits and saves one bacterial-count record for a cell through the cell API, driving a
 * view that shows loading, dialogs, messages and data. getData fetches the record and keeps the
 * parsed response, the pass bean and the trace type in fields that later calls reuse, so it has to
 * run before save, uploadData or setMission. save copies form text into the entity, parks it in
 * mJoin and fetches again with isFromSave set. That fetch either asks the view to show a dialog
 * when the stored record has a judge value, or goes straight to uploadData, which merges mJoin on
 * the server. A successful merge posts a cell_refresh FragmentResult on the default EventBus.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.CommonApi;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.productstandard.standard.entity.BlockGermBacterial;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IGerm1BacterialDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Germ1BacterialDetailPresenterImpl extends BasePresenterImpl<IGerm1BacterialDetailContract.View> implements IGerm1BacterialDetailContract.Presenter {


    /**
     * Last parsed server response, replaced both by the fetch in getData and by the merge reply in
     * uploadData; uploadData reads its id and coverLocalData shows its data.
     */
    private ResponseData<BlockGermBacterial> mData;
    /**
     * Pass bean and trace type from the latest getData call, reused by save, by the retry in
     * uploadData and, for the type, by setMission.
     */
    private CellPassBean mBean;
    private int mType;
    /**
     * Entity filled by save and waiting to be merged; while it is null, uploadData does nothing.
     */
    private BlockGermBacterial mJoin;

    /**
     * The fields are assigned before the request so that a later save or retry targets the same
     * record. With isFromSave false, a non-null record just goes to setData. With isFromSave true,
     * the record's judge decides: non-null shows a dialog and does not upload, null uploads at
     * once. A failed response or a null record only hides loading.
     */
    @Override
    public void getData(CellPassBean passBean, int traceType, boolean isFromSave) {
        mType = traceType;
        mBean = passBean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(passBean.getGetUrl(), passBean.getItemId(), traceType, passBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parsing into mData overwrites the previous response, so uploadData later takes
                // the id from this freshly loaded record.
                mData = new ResponseData<>(response.body(), BlockGermBacterial.class);
                if (mData.isSuccess()) {
                    BlockGermBacterial data = mData.getData();
                    if (data != null) {
                        if (isFromSave) {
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

    /**
     * Copies the server id onto mJoin before merging so the request targets the stored record; a
     * null id leaves whatever id mJoin already had. On success it shows the saved message for 1500
     * ms and displays the merged entity. When the reply code equals Api.CELL_SAVE_FAIL, it reruns
     * getData with isFromSave true, which reloads the record and again chooses between the dialog
     * and another upload; other failure codes only hide loading.
     */
    @Override
    public void uploadData() {
        if (mJoin != null) {
            Long id = mData.getData().getId();
            if (id != null) {
                mJoin.setId(id);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockGermBacterial(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockGermBacterial.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功", 1500L);
                        getView().setData(mData.getData());
                    } else {
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    /**
     * The callback code is handed back unchanged with the server time so the view can match the
     * reply to the request that asked for it.
     */
    @Override
    public void getTime(final int callbackCode) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> systemTime = new ResponseData<>(response.body(), SystemTime.class);
                if (systemTime.isSuccess()) {
                    getView().setTime(systemTime.getData().getTime(), callbackCode);
                }
            }
        }));
    }

    /**
     * dataId must be a decimal long, or Long.parseLong throws NumberFormatException before any
     * request is sent; the type comes from mBean, so getData must already have run. remindDate is
     * cut to a long, dropping any fraction, e.g. 1234.9 becomes 1234.
     */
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
                // Only the success flag is read, so no body type is given to the parser.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.isSuccess()) {
                    getView().showMessage("设置提醒任务成功", 1500L);
                }
            }
        }));
    }

    /**
     * Each text field maps to null when empty and is parsed otherwise. Parsing throws on bad
     * input, e.g. "1.5" fails Integer.parseInt, and then mJoin is not updated and nothing is sent.
     * The Integer averages are copied as given, null included.
     */
    @Override
    public void save(BlockGermBacterial germBacterial, String temperatureValue, String beginDate, String endDate, String barcode,
                     String instrumentNameList, String aOneValue, String aTwoValue, String bOneValue, String bTwoValue, String cOneValue,
                     String cTowValue, String cThreeValue, Integer aAver, Integer bAver, Integer cAver, Integer countAver,
                     BigDecimal result, BigDecimal temperature) {
        if (!TextUtils.isEmpty(temperatureValue)) {
            germBacterial.setTemperature(new BigDecimal(temperatureValue));
        } else {
            germBacterial.setTemperature(null);
        }
        if (!TextUtils.isEmpty(beginDate)) {
            // Dates arrive as the text of a long value; a non-numeric string throws
            // NumberFormatException here.
            Long begin = Long.parseLong(beginDate);
            germBacterial.setBeginDate(begin);
        } else {
            germBacterial.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(endDate)) {
            Long end = Long.parseLong(endDate);
            germBacterial.setEndDate(end);
        } else {
            germBacterial.setEndDate(null);
        }
        // The fixed label compared here counts as no selection, so it is stored as null just like
        // an empty string.
        if (!TextUtils.isEmpty(barcode) && !"未选".equals(barcode)) {
            germBacterial.setInstrumentCodeList(barcode);
        } else {
            germBacterial.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentNameList) && !"未选".equals(instrumentNameList)) {
            germBacterial.setInstrumentNameList(instrumentNameList);
        } else {
            germBacterial.setInstrumentNameList(null);
        }

        if (!TextUtils.isEmpty(aOneValue)) {
            germBacterial.setaOneValue(Integer.parseInt(aOneValue));
        } else {
            germBacterial.setaOneValue(null);
        }

        if (!TextUtils.isEmpty(aTwoValue)) {
            germBacterial.setaTwoValue(Integer.parseInt(aTwoValue));
        } else {
            germBacterial.setaTwoValue(null);
        }

        if (!TextUtils.isEmpty(bOneValue)) {
            germBacterial.setbOneValue(Integer.parseInt(bOneValue));
        } else {
            germBacterial.setbOneValue(null);
        }

        if (!TextUtils.isEmpty(bTwoValue)) {
            germBacterial.setbTwoValue(Integer.parseInt(bTwoValue));
        } else {
            germBacterial.setbTwoValue(null);
        }

        if (!TextUtils.isEmpty(cOneValue)) {
            germBacterial.setcOneValue(Integer.parseInt(cOneValue));
        } else {
            germBacterial.setcOneValue(null);
        }
        if (!TextUtils.isEmpty(cTowValue)) {
            germBacterial.setcTwoValue(Integer.parseInt(cTowValue));
        } else {
            germBacterial.setcTwoValue(null);
        }
        // The third c field is written into the blank value, and countAver further down into the
        // blank average.
        if (!TextUtils.isEmpty(cThreeValue)) {
            germBacterial.setBlankValue(Integer.parseInt(cThreeValue));
        } else {
            germBacterial.setBlankValue(null);
        }

        if (aAver != null) {
            germBacterial.setaAverageValue(aAver);
        } else {
            germBacterial.setaAverageValue(null);
        }

        if (bAver != null) {
            germBacterial.setbAverageValue(bAver);
        } else {
            germBacterial.setbAverageValue(null);
        }

        if (cAver != null) {
            germBacterial.setcAverageValue(cAver);
        } else {
            germBacterial.setcAverageValue(null);
        }

        if (countAver != null) {
            germBacterial.setBlankAverageValue(countAver);
        } else {
            germBacterial.setBlankAverageValue(null);
        }

        // intValue drops the fraction, so a result of 12.7 is stored as 12.
        if (result != null) {
            germBacterial.setResultValue(result.intValue());
        } else {
            germBacterial.setResultValue(null);
        }

        if (result != null) {
            germBacterial.setResultValue(result.intValue());
        } else {
            germBacterial.setResultValue(null);
        }

        // String concatenation uses BigDecimal.toString, so 36.5 is stored as "36.5".
        if (temperature != null) {
            germBacterial.setResult(temperature + "");
        } else {
            germBacterial.setResult(null);
        }
        // The entity is stored before the refetch because the getData callback with isFromSave
        // true may call uploadData, which reads mJoin.
        mJoin = germBacterial;
        getData(mBean, mType, true);
    }

    /**
     * Shows the last parsed server data again, replacing what the view holds; mData must already
     * hold a response.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }
}

/*
 * Loads one BlockGermBacterial record from the server, fills such an entity from form strings and
 * merges it back, and also fetches the server time and registers a reminder task. A save runs as
 * save, then getData with fromSave true, then either the view's dialog or uploadData. uploadData
 * fetches again through getData when the server answers with the CELL_SAVE_FAIL code. The four
 * fields carry state between these asynchronous calls: the bean and type from the last getData,
 * the latest parsed response, and the entity waiting to be merged. getData has to run before save
 * or setMission, because both read the stored bean.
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
import com.drarovia.api.productstandard.standard.entity.BlockGermBacterial;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IGerm1BacterialContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Germ1BacterialPresenterImpl extends BasePresenterImpl<IGerm1BacterialContract.View> implements IGerm1BacterialContract.Presenter {
    /**
     * Request descriptor from the most recent getData call; it supplies the get url, edit url, ids
     * and type for every later request, and it stays null until getData has run once.
     */
    private CellPassBean mBean;
    /**
     * Latest parsed server response, overwritten both by the detail fetch and by the merge reply;
     * uploadData and coverLocalData read its data, so neither may run before some response has
     * arrived.
     */
    private ResponseData<BlockGermBacterial> mData;
    /**
     * Entity built by save and waiting to be merged; while it is null, uploadData sends nothing.
     */
    private BlockGermBacterial mJoin;
    /**
     * Type argument kept so that save and the retry path can call getData again with the same
     * value.
     */
    private int mType;

    /**
     * With fromSave false the view is filled only when the server record already has a judge. With
     * fromSave true a judged record raises the dialog and an unjudged or missing one goes straight
     * to uploadData. A failed response changes nothing after the spinner is hidden.
     */
    @Override
    public void getData(CellPassBean bean, int type, boolean fromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        // Fetches the current server record for the stored item and data id; with fromSave true,
        // its judge decides whether the local entity is merged at once.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Kept in the field rather than a local, so that uploadData can take the server id
                // from it and coverLocalData can show it.
                mData = new ResponseData<>(response.body(), BlockGermBacterial.class);
                if (mData.isSuccess()) {
                    BlockGermBacterial data = mData.getData();
                    if (data != null) {
                        if (fromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            if (data.getJudge() != null) {
                                getView().setData(data);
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
    public void uploadData() {
        if (mJoin != null) {
            //设置真实id
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            // Copying the server id onto the local entity points the merge at the existing record;
            // with no server record, the id stays as the caller gave it.
            if (id != null) {
                mJoin.setId(id);
            }
            //未判定时改为检测中状态
            if (null != mJoin.getJudge() && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                // Only an explicit UNDEFINED value is switched, so a null judge is sent as null.
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            // Posts the pending entity to the edit url of the stored bean.
            addDisposable(CellApi.mergeBlockGermBacterial(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockGermBacterial.class);
                    if (mData.isSuccess()) {
                        // The save is announced on the default EventBus before the view shows the
                        // result and is told to go back.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("\u4fdd\u5b58\u6210\u529f");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void getTime(int which) {
        // No spinner is shown for this request; which is passed through untouched, so the view can
        // tell which field the server time belongs to.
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
    public void setMission(String dataId, String name, String descriptionStr, String pageLocation, BigDecimal remindDate) {
        getView().showLoading(true);
        RemindMission mission = new RemindMission();
        // dataId must be a decimal long string: Long.parseLong throws NumberFormatException on
        // null, empty or non-numeric input before any request is made.
        mission.setDataId(Long.parseLong(dataId));
        mission.setName(name);
        mission.setDescription(descriptionStr);
        mission.setPageLocation(pageLocation);
        // longValue drops any fractional part, so 12.9 becomes 12.
        mission.setRemindDate(remindDate.longValue());
        // The task type comes from the stored bean, so getData must have set mBean first.
        mission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(mission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parsed with no data class because only the success flag is read.
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("\u8bbe\u7f6e\u63d0\u9192\u4efb\u52a1\u6210\u529f", 1500l);
                }
            }
        }));
    }

    @Override
    public void save(BlockGermBacterial join, String temperature, String beginDate, String endDate,
                     String instrumentCodeList, String instrumentNameList, String aOneValue,
                     String aTwoValue, String bOneValue, String bTwoValue, String cOneValue,
                     String cTwoValue, String blankValue, Integer aAverageValue,
                     Integer bAverageValue, Integer cAverageValue, Integer blankAverageValue,
                     BigDecimal resultValue, BigDecimal result) {
        // Each text field follows one rule: null or empty input clears the entity field, and
        // anything else is parsed. A parse failure throws, and the fields already set on join stay
        // changed.
        if (!TextUtils.isEmpty(temperature)) {
            join.setTemperature(new BigDecimal(temperature));
        } else {
            join.setTemperature(null);
        }
        if (!TextUtils.isEmpty(beginDate)) {
            // Dates arrive as numeric strings and are stored as longs, e.g. "12345" becomes
            // 12345L; a decimal point or other text throws.
            join.setBeginDate(Long.parseLong(beginDate));
        } else {
            join.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(endDate)) {
            join.setEndDate(Long.parseLong(endDate));
        } else {
            join.setEndDate(null);
        }
        // The fixed string compared here is treated like an empty selection, and the field is
        // stored as null.
        if (!TextUtils.isEmpty(instrumentCodeList) && !"\u672a\u9009".equals(instrumentCodeList)) {
            join.setInstrumentCodeList(instrumentCodeList);
        } else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(instrumentNameList) && !"\u672a\u9009".equals(instrumentNameList)) {
            join.setInstrumentNameList(instrumentNameList);
        } else {
            join.setInstrumentNameList(null);
        }
        // Integer.parseInt accepts only whole numbers, so "3.5" or " 3" throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(aOneValue)) {
            join.setaOneValue(Integer.parseInt(aOneValue));
        } else {
            join.setaOneValue(null);
        }
        if (!TextUtils.isEmpty(aTwoValue)) {
            join.setaTwoValue(Integer.parseInt(aTwoValue));
        } else {
            join.setaTwoValue(null);
        }
        if (!TextUtils.isEmpty(bOneValue)) {
            join.setbOneValue(Integer.parseInt(bOneValue));
        } else {
            join.setbOneValue(null);
        }
        if (!TextUtils.isEmpty(bTwoValue)) {
            join.setbTwoValue(Integer.parseInt(bTwoValue));
        } else {
            join.setbTwoValue(null);
        }
        if (!TextUtils.isEmpty(cOneValue)) {
            join.setcOneValue(Integer.parseInt(cOneValue));
        } else {
            join.setcOneValue(null);
        }
        if (!TextUtils.isEmpty(cTwoValue)) {
            join.setcTwoValue(Integer.parseInt(cTwoValue));
        } else {
            join.setcTwoValue(null);
        }
        if (!TextUtils.isEmpty(blankValue)) {
            join.setBlankValue(Integer.parseInt(blankValue));
        } else {
            join.setBlankValue(null);
        }
        // The averages come already computed from the caller and are copied as they are, null
        // included.
        if (aAverageValue != null) {
            join.setaAverageValue(aAverageValue);
        } else {
            join.setaAverageValue(null);
        }
        if (bAverageValue != null) {
            join.setbAverageValue(bAverageValue);
        } else {
            join.setbAverageValue(null);
        }
        if (cAverageValue != null) {
            join.setcAverageValue(cAverageValue);
        } else {
            join.setcAverageValue(null);
        }
        if (blankAverageValue != null) {
            join.setBlankAverageValue(blankAverageValue);
        } else {
            join.setBlankAverageValue(null);
        }
        if (resultValue != null) {
            // intValue truncates toward zero: 12.7 becomes 12 and -1.5 becomes -1.
            join.setResultValue(resultValue.intValue());
        } else {
            join.setResultValue(null);
        }
        if (resultValue != null) {
            join.setResultValue(resultValue.intValue());
        } else {
            join.setResultValue(null);
        }
        if (result != null) {
            // The concatenation uses BigDecimal.toString, which keeps the scale and may use
            // exponent form: 1.50 stays "1.50", and new BigDecimal("1E+3") gives "1E+3".
            join.setResult("" + result);
        } else {
            join.setResult(null);
        }
        // Held for uploadData, which runs only once the following fetch finds no judged record, or
        // once the view calls it after the dialog.
        this.mJoin = join;
        // Uses the stored bean and type rather than values passed here, so the check reads the
        // record named by the last getData.
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Pushes the most recently received server data to the view; mData must already hold a
        // response, or this throws NullPointerException.
        getView().setData(mData.getData());
    }
}

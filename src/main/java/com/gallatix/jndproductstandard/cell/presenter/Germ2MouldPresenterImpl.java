/*
 * Reads a BlockGermMould record from the server, builds such an entity from form text and merges
 * it back, and also asks for the server time and adds a reminder task. Saving is a chain: save
 * stores the entity and calls getData with fromSave true. That fetch either shows the view's
 * dialog or calls uploadData, and a CELL_SAVE_FAIL reply from the merge restarts the fetch. The
 * fields hold the bean and type from the last getData, the latest parsed response and the pending
 * entity. getData must have run before save or setMission, since both use the stored bean.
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
import com.drarovia.api.productstandard.standard.entity.BlockGermMould;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IGerm2MouldContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Germ2MouldPresenterImpl extends BasePresenterImpl<IGerm2MouldContract.View> implements IGerm2MouldContract.Presenter {
    /**
     * Descriptor saved by getData; later requests take their urls, ids and type from it, so it is
     * null before the first getData.
     */
    private CellPassBean mBean;
    /**
     * Most recent parsed reply, replaced by each fetch and each merge; uploadData and
     * coverLocalData both dereference it.
     */
    private ResponseData<BlockGermMould> mData;
    /**
     * Entity prepared by save for merging; uploadData does nothing while this is null.
     */
    private BlockGermMould mJoin;
    /**
     * Type remembered for the getData calls made from save and from the merge-failure branch.
     */
    private int mType;

    /**
     * fromSave false: the view is filled only if the server record already carries a judge.
     * fromSave true: a judged record shows the dialog, an unjudged or missing one is uploaded
     * directly. A failed response does nothing beyond hiding the spinner.
     */
    @Override
    public void getData(CellPassBean bean, int type, boolean fromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        // Requests the server's current copy of the record; when saving, its judge decides between
        // the dialog and an immediate merge.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Stored on the presenter so that the server id and data remain available to
                // uploadData and coverLocalData.
                mData = new ResponseData<>(response.body(), BlockGermMould.class);
                if (mData.isSuccess()) {
                    BlockGermMould data = mData.getData();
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
            // The server id replaces whatever id the entity had, so the merge updates the stored
            // record; without a server record the entity keeps its own id.
            if (id != null) {
                mJoin.setId(id);
            }
            //未判定时改为检测中状态
            if (null != mJoin.getJudge() && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                // Only an explicit UNDEFINED judge is changed; a null judge goes to the server
                // unchanged.
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            // Sends the pending entity to the edit url of the stored bean.
            addDisposable(CellApi.mergeBlockGermMould(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockGermMould.class);
                    if (mData.isSuccess()) {
                        // Posted on the default EventBus before setData, the message and back are
                        // called on the view.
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
        // Runs without a spinner; which is only forwarded to setTime, so the view knows which
        // field to fill.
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
        // Throws NumberFormatException before the request if dataId is null, empty or not a whole
        // decimal number.
        mission.setDataId(Long.parseLong(dataId));
        mission.setName(name);
        mission.setDescription(descriptionStr);
        mission.setPageLocation(pageLocation);
        // Any fraction of remindDate is cut off by longValue, e.g. 7.8 becomes 7.
        mission.setRemindDate(remindDate.longValue());
        // Read from the stored bean, which getData must already have set.
        mission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(mission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only isSuccess is checked.
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    getView().showMessage("\u8bbe\u7f6e\u63d0\u9192\u4efb\u52a1\u6210\u529f", 1500l);
                }
            }
        }));
    }

    @Override
    public void save(BlockGermMould join, String temperature, String beginDate, String endDate, String instrumentCodeList, String instrumentNameList,
                     String aOneValue, String aTwoValue, String bOneValue, String bTwoValue, String cOneValue, String cTwoValue, String blankValue,
                     Integer aAverageValue, Integer bAverageValue, Integer cAverageValue, Integer blankAverageValue,
                     BigDecimal resultValue, BigDecimal result) {
        // Text inputs share one pattern: null or empty clears the field, and anything else is
        // parsed. Fields already set on join keep their new values if a later parse throws.
        if (!TextUtils.isEmpty(temperature)) {
            join.setTemperature(new BigDecimal(temperature));
        } else {
            join.setTemperature(null);
        }
        if (!TextUtils.isEmpty(beginDate)) {
            // A date string must be a whole number, e.g. "98765" becomes 98765L; any other text
            // throws.
            join.setBeginDate(Long.parseLong(beginDate));
        } else {
            join.setBeginDate(null);
        }
        if (!TextUtils.isEmpty(endDate)) {
            join.setEndDate(Long.parseLong(endDate));
        } else {
            join.setEndDate(null);
        }
        // Input equal to the fixed string is handled like no selection, and the field is set to
        // null.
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
        // Only whole-number text parses; "2.0" throws NumberFormatException.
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
        // The caller computes the averages, and they are copied unchanged, null included.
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
            // Truncated toward zero by intValue, so 9.99 is stored as 9.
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
            // BigDecimal.toString keeps trailing zeros and can give exponent form, so 2.00 is sent
            // as "2.00".
            join.setResult("" + result);
        } else {
            join.setResult(null);
        }
        // Held until the fetch below finds no judged record, or until the view calls uploadData
        // after the dialog.
        this.mJoin = join;
        // The check uses the bean and type from the last getData, not anything passed to save.
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Shows the last server data on the view and throws NullPointerException if no response
        // has been stored yet.
        getView().setData(mData.getData());
    }
}

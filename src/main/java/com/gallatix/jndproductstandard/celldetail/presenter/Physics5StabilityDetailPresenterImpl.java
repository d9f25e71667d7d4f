/*
 * Handles the stability block of a cell detail: it loads the block, fills an edited copy from form
 * strings, saves it with an overwrite check, fetches server time for a date field and adds a
 * reminder task. getData records the bean and type, fetches the record and hands it to the view.
 * save writes the form values into the block, keeps it in mJoin and fetches again with isFromSave
 * true. A judged record stops at the view's dialog; otherwise uploadData merges mJoin and, on
 * success, posts cell_refresh and reloads with isFromSave false. getData must run before save and
 * setMission, which read mBean.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsStability;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics5StabilityDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics5StabilityDetailPresenterImpl extends BasePresenterImpl<IPhysics5StabilityDetailContract.View>
        implements IPhysics5StabilityDetailContract.Presenter {
    private CellPassBean mBean;
    /**
     * Last fetched record, which coverLocalData shows; merge replies are parsed separately and do
     * not replace it.
     */
    private ResponseData<BlockPhysicsStability> mData;
    private BlockPhysicsStability mJoin;
    private int mType;

    @Override
    public void getData(CellPassBean bean,  int type,final boolean isFromSave) {
        mBean = bean;
        mType = type;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsStability.class);
                if (mData.isSuccess()) {
                    BlockPhysicsStability data = mData.getData();
                    if (data != null) {
                        // A judged record returns before setData, so the fetched record is not
                        // shown while the dialog is up.
                        if (isFromSave && data.getJudge() != null) {
                            getView().showDialog();
                            return;
                        }else if(isFromSave){
                            // Unlike the branch above, this one goes on to setData, so the fetched
                            // record is shown while the merge is under way; without isFromSave,
                            // the record is shown whatever its judge.
                            uploadData();
                        }
                        getView().setData(data);
                    }
                }
            }
        }));
    }


    /*获取服务器时间和年为时间获取日期*/
    @Override
    public void getTime(final int whichEdit) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> data = new ResponseData<>(response.body(), SystemTime.class);
                if (data.isSuccess()) {
                    SystemTime systemTime = data.getData();
                    // whichEdit is handed back unchanged with the time; a failed reply leaves the
                    // fields as they were.
                    getView().setTime(systemTime.getTime(), whichEdit);
                }
            }
        }));
    }

    /**
     * @param aTemperature 理化-稳定性-A温湿度
     * @param bTemperature 理化-稳定性-B温湿度
     * @param aBeginDate   理化-稳定性-A开始时间
     * @param aEndDate     理化-稳定性-A结束时间
     * @param bBeginDate   理化-稳定性-B开始时间
     * @param bEndDate     理化-稳定性-B结束时间
     * @param nameList     理化-稳定性-仪器名称
     * @param codeList     理化-稳定性-仪器编号
     */
    @Override
    public void save(String aTemperature, String bTemperature, String aBeginDate, String aEndDate, String bBeginDate, String bEndDate, String nameList, String codeList, BlockPhysicsStability join) {
        // 稳定性温湿度(A)
        if (!TextUtils.isEmpty(aTemperature)) {
            // Blank text clears the field to null instead of zero; text that is not a number makes
            // the BigDecimal constructor throw NumberFormatException, so the caller must pass
            // values such as 23.5.
            join.setaTemperature(new BigDecimal(aTemperature));
        } else {
            join.setaTemperature(null);
        }
        // 稳定性温湿度(B)
        if (!TextUtils.isEmpty(bTemperature)) {
            join.setbTemperature(new BigDecimal(bTemperature));
        } else {
            join.setbTemperature(null);
        }
        // 稳定性开始时间(A)
        if (!TextUtils.isEmpty(aBeginDate)) {
            // Dates arrive as numeric strings parsed with Long.parseLong, which throws on text
            // such as 12.5; empty text clears the date.
            join.setaBeginDate(Long.parseLong(aBeginDate));
        } else {
            join.setaBeginDate(null);
        }
        // 稳定性开始时间(B)
        if (!TextUtils.isEmpty(bBeginDate)) {
            join.setbBeginDate(Long.parseLong(bBeginDate));
        } else {
            join.setbBeginDate(null);
        }
        // 稳定性结束时间(A)
        if (!TextUtils.isEmpty(aEndDate)) {
            join.setaEndDate(Long.parseLong(aEndDate));
        } else {
            join.setaEndDate(null);
        }
        // 稳定性结束时间(B)
        if (!TextUtils.isEmpty(bEndDate)) {
            join.setbEndDate(Long.parseLong(bEndDate));
        } else {
            join.setbEndDate(null);
        }
        // 仪器编号
        if (!TextUtils.isEmpty(codeList)) {
            // The code and name lists are stored as given, with empty strings turned into null.
            join.setInstrumentCodeList(codeList);
        } else {
            join.setInstrumentCodeList(null);
        }
        // 仪器名称
        if (!TextUtils.isEmpty(nameList)) {
            join.setInstrumentNameList(nameList);
        } else {
            join.setInstrumentNameList(null);
        }

        // mJoin keeps a reference to the caller's block, so any change to that object before
        // uploadData runs is sent too.
        this.mJoin = join;
        // true makes this reload either call uploadData or ask about overwriting; mJoin is sent
        // when uploadData runs.
        getData(mBean,mType, true);
    }

    @Override
    public void setMission(String id, String title, String content, String bid, BigDecimal endAt) {
        getView().showLoading(true);
        // id must be a whole number, because Long.parseLong throws otherwise, and longValue cuts
        // endAt to its integer part, so 12.9 becomes 12; the type comes from mBean, which getData
        // sets.
        RemindMission remindMission = new RemindMission();
        // 关联细胞主键标识当前属性值 【当前数据所属数据主键ID】
        remindMission.setDataId(Long.parseLong(id));
        // 提醒任务名称
        remindMission.setName(title);
        // 提醒任务描述
        remindMission.setDescription(content);
        // 关联细胞详情页面描述
        remindMission.setPageLocation(bid);
        // 提醒日期（时间戳）
        remindMission.setRemindDate(endAt.longValue());
        // 关联细胞主键标识当前属性key【当前数据所属属性】
        remindMission.setType(mBean.getType());

        addDisposable(CellApi.addRemindtask(remindMission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No bean class is given, so only the reply's success flag is used.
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
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsStability(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge reply is read into BlockPhysicsColourStability and only its
                    // success flag is checked; mData is left as fetched.
                    ResponseData<BlockPhysicsColourStability> data = new ResponseData<>(response.body(), BlockPhysicsColourStability.class);
                    if (data.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功", 1500L);
                        // Reloading with isFromSave false shows the saved record straight away.
                        getData(mBean, mType,false);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }
}

/*
 * Edits the validity block of a cell record and can schedule a reminder task against it. getData
 * fetches the stored record through the URL in the CellPassBean and keeps the whole response in
 * mData. save stores the edited BlockPhysicsValid and runs getData in save mode, which shows a
 * dialog or calls uploadData depending on whether the stored record has a judge. uploadData merges
 * through the bean's edit URL and replaces mData with the merge response. Every method except
 * getTime reads state that getData sets first, so getData has to run before save, uploadData,
 * setMission or coverLocalData.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.CommonApi;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsValid;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindMission;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics22ValidContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics22ValidPresenterImpl extends BasePresenterImpl<IPhysics22ValidContract.View> implements IPhysics22ValidContract.Presenter {


    @Override
    public void getTime(final boolean aOrb, final boolean beginOrEnd) {
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SystemTime> responseData = new ResponseData<>(response.body(), SystemTime.class);
                if (responseData.isSuccess()) {
                    getView().setTime(aOrb, beginOrEnd, Long.valueOf(responseData.getData().getTime()));
                }
            }
        }));
    }

    @Override
    public void setMission(String dataId, String missionName, String description, String link, BigDecimal missionTime) {
        getView().showLoading(true);
        RemindMission remindMission = new RemindMission();
        // dataId must be numeric text; Long.parseLong throws on null or on non-numeric input
        // before any request is sent.
        remindMission.setDataId(Long.parseLong(dataId));
        remindMission.setName(missionName);
        remindMission.setDescription(description);
        remindMission.setPageLocation(link);
        // longValue drops any fraction, so a missionTime of 1500.9 is sent as 1500.
        remindMission.setRemindDate(missionTime.longValue());
        // The reminder's type comes from the bean kept by the last getData call.
        remindMission.setType(mBean.getType());
        addDisposable(CellApi.addRemindtask(remindMission, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<RemindMission> responseData = new ResponseData<>(response.body(), null);
                if (responseData.isSuccess()) {
                    getView().showMessage("设置提醒任务成功");
                }
            }
        }));
    }

    protected BigDecimal humidityBigDecimal;
    protected Long humidityInDateLong, humidityOutDateLong;

    /**
     * mData keeps the whole response rather than just the record, so uploadData and coverLocalData
     * read the record through getData().
     */
    private ResponseData<BlockPhysicsValid> mData;
    private BlockPhysicsValid mJoin;
    private CellPassBean mBean;
    private int mType;

    @Override
    public void getData(CellPassBean mBean, int mType, boolean isFromSave) {
        // The bean and type are kept so that save and a failed upload can repeat this same fetch.
        this.mType = mType;
        this.mBean = mBean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(mBean.getGetUrl(), mBean.getItemId(), mBean.getType(), mBean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<BlockPhysicsValid>(response.body(), BlockPhysicsValid.class);
                if (mData.isSuccess()) {
                    BlockPhysicsValid mValid = mData.getData();
                    // An empty record stops here; in save mode it is uploaded first.
                    if (mValid == null) {
                        if (isFromSave) {
                            uploadData();
                        }
                        return;
                    }
                    if (isFromSave) {
                        //执行保存
                        if (mValid.getJudge() != null) {
                            //进入dialog选择
                            getView().showDialog();
                        } else {
                            uploadData();
                        }
                    } else {
                        if (mValid.getJudge() != null) {
                            //显示本地数据
                            getView().setData(mValid);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // The id is read from the last response, whether that came from a fetch or from an
            // earlier merge.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            // A missing stored record or a null id leaves the join's own id in place.
            if (id != null) {
                mJoin.setId(id);
            }

            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            // The merge is posted to the bean's edit URL, while the fetch uses its get URL.
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(),mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge response replaces the fetched one, so a later coverLocalData shows
                    // the saved record.
                    Physics22ValidPresenterImpl.this.mData = new ResponseData<>(response.body(), BlockPhysicsValid.class);
                    if (Physics22ValidPresenterImpl.this.mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(Physics22ValidPresenterImpl.this.mData.getData());
                        getView().showMessage("保存成功");
                        // On success the view is told to go back instead of staying on the page.
                        getView().back();
                    } else if (Physics22ValidPresenterImpl.this.mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // After a rejected merge the record is fetched again in save mode with the
                        // stored bean and type.
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsValid join) {
        this.mJoin = join;
        // This reuses the bean and type from the last getData, so getData must have run at least
        // once.
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // This shows the record from the latest response, which is either the last fetch or the
        // last merge.
        getView().setData(mData.getData());
    }
}

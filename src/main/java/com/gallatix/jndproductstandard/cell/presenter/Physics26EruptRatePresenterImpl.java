/*
 * Fetches a cell's erupt-rate record from the server and saves an edited one back, driving the
 * view through loading, dialog, data and navigation calls. save keeps the edited record in mJoin
 * and re-runs getData with isFromSave set. That fetch then either asks the view to confirm an
 * overwrite or calls uploadData directly. uploadData merges mJoin at the edit URL, and on success
 * posts a list refresh event and leaves the screen. mData holds the latest response from either
 * call and is read by uploadData and coverLocalData, so a getData response must arrive before
 * either runs.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptRate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics26EruptRateContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * Physics_26 爆板率的逻辑
 *
 */

public class Physics26EruptRatePresenterImpl extends BasePresenterImpl<IPhysics26EruptRateContract.View> implements IPhysics26EruptRateContract.Presenter {
    protected BigDecimal humidityBigDecimal;
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;

    /**
     * Set by getData; save reuses it, so save needs an earlier getData call.
     */
    private CellPassBean                          mBean;
    private ResponseData<BlockPhysicsEruptRate>   mData;
    /**
     * Record waiting to be saved; null until save is called, and uploadData does nothing while it
     * is null.
     */
    private BlockPhysicsEruptRate                 mJoin;
    private int                                mType;

    public Physics26EruptRatePresenterImpl() {
    }

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        this.mType = type;
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Replaces mData even when the response is not a success, so uploadData's id
                // lookup always uses this latest fetch.
                mData = new ResponseData<>(response.body(), BlockPhysicsEruptRate.class);
                if (mData.isSuccess()) {
                    BlockPhysicsEruptRate source = mData.getData();
                    if (source != null) {
                        if (isFromSave) {
                            if (source.getJudge() != null) {
                                // 服务器已经有数据  弹窗让用户选择是否覆盖
                                getView().showDialog();
                            } else {
                                // 服务器都没得数据,直接提交本地的
                                uploadData();
                            }
                        } else {
                            // 展示接口的数据
                            if (source.getJudge() != null) {
                                getView().setData(source);
                            }
                        }
                    } else if (isFromSave) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Copies the server id of the last fetched record onto mJoin; when the fetch returned
            // no record, mJoin keeps its own id.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {// 为 待检 状态 则 将状态修改为待审核
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsEruptRate.class);
                    if (mData.isSuccess()) {
                        //刷新一下列表界面
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());//更新UI
                        getView().showMessage("保存成功");
                        getView().back();
                    } else{
                        // Any other failure code only clears the loading state; this one restarts
                        // the save check, which can end in the overwrite dialog or another upload.
                        if(mData.getCode()==Api.CELL_SAVE_FAIL){// 返回 72704 时重新获取数据
                            getData(mBean,mType,true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsEruptRate saveData) {
        this.mJoin = saveData;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Shows the record from the last fetch; mJoin is kept, so a later uploadData still sends
        // the local edit.
        getView().setData(mData.getData());
    }

}

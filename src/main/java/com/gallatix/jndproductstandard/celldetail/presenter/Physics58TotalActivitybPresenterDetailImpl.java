/*
 * Lets the view read and save one TotalActivityB block of a cell. A plain getData call remembers
 * the bean and type and passes the fetched record to the view only when its judge is set. save
 * parks the edited block in mJoin and fetches again with isFromSave true: a judged record raises
 * the view's dialog, and an unjudged one is merged at once through uploadData. After a merge,
 * success posts cell_refresh, shows the returned block and leaves the screen, while
 * Api.CELL_SAVE_FAIL loops back to the save-time fetch. Because save reads mBean and mType,
 * getData has to be called before it.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityB;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics58TotalActivitybDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics58TotalActivitybPresenterDetailImpl extends BasePresenterImpl<IPhysics58TotalActivitybDetailContract.View>
        implements IPhysics58TotalActivitybDetailContract.Presenter {
    private CellPassBean mBean;
    /**
     * Holds the reply last parsed, from a fetch or a merge; both uploadData and coverLocalData
     * read its data.
     */
    private ResponseData<BlockPhysicsTotalActivityB> mData;
    /**
     * Block waiting to be merged; uploadData does nothing until save sets it.
     */
    private BlockPhysicsTotalActivityB mJoin;
    protected BigDecimal humidityBigDecimal;
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;

    private int mType;

    /**
     * @param isFromSave 为 true 时先获取一次数据，再决定上传或弹出覆盖提示
     */
    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsTotalActivityB.class);
                if (mData.isSuccess()) {
                    BlockPhysicsTotalActivityB data = mData.getData();
                    if (data != null) {
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                // The server copy has no judge, so the edit is merged without
                                // asking.
                                uploadData();
                            }
                        } else if (data.getJudge() != null) {
                            getView().setData(data);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // The id of the record just fetched is copied onto mJoin, so the merge targets that
            // stored record; a null id leaves mJoin's own id in place.
            Long id = mData.getData().getId();
            if (id != null) {
                mJoin.setId(id);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge reply replaces mData, so coverLocalData would now show the
                    // server's returned block.
                    mData = new ResponseData<>(response.body(), BlockPhysicsTotalActivityB.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // The save-time fetch runs again, so the judge check and the id copy both
                        // use a fresh record.
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsTotalActivityB objB) {
        mJoin = objB;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Puts the record from the last reply on the view in place of the local edits.
        getView().setData(mData.getData());
    }


}

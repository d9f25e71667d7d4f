/*
 * Shows and saves one TotalActivityA block of a cell detail. getData stores the bean and type and
 * fetches the record; when isFromSave is false, the record is shown only if its judge is set. save
 * keeps the edited block in mJoin and fetches again with isFromSave true, so a judged record makes
 * the view show a dialog, while an unjudged one goes straight to uploadData. A successful merge
 * posts cell_refresh, shows the result and closes the view, and Api.CELL_SAVE_FAIL starts the
 * save-time fetch again. save and uploadData reuse mBean and mType, so getData must have run
 * first.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityA;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics58TotalActivityaDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics58TotalActivityaPresenterDetailImpl extends BasePresenterImpl<IPhysics58TotalActivityaDetailContract.View>
        implements IPhysics58TotalActivityaDetailContract.Presenter {
    private CellPassBean mBean;
    /**
     * Latest parsed reply, overwritten by every fetch and every merge; uploadData takes the record
     * id from it and coverLocalData shows its data.
     */
    private ResponseData<BlockPhysicsTotalActivityA> mData;
    /**
     * Edited block set by save; while it is null, uploadData sends nothing.
     */
    private BlockPhysicsTotalActivityA mJoin;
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
                mData = new ResponseData<>(response.body(), BlockPhysicsTotalActivityA.class);
                if (mData.isSuccess()) {
                    BlockPhysicsTotalActivityA data = mData.getData();
                    if (data != null) {
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else if (data.getJudge() != null) {
                            // A record without a judge is not shown, so the view keeps whatever it
                            // had.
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
            // Copying the fetched id makes the merge update the stored record; when there is no
            // id, the block keeps its own.
            Long id = mData.getData().getId();
            if (id != null) {
                mJoin.setId(id);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // mData now holds the merge reply, so a later coverLocalData shows what the
                    // server sent back rather than the fetched copy.
                    mData = new ResponseData<>(response.body(), BlockPhysicsTotalActivityA.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // The save-time fetch runs again, so the judge check and the id copy use a
                        // fresh record and may either raise the dialog or retry the merge.
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsTotalActivityA objA) {
        mJoin = objA;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Replaces the local edits on the view with the data from the last reply.
        getView().setData(mData.getData());
    }


}

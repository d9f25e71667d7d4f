/*
 * Saves a peroxide test block for a cell item in two steps. save stores the block the view built
 * and calls getData with isFromSave true, and that call's callback either raises a confirm dialog,
 * when the stored record already has a judge, or calls uploadData. uploadData copies the stored id
 * into the block, replaces an UNDEFINED judge with the CHECKING status and merges the block
 * through the edit URL. Both the fetch and the save response overwrite mData, and getData must run
 * once before save because save reuses mBean and mType.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxideMmolKg;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics11PeroxideMmolKgContract;

import org.greenrobot.eventbus.EventBus;

public class Physics11PeroxideMmolKgPresenterImpl extends BasePresenterImpl<IPhysics11PeroxideMmolKgContract.View>
        implements IPhysics11PeroxideMmolKgContract.Presenter {
    private ResponseData<BlockPhysicsPeroxideMmolKg> mData;
    private BlockPhysicsPeroxideMmolKg mJoin;
    private CellPassBean mBean;
    private int mType;

    @Override
    public void getData(CellPassBean cellPassBean, int type, boolean isFromSave) {
        mType = type;
        mBean = cellPassBean;
        getView().showLoading(true);
        addDisposable(
                CellApi.getHalfCellDetail(cellPassBean.getGetUrl(),
                        cellPassBean.getItemId(), cellPassBean.getType(), cellPassBean.getDataId(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                mData = new ResponseData<>(response.body(), BlockPhysicsPeroxideMmolKg.class);
                                // While loading, the view is filled only if the stored record has
                                // a judge; while saving, a missing record or one without a judge
                                // goes straight to upload.
                                if (mData.isSuccess()){
                                    BlockPhysicsPeroxideMmolKg result = mData.getData();
                                    if (result != null){
                                        if (isFromSave){
                                            if (result.getJudge() != null){
                                                getView().showDialog();
                                            }else{
                                                uploadData();
                                            }
                                        } else {
                                            if (result.getJudge() != null){
                                                getView().setData(result);
                                            }
                                        }
                                    } else if (isFromSave) {
                                        uploadData();
                                    }
                                }
                            }
                        }
                ));
    }

    @Override
    public void uploadData() {
        if (mJoin != null){
            // Copies the id of the record from the preceding fetch, if there is one, into the block
            // being saved.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null){
                mJoin.setId(id);
            }

            // A judge that is still UNDEFINED is sent as the CHECKING status.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(
                    CellApi.mergeNew(mBean.getEditUrl(),
                            mJoin, new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    getView().showLoading(false);
                                    // The save response replaces the fetched record in mData, so
                                    // coverLocalData afterwards shows what this request returned.
                                    mData = new ResponseData<>(response.body(), BlockPhysicsPeroxideMmolKg.class);
                                    if (mData.isSuccess()){
                                        // Other screens are told to refresh through "cell_refresh"
                                        // before the view shows the saved record and closes.
                                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                                        getView().setData(mData.getData());
                                        getView().showMessage("保存成功");
                                        getView().back();
                                    }else{
                                        // CELL_SAVE_FAIL triggers another fetch-then-save with the
                                        // same block; other failures only hide the loader.
                                        if (mData.getCode() == Api.CELL_SAVE_FAIL){
                                            getData(mBean, mType, true);
                                        }
                                    }
                                }
                            }
                    ));
        }
    }

    @Override
    public void save(BlockPhysicsPeroxideMmolKg blockPhysicsPeroxideMmolKg) {
        // Replaces any earlier block, so only the latest form content is uploaded.
        mJoin = blockPhysicsPeroxideMmolKg;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Shows whichever record mData holds, either the last fetched one or the last save
        // response.
        getView().setData(mData.getData());
    }
}

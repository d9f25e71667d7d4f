/*
 * Loads one block physics hard-particle record and saves edits to it by fetching the server copy
 * again before merging. getData keeps the pass bean and type that save and uploadData reuse, so it
 * must run first. save only sets the instrument code and name lists on the given item, stores it
 * in mJoin, and fetches again with form true. The callback then calls showDialog if the server
 * record already has a judge, and uploadData otherwise. The merge callback stores its response in
 * mData as well, not only the fetch callback.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHardParticle;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics6HardContract;

import org.greenrobot.eventbus.EventBus;

public class Physics6HardPresenterImpl extends BasePresenterImpl<IPhysics6HardContract.View> implements IPhysics6HardContract.Presenter {

    private CellPassBean mBean;
    private int mType;
    /**
     * Holds the last detail response, or after a merge the merge response, which coverLocalData
     * then shows.
     */
    private ResponseData<BlockPhysicsHardParticle> mData;
    /**
     * Item waiting to be merged; only save sets it.
     */
    private BlockPhysicsHardParticle mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean form) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsHardParticle.class);
                if (mData.isSuccess()) {
                    BlockPhysicsHardParticle data = mData.getData();
                    // With form true, an existing judged record triggers showDialog, and anything
                    // else, including no record at all, goes to uploadData; with form false, only
                    // a judged record reaches setData. A failed fetch just hides the loading
                    // indicator.
                    if (data != null) {
                        if (form) {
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
                    } else if (form) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void save(BlockPhysicsHardParticle item,String instrumentCodeList,String instrumentNameList) {
        // Empty strings become null, so a cleared instrument list is sent as null rather than as
        // an empty string; all other fields of item stay as the view set them.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            item.setInstrumentCodeList(instrumentCodeList);
        } else {
            item.setInstrumentCodeList(null);
        }

        if (!TextUtils.isEmpty(instrumentNameList)) {
            item.setInstrumentNameList(instrumentNameList);
        } else {
            item.setInstrumentNameList(null);
        }
        mJoin = item;
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Reuses the id of the fetched record so the merge targets it; if the server had no
            // record, mJoin keeps whatever id it carries.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }

            // Null is checked first because the judge is compared with an int ordinal; UNDEFINED
            // is replaced with the CHECKING status before sending.
            if (mJoin.getJudge() != null) {
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsHardParticle(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // mData is overwritten here, so after a failed merge it holds the failure
                    // response until the retry fetch replaces it.
                    mData = new ResponseData<>(response.body(), BlockPhysicsHardParticle.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // data was changed on the server meanwhile: reload and ask again
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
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

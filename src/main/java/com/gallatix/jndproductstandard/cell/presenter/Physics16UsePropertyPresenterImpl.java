/*
 * Loads one use-property record for a cell from the server and saves the user's edited copy back,
 * keeping the view's loading state and messages in step. A save starts in save, which keeps the
 * edit in mJoin and re-fetches with isSave set. The fetch callback then shows the view's dialog if
 * the server copy already has a judge value, and otherwise calls uploadData. mData holds the last
 * parsed response from either request and is shared by uploadData and coverLocalData. A save
 * rejected with Api.CELL_SAVE_FAIL runs the same fetch again, so the dialog-or-upload choice is
 * made again against fresh server data.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsUseProperty;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics16UsePropertyContract;

import org.greenrobot.eventbus.EventBus;

public class Physics16UsePropertyPresenterImpl extends BasePresenterImpl<IPhysics16UsePropertyContract.View> implements IPhysics16UsePropertyContract.Presenter {

    private CellPassBean mBean;
    /**
     * Stored only so that save and the retry in uploadData can pass it back into getData; the
     * request itself never reads it.
     */
    private int mType;
    private BlockPhysicsUseProperty mJoin;
    private ResponseData<BlockPhysicsUseProperty> mData;

    @Override
    public void getData(CellPassBean bean,int type,boolean isSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // mData is replaced before the success check, so a failed response is also what
                // coverLocalData and uploadData read later.
                mData = new ResponseData<BlockPhysicsUseProperty>(response.body(), BlockPhysicsUseProperty.class);
                if (mData.isSuccess()){
                    BlockPhysicsUseProperty data = mData.getData();
                    if (data != null) {
                        if (isSave){
                            if (data.getJudge() != null){
                                getView().showDialog();
                            }else{
                                uploadData();
                            }
                        }else{
                            // Outside a save, a record with no judge value leaves the view
                            // untouched.
                            if (data.getJudge() != null){
                                getView().setData(data);
                            }
                        }
                    } else if (isSave) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        // Does nothing until save has stored an edit. It also needs mData and mBean from an
        // earlier getData, or mData.getData() and mBean.getEditUrl() throw NullPointerException.
        if (mJoin != null){
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null){
                mJoin.setId(id);
            }
            // A judge equal to the UNDEFINED ordinal is sent as the CHECKING status instead; a
            // null judge is sent unchanged.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<BlockPhysicsUseProperty>(response.body(), BlockPhysicsUseProperty.class);
                    if (mData.isSuccess()){
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    }else{
                        if (mData.getCode() == Api.CELL_SAVE_FAIL){
                            getData(mBean,mType,true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsUseProperty data) {
        mJoin = data;
        // Reuses mBean and mType, so getData must have run once before a save.
        getData(mBean,mType,true);
    }

    @Override
    public void coverLocalData() {
        // Gives the view the record from the last response in place of its local edit; this fails
        // if no response has arrived yet.
        getView().setData(mData.getData());
    }
}

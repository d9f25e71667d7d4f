/*
 * Loads and saves one peroxide block record through CellApi for a view that shows loading, data,
 * messages and a dialog. getData fetches the server copy. save keeps the edited record and reruns
 * that fetch in save mode, which opens the dialog when the server copy already has a judge value
 * and otherwise calls uploadData. uploadData merges the edit and, on success, posts a refresh
 * event and leaves the screen.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxide;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics11PeroxideContract;

import org.greenrobot.eventbus.EventBus;

public class Physics11PeroxidePresenterImpl extends BasePresenterImpl<IPhysics11PeroxideContract.View> implements
        IPhysics11PeroxideContract.Presenter {

    /**
     * Last parsed response, replaced by both the fetch and the merge callbacks; uploadData reads
     * the server id from it and coverLocalData shows its record.
     */
    private ResponseData<BlockPhysicsPeroxide> mData;
    private CellPassBean mBean;
    /**
     * Edited record set by save; uploadData sends nothing while it is null.
     */
    private BlockPhysicsPeroxide mJoin;
    /**
     * Kept with mBean so that save and the failed-save retry refetch with the same arguments,
     * which means getData must run before save.
     */
    private int mType;

    @Override
    public void getData(CellPassBean bean, int type, final boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean
                .getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsPeroxide.class);
                if (mData.isSuccess()) {
                    BlockPhysicsPeroxide physicsPeroxide = mData.getData();
                    if (physicsPeroxide != null) {
                        // In save mode an existing judge value hands the choice to the view's
                        // dialog instead of overwriting; with no judge the edit is merged at once.
                        if (isFromSave) {
                            if (physicsPeroxide.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            if (physicsPeroxide.getJudge() != null) {
                                getView().setData(physicsPeroxide);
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
            // Copying the server id makes the merge update that record: a fetched record with id
            // 42 gives mJoin id 42, while an empty fetch leaves mJoin's id as it was.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsPeroxide.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // refetch and run the save check again
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsPeroxide join) {
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }
}

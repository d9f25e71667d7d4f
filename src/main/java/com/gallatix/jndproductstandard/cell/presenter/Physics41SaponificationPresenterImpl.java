/*
 * Handles loading and saving of the cell record for block physics_41_saponification, between its
 * view and CellApi. A fetch keeps the returned record in mData. In save mode, the fetch either
 * shows the view's dialog or merges right away. The view supplies its edits through
 * setBlockPhysicsSaponificationJoin, which takes the stored id when one exists. A merge sends
 * mJoin. Success updates mData, the view and EventBus listeners, while Api.CELL_SAVE_FAIL triggers
 * a save-mode refetch using the remembered mBean.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSaponificationJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSaponification;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics41SaponificationContract;

import org.greenrobot.eventbus.EventBus;

public class Physics41SaponificationPresenterImpl extends BasePresenterImpl<IPhysics41SaponificationContract.View> implements IPhysics41SaponificationContract.Presenter {


    /**
     * Latest record from the server; its id is what a merge uses to target an existing row.
     */
    private BlockPhysicsSaponification mData;

    /**
     * Pending form data; mergeBlockPhysicsSaponification returns without a request while this is
     * null.
     */
    private BlockPhysicsSaponificationJoin mJoin;

    /**
     * Query of the most recent fetch, reused after a failed merge.
     */
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsSaponificationByTypeAndDataId(CellPassBean bean, final boolean isFromSave) {

        mBean = bean;

        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsSaponificationByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsSaponification> responseData = new ResponseData<>(response.body(), BlockPhysicsSaponification.class);
                if (responseData.getCode() == 200) {
                    mData = responseData.getData();
                    // In save mode, an existing judged record sends the user to the view's dialog.
                    // Otherwise the data is merged immediately.
                    if (isFromSave) {
                        if (mData != null && mData.getJudge() != null) {
                            getView().showDialog();
                        } else {
                            // With a record present, point the join at its id; with none, the join
                            // keeps its current id.
                            if (mData != null && mJoin != null) mJoin.setId(mData.getId());
                            mergeBlockPhysicsSaponification();
                        }
                    } else {
                        // Outside a save, the view is only given a record that exists and has a
                        // judge.
                        if (mData != null && mData.getJudge() != null)
                            getView().setData(mData);
                    }

                }
            }


        }));


    }


    @Override
    public void mergeBlockPhysicsSaponification() {

        if (mJoin != null) {

            mJoin.setBlockCode("physics_41_saponification");// 模块代码
            // A null judge, or any value other than UNDEFINED's ordinal, is sent as the view set
            // it.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) { // 如果当前为未判定，修改为待复核
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsSaponification(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsSaponification> responseData = new ResponseData<>(response.body(), BlockPhysicsSaponification.class);
                    if (responseData.getCode() == 200) {
                        mData = responseData.getData();
                        // Broadcast cell_refresh on the default EventBus before updating this
                        // view.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        getBlockPhysicsSaponificationByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsSaponificationJoin(BlockPhysicsSaponificationJoin blockPhysicsSaponificationJoin) {
        this.mJoin = blockPhysicsSaponificationJoin;
        // Copy the loaded record's id if there is one; otherwise it is set once a save-mode fetch
        // returns a record.
        if (mData != null) this.mJoin.setId(mData.getId());
    }

    @Override
    public void coverLocalData() {
        // Resets the view to the last server record, dropping what is on screen; mData may be
        // null.
        getView().setData(mData);
    }
}

/*
 * Loads the soluble-solid block of a cell record and saves user edits, checking the server copy
 * before each write. A fetch with isFromSave true either asks the view to show a dialog for an
 * already judged record or calls mergeBlockPhysicsSolublesolid, and that merge does nothing unless
 * the join was set beforehand. solublesolidOut holds the last server copy from either request and
 * is what the view and coverLocalData show. Success here means an exact code of 200, and a
 * successful save ends with saveSuccessfully on the view.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.MergeBlockPhysicsSolublesolidJoin;
import com.drarovia.api.productstandard.cell.out.MergeBlockPhysicsSolublesolidOut;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics33SolublesolidContract;

import org.greenrobot.eventbus.EventBus;

/**
 * Same fetch-before-save flow as the other cell blocks. The record id is copied into the join
 * when the join is set and again on each merge.
 */
public class Physics33SolublesolidPresenterImpl extends BasePresenterImpl<IPhysics33SolublesolidContract.View> implements IPhysics33SolublesolidContract.Presenter {
    /**
     * Pending edit; the merge is skipped entirely while it is null.
     */
    private MergeBlockPhysicsSolublesolidJoin solublesolidJoin;
    /**
     * Last server copy from fetch or merge; null when the server returned no data.
     */
    private MergeBlockPhysicsSolublesolidOut solublesolidOut;
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsSolublesolidByTypeAndDataId(CellPassBean bean, final boolean isFromSave) {
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsSolublesolidByTypeAndDataId(mBean.getDataId(), mBean.getItemId(), mBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Raw ResponseData, so getData is cast; any code other than 200 only hides the
                // loading indicator.
                ResponseData responseData = new ResponseData<>(response.body(), MergeBlockPhysicsSolublesolidOut.class);
                if (responseData.getCode() == 200) {
                    solublesolidOut = (MergeBlockPhysicsSolublesolidOut) responseData.getData();
                    // A null record counts as unjudged, so a save with nothing stored merges at
                    // once.
                    if (isFromSave) {
                        if (null != solublesolidOut && null != solublesolidOut.getJudge()) {//已判定过的数据
                            getView().showDialog();
                        } else {
                            mergeBlockPhysicsSolublesolid();
                        }
                    } else if (null != solublesolidOut) {
                        // Outside a save, any non-null record is shown, whether or not it carries
                        // a judge.
                        getView().setData(solublesolidOut);
                    }
                }
            }
        }));
    }

    @Override
    public void mergeBlockPhysicsSolublesolid() {
        if (solublesolidJoin != null) {
            // The block code is written on every merge, replacing any value the caller set.
            solublesolidJoin.setBlockCode("physics_33_solublesolid");
            if (null != solublesolidOut) {
                solublesolidJoin.setId(solublesolidOut.getId());
            }
            getView().showLoading(true);
            // A judge equal to JudgeResult.UNDEFINED.ordinal() is replaced by CHECKING.status
            // before sending; a null judge stays null.
            if (null != solublesolidJoin.getJudge() && solublesolidJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                solublesolidJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            addDisposable(CellApi.mergeBlockPhysicsSolublesolid(solublesolidJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData responseData = new ResponseData<>(response.body(), MergeBlockPhysicsSolublesolidOut.class);
                    if (responseData.getCode() == 200) {
                        solublesolidOut = (MergeBlockPhysicsSolublesolidOut) responseData.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(solublesolidOut);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        // CELL_SAVE_FAIL re-fetches with the saved bean as a save, which can lead
                        // to the dialog or to another merge.
                        getBlockPhysicsSolublesolidByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setMergeBlockPhysicsSolublesolidJoin(MergeBlockPhysicsSolublesolidJoin join) {
        solublesolidJoin = join;
        if (null != solublesolidOut) {
            join.setId(solublesolidOut.getId());
        }
    }

    @Override
    public void coverLocalData() {
        getView().setData(solublesolidOut);
    }
}

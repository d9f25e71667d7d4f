/*
 * Loads the dye block of a cell record into the view and saves user edits through a
 * fetch-then-merge step. save stores the edit and re-fetches; an unjudged or missing server copy
 * leads to uploadData, while a judged copy makes the view show a dialog, after which
 * coverLocalData shows the server copy. mData holds the last fetch or merge response and supplies
 * the record id for each merge. getData must run before save, which reuses its bean and type.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDye;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics31DyeContract;

import org.greenrobot.eventbus.EventBus;

public class Physics31DyePresenterImpl extends BasePresenterImpl<IPhysics31DyeContract.View> implements IPhysics31DyeContract.Presenter {
    private CellPassBean mBean;

    private ResponseData<BlockPhysicsDye> mData;
    private BlockPhysicsDye mJoin;
    /**
     * Only kept for re-fetches; the request itself uses bean.getType(), not this value.
     */
    private int mType;

    @Override
    public void getData(CellPassBean bean, int type, final boolean isFromSave) {
        this.mType = type;
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<BlockPhysicsDye>(response.body(), BlockPhysicsDye.class);
                // A failed response only hides the loading indicator; nothing else changes.
                if (mData.isSuccess()) {
                    BlockPhysicsDye data = mData.getData();
                    if (null != data) {
                        if (isFromSave) {
                            if (null != data.getJudge()) {//已判定过的数据
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            if (data.getJudge() != null)
                                getView().setData(data);
                        }
                    } else if (isFromSave) {
                        // No stored record yet, as on a first save, so the merge runs with
                        // whatever id the join already has.
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Copying the stored record's id makes the merge target that record; when the fetch
            // returned no data the join keeps its own id.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (null != id) {
                mJoin.setId(id);
            }
            // A judge equal to JudgeResult.UNDEFINED's ordinal goes out as CHECKING.status; a null
            // or any other judge is sent unchanged.
            if (null != mJoin.getJudge() && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsDye.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // CELL_SAVE_FAIL re-runs the fetch as a save, so the record is checked
                        // again and either the dialog appears or the merge repeats; other error
                        // codes only hide the loading indicator.
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsDye join) {
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }
}

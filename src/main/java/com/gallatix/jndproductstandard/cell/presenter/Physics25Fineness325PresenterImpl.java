/*
 * Fetches a cell item's stored fineness 325 record from the bean's get URL and posts the user's
 * edits to its edit URL. Saving goes through save, which keeps the edits in mJoin and reruns
 * getData in save mode with the bean and type from the previous getData call, so a load must come
 * first. The fetch keeps the full response in mData. In save mode a stored judge opens the view's
 * dialog; otherwise uploadData merges, and coverLocalData shows the stored copy.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness325;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics25Fineness325Contract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics25Fineness325PresenterImpl extends BasePresenterImpl<IPhysics25Fineness325Contract.View> implements IPhysics25Fineness325Contract.Presenter {

    /**
     * Full response of the latest fetch or merge; uploadData takes the stored id from its data.
     */
    private ResponseData<BlockPhysicsFineness325> mData;
    private BlockPhysicsFineness325 mJoin;


    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;
    protected BigDecimal humidityBigDecimal;

    private CellPassBean mBean;

    /**
     * Kept only to pass back to getData on a retry; the request does not send it.
     */
    private int mType;

    @Override
    public void getData(CellPassBean bean, int type, final boolean isFromSave) {
        this.mType = type;
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsFineness325.class);
                        // A success response with null data uploads on save and otherwise does
                        // nothing.
                        if (mData.isSuccess()) {
                            BlockPhysicsFineness325 data = mData.getData();
                            if (data != null) {
                                if (isFromSave) {
                                    if (data.getJudge() != null) {
                                        getView().showDialog();
                                    } else {
                                        uploadData();
                                    }
                                } else {
                                    // When not saving, the view is filled only for a record that
                                    // has a judge.
                                    if (data.getJudge() != null) {
                                        getView().setData(data);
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
        // Reached from the fetch callback. A missing stored record or a null stored id
        // leaves mJoin's id as it is.
        if (mJoin != null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // getJudge is null-checked before it is unboxed for the comparison; an UNDEFINED
            // ordinal becomes the checking status.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) { // 未确定
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);// 状态置为送检中
            }
            getView().showLoading(true);
            // The merge goes to the bean's edit URL, while fetches use its get URL.
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().showLoading(false);
                            mData = new ResponseData<>(response.body(), BlockPhysicsFineness325.class);
                            if (mData.isSuccess()) {
                                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                                getView().setData(mData.getData());
                                getView().showMessage("保存成功");
                                // A successful save ends with the view's back() instead of a save
                                // callback.
                                getView().back();
                            } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                                // The save-fail code restarts the save-mode fetch, which reloads
                                // the id or opens the dialog.
                                getData(mBean, mType, true);
                            }
                        }
                    }));
        }
    }

    @Override
    public void save(BlockPhysicsFineness325 join) {
        this.mJoin = join;
        // Needs mBean from an earlier getData; the upload waits for this fetch to answer.
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Needs mData from an earlier fetch, since getData() is called on it directly.
        getView().setData(mData.getData());
    }

}

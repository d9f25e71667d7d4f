/*
 * Loads and saves a type B total-activity record through URLs taken from CellPassBean. getData
 * fetches from getGetUrl, and uploadData posts the edit to getEditUrl with CellApi.mergeNew. save
 * stores the view's edit and reruns the fetch in save mode, using the bean and type kept from the
 * latest getData, so a plain getData must come first. In save mode, a fetched record with a judge
 * makes the view show a dialog. Otherwise uploadData sends the edit, adopting the fetched id if
 * any. mData keeps the most recent whole reply from either request.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityB;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics58TotalActivitybContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics58TotalActivitybPresenterImpl extends BasePresenterImpl<IPhysics58TotalActivitybContract.View> implements IPhysics58TotalActivitybContract.Presenter{
    /**
     * Latest whole reply from a fetch or merge; uploadData takes the id from it and coverLocalData
     * the record, so a fetch must have run.
     */
    private ResponseData<BlockPhysicsTotalActivityB> mData;
    /**
     * Edit passed to save; it is the same bean type as the fetched record and uploadData skips the
     * request while it is null.
     */
    private BlockPhysicsTotalActivityB mJoin;
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;
    protected BigDecimal humidityBigDecimal;
    /**
     * Kept from getData so that save and a CELL_SAVE_FAIL reply can rerun the fetch.
     */
    private int mType;
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Overwritten by each reply, whether it succeeded or not.
                mData = new ResponseData<>(response.body(), BlockPhysicsTotalActivityB.class);
                if (mData.isSuccess()) {
                    final BlockPhysicsTotalActivityB data = mData.getData();
                    // A successful reply without data goes straight to the upload when saving, and
                    // otherwise changes nothing.
                    if (data != null) {
                        if (isFromSave) {
                            // A record that already has a judge halts the upload and defers to the
                            // view's dialog.
                            if (data.getJudge() != null) getView().showDialog();
                            else uploadData();
                        } else if (data.getJudge() != null) {
                            getView().setData(data);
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
            // If the last reply carried no record, the edit's own id is kept.
            Long attachId = mData.getData() != null ? mData.getData().getId() : null;
            if (attachId != null) {
                mJoin.setId(attachId);
            }
            // Only a judge equal to UNDEFINED's ordinal is turned into CHECKING's status before
            // sending.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(),mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // Stored even when the merge fails, which changes what coverLocalData shows.
                    mData = new ResponseData<>(response.body(), BlockPhysicsTotalActivityB.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        // A successful save closes the screen through the view's back call.
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // Reruns the fetch in save mode with the kept bean and type, leading to
                        // the dialog or another upload with the refreshed id.
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsTotalActivityB join) {
        mJoin = join;
        // Depends on mBean from an earlier getData, because the fetch builds its request from it.
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Shows the record held in the latest stored reply.
        getView().setData(mData.getData());
    }
}

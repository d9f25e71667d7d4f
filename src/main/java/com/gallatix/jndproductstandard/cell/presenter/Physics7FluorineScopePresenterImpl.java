/*
 * Moves one BlockPhysicsFluorineScope record between a form view and the server. getData fetches
 * the stored record and stores the reply in mData. buildJoin copies the form text into a record
 * kept in mJoin, then fetches again with the save flag set. That fetch either opens the view's
 * dialog or calls uploadData, which merges the record. When the merge returns the save-fail code,
 * uploadData fetches again with the save flag, so the check and the merge run once more. All steps
 * share the four fields and run in network callbacks, so getData has to run once before buildJoin.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineScope;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics7FluorineScopeContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics7FluorineScopePresenterImpl extends BasePresenterImpl<IPhysics7FluorineScopeContract.View> implements IPhysics7FluorineScopeContract.Presenter {

    /**
     * Type and bean from the last getData call, reused when buildJoin refetches and when
     * uploadData picks the edit URL.
     */
    private int mType;
    /**
     * Reply from the latest detail fetch. It is null until the first fetch returns, and uploadData
     * and coverLocalData read it without a null check.
     */
    private ResponseData<BlockPhysicsFluorineScope> mData;
    private CellPassBean mBean;
    /**
     * Record built by buildJoin and waiting to be merged; uploadData does nothing while it is
     * null.
     */
    private BlockPhysicsFluorineScope mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        // Loading is turned off only inside onSuccess.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsFluorineScope.class);
                if (mData.isSuccess()) {
                    BlockPhysicsFluorineScope data = mData.getData();
                    if (data != null) {
                        // On a save, a stored record that already has a judge goes to the view's
                        // dialog and is not merged. A record without a judge, or no stored record
                        // at all, is merged at once.
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // On a plain load, a stored record with no judge is not shown, so the
                            // form keeps its current contents.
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
    public void buildJoin(String a_x_value, String b_x_value, String a_c_value, String a_m_value, String b_c_value, String b_m_value
            , String codes, String names, BlockPhysicsFluorineScope join) {
        // Each numeric field follows this rule. Null or empty text sets the field to null, so a
        // cleared input clears the stored value. Other text must parse as a decimal: "12.50"
        // becomes 12.50 with scale 2, while "abc" throws NumberFormatException before anything is
        // sent.
        if (!TextUtils.isEmpty(a_x_value)) {
            join.setaXValue(new BigDecimal(a_x_value));
        } else {
            join.setaXValue(null);
        }
        if (!TextUtils.isEmpty(b_x_value)) {
            join.setbXValue(new BigDecimal(b_x_value));
        } else {
            join.setbXValue(null);
        }
        if (!TextUtils.isEmpty(a_c_value)) {
            join.setaCValue(new BigDecimal(a_c_value));
        } else {
            join.setaCValue(null);
        }
        if (!TextUtils.isEmpty(a_m_value)) {
            join.setaMValue(new BigDecimal(a_m_value));
        } else {
            join.setaMValue(null);
        }
        if (!TextUtils.isEmpty(b_c_value)) {
            join.setbCValue(new BigDecimal(b_c_value));
        } else {
            join.setbCValue(null);
        }
        if (!TextUtils.isEmpty(b_m_value)) {
            join.setbMValue(new BigDecimal(b_m_value));
        } else {
            join.setbMValue(null);
        }

        if (!TextUtils.isEmpty(codes)) {
            join.setInstrumentCodeList(codes);
        } else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(names)) {
            join.setInstrumentNameList(names);
        } else {
            join.setInstrumentNameList(null);
        }
        // The filled record replaces any earlier one. The refetch below then uses mBean and mType
        // from an earlier getData call, and would fail on a null mBean.
        mJoin = join;

        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Reads mData from the fetch just made; when it holds a record, copying its id makes
            // the merge target that record.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // Null is checked first because comparing the boxed judge with an int unboxes it. An
            // undefined judge is sent as the checking status instead.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsFluorineScope(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge reply is parsed into a local, so mData keeps the fetched record
                    // for coverLocalData.
                    ResponseData<BlockPhysicsFluorineScope> responseData = new ResponseData<>(response.body(), BlockPhysicsFluorineScope.class);
                    if (responseData.isSuccess()) {
                        // Other screens get the cell_refresh event before this one shows the
                        // message and goes back.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(responseData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // reload the stored record and retry the save
                        if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean,mType,true);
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

/*
 * Runs the load and save flow for a BlockPhysicsTotalFluorine record between a form view and the
 * server. getData fetches the stored record into mData. buildJoin turns the thirteen numeric
 * inputs and two instrument lists into the record held in mJoin, then fetches again with the save
 * flag. That fetch either opens the view's dialog when the stored record already has a judge, or
 * calls uploadData to merge. Both the fetch and the merge replace mData, and a save-fail reply
 * leads back into another flagged fetch. getData must run before buildJoin so that mBean and mType
 * are set.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTotalFluorine;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics8TotalFlourineContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics8TotalFlourinePresenterImpl extends BasePresenterImpl<IPhysics8TotalFlourineContract.View> implements IPhysics8TotalFlourineContract.Presenter {

    /**
     * Type and bean from the last getData, reused for every refetch and for the edit URL.
     */
    private int mType;
    /**
     * Latest parsed reply. The detail fetch and the merge in uploadData both overwrite it, so it
     * holds whichever returned last.
     */
    private ResponseData<BlockPhysicsTotalFluorine> mData;
    private CellPassBean mBean;
    /**
     * Filled record waiting to be merged; while it is null, uploadData does nothing.
     */
    private BlockPhysicsTotalFluorine mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        // Only the success callback hides the loading view.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsTotalFluorine.class);
                if (mData.isSuccess()) {
                    BlockPhysicsTotalFluorine data = mData.getData();
                    if (data != null) {
                        // A save stops at the dialog when the stored record already has a judge.
                        // It merges straight away when there is no judge or no stored record at
                        // all.
                        if (isFromSave) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // A plain load shows the stored record only when it carries a judge.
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
    public void buildJoin(String one_a_1_value, String one_a_2_value, String one_m_value, String one_k_value, String two_a_1_value,
                          String two_a_2_value, String two_m_value, String two_k_value, String km_value, String a_3_value, String m_value,
                          String a_4_value, String z_value, String codes, String names, BlockPhysicsTotalFluorine join) {
        // Each field follows the same rule. Null or empty text stores null, clearing any earlier
        // value. Other text is parsed as a BigDecimal, so "0.035" keeps scale 3 and "1e2" is
        // accepted as 1E+2, while non-numeric text throws NumberFormatException and stops the
        // save.
        if (!TextUtils.isEmpty(one_a_1_value)) {
            join.setOneA1Value(new BigDecimal(one_a_1_value));
        } else {
            join.setOneA1Value(null);
        }
        if (!TextUtils.isEmpty(one_a_2_value)) {
            join.setOneA2Value(new BigDecimal(one_a_2_value));
        } else {
            join.setOneA2Value(null);
        }
        if (!TextUtils.isEmpty(one_m_value)) {
            join.setOneMValue(new BigDecimal(one_m_value));
        } else {
            join.setOneMValue(null);
        }
        if (!TextUtils.isEmpty(one_k_value)) {
            join.setOneKValue(new BigDecimal(one_k_value));
        } else {
            join.setOneKValue(null);
        }

        if (!TextUtils.isEmpty(two_a_1_value)) {
            join.setTwoA1Value(new BigDecimal(two_a_1_value));
        } else {
            join.setTwoA1Value(null);
        }
        if (!TextUtils.isEmpty(two_a_2_value)) {
            join.setTwoA2Value(new BigDecimal(two_a_2_value));
        } else {
            join.setTwoA2Value(null);
        }
        if (!TextUtils.isEmpty(two_m_value)) {
            join.setTwoMValue(new BigDecimal(two_m_value));
        } else {
            join.setTwoMValue(null);
        }
        if (!TextUtils.isEmpty(two_k_value)) {
            join.setTwoKValue(new BigDecimal(two_k_value));
        } else {
            join.setTwoKValue(null);
        }

        if (!TextUtils.isEmpty(km_value)) {
            join.setKmValue(new BigDecimal(km_value));
        } else {
            join.setKmValue(null);
        }
        if (!TextUtils.isEmpty(a_3_value)) {
            join.setA3Value(new BigDecimal(a_3_value));
        } else {
            join.setA3Value(null);
        }
        if (!TextUtils.isEmpty(m_value)) {
            join.setmValue(new BigDecimal(m_value));
        } else {
            join.setmValue(null);
        }
        if (!TextUtils.isEmpty(a_4_value)) {
            join.setA4Value(new BigDecimal(a_4_value));
        } else {
            join.setA4Value(null);
        }
        // z is also copied as the result text. An empty z clears both zValue and the result.
        if (!TextUtils.isEmpty(z_value)) {
            join.setzValue(new BigDecimal(z_value));
            join.setResult(z_value);
        } else {
            join.setzValue(null);
            join.setResult(null);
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
        // Keeps the record for uploadData, then refetches so the merge decision is made against
        // the current stored state.
        mJoin = join;

        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Reads mData from the fetch just made; when it holds a record, its id makes the merge
            // update that record.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // The null test guards the unboxing in the comparison. An undefined judge is replaced
            // with the checking status before sending.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsTotalFluorine(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // A successful merge leaves the merged record in mData, which coverLocalData
                    // then shows. A failed one leaves the failure reply there until the refetch
                    // replaces it.
                    mData = new ResponseData<>(response.body(), BlockPhysicsTotalFluorine.class);
                    if (mData.isSuccess()) {
                        // Subscribers to cell_refresh are notified before this screen closes.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // reload the stored record and retry the save
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            // The refetch passes through the judge check again, so a record judged
                            // in the meantime now opens the dialog and is not merged.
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

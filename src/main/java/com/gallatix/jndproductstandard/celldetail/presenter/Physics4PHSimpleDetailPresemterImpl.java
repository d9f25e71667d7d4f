/*
 * Loads one BlockPhysicsPhSimple record for a cell into the view and saves edits made to it.
 * getData fetches the record, and on a save pass it sends the prepared join object through
 * uploadData before showing the fetched record. buildJoin fills that join from form strings and
 * then starts such a save pass. A successful save posts a cell_refresh event and reloads without
 * saving, which ends the cycle. mBean and mType from the last getData are reused by every later
 * call, so getData must run first.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhSimple;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics4PHSimpleDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics4PHSimpleDetailPresemterImpl extends BasePresenterImpl<IPhysics4PHSimpleDetailContract.View> implements IPhysics4PHSimpleDetailContract.Presenter {

    /**
     * Last parsed server reply, from either a load or a save; coverLocalData reads its data back.
     */
    private ResponseData<BlockPhysicsPhSimple> mData;

    private CellPassBean mBean;

    /**
     * Type code passed to the detail endpoint, kept so the reloads from buildJoin and uploadData
     * ask for the same record.
     */
    private int mType;
    
    /**
     * Record prepared by buildJoin and sent by uploadData; while it is null, uploadData does
     * nothing.
     */
    private BlockPhysicsPhSimple     mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mBean = bean;
        mType = type;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(
                bean.getGetUrl(),
                bean.getItemId(),
                type,
                bean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsPhSimple.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsPhSimple data = mData.getData();
                            if (data != null) {
                                // On a save pass, a record that already has a judge is neither
                                // uploaded nor shown. Otherwise the upload starts and the fetched
                                // record is shown at once, before the save reply arrives.
                                if (isFromSave) {
                                    if (data.getJudge() != null) {
                                        //不能上传了,保持现样
                                        return;
                                    } else {
                                        uploadData();
                                    }
                                }
                                getView().setData(data);
                            }
                        }
                    }
                })
        );

    }

    @Override
    public void buildJoin(String oneValue, String twoValue, String codeList, String nameList, BlockPhysicsPhSimple join) {
        // Empty or null text clears the field to null. Non-empty text must parse as a decimal,
        // e.g. "7.25" becomes BigDecimal 7.25, or the BigDecimal constructor throws
        // NumberFormatException. The instrument code and name lists below are cleared the same
        // way.
        if (!TextUtils.isEmpty(oneValue)) {
            join.setOneValue(new BigDecimal(oneValue));
        } else {
            join.setOneValue(null);
        }
        if (!TextUtils.isEmpty(twoValue)) {
            join.setTwoValue(new BigDecimal(twoValue));
        } else {
            join.setTwoValue(null);
        }
        if (!TextUtils.isEmpty(codeList)) {
            join.setInstrumentCodeList(codeList);
        } else {
            join.setInstrumentCodeList(null);
        }
        if (!TextUtils.isEmpty(nameList)) {
            join.setInstrumentNameList(nameList);
        } else {
            join.setInstrumentNameList(null);
        }
        this.mJoin = join;
        // Passes true, so this reload saves mJoin unless the record already has a judge.
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsPhSimple(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsPhSimple.class);
                    if (mData.isSuccess()) {
                        // Other screens listening on EventBus for cell_refresh can update their
                        // own copy of the cell.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功", 1500);
                        // Passing false shows the saved record without uploading it again, which
                        // would otherwise repeat the save.
                        getData(mBean,mType,false);
                    }
                }
            }));
        }
    }
    
    @Override
    public void coverLocalData() {
        // Shows the data of the last parsed reply again; mData stays null until a first reply has
        // arrived.
        getView().setData(mData.getData());
    }
}

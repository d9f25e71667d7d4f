/*
 * Loads one block physics fluorine-less record and saves form edits back by fetching first and
 * then merging. getData records the pass bean and type, which buildJoin and uploadData reuse, so
 * it has to run first. buildJoin copies six numeric values and two instrument lists from form
 * strings onto the item, keeps it in mJoin, and fetches again with form true. The callback shows a
 * dialog when the server already holds a judged record, and otherwise merges at once. Both the
 * fetch and the merge callbacks store their responses in mData.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineLess;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics7FluorineLessContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics7FluorineLessPresenterImpl extends BasePresenterImpl<IPhysics7FluorineLessContract.View> implements IPhysics7FluorineLessContract.Presenter {

    private CellPassBean mBean;
    private int mType;
    /**
     * Most recent response, from either the fetch or the merge; uploadData reads the server id
     * from it and coverLocalData shows its data.
     */
    private ResponseData<BlockPhysicsFluorineLess> mData;
    /**
     * Item built by buildJoin; uploadData returns without a request while it is null.
     */
    private BlockPhysicsFluorineLess mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean form) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsFluorineLess.class);
                if (mData.isSuccess()) {
                    BlockPhysicsFluorineLess data = mData.getData();
                    // On the save path, a judged server record goes to showDialog, while an
                    // unjudged or absent record is merged straight away; on a plain load, only a
                    // judged record is shown.
                    if (data != null) {
                        if (form) {
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            if (data.getJudge() != null) {
                                getView().setData(data);
                            }
                        }
                    } else if (form) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void buildJoin(String aXValue, String bXValue,
                          String aCValue, String aMValue, String bCValue, String bMValue,
                          String instrumentIds, String instrumentNames,BlockPhysicsFluorineLess item) {

        // Each value is parsed with new BigDecimal, so "0.15" keeps its exact scale, an empty box
        // sets null, and text such as "1,5" throws NumberFormatException before mJoin or the fetch
        // is reached.
        if (!TextUtils.isEmpty(aXValue)) {
            item.setaXValue(new BigDecimal(aXValue));
        } else {
            item.setaXValue(null);
        }

        if (!TextUtils.isEmpty(bXValue)) {
            item.setbXValue(new BigDecimal(bXValue));
        } else {
            item.setbXValue(null);
        }

        if (!TextUtils.isEmpty(aCValue)) {
            item.setaCValue(new BigDecimal(aCValue));
        } else {
            item.setaCValue(null);
        }

        if (!TextUtils.isEmpty(aMValue)) {
            item.setaMValue(new BigDecimal(aMValue));
        } else {
            item.setaMValue(null);
        }

        if (!TextUtils.isEmpty(bCValue)) {
            item.setbCValue(new BigDecimal(bCValue));
        } else {
            item.setbCValue(null);
        }

        if (!TextUtils.isEmpty(bMValue)) {
            item.setbMValue(new BigDecimal(bMValue));
        } else {
            item.setbMValue(null);
        }

        if (!TextUtils.isEmpty(instrumentIds)) {
            item.setInstrumentCodeList(instrumentIds);
        } else {
            item.setInstrumentCodeList(null);
        }

        if (!TextUtils.isEmpty(instrumentNames)) {
            item.setInstrumentNameList(instrumentNames);
        } else {
            item.setInstrumentNameList(null);
        }
        // item is changed in place; the fetch that follows decides between the dialog and the
        // merge.
        mJoin = item;
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Takes the id of the record fetched just before, so the merge targets it; with no
            // fetched record, mJoin keeps its own id.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }

            // Checking for null before the int comparison avoids unboxing a null judge; an
            // UNDEFINED judge is sent as CHECKING.
            if (mJoin.getJudge() != null) {
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsFluorineLess(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsFluorineLess.class);
                    if (mData.isSuccess()) {
                        // On success, listeners get cell_refresh, the view shows the saved record,
                        // and the screen closes; any failure other than CELL_SAVE_FAIL only hides
                        // the loading indicator.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // data was changed on the server meanwhile: reload and ask again
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Puts the data from the latest stored response back into the form; after a merge, that is
        // the merge response's data.
        getView().setData(mData.getData());
    }
}

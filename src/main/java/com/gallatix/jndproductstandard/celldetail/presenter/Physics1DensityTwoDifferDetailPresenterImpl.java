/*
 * Loads a half-cell detail record and saves edits in two steps, checking the server copy before
 * uploading. save stores the edited object and fetches again with fromSave set. If the fetched
 * record already has a judge value, the view shows a dialog; otherwise uploadData merges the
 * stored object under the server's id. From the dialog the view can call coverLocalData to show
 * the server record, or uploadData to save anyway. A CELL_SAVE_FAIL reply starts the
 * check-and-upload cycle again.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDiffer;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityTwoDifferDetailContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics1DensityTwoDifferDetailPresenterImpl extends BasePresenterImpl<IPhysics1DensityTwoDifferDetailContract.View> implements IPhysics1DensityTwoDifferDetailContract.Presenter {

    /**
     * Set by getData and reused by save and by the retry, so getData must run before save.
     */
    private CellPassBean mBean;
    private ResponseData<BlockPhysicsDensityTwoDiffer> mData;
    private int mType;
    /**
     * Pending edited object from save; uploadData does nothing while it is null.
     */
    private BlockPhysicsDensityTwoDiffer mJoin;

    protected BigDecimal humidityBigDecimal;
    protected Long humidityOutDateLong;
    protected Long humidityInDateLong;

    @Override
    public void getData(CellPassBean bean, int type, boolean fromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                mData = new ResponseData<>(response.body(), BlockPhysicsDensityTwoDiffer.class);
                if (mData.isSuccess()) {
                    BlockPhysicsDensityTwoDiffer data = mData.getData();
                    if (data != null) {
                        // With fromSave, a non-null judge sends the flow to the dialog and a null
                        // judge uploads at once. On a plain load, the view is filled only when
                        // judge is non-null.
                        if (fromSave) {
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
                    }
                }
            }
        }));
    }

    /**
     * Replaces the form with the record from the latest fetch, so it depends on mData already
     * holding a response.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Copies the fetched record's id into the pending object; when that id is null, the
            // pending object keeps its own id.
            Long id = mData.getData().getId();
            if (id != null) {
                mJoin.setId(id);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);

                    mData = new ResponseData<>(response.body(), BlockPhysicsDensityTwoDiffer.class);
                    if (mData.isSuccess()) {
                        // On success it posts the "cell_refresh" event, shows the returned record
                        // and the save-success message, then leaves the screen.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else {
                        // Only CELL_SAVE_FAIL triggers a re-fetch with fromSave, which again ends
                        // in the dialog or an upload; other failure codes only hide the spinner.
                        if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                            getData(mBean, mType, true);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsDensityTwoDiffer join) {
        // The object is stored first so that the upload reached through getData has something to
        // send.
        mJoin = join;
        getData(mBean, mType, true);
    }


}

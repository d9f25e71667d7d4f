/*
 * Presenter that loads a quantity-content record and saves an edited one through a two-step cycle.
 * save stores the edit and refetches; the fetch result then either shows the view's dialog, when a
 * judged record exists, or calls uploadData. The fetch sends the pass bean's own type, not the
 * type argument, though the argument is still kept in mType. mData is overwritten by the merge
 * reply, so coverLocalData shows whichever response came last.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockQuantityContent;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IQuantity1ContentContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Quantity1ContentPresenterImpl extends BasePresenterImpl<IQuantity1ContentContract.View>
        implements IQuantity1ContentContract.Presenter {
    private int mType;
    private CellPassBean mBean;
    private ResponseData<BlockQuantityContent> mData;
    private BlockQuantityContent mJoin;

    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;
    protected BigDecimal humidityBigDecimal;

    @Override
    public void getData(CellPassBean cellPassBean, int type, boolean fromSave) {
        // Stored only so save can pass the same value back into getData.
        mType = type;
        mBean = cellPassBean;
        getView().showLoading(true);
        // The request uses cellPassBean.getType(), so the type argument has no effect on what is
        // fetched.
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(),
                cellPassBean.getType(), cellPassBean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockQuantityContent.class);
                        if (mData.isSuccess()) {
                            BlockQuantityContent blockQuantityContent = mData.getData();
                            if (blockQuantityContent != null) {
                                // While saving, an existing judged record goes to the view's
                                // dialog. An unjudged or missing record is uploaded at once.
                                if (fromSave) {
                                    if (blockQuantityContent.getJudge()!=null) {
                                        getView().showDialog();
                                    } else {
                                        uploadData();
                                    }
                                } else {
                                    // A record without a judge is not shown on a plain load.
                                    if (blockQuantityContent.getJudge()!=null) {
                                        getView().setData(blockQuantityContent);
                                    }
                                }
                            } else if (fromSave) {
                                uploadData();
                            }
                        }
                    }
                }));
    }

    @Override
    public void save(BlockQuantityContent join) {
        // Needs an earlier getData so mBean is set; the upload runs later, from the fetch
        // callback.
        mJoin = join;
        getData(mBean, mType, true);
    }

    /**
     * Relies on mData from a successful fetch. A stored record's id is copied so the merge
     * updates that record, and an UNDEFINED judge is sent as CHECKING.
     */
    @Override
    public void uploadData() {
        if (mJoin!=null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id!=null) {
                mJoin.setId(id);
            }
            if (mJoin.getJudge() != null) {
                // UNDEFINED is matched by its ordinal and sent as the CHECKING status; other
                // judges are kept.
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            // Uses the generic mergeNew call with the bean's edit URL.
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge reply replaces mData, so until the next fetch coverLocalData shows
                    // this reply's record, not the fetched one.
                    mData = new ResponseData<>(response.body(), BlockQuantityContent.class);
                    if (mData.isSuccess()) {
                        // cell_refresh is posted before the saved record is shown and the view
                        // goes back.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData(){
        // Shows mData's record in place of the view's contents; mData is null until a fetch or
        // merge reply arrives.
        getView().setData(mData.getData());
    }

}

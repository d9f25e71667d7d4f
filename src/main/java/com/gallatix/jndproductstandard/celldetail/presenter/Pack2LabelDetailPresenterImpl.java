/*
 * Loads the label detail record for a cell and shows it in the view, and gives the view a click
 * handler that opens the test-requirement screen. The handler depends on getDetail having stored
 * the bean first, because the request id it sends comes from that bean.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPackLabel;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPack2LabelDetailContract;

/**
 * 细节作业--标签
 */
public class Pack2LabelDetailPresenterImpl extends BasePresenterImpl<IPack2LabelDetailContract.View> implements IPack2LabelDetailContract.Presenter {

    /**
     * Parsed reply from the most recent getDetail request.
     */
    private ResponseData<BlockPackLabel> mData;
    private CellPassBean mBean;

    @Override
    public View.OnClickListener onTvTestRequest() {
        return v -> {
            Bundle bundle = new Bundle();
            // The request id goes into the bundle under Constant.ID; mBean has to be set by
            // getDetail, or this line throws.
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            getView().jumpTestRequirementFragment(bundle);
        };
    }

    @Override
    public void getDetail(CellPassBean bean) {
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before parsing, so it clears even when success is false or the
                // data is null; neither case changes the view.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackLabel.class);
                if (mData.isSuccess()) {
                    BlockPackLabel data = mData.getData();
                    if (data != null)
                        getView().setData(data);
                }
            }
        }));
    }
}

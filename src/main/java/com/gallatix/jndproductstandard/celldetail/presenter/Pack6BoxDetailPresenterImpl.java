/*
 * Gets the box detail record for a cell and passes it to the view. It also makes the click handler
 * that opens the test-requirement screen. That handler sends the request id from the bean saved by
 * getDetail, so getDetail is required before any click.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPackBox;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPack6BoxDetailContract;

/**
 * 细节作业--盒子
 */
public class Pack6BoxDetailPresenterImpl extends BasePresenterImpl<IPack6BoxDetailContract.View> implements IPack6BoxDetailContract.Presenter {


    /**
     * Holds the parsed reply of the latest detail request; each getDetail reply replaces it.
     */
    private ResponseData<BlockPackBox> mData;
    private CellPassBean mBean;

    @Override
    public View.OnClickListener onTvTestRequest() {
        return v -> {
            Bundle bundle = new Bundle();
            // Reads the request id from mBean, which stays null until getDetail runs, so an
            // earlier click throws.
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
                // The spinner is cleared first, so it also stops for a failed reply or missing
                // data, and neither case touches the view.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackBox.class);
                if (mData.isSuccess()) {
                    BlockPackBox data = mData.getData();
                    if (data != null)
                        getView().setData(data);
                }
            }
        }));
    }
}

/*
 * Loads the external-packaging detail record for a cell from the server and shows it in the view.
 * It also builds the click handler that opens the test-requirement screen with the cell's request
 * id. getDetail stores the bean that the handler reads, so a click only works after a getDetail
 * call.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPackExternalPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPack5ExinterDetailContract;

/**
 * 细节作业--外包装
 */
public class Pack5ExinterDetailPresenterImpl extends BasePresenterImpl<IPack5ExinterDetailContract.View> implements IPack5ExinterDetailContract.Presenter {

    /**
     * Parsed reply kept from the most recent getDetail call.
     */
    private ResponseData<BlockPackExternalPackaging> mData;
    private CellPassBean mBean;

    @Override
    public View.OnClickListener onTvTestRequest() {
        return v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            // The bundle carries only the request id, keyed by Constant.ID; a null mBean at click
            // time throws.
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
                // Loading ends on every reply; the view is only filled when the reply succeeds and
                // its data is non-null.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackExternalPackaging.class);
                if (mData.isSuccess()) {
                    BlockPackExternalPackaging data = mData.getData();
                    if (data != null)
                        getView().setData(data);
                }
            }
        }));
    }
}

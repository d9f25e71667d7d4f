/*
 * Requests the inner-packaging detail record for a cell and hands it to the view. It also supplies
 * a listener that opens the test-requirement screen. The listener reads the request id from the
 * bean that getDetail keeps, so it only works after getDetail has been called.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPackInnerPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPack4InnerDetailContract;

/**
 * 细节作业--内包装
 */
public class Pack4InnerDetailPresenterImpl extends BasePresenterImpl<IPack4InnerDetailContract.View> implements IPack4InnerDetailContract.Presenter {


    /**
     * Most recent parsed reply from getDetail; each new reply replaces it.
     */
    private ResponseData<BlockPackInnerPackaging> mData;
    private CellPassBean mBean;

    @Override
    public View.OnClickListener onTvTestRequest() {
        return v -> {
            Bundle bundle = new Bundle();
            // mBean comes from getDetail; if no getDetail call has happened yet, this dereference
            // throws.
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            getView().jumpTestRequirementFragment(bundle);
        };
    }

    @Override
    public void getDetail(CellPassBean bean) {
        this.mBean = bean;
        getView().showLoading(true);
        // The URL, item id, type and data id all come from the bean, so this call needs no extra
        // parameters.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading stops before the reply is checked, so a failed reply or null data ends
                // with no spinner and an unchanged view.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackInnerPackaging.class);
                if (mData.isSuccess()) {
                    BlockPackInnerPackaging data = mData.getData();
                    if (data != null)
                        getView().setData(data);
                }
            }
        }));
    }
}

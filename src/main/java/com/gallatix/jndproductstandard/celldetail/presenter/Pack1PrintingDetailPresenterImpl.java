/*
 * Loads the packaging-printing detail record for a cell from the server and passes it to the view.
 * It also builds the click handler that opens the test-requirement screen. getDetail must run
 * before that handler is clicked, because the handler reads the request id from the bean that
 * getDetail stores.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPackPrinting;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPack1PrintingDetailContract;

/**
 * 细节作业--包装印刷
 */
public class Pack1PrintingDetailPresenterImpl extends BasePresenterImpl<IPack1PrintingDetailContract.View> implements IPack1PrintingDetailContract.Presenter {

    /**
     * Latest parsed detail response, replaced on each getDetail reply.
     */
    private ResponseData<BlockPackPrinting> mData;
    private CellPassBean mBean;

    @Override
    public View.OnClickListener onTvTestRequest() {
        return v -> {
            Bundle bundle = new Bundle();
            // mBean is null until getDetail has run, so a click before that throws.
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
                // Loading clears on any reply; a failed reply or empty data leaves the view
                // unchanged.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackPrinting.class);
                if (mData.isSuccess()) {
                    BlockPackPrinting data = mData.getData();
                    if (data != null)
                        getView().setData(data);
                }
            }
        }));
    }
}

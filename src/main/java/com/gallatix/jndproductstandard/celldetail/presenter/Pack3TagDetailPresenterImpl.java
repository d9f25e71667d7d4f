/*
 * Fetches the hang-tag detail record for a cell and passes it to the view. It also builds the
 * click handler that opens the test-requirement screen with the cell's request id. That id is read
 * from the bean stored by getDetail, so getDetail has to be called before any click.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPackTag;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPack3TagDetailContract;

/**
 * 细节作业--吊牌
 */
public class Pack3TagDetailPresenterImpl extends BasePresenterImpl<IPack3TagDetailContract.View> implements IPack3TagDetailContract.Presenter {


    /**
     * Holds the last parsed reply; each getDetail response overwrites it.
     */
    private ResponseData<BlockPackTag> mData;
    private CellPassBean mBean;

    @Override
    public View.OnClickListener onTvTestRequest() {
        return v -> {
            Bundle bundle = new Bundle();
            // Throws if clicked before getDetail, because mBean is still null then.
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
                // The spinner stops on every reply, but only a successful reply with non-null data
                // reaches setData.
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPackTag.class);
                if (mData.isSuccess()) {
                    BlockPackTag data = mData.getData();
                    if (data != null)
                        getView().setData(data);
                }
            }
        }));
    }
}

/*
 * Read-only presenter for the quantity-content detail screen: one request loads the record, and a
 * successful reply with data is passed to the view.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockQuantityContent;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IQuantity1ContentDetailContract;

public class Quantity1ContentDetailPresenterImpl extends BasePresenterImpl<IQuantity1ContentDetailContract.View> implements IQuantity1ContentDetailContract.Presenter{

    private ResponseData<BlockQuantityContent> mData;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        getView().showLoading(true);
        // The request type comes from bean.getType(), not from the type argument, and isFromSave
        // is not read, so every successful reply that has data is simply displayed.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockQuantityContent.class);
                if (mData.isSuccess()) {
                    BlockQuantityContent data = mData.getData();
                    if (data != null) {
                        getView().setData(data);
                    }
                }
            }
        }));
    }
}

/*
 * Fetches one product record by id, shows its base info and its product detail list, and routes
 * the user to related detail screens. The response is kept in mDetailData and its detail list in
 * mProducts; jumpToClientDetail and showProductImage read these later, so they rely on a
 * successful load. A non-200 response only hides the loading indicator. Package jumps choose the
 * inner or outer screen from a flag and pass the pack id under "id".
 */
package com.drarovia.jndsale.product.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetRecordProductByIdOut;
import com.drarovia.api.sale.out.RecordProductDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.product.contract.IProductDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ProductDetailPresenterImpl extends BasePresenterImpl<IProductDetailContract.View> implements IProductDetailContract.Presenter {
    /**
     * Set only on a code-200 response.
     */
    private GetRecordProductByIdOut mDetailData;
    private List<RecordProductDetail> mProducts;

    @Override
    public void getRecordProductById(Long id) {
        getView().showLoading(true);
        addDisposable(
                JndSaleApi.getRecordProductById(id, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading is hidden before the code is checked, so it is cleared on
                        // failure as well.
                        getView().showLoading(false);
                        ResponseData<GetRecordProductByIdOut> responseData = new ResponseData<>(response.body(), GetRecordProductByIdOut.class);
                        if (responseData.getCode() == 200) {
                            mDetailData = responseData.getData();
                            handleDetail(responseData.getData());
                        }
                    }
                })
        );
    }

    private void handleDetail(GetRecordProductByIdOut data) {
        getView().setBaseInfoDetail(data);
        getView().setProductList(data.getRecordProductDetails());

        // Same list instance the view received, so a row position in the view indexes this list
        // directly.
        mProducts = data.getRecordProductDetails();
    }

    @Override
    public void jumpToClientDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mDetailData.getClientId());
        getView().jumpClientDetail(bundle);
    }

    @Override
    public void jumpFormulaDetail(Bundle bundle) {
        // Forwards the caller's bundle unchanged.
        getView().jumpFormulaDetail(bundle);
    }

    @Override
    public void jumpPackageDetail(boolean inner, Long packId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", packId);
        if (inner) {
            getView().jumpInnerPackageDetail(bundle);
        } else {
            getView().jumpOutPackageDetail(bundle);
        }
    }

    @Override
    public void showProductImage(Integer position) {
        // Toggles the row's image flag, so the first tap turns it from false to true and a second
        // tap turns it back; only that position is redrawn.
        RecordProductDetail detail = mProducts.get(position);
        detail.setShowImage(!detail.isShowImage());
        getView().showProductImage(position, detail);
    }

    @Override
    public void showLoading(Boolean loading) {
        getView().showLoading(loading);
    }

}

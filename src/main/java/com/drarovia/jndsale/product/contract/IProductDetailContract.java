/*
 * Contract behind the product detail screen. The presenter loads a record by id and feeds the
 * view's setBaseInfoDetail and setProductList, which ProductDetailAdapter mirrors. The adapter
 * calls the presenter's jump methods, and the presenter answers with view navigation calls
 * carrying a Bundle.
 */
package com.drarovia.jndsale.product.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.GetRecordProductByIdOut;
import com.drarovia.api.sale.out.RecordProductDetail;

import java.util.List;

public interface IProductDetailContract {
    interface View extends BaseView {

        void setProductList(List<RecordProductDetail> recordProductDetails);

        void setBaseInfoDetail(GetRecordProductByIdOut outPut);

        void onBack();

        void showProductImage(int i, RecordProductDetail recordProductDetail);

        void jumpOrderUpdate(Bundle bundle);

        void jumpClientDetail(Bundle bundle);

        void jumpOutPackageDetail(Bundle bundle);

        void jumpInnerPackageDetail(Bundle bundle);

        void jumpFormulaDetail(Bundle bundle);

        void back();
    }


    interface Presenter extends BasePresenter<View> {
        void showProductImage(Integer integer);

        void getRecordProductById(Long id);

        void showLoading(Boolean isShow);

        void jumpToClientDetail();

        /**
         * Receives the Bundle built in ProductDetailAdapter, holding "id" and
         * "record_product_detail_id".
         */
        void jumpFormulaDetail(Bundle bundle);

        /**
         * ProductDetailAdapter passes true for filling (inner) packs and false for packaging
         * (outer) packs, together with the pack's id.
         */
        void jumpPackageDetail(boolean inner, Long packId);
    }

}

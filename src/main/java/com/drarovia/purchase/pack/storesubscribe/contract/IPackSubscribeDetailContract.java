/*
 * Declares the View and Presenter pair for viewing one packaging purchase request by its apply id.
 * The View shows the lines as a PackApplyDetail table plus key/value rows and offers several
 * Bundle-based jumps; the Presenter loads the detail and takes a string for invalidation.
 */
package com.drarovia.purchase.pack.storesubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;

import java.util.List;

public interface IPackSubscribeDetailContract {
    interface View extends BaseView {
        void showTable(TableData<PackApplyDetail> data);
        void back(Bundle bundle);
        /**
         * status is a boxed Integer and may be null, apart from the visibility value.
         */
        void showButton(int visibility, Integer status);
        void jumpPurchaseDetail(Bundle bundle);
        void jumpSupplier(Bundle bundle);
        void setKeyRemark(List<KeyValueBean> list);
        void jumpOrderDetail(Bundle bundle);
        void initSignatureView(Long applyId, String applyCode, Integer status);
        void jumpMaterialPurchaseOrderDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getMaterialSubscribeDetail(long applyId);
        void jumpOrderDetail();
        void onInvalid(String s);
    }
}

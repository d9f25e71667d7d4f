/*
 * Contract for the inner-package detail screen. It matches the outer-package contract, but the
 * view also shows a product table. The presenter loads the pack by id, then fills the table, key
 * text and images.
 */
package com.drarovia.jndsale.product.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IProductInnerPackageDetailContract {
    interface View extends BaseView {
        void showProductTable(TableData tableData);

        void jumpPackageDetail(Bundle bundle);

        void onBack();

        void showImage(List<String> images);

        void showKeyText(List<KeyValueBean> keyValueBeans);
    }

    interface Presenter extends BasePresenter<View> {
        void getRecordUsePackById(Long innerPackageId);

        /**
         * Takes no arguments. The view's jumpPackageDetail receives the navigation Bundle.
         */
        void jumpPackageDetail();

    }
}

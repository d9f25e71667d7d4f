/*
 * Contract for the recipe detail screen. The presenter loads every recipe change for one product
 * detail, then fills a detail table, a record table, and the recipe name with its key-value rows.
 * It also decides whether the edit button is shown.
 */
package com.drarovia.jndsale.product.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IProductRecipeDetailContract {
    interface View extends BaseView {
        void showTableDetail(TableData datas);

        void showTableRecord(TableData datas);

        void showRecipe(String recipeName, List<KeyValueBean> keyValueBeans);

        void showButton(Boolean isShow);

        void jumpProductRecipeChangeEdit(Bundle bundle);

        void jumpDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The detail id comes first and the record product id second, which is the reverse of the
         * Bundle order written in ProductDetailAdapter.
         */
        void getAllChangeRecipeByRecordProductId(Long recordProductDetailId, Long recordProductId);

        void jumpProductRecipeChangeEdit();
    }

}

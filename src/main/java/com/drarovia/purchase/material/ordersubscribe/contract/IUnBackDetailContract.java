/*
 * MVP contract for a return-material detail list. The presenter's getDetail(long) loads
 * PlantrawOrderDetail rows for the view's table plus a tip made of a code and a total weight, both
 * as strings. Its jumpDetail(int) pairs with the view's jumpDetail(Bundle), which opens the recipe
 * screen.
 */
package com.drarovia.purchase.material.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawOrderDetail;

public interface IUnBackDetailContract {
    interface View extends BaseView {
        /**
         * 显示表格
         *
         * @param result
         */
        void showTable(TableData<PlantrawOrderDetail> result);

        /**
         * 显示提示
         * @param code
         * @param totalWeight
         */
        void setTip(String code, String totalWeight);

        /**
         * 跳转到配方
         * @param data
         */
        void jumpDetail(Bundle data);
    }

    /**
     * The recipe jump is keyed by an int recipe version, while the list is loaded by a long id.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取明细列表
         * @param id
         */
        void getDetail(long id);

        /**
         * 跳转到配方
         * @param recipeVersion
         */
        void jumpDetail(int recipeVersion);

    }

}

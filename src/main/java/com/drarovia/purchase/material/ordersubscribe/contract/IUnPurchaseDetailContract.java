/*
 * MVP contract for a purchase detail list. The presenter's getDetail(long) fills the view's
 * PlantrawApplyDetail table and a tip made of a code and a total-weight string. Its jumpDetail(int
 * purchaseId) pairs with the view's jumpDetail(Bundle), which opens the purchase screen.
 */
package com.drarovia.purchase.material.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;

public interface IUnPurchaseDetailContract {
    interface View extends BaseView {
        /**
         * 显示表格
         *
         * @param result
         */
        void showTable(TableData<PlantrawApplyDetail> result);

        /**
         * 设置提示
         *
         * @param code
         * @param totalWeight
         */
        void setTip(String code, String totalWeight);

        /**
         * 跳转采购
         * @param data
         */
        void jumpDetail(Bundle data);
    }

    /**
     * The list is loaded by a long id, but the follow-up jump takes an int purchase id, so the two
     * id types differ.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取明细
         *
         * @param id
         */
        void getDetail(long id);

        /**
         * 跳转到采购明细
         * @param purchaseId
         */
        void jumpDetail(int purchaseId);
    }
}

/*
 * MVP contract for a requirement-weight breakdown. The presenter fetches ProductPlantrawDetail
 * rows by three ids. The view receives them as a table, together with key/value remarks, and can
 * open a recipe detail through a Bundle-based jump.
 */
package com.drarovia.purchase.material.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.ProductPlantrawDetail;

import java.util.List;

public interface INeedWeightContract {
    interface View extends BaseView {
        /**
         * 展示明细
         *
         * @param result
         */
        void showTable(TableData<ProductPlantrawDetail> result);

        /**
         * 设置备注
         *
         * @param value
         */
        void setKeyRemark(List<KeyValueBean> value);

        /**
         * 跳转配方详情
         *
         * @param data
         */
        void jumpRecipeDetail(Bundle data);
    }

    /**
     * The three ids are plain positional longs (order, subscribe, purchase), so passing them in
     * the wrong order still compiles and quietly queries the wrong record.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 查找明细
         * @param orderId
         * @param subscribeId
         * @param mPuchaseId
         */
        void getDetail(long orderId, long subscribeId,long mPuchaseId);

    }
}

/*
 * MVP contract for publishing a purchase. The presenter turns a list of ProductPlantrawCollect
 * rows into TableData for the view's showTable. The page fills the request object obtained from
 * getJoin, which is then submitted through addPlantrawApply.
 */
package com.drarovia.purchase.material.ordersubscribe.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.in.AddPlantrawApplyJoin;
import com.drarovia.api.purchase.out.ProductPlantrawCollect;

import java.util.List;

public interface ICreatePurchaseContract {
    interface View extends BaseView {
        /**
         * 显示表格
         *
         * @param result
         */
        void showTable(TableData<ProductPlantrawCollect> result);

    }

    /**
     * addPlantrawApply reports its outcome asynchronously through the Action0<Boolean> callback
     * rather than a return value.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 处理发布采购的数据
         *
         * @param value
         */
        void handleTableData(List<ProductPlantrawCollect> value);


        /**
         * 发布采购
         *
         * @param apply 参数
         */
        void addPlantrawApply(AddPlantrawApplyJoin apply, Action0<Boolean> call);

        /**
         * 获取列表参数，将页面直接反馈在对象，则不需要进行po转to操作
         * @return
         */
        AddPlantrawApplyJoin getJoin();
    }
}

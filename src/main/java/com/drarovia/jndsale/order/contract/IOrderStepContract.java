/*
 * Defines the MVP pair for an order's process-step screen: the presenter loads steps by
 * manufacture order ID and hands the view a list of Instruct entries to draw.
 */
package com.drarovia.jndsale.order.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.exploit.out.Instruct;

import java.util.List;

/**
 * 订单步骤的契约类
 */

public interface IOrderStepContract {

    interface View extends BaseView {

        /**
         * 显示RecyclerView的流程图
         *
         * @param list 实体集合
         */
        void setRecyclerView(List<Instruct> list);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取订单工序
         *
         * @param manufactureId 生产订单ID
         */
        void getData(long manufactureId);
    }
}

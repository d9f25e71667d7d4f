package com.drarovia.purchase.material.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.ProductPlantrawCollect;

import java.util.List;

/**
 * Read-only view of an order's purchase publication, looked up by order id. showBaseEmpty covers
 * the no-data case. showButton's type is a boxed Integer using codes 1, 2 and 3, so the view may
 * receive null.
 */
public interface IOrderSubscribeDetailContract {
    interface View extends BaseView {

        /**
         * 展示数据
         *
         * @param value
         */
        void showTable(TableData<ProductPlantrawCollect> value);

        /**
         * 显示空数据
         */
        void showBaseEmpty();

        /**
         * 设置备注
         * @param value
         */
        void setKeyRemark(List<KeyValueBean> value);

        /**
         * 设置提示
         *
         * @param tip
         */
        void setNeedTip(String tip);

        /**
         * 跳转到详情
         * @param data
         */
        void jumpDetail(Bundle data);

        /**
         * 跳转到修改发布
         *
         * @param data
         */
        void jumpUpdate(Bundle data);

        /**
         * 跳转到订单详情
         *
         * @param data
         */
        void jumpOrderDetail(Bundle data);

        /**
         * 显示按钮
         *
         * @param isCreate
         * @param type     1:有未开始采购的情况、2:有采购超期 3.其他
         */
        void showButton(boolean isCreate, Integer type);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 根据订单查询采购发布详情
         *
         * @param id 订单id
         */
        void getOrderSubscribeDetail(long id);

        /**
         * 查询原料明细
         */
        void jumpMaterialDetail();

        /**
         * 跳转订单详情
         */
        void jumpOrderDetail();
    }
}

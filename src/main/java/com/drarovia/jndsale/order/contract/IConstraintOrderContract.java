/*
 * Declares the view and presenter for a constraint order screen. The view shows header key-value
 * pairs, a scene table and a check-item table, and sets up a signature view for an order id.
 */
package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.bean.ConstraintCheckItem;
import com.drarovia.api.sale.bean.SceneItem;

import java.util.List;

public interface IConstraintOrderContract {

    interface View extends BaseView {

        void setBaseInfo(String refreshId, List<KeyValueBean> keyValues);

        void showTable(TableData<SceneItem> tableData);

        void initSignatureView(Long orderId);

        void showHandleTable(TableData<ConstraintCheckItem> tableData);

        /**
         * Takes a list position; together with setRecyclerList and unLockRecyclerView, the view
         * exposes the check items as a list as well as a table.
         */
        void scrollToPosition(int position);

        void setRecyclerList(List<ConstraintCheckItem> handleList);

        void unLockRecyclerView();

        void showButton();

        void jumpConstraintDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        // 获取详情
        void getDetail(Long id);

        // 刷新数据
        void refresh(Long orderId);

        // 签名成功
        void onSignatureSuccess(String callBackData, Long orderId, String s);
    }
}

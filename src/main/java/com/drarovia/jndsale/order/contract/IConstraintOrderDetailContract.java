/*
 * Declares the view and presenter for a constraint order detail screen. Unlike the order contract,
 * several view calls here also carry an Integer status. The presenter adds a loss action that
 * takes a reason and a boolean all-pass check.
 */
package com.drarovia.jndsale.order.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.bean.ConstraintCheckItem;
import com.drarovia.api.sale.bean.SceneItem;

import java.util.List;

public interface IConstraintOrderDetailContract {

    interface View extends BaseView {

        void setBaseInfo(String refreshId, List<KeyValueBean> keyValues, Integer status);

        void showTable(TableData<SceneItem> tableData);

        void initSignatureView(Long orderId, String id, Integer status, Long menuId);

        void showHandleTable(TableData<ConstraintCheckItem> tableData);

        void scrollToPosition(int position);

        void setConstraintReason(String reason);

        void showButton(Integer status);

        void back();
    }

    interface Presenter extends BasePresenter<View> {

        // 获取详情
        void getDetail(Long id);

        // 刷新数据
        void refresh(Integer status);

        // 遗失
        void onLoss(Long constraintId, String errorReason);

        /**
         * The only presenter method in this contract that returns a value, so the caller can test
         * the result directly.
         */
        boolean checkAllPass();
    }
}

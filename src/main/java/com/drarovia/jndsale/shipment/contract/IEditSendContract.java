/*
 * Defines the view and presenter for editing a shipment. The view receives sender details as
 * preformatted strings, base info as key-value pairs, and box rows as
 * GetFinishedDeliverDetailBoxByIdOut. The presenter handles box selection by tap, by scan or all
 * at once, along with remark edits and saving.
 */
package com.drarovia.jndsale.shipment.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.GetFinishedDeliverDetailBoxByIdOut;

import java.util.List;

/**
 * 修改发货 契约类
 */
public interface IEditSendContract {
    interface View extends BaseView {

        void showButton();

        void back();

        void setSendInfo(String sendNo, String sendWeight);

        void setBaseInfo(String title, List<KeyValueBean> data);

        void setRemark(String value);

        void setRecyclerView(List<GetFinishedDeliverDetailBoxByIdOut> data);

        void jumpStorageDetail(Bundle bundle);

        void scrollToPosition(int pos);

    }

    interface Presenter extends BasePresenter<View> {

        void getData(Long id);

        void jumpStorageDetail();

        /**
         * A tap selection carries the row position together with the id.
         */
        void onCheck(boolean isChecked, Integer pos, Long id);

        /**
         * A scan supplies only an id, with no row position; the view offers scrollToPosition for
         * moving to a row.
         */
        void onCheckByScan(Long id);

        void onSave();

        void onRemarkChange(String value);

        void onSelectAll();
    }
}

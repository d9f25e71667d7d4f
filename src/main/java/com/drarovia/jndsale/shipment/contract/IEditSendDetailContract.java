/*
 * Read-only counterpart of the edit contract: the view has only setters for base info, sender
 * details with remark, and the box table. The presenter's only member loads everything by a
 * primitive id.
 */
package com.drarovia.jndsale.shipment.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.GetFinishedDeliverDetailBoxByIdOut;

import java.util.List;

/**
 * 发货详情 契约类
 */
public interface IEditSendDetailContract {
    interface View extends BaseView {
        void setBaseInfo(String title, List<KeyValueBean> data);

        void setSendInfo(String sendNo,String sendWeight, String remark);

        void showTable(List<GetFinishedDeliverDetailBoxByIdOut> data);

    }

    interface Presenter extends BasePresenter<View> {

        void getData(long id);
    }
}

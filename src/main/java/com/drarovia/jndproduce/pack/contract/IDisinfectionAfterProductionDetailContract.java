/*
 * Declares a view that shows a ProduceDisinfectionBean table and a signature view, and a presenter
 * that loads the detail, handles data and takes a signature with a user id.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.bean.ProduceDisinfectionBean;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IDisinfectionAfterProductionDetailContract {

    interface View extends BaseView {

        void showTable(TableData<ProduceDisinfectionBean> table);

        void initSignatureView(List<SigningMessagesBean> list);

    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long orderId);

        /**
         * Takes no arguments and returns nothing, so it can only work on state the presenter
         * already holds.
         */
        void handleData();

        /**
         * The second argument is a primitive long user id, whereas the matching edit contract
         * passes an order id in that position.
         */
        void onSignatureSuccess(String signature, long userId);

    }

}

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

public interface IDisinfectionBeforeProductionDetailContract {

    interface View extends BaseView {

        void showTable(TableData<ProduceDisinfectionBean> table);

        void initSignatureView(List<SigningMessagesBean> list);

    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long orderId);

        /**
         * With no arguments and no result, it can only act on data the presenter already holds.
         */
        void handleData();

        /**
         * The second argument is a primitive long user id, unlike the order id that the edit
         * contract passes here.
         */
        void onSignatureSuccess(String signature, long userId);

    }

}

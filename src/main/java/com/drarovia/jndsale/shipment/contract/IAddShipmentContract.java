/*
 * Defines the view and presenter pair for the new-shipment screen. It covers linkman lists, a
 * detail table of GetFinishedDeliveryDetailByIdOut, key remarks, and navigation to order selection
 * and detail. The presenter's jump methods take no arguments, while the matching view methods
 * receive a ready Bundle.
 */
package com.drarovia.jndsale.shipment.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.LinkmanChooseBean;

import java.util.List;

/**
 * 新增发货 契约类
 */
public interface IAddShipmentContract {
    interface View extends BaseView {
        void setLinkman(List<LinkmanChooseBean> data);

        void showDetail();

        void jumpOrderSelect(Bundle bundle);

        void showTable(TableData<GetFinishedDeliveryDetailByIdOut> tableData);

        void jumpDetail(Bundle bundle);

        void showKeyRemark(List<KeyValueBean> data);// 存储备注

        /**
         * The dialog is keyed by a supplier id passed in from the caller.
         */
        void displayDialog(Long supplierId);

        void setDataId(Long id);


    }

    /**
     * checkSendOut and checkData return a boolean, so the caller can stop before continuing;
     * saveInfo takes the chosen item and linkman as beans, not as ids.
     */
    interface Presenter extends BasePresenter<View> {
        void getClientLinkman(Long srcId, boolean isCurClient);

        void getDetail();

        void onDelete(Long id);

        void saveInfo(Long id, ChooseBaseBean chooseBean, LinkmanChooseBean linkmanBean);

        void jumpDetail();

        void jumpOrderSelect();

        boolean checkSendOut();

        boolean checkData();
    }
}

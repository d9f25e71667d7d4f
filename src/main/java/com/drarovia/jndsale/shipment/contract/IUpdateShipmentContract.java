/*
 * Defines the update-shipment screen. It shares most of the add-shipment members: linkman lists,
 * the detail table, key remarks, the supplier dialog and Bundle-based jumps. In addition, the view
 * can restore a previous choice through setChooseData, clear or set the selected linkman, show
 * buttons by deliver type and go back.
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
 * 更新发货 契约类
 */
public interface IUpdateShipmentContract {
    interface View extends BaseView {
        void setLinkman(List<LinkmanChooseBean> data);

        void showDetail();

        void jumpOrderSelect(Bundle bundle);

        void showTable(TableData<GetFinishedDeliveryDetailByIdOut> tableData);

        void jumpDetail(Bundle bundle);

        void showKeyRemark(List<KeyValueBean> data);// 存储备注

        void displayDialog(Long supplierId);

        /**
         * Restores the saved id, chosen item, linkman and a string value in one call.
         */
        void setChooseData(Long id, ChooseBaseBean choose1, LinkmanChooseBean choose3, String value);

        void showButton(Integer deliverType);

        void back();

        void clearLinkMan();

        void setSelectLinkman(LinkmanChooseBean item);
    }

    /**
     * Unlike the add contract, getClientLinkman takes an extra isRef flag, getDetail needs a
     * primitive id, deleteOrder is added and checkData is absent.
     */
    interface Presenter extends BasePresenter<View> {
        void getClientLinkman(Long srcId, boolean isCurClient, boolean isRef);

        void getDetail(long id);

        void onDelete(Long id);

        void saveInfo(Long id, ChooseBaseBean chooseBean, LinkmanChooseBean linkmanBean);

        void jumpDetail();

        void jumpOrderSelect();

        boolean checkSendOut();

        void deleteOrder(long id);
    }
}

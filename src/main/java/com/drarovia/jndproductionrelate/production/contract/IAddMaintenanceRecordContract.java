/*
 * Declares the view/presenter pair for recording an equipment maintenance. The presenter loads the
 * maintenance items for a type into a checklist table, fills header rows and signer slots from an
 * equipment, and submits the record.
 */
package com.drarovia.jndproductionrelate.production.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.in.AddEquipmentMaintainJoin;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IAddMaintenanceRecordContract {

    interface View extends BaseView {

        /**
         * Receives null when no items were loaded, so the view must handle a missing table.
         */
        void showMaintenanceScheduleTable(TableData tableData);

        void onKeyRemarkInfo(List<KeyValueBean> keyValueBeans);

        void onSignatureViewMessage(List<SigningMessagesBean> signingMessagesBeans);

        /**
         * Called with the item of the row whose normal checkbox cell was clicked.
         */
        void onNormalClick(CompanyMaintainItem companyMaintainItem);

        void onProcessedClick(CompanyMaintainItem companyMaintainItem);
    }

    interface Presenter extends BasePresenter<View> {

        void getAllCompanyMaintainItemByTypeId(long typeId);

        /**
         * The callback gets the created record id only when the server replies with code 200.
         */
        void addEquipmentMaintain(AddEquipmentMaintainJoin addEquipmentMaintainJoin, Action0<Long> callBack);

        void setEquipment(Equipment equipment);
    }
}

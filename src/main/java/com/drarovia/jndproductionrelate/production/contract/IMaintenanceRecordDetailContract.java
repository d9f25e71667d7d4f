/*
 * Declares the view/presenter pair for a maintenance record detail screen: one load by record id
 * and condition id feeds the view a checklist table, key/value rows with a condition remark, and
 * the signer list.
 */
package com.drarovia.jndproductionrelate.production.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IMaintenanceRecordDetailContract {

    interface View extends BaseView {

        void showMaintenanceScheduleTable(TableData tableData);

        void onKeyRemarkInfo(List<KeyValueBean> keyValueBeans, String conditionRemark);

        void onSignatureViewMessage(List<SigningMessagesBean> signingMessagesBeans);
    }

    interface Presenter extends BasePresenter<View> {

        void getEquipmentMaintainById(long id, long conditionId);
    }
}

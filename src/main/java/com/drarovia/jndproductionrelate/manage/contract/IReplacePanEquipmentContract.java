/*
 * Declares the contract for a replace pan equipment screen: the presenter queries equipment by a
 * receive id and a BigDecimal organization id, and the view shows the resulting table or goes
 * back.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.math.BigDecimal;

public interface IReplacePanEquipmentContract {


    interface View extends BaseView {
        void showEquipmentTable(TableData forms);
        void onBack();
    }


    interface Presenter extends BasePresenter<View> {
        void getEquipmentByUseTypeAndOrganizationIdWithStatus(Long receiveId, BigDecimal organizationId);
    }

}

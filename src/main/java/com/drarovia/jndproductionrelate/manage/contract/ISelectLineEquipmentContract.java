/*
 * Declares the contract for selecting line equipment: the presenter queries by organization id, an
 * Integer key, a String value and a name, fills the view's table, and offers onComplete.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface ISelectLineEquipmentContract {

    interface View extends BaseView {
        //设置表格数据
        void showEquipmentTable(TableData forms);

    }

    interface Presenter extends BasePresenter<View> {

        void onComplete();

        void getEquipmentByUseTypeAndOrganizationIdWithStatus(Long organizationId, Integer key, String value, String mName);
    }

}

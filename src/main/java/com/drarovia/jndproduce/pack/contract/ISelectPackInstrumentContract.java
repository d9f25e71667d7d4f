/*
 * Defines a contract for choosing equipment. The Presenter loads Equipment by a primitive
 * organization id. The View receives both a raw TableData and the matching Equipment list. The
 * View's onColumnItemClick and the Presenter's notifyTable both take an Equipment list, and
 * setInstrumentCodes takes the codes as one string.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;

import java.util.List;

public interface ISelectPackInstrumentContract {
    interface View extends BaseView {

        void showTableData(TableData data, List<Equipment> list);

        void onColumnItemClick(List<Equipment> equipmentList);
    }

    interface Presenter extends BasePresenter<View> {

        void getEquipmentByUseTypeAndOrganizationId(long organizationId);

        void notifyTable(List<Equipment> equipmentList);

        void setInstrumentCodes(String codes);
    }
}

/*
 * Declares View and Presenter for choosing equipment. The Presenter loads Equipment by one Long id
 * and takes chosen codes as a single String. The View shows the table with its list and reports
 * column clicks with a list.
 */
package com.drarovia.jndproduce.filling.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;

import java.util.List;

public interface ISelectFillingInstrumentContract {

    interface View extends BaseView{
        void showTableData(TableData tableData, List<Equipment> list);
        void onColumnItemClick(List<Equipment> list);
    }

    interface Presenter extends BasePresenter<View>{
        void getEquipmentByUseTypeAndOrganizationId(Long id);
        void setInstrumentCodes(String codes);
    }
}

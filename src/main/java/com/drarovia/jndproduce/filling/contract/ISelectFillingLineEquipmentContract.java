/*
 * Has the same shape as the instrument selection contract. Here the Presenter loads Equipment by a
 * Long status id and an Integer use type id, and the View reports column clicks with an Equipment
 * list.
 */
package com.drarovia.jndproduce.filling.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;

import java.util.List;

public interface ISelectFillingLineEquipmentContract {

    interface View extends BaseView{
        void showTableData(TableData tableData,List<Equipment> list);
        void onColumnItemClick(List<Equipment> list);
    }

    interface Presenter extends BasePresenter<View>{
        void getEquipmentByUseTypeAndOrganizationIdWithStatus(Long statusId,Integer useTypeId);
        void setInstrumentCodes(String codes);
    }
}

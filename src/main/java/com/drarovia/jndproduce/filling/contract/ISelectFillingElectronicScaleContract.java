/*
 * Declares View and Presenter for choosing electronic scales. The Presenter loads Instrument rows
 * by organization id and a span string, and takes chosen codes as one String. The View shows the
 * table with its list and a checkStables string.
 */
package com.drarovia.jndproduce.filling.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.Instrument;

import java.util.List;

public interface ISelectFillingElectronicScaleContract {

    interface View extends BaseView{
        void showTableData(TableData tableData, List<Instrument> list, String checkStables);
        void onColumnItemClick(List<Instrument> list);
    }

    interface Presenter extends BasePresenter<View>{
        void getAllInstrumentByOrganizationId(Long orgId,String span);
        void setInstrumentCodes(String code);
    }
}

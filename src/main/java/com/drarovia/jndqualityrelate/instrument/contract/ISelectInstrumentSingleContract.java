/*
 * Contract for choosing a single instrument. The presenter queries by organization id and name.
 * The view shows a typed TableData<Instrument>, receives one Instrument when an item is clicked,
 * and shows a warning text.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.Instrument;

public interface ISelectInstrumentSingleContract {
    interface View extends BaseView{
        //显示数据
        void showTableData(TableData<Instrument> tableData);

        //单击显示数据
        void onColumnItemClick(Instrument dataList);

        //显示提示
        void setWarningText(String warningText);


    }

    interface Presenter extends BasePresenter<View>{
        /**
         * Unlike the organization-filtered multi-select contract, there is no code filter.
         */
        void getAllInstrumentByOrganizationId(Long organizationId,String name);
    }
}

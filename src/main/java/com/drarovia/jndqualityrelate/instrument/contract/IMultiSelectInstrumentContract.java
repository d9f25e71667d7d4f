/*
 * Contract for a multi-select instrument list. The presenter takes one String. The view gets table
 * data with its Instrument list, and a list when an item is clicked.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.Instrument;

import java.util.List;

public interface IMultiSelectInstrumentContract {
    interface View extends BaseView{
        //显示数据
        void showTableData(TableData tableData,List<Instrument> dataList);

        //单击显示数据
        void onColumnItemClick(List<Instrument> dataList);
    }

    interface Presenter extends BasePresenter<View>{
        /**
         * A single String is the only input; the organization code in the method's name is not a
         * parameter.
         */
        void getAllInstrumentByOrganizationCodeZZJG007(String s);
    }
}

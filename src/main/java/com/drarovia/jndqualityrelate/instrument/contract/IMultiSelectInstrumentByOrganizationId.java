/*
 * Contract for a multi-select instrument list filtered by organization id, name and code. The view
 * receives a TableData together with the matching Instrument list, the list for a clicked item,
 * and a container title.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.Instrument;

import java.util.List;

public interface IMultiSelectInstrumentByOrganizationId {
    interface View extends BaseView{
        //显示数据
        void showTableData(TableData tableData,List<Instrument> dataList);

        //单击显示数据
        void onColumnItemClick(List<Instrument> dataList);

        void setContainerInstrumentTitle(String containerInstrumentTitle);

    }

    interface Presenter extends BasePresenter<View>{
        /**
         * The organization id is a boxed Long and the filters are Strings, so null values can be
         * passed.
         */
        void getAllInstrumentByOrganizationId(Long organizationId,String name,String code);
    }
}

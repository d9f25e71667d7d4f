/*
 * Contract for a working-hours detail screen. The presenter loads man-hour records by id, and the
 * view shows them as one TableData.
 */
package com.drarovia.jndproduce.compound.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

//工时统计详情
public interface IStatisticOfWorkingHoursDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getAllConfectManhourByConfectInfoId(Long id);

    }

    interface View extends BaseView {
        void showConfectManhourTable(TableData disinfectStaffArithmeticOutTableData);
    }

}

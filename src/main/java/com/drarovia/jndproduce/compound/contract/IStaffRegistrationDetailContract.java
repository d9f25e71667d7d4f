/*
 * Contract for a staff registration detail screen. The presenter loads man-hour records by
 * confectInfoId, and the view shows them as one TableData.
 */
package com.drarovia.jndproduce.compound.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IStaffRegistrationDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getAllConfectManhourByConfectInfoId(Long confectInfoId);
    }

    interface View extends BaseView {
        void showConfectManhourTable(TableData confectManhourTable);
    }

}

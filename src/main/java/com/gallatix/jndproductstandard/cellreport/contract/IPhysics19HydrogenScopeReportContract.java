/*
 * Links a report presenter's getData, which takes a CellPassBean, to a view's setData, which
 * displays the resulting TableData table.
 */
package com.gallatix.jndproductstandard.cellreport.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics19HydrogenScopeReportContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean);
    }

    interface View extends BaseView {

        void setData(TableData tableData);
    }
}

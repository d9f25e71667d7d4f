/*
 * Declares a presenter that loads data for a CellPassBean and a view that displays the resulting
 * TableData it receives through setData.
 */
package com.gallatix.jndproductstandard.cellreport.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics19HydrogenLessReportContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean);
    }

    interface View extends BaseView {

        void setData(TableData tableData);
    }
}

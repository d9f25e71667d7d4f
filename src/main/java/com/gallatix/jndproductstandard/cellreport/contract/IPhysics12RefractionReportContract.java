/*
 * Links a report view, which displays TableData, with a presenter that is asked to produce that
 * table for one CellPassBean.
 */
package com.gallatix.jndproductstandard.cellreport.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics12RefractionReportContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean);
    }

    interface View extends BaseView {

        void setData(TableData tableData);
    }
}

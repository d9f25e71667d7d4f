/*
 * Presenter and view contract: the presenter is asked for data about one CellPassBean and answers
 * by calling the view's setData with TableData.
 */
package com.gallatix.jndproductstandard.cellreport.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPack3TagReportContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean);
    }

    interface View extends BaseView {

        void setData(TableData tableData);
    }
}

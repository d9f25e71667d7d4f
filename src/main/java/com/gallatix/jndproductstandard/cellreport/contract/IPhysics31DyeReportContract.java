package com.gallatix.jndproductstandard.cellreport.contract;

import com.bin.david.form.data.table.TableData;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Report cell: the presenter loads one test item's result for the passed CellPassBean and hands the
 * view the finished report table.
 */
public interface IPhysics31DyeReportContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean);
    }

    interface View extends BaseView {

        void setData(TableData data);
    }
}

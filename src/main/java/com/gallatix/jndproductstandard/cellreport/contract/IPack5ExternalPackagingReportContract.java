/*
 * Contract that routes one CellPassBean into a presenter's getData and routes the resulting
 * TableData back through the view's setData.
 */
package com.gallatix.jndproductstandard.cellreport.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPack5ExternalPackagingReportContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean);
    }

    interface View extends BaseView {

        void setData(TableData tableData);
    }
}

/*
 * Declares the pair for listing mark changes. getData(id) produces a table of
 * ProductionBatchSmearChange rows, and the presenter also controls the view's button state and
 * navigation to detail or edit.
 */
package com.drarovia.jndproduce.mark.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.bean.ProductionBatchSmearChange;

public interface IMarkChangeListContract {
    interface View extends BaseView {
        void showTable(TableData<ProductionBatchSmearChange> markChangeTableData);

        void setButtonEnable(boolean enable);

        void jumpDetail(Bundle args);

        void jumpEdit(Bundle args);

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes a boxed Long, so null is a possible argument.
         */
        void getData(Long id);
    }

}

/*
 * Contract for a scrap record screen. The presenter loads scrap weight and max loss by id. The
 * view shows that info and a table, and opens add or detail screens.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ScrapWeightAndMaxLoss;

public interface IScrapRecordContract {

    interface Presenter extends BasePresenter<View> {
        void getScrapWeightAndMaxLossById(Long id,boolean isListEmpty);
    }

    interface View extends BaseView {

        void setConfectInfo(ScrapWeightAndMaxLoss basciInfo);

        /**
         * isEdit tells the add screen whether it opens for editing.
         */
        void jumpAddHalfReceivePreparationScrapSheetFragment(boolean isEdit);

        void showTableData(TableData tableData);

        void jumpHalfReceivePreparationScrapSheetDetailFragment(Bundle bundle);

    }

}

/*
 * Defines the view-presenter pair for the scrap records of one product production, matching the
 * layout of the return record screen.
 */
package com.drarovia.jndstorage.plantraw.scrap.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IPlantrawOperationScrapRecordContract {
    interface View extends BaseView {
        void setRightButton(Boolean hasScraps);

        /**
         * The isCallAdd flag goes with the table data, so the view decides in one step whether to
         * show the rows or open the add screen.
         */
        void showPlantrawOperationScrapRecordTable(TableData tableData, boolean isCallAdd);

        void jumpPlantrawOperationScrapDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getAllPlantrawOperationScrapByProductProductionId(Long productProductionId);
    }

}

/*
 * Declares the view and presenter pair for the returns recorded against one product production.
 * The view shows them in a table, optionally scrolled to the last row, toggles a right button, and
 * opens a detail screen with a Bundle.
 */
package com.drarovia.jndstorage.plantraw.returns.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IPlantrawReturnRecordContract {

    interface View extends BaseView {

        void showPlantrawReturnTable(TableData tableData, boolean scrollToLast);

        void jumpPlantrawReturnDetailFragment(Bundle bundle);

        void setRightButton(Boolean hasRightButton);
    }

    interface Presenter extends BasePresenter<IPlantrawReturnRecordContract.View> {

        void getAllPlantrawReturnByProductProductionId(Long productProductionId);
    }
}

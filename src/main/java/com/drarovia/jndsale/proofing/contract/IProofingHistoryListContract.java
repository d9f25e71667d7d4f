/*
 * Declares the view and presenter pair for the history table of a sample. It is filled by one
 * query that takes an initial id and a specimen id.
 */
package com.drarovia.jndsale.proofing.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Specimen;

public interface IProofingHistoryListContract {
    interface View extends BaseView {
        void showTableData(TableData<Specimen> data);

        void jumpProofingDetailFragment(Long id);
        void jumpModificationFragment(Long id);
    }

    interface Presenter extends BasePresenter<View> {
        void getAllSpecimenByInitId(Long initId, Long specimenId);
    }
}

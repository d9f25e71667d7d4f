/*
 * Pairs a view and presenter for adding a recheck. The presenter saves a recheck join and mission
 * data, reports through isSaveRecheck whether a recheck save is set, and takes an instrument,
 * while the view is told each save's outcome as a Boolean.
 */
package com.drarovia.jndproduce.filling.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.in.AddFillingCheckJoin;
import com.drarovia.api.qualityrelate.out.Instrument;

public interface IFillingAddRecheckContract {

    interface View extends BaseView {

        void saveRecheckSuccess(Boolean flag);
        void saveMissionSuccess(Boolean flag);
    }

    interface Presenter extends BasePresenter<View> {

        void saveRecheckData(AddFillingCheckJoin join);
        void saveMissionData(Long id, Long customerId, String orderCode, String batchCode, String productionBatchesCode);

        Boolean isSaveRecheck();

        void setInstrument(Instrument instrument);
    }
}

/*
 * Contract for publishing an instrument scrap request. The presenter loads the instrument by id
 * for the view's base info. It then publishes a scrap task built from a
 * PublishInstrumentScrapTaskJoin.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.in.PublishInstrumentScrapTaskJoin;
import com.drarovia.api.qualityrelate.out.Instrument;

import java.util.List;

public interface IEditInstrumentScrapContract {
    interface View extends BaseView {
        void setBaseInfo(Instrument instrument, List<KeyValueBean> currentBaseInfo);
    }

    interface Presenter extends BasePresenter<View> {
        void getInstrumentById(long instrumentId );

        /**
         * The method returns void, so the Long passed to onResult is its only result.
         */
        void publishInstrumentScrapTask(PublishInstrumentScrapTaskJoin publishInstrumentScrapTaskJoin, Action0<Long> onResult);
    }
}

/*
 * Contract for an instrument scrap detail screen that can be loaded either by scrap record id or
 * by instrument id. The view has a single setBaseInfo method that takes the scrap record and
 * key-value rows.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.InstrumentScrap;

import java.util.List;

public interface IInstrumentScrapDetailContract {
    interface View extends BaseView {
        void setBaseInfo(InstrumentScrap instrumentScrap,List<KeyValueBean> currentBaseInfo);
    }

    interface Presenter extends BasePresenter<View> {

         void getInstrumentScrapById(long instrumentScrapId);

         /**
          * An alternative lookup keyed by instrument instead of by scrap record.
          */
         void getInstrumentScrapByInstrumentId(long instrumentId);
    }
}

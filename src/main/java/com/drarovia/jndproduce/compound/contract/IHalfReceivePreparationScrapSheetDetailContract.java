/*
 * Declares a presenter/view pair for a scrap sheet detail screen. The Presenter loads a sheet by
 * id and can invalidate one with a reason. The View gets basic rows with a remark, scrap rows, and
 * the raw HalfConfectScrap.
 */
package com.drarovia.jndproduce.compound.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.HalfConfectScrap;

import java.util.List;

public interface IHalfReceivePreparationScrapSheetDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * A single Long id addresses the sheet, and it is boxed, so null passes the type check.
         */
        void getHalfConfectScrapById(Long halfConfectScrapId);
        /**
         * Takes the sheet id and reason as they stand.
         */
        void invalidHalfConfectScrap(Long id, String reason);
    }

    interface View extends BaseView {
        /**
         * The remark is kept apart from the key-value rows and passed as its own String.
         */
        void setKeyBacisInfo(List<KeyValueBean> basicInfo,String remark);
        void setKeyScrapInfo(List<KeyValueBean> scrapInfo);
        /**
         * Receives the whole HalfConfectScrap, not prepared rows.
         */
        void initDetailTask(HalfConfectScrap halfConfectScrap);
    }

}

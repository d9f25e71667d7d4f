/*
 * Declares View and Presenter for a recheck detail screen. The Presenter loads by a recheck id and
 * a filling info id, and the View shows a date string, recheck pairs and remarks.
 */
package com.drarovia.jndproduce.filling.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IFillingRecheckDetailContract {

    interface View extends BaseView{
        void setDate(String date);
        void setRecheck(List<KeyValueBean> keyValueList);
        void setKeyRemark(List<KeyValueBean> remarkList);
    }

    interface Presenter extends BasePresenter<View>{
        void getFillingCheckById(Long recheckId,Long fillingInfId);
    }
}

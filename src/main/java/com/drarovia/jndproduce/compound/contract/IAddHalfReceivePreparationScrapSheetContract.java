/*
 * Declares a presenter/view pair for a form whose submission carries a remark, a weight, an area
 * and a chosen department. The Presenter is bound to the View below through BasePresenter, and the
 * View receives the department choices and a Long used to open the detail screen.
 */
package com.drarovia.jndproduce.compound.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddHalfReceivePreparationScrapSheetContract {
    interface Presenter extends BasePresenter<View> {
        List<KeyValueBean> getKeyBacisInfo();
        void getDepartment(boolean flag);
        /**
         * Weight and area arrive as Strings, so any parsing or range check of the typed text
         * happens in the implementation, not at this boundary.
         */
        void addHalfConfectScrap(String remark,String scrapWeight,String scrapServeArea, ChooseBaseBean department);
    }

    interface View extends BaseView {
        void setDepartment(List<ChooseBaseBean> bases);
        void jumpHalfReceivePreparationScrapSheetDetailFragment(Long result);
    }

}

/*
 * Contract for a working-hours statistics screen. The presenter loads ConfectManhour rows by
 * confect id, handles enter and one-key actions on the row list, and saves changed rows. The view
 * shows the rows and an enter tip, scrolls to a position with an offset, and opens the detail
 * screen.
 */
package com.drarovia.jndproduce.compound.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ConfectManhour;

import java.util.List;

//工时 统计
public interface IStatisticOfWorkingHoursContract {

    interface Presenter extends BasePresenter<View> {
        void getAllConfectManhourByConfectInfoId(Long confectId);

        /**
         * onEnter and onOneKeyHandle both take the whole current row list rather than a single
         * row.
         */
        void onEnter(List<ConfectManhour> confectManhours);

        void onOneKeyHandle(List<ConfectManhour> confectManhours);

        /**
         * isRefreshPageOne is passed together with the subset of man-hour rows to update for the given
         * confect id.
         */
        void upConfectManhourById(Long confectId,List<ConfectManhour> subs,boolean isRefreshPageOne);
    }

    interface View extends BaseView {

        void setConfectManhour(List<ConfectManhour> confectManhours);

        void displayEnterTips();

        void jumpStatisticOfWorkingHoursDetailFragment();

        void scrollToPosition(int position,int offset);

    }

}

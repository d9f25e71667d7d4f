/*
 * Declares View and Presenter for a working-hour screen over FillingManhour rows. The Presenter
 * loads and saves by a detail id and handles one-key and enter actions. The View shows the list, a
 * button and enter tips, and scrolls with an offset.
 */
package com.drarovia.jndproduce.filling.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.bean.FillingManhour;

import java.util.List;

public interface IFillingWarkingHourContract {

    interface View extends BaseView {
        void jumpDetail();

        void showButton();

        void displayEnterTips();

        void setRecyclerList(List<FillingManhour> list);

        void scrollToPosition(int position, int offset);
    }

    interface Presenter extends BasePresenter<View> {
        void saveData(Long detailId);

        void getDetail(Long detailId);

        void onOneKeyHandle();

        void onEnter();
    }
}

/*
 * Defines a contract for a list of PackagingManhour rows. The Presenter loads and saves by a boxed
 * Long userStepId and handles two actions that take no arguments. The View sets the list, shows a
 * button and a tip, opens a detail page and scrolls to an index with a pixel-free offset argument.
 */
package com.drarovia.jndproduce.pack.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.PackagingManhour;

import java.util.List;

public interface IPackWarkingHourContract {
    interface View extends BaseView {

        void setRecyclerList(List<PackagingManhour> list);

        void showButton();

        void jumpDetail();

        void displayEnterTips();

        void scrollToPosition(int index, int offset);
    }

    interface Presenter extends BasePresenter<View> {

        void onEnter();

        void onOneKeyHandle();

        void saveData(Long userStepId);

        void getDetail(Long userStepId);
    }
}

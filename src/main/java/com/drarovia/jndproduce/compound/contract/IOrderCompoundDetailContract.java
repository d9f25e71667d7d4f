/*
 * Declares a presenter/view pair for an order detail screen. The Presenter loads data by a Long id
 * and forwards three navigation requests. The View gets an OrderProduction twice, once with
 * key-value rows and once alone, and performs the jumps with Bundles.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.OrderProduction;

import java.util.List;

public interface IOrderCompoundDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * The single argument is named confectInfoId even though the result is an OrderProduction.
         */
        void getOrderProductionConfectById(Long confectInfoId);
        /**
         * Takes a URL list and a boxed Integer position, while the View's jumpShowPictureFragment
         * takes a Bundle, so the two share a name but not a signature.
         */
        void jumpShowPictureFragment(List<String> list, Integer position);
        /**
         * These two jumps have the same Bundle signature as their View counterparts, so one class
         * implementing both would have a single method for each.
         */
        void jumpProductFormulaDetailFragment(Bundle bundle);
        void jumpProductCompoundDetailFragment(Bundle bundle);
    }

    interface View extends BaseView {
        void setBasicInfo(OrderProduction data, List<KeyValueBean> basicInfo);
        /**
         * Takes the OrderProduction again on its own, with no rows, for the rest of the screen.
         */
        void setOrderCompoundDetail(OrderProduction orderProduction);
        void jumpShowPictureFragment(Bundle bundle);
        void jumpProductFormulaDetailFragment(Bundle bundle);
        void jumpProductCompoundDetailFragment(Bundle bundle);
    }

}

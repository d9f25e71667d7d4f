/*
 * Pairs a view that redraws the check list and shows a summary message with a presenter that runs
 * the checks and reports whether a run is in progress.
 */
package com.drarovia.jndsystem.system.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.jndsystem.system.UsabilityCheck;

import java.util.List;

/**
 *
 * @description 系统可用性检测
 */

public interface ISystemUsabilityCheckContract {
    interface View extends BaseView {

        void notifyData(List<UsabilityCheck> checkList);
        void showTipDialog(String details);
    }

    interface Presenter extends BasePresenter<View> {
        void startCheck();
        boolean isChecking();
    }
}

/*
 * Declares a view that can lock and unlock something named Cl, lock a check and show a result with
 * a remark, and a presenter that saves mission and recheck data.
 */
package com.drarovia.jndproduce.pack.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IAddRecheckContract {

    interface View extends BaseView{

        void lockCl();

        void unLockCl();

        /**
         * result is a boxed Integer, so null is a possible value.
         */
        void showDetail(Integer result, String remark);

        void lockCheck();

    }

    interface Presenter extends BasePresenter<View>{

        void saveMissionData(String start, String end, String url , long id);

        /**
         * status is a primitive int and id a primitive long, while missionId is passed as a
         * String.
         */
        void saveRecheckData(int status, String missionId, long id);

    }

}

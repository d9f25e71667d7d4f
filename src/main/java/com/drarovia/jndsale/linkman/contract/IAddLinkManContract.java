/*
 * Declares the contract for the add-contact screen. The presenter validates and saves a new
 * contact, and the view shows or clears red field errors.
 */
package com.drarovia.jndsale.linkman.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.JndEditTextView;

import java.util.List;

public interface IAddLinkManContract {
    interface View extends BaseView {
        void clearError();

        /**
         * The two lists run in parallel: the view id at index i goes with the message at index i,
         * and one view id can appear more than once.
         */
        void setError(List<Integer> erroIds, List<String> erroStrings);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 保存新增的联系人
         */
        void addLinkman(Integer ifDefault, String address, String area, String city, String province, Long customerId, String email, String linkman, String linkmanphone);

        /**
         * 内容开始改变时，清除红色错误提示
         */
        JndEditTextView.OnTextChange onTextChange();
    }
}

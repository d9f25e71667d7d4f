/*
 * Declares the contract for the edit-contact screen. The presenter is first given the existing
 * contact, a tab listener picks the default flag, and the save call validates the fields and sends
 * them. The view shows or clears per-field errors.
 */
package com.drarovia.jndsale.linkman.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Linkman;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;

import java.util.List;

public interface IEditLinkManContract {

    interface View extends BaseView {

        void clearError();

        /**
         * Parallel lists: the view id at index i goes with the message at index i.
         */
        void setError(List<Integer> errorViewIds, List<String> errorStringIds);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 用Linkman对象赋值，前置数据
         */
        void setClientLinkMansBean(Linkman bean);

        /**
         * tab点击监听
         */
        OnTabSelectListener onTabSelectListener();

        /**
         * 保存修改的联系人信息
         */
        void upLinkmanById(String address, String area, String city, String province, Long customerId, Long linkmanId, String email, String linkman, String linkmanphone);

        /**
         * 内容开始改变时，清除红色错误提示
         */
        JndEditTextView.OnTextChange onTextChange();
    }
}

/*
 * Declares the add-business-scope MVP pair: the view shows a validation message and the presenter
 * creates a scope for a client from a name and remark.
 */
package com.drarovia.jndsale.business.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IAddBusinessScopeContract {

    interface View extends BaseView {

        /**
         * 设置错误信息
         */
        void setError(String error);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 添加经营范围
         */
        void addBusiness(Long clientId, String name, String remark);//客户ID//主题名称//主题备注
    }


}

/*
 * Declares the edit-business-scope MVP pair: the presenter keeps the Business given to
 * setClientBusinesssBean and saves a new name and remark for it by id, and the view shows
 * validation messages.
 */
package com.drarovia.jndsale.business.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Business;

public interface IEditBusinessScopeContract {

    interface View extends BaseView {

        /**
         * 设置错误信息
         */
        void setError(String error);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 编辑经营范围
         */
        void upBusinessById(Long clientId, Long id, String name, String remark);//客户ID//主体ID//主体名称//主体备注

        /**
         * 设置主体信息
         */
        void setClientBusinesssBean(Business clientBusinesssBean);
    }

}

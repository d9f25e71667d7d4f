package com.gallatix.jndproductstandard.half.sample.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Contract for adding a signed observation. The view's only callback is back(), which leaves the
 * page.
 */
public interface IHalfSampleObserverAddContract {
    interface View extends BaseView {
        /**
         * 返回上一页面
         */
        void back();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 提交签名
         *
         * @param halfReservedId
         * @param signPath
         * @param remark
         * @param result
         * @param signUserName
         * @param signDate
         */
        void uploadSign(String halfReservedId, String signPath, String remark,int result,String signUserName, String signDate);
    }
}

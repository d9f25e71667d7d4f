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
         * @param sign
         * @param imagePath
         * @param result
         * @param checkType
         * @param remark
         */
        void uploadSign(String halfReservedId, String sign, String imagePath,int result,String checkType, String remark);
    }
}

/*
 * MVP contract for a label print screen. The presenter fetches one HalfReserved by its numeric id
 * and passes the whole object to the view's setData.
 */
package com.gallatix.jndproductstandard.half.sample.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.standard.HalfReserved;

/**
 * 半成品标签界面接口类
 */
public interface IRawHalfLabelPrintContract {
    interface View extends BaseView {
        /**
         * 传入数据（展示内容/生成二维码）
         *
         * @param reserved
         */
        void setData(HalfReserved reserved);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 请求数据
         *
         * @param id 半成品单侧Id
         */
        void getData(long id);
    }
}

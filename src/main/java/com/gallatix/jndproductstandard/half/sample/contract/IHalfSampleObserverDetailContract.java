/*
 * MVP contract for an observation detail screen. The presenter requests data with an id and a
 * half_sample_info id. The view receives key/remark pairs, a signature image with its edit date, a
 * string used to build its bottom container, and a failure callback.
 */
package com.gallatix.jndproductstandard.half.sample.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

/**
 * 观察详情接口类
 */
public interface IHalfSampleObserverDetailContract {
    interface View extends BaseView {
        /**
         * 设置备注内容
         *
         * @param keyRemarkList
         */
        void setKeyRemark(List<KeyValueBean> keyRemarkList);

        /**
         * 设置底部留存页面的签名和签名日期
         *
         * @param signatureImg
         * @param editDate
         */
        void initSignatureView(String signatureImg, Long editDate);

        /**
         * 初始化底部自定义隐患类型和隐患措施等
         *
         * @param str
         */
        void initContainer(String str);

        void onFail();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 数据请求
         *
         * @param id
         */
        void getData(String id, long halfSampleInfoId);
    }
}

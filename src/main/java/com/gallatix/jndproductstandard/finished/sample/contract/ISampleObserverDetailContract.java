/*
 * Defines the exchange for an observation detail screen: the presenter loads by observation id
 * plus the parent record id, and the view receives the images, the signature image with its edit
 * timestamp, labelled key values and a failure signal.
 */
package com.gallatix.jndproductstandard.finished.sample.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.standard.FinishedReservedObserveImg;

import java.util.List;

public interface ISampleObserverDetailContract {

    interface View extends BaseView{
        /** 初始化容器 */
        void initContainer(List<FinishedReservedObserveImg> imgList);

        /** 初始化签名记录 */
        void initSignatureView(String signatureImg, Long editDate);

        /** 失败 */
        void onFail();

        /** 设置备注 */
        void setKeyRemark(List<KeyValueBean> keyRemarkList);
    }

    /**
     * finishedReservedId is a boxed Long, so callers may pass null.
     */
    interface Presenter extends BasePresenter<View>{
        /** 获取数据 */
        void getData(String id, Long finishedReservedId);
    }
}

/*
 * Defines the exchange for submitting one observation: the presenter uploads a signature, image
 * list, integer result, check type and remark for an id, and the view offers only back().
 */
package com.gallatix.jndproductstandard.finished.sample.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface ISampleObserverAddContract {

    interface View extends BaseView{
        /** 返回 */
        void back();
    }

    interface Presenter extends BasePresenter<View>{
        /** 上传结果 */
        void uploadSign(String id, String sign, List<String> imageList, int checkResult,
                        String checkType, String remark);
    }
}

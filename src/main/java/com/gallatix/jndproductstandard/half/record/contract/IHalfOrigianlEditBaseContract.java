package com.gallatix.jndproductstandard.half.record.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Contract for the base-info step: load by id, validate, then upload.
 */
public interface IHalfOrigianlEditBaseContract {
    interface Presenter extends BasePresenter<View> {
        void getData(String id);

        boolean checkBaseInfo();

        /**
         * The order here is id, checkWeight, checkLocation.
         */
        void uploadBaseInfo(String id, String checkWeight, String checkLocation);
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> data);

        void showButton();

        void setInputWeight(BigDecimal weight);

        void setBaseInfo(BigDecimal checkWeight, String checkLocation);
    }
}

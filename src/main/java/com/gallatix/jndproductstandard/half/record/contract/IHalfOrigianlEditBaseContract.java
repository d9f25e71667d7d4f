package com.gallatix.jndproductstandard.half.record.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Contract for the base-info step: load by call id, validate, then upload.
 */
public interface IHalfOrigianlEditBaseContract {
    interface Presenter extends BasePresenter<View> {
        void getData(String callId);

        boolean checkBaseInfo();

        /**
         * The order here is vehicleNumber, packCount, weight.
         * IHalfOriginalEditContract.uploadBaseInfo takes weight first, so check positions when
         * moving calls between them.
         */
        void uploadBaseInfo(String vehicleNumber, String packCount, String weight);
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> data);

        void showButton();

        void setInputWeight(BigDecimal weight);

        void setBaseInfo(BigDecimal weight, String vehicleNumber);
    }
}

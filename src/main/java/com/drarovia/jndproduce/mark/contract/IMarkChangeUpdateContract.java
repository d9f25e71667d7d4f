/*
 * Declares the pair for updating an existing mark change. It mirrors the add contract's view, and
 * its presenter loads by mark id and change id, saves with signature data, deletes the mark or
 * generates system info.
 */
package com.drarovia.jndproduce.mark.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.out.GetSystemCreateProductionBatchSmearByProductBatchIdOut;

import java.util.List;

public interface IMarkChangeUpdateContract {
    interface View extends BaseView {
        void setMark(String oldProductName, String oldMark, String markCode, String orderCode, String batchCode);

        void setSystemMark(GetSystemCreateProductionBatchSmearByProductBatchIdOut info);

        void back();

        void unLockSignature();

        void showButton();

        /**
         * The second parameter is named orderCodeId here, where the other mark contracts name this
         * position productBatchId.
         */
        void showOrderRemark(List<KeyValueBean> remarks, Long orderCodeId);

        void showBatchRemark(List<KeyValueBean> remarks, String unitName, Long productBatchId);

        void jumpDetail(Bundle args);

        void setChangeMark(String oldProductName, String oldMark, String oldBatchCode, String newProductName, String newMark, String newBatchCode);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Needs both the mark id and the change id, whereas the add contract's getDetail takes a
         * single id.
         */
        void getDetail(long id, long changeId);

        void save(String productName, String orderCode, String batchCode, String model, String quantifier, boolean hasMachineSign, String signature);

        void onDeleteMark();

        void createSystemInfo();
    }

}

/*
 * Pairs a view and presenter for a filling output detail. The presenter loads by id and triggers
 * two jumps that take no arguments, while the view receives key/value rows and a Bundle for each
 * of those jumps.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IFillingActualOutputDetailContract {

    interface View extends BaseView {

        void setKeyRemark(List<KeyValueBean> keyValues);
        void jumpProductBatchDetail(Bundle bundle);
        void jumpRecord(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void getFillingInfoById(Long id);
        void jumpProductBatchDetail();
        void jumpRecord();
    }

}

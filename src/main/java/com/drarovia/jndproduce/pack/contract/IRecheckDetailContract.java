/*
 * Defines a contract whose Presenter loads by two primitive long ids. The View shows a date,
 * key-value remarks, and a result with its comment.
 */
package com.drarovia.jndproduce.pack.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

/**
 * <p>
 * 包装返工详情
 */
public interface IRecheckDetailContract {
    interface View extends BaseView {

        /**
         * date is a boxed Long, so the View has to handle null.
         */
        void setDate(Long date);

        void setKeyRemark(List<KeyValueBean> list);

        void setRecheck(String result, String recheckComment);

    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long id, long processBatchId);
    }
}

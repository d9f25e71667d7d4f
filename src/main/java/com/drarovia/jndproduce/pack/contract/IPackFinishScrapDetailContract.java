/*
 * Defines a detail screen contract. The Presenter loads by a boxed Long id and accepts a comment
 * string through onInvalid. The View fills base and item fields, a table, a status-driven button
 * and a signature view, and can close itself through back.
 */
package com.drarovia.jndproduce.pack.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

/**
 * 半成品报损详情
 */
public interface IPackFinishScrapDetailContract {
    interface View extends BaseView {

        void setBaseInfo(String date, List<KeyValueBean> users, String remark);

        void setScrapInfo(String batchNumber, String productName, String productCode);

        /**
         * status is a boxed Integer, so null is a value the View must handle.
         */
        void showButton(Integer status);

        void showTableData(TableData data);

        void initSignatureView(Long id, String name, Integer height);

        void back();
    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(Long id);

        void onInvalid(String comment);
    }
}

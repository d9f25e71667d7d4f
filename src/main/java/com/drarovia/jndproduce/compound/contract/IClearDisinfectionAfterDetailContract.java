/*
 * Declares a presenter/view pair for a detail screen. The Presenter loads a record by a Long id,
 * can update one record with a URL string, and returns two TableData objects directly. The View
 * gets key-value rows plus signing-image beans.
 */
package com.drarovia.jndproduce.compound.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IClearDisinfectionAfterDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getConfectDisinfectByConfectInfoIdAndType(Long confectInfoId);
        /**
         * The record is addressed by two ids, and the URL is a plain String with no format
         * enforced by this signature.
         */
        void upConfectDisinfectById(Long confectInfoId,Long confectDisinfectId,String url);
        /**
         * Both table getters return TableData synchronously, unlike the void requests above.
         */
        TableData getDisinfectTableData();
        TableData getSiteClearingTableData();
    }

    interface View extends BaseView {
        /**
         * The two lists arrive in one call, text rows as KeyValueBean and image entries as
         * SigningMessagesBean.
         */
        void setSigningMessages(List<KeyValueBean> beanList, List<SigningMessagesBean> imgList);
    }

}

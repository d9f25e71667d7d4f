/*
 * Pairs a view and presenter for a detail screen with a disinfect table and a clear table. The
 * presenter loads by filling info id, handles the data and takes a signature code, while the view
 * receives both tables, way key/value rows and signer rows.
 */
package com.drarovia.jndproduce.filling.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IDisinfectionAfterFillingDetailContract {

    interface View extends BaseView {

        void showDisinfectTable(TableData data);
        void showClearTable(TableData data);
        void setWay(List<KeyValueBean> keyValueBeans);
        void initSignatureView(List<SigningMessagesBean> createSignMessagesBeans);
    }

    interface Presenter extends BasePresenter<View> {

        void getFillingDisinfectByFillingInfoId(Long id);
        void handleData();
        void onSignatureSuccess(String code);
    }
}

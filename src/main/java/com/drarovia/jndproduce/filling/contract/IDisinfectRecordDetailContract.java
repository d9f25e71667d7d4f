/*
 * Pairs a view and presenter for one disinfect record's detail. The presenter loads the record by
 * id and takes a signature code, while the view receives a code, signer rows, key/value remarks, a
 * worker table and the detail rows.
 */
package com.drarovia.jndproduce.filling.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetPackDisinfectByIdPackDisinfectDetailOut;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IDisinfectRecordDetailContract {

    interface View extends BaseView {

        void setCode(String code);
        void initSignatureView(List<SigningMessagesBean> signatures);
        void setKeyRemark(List<KeyValueBean> keyValueBeans);
        void showWorkerTable(TableData data);
        void setList(List<GetPackDisinfectByIdPackDisinfectDetailOut> beans);
    }

    interface Presenter extends BasePresenter<View> {

        void onSignatureSuccess(String code);
        void getPackDisinfectById(Long id);
    }
}

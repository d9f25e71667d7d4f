/*
 * Shows one client and drives editing and deletion. The presenter loads and deletes by a Long id
 * and answers the edit and delete buttons. The view fills key-value info, the brand list and the
 * business, contact and move tables. It opens the edit screen from a Bundle, shows a delete
 * warning message and reports a finished deletion.
 */
package com.drarovia.jndsale.client.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Brand;

import java.util.List;

public interface IClientDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getClientById(Long clientId);

        android.view.View.OnClickListener onClick(String key);

        void onEditButtonClick();


        void delClientById(Long clientId);

        void onDeleteButtonClick();
    }

    interface View extends BaseView {
        void showLinkManTableData(TableData tableData);

        void jumpEditFragment(Bundle bundle);

        void showClientInfo(List<KeyValueBean> keyValueBeanList);

        void showBrandList(List<Brand> brandList);

        void showBusinessTableData(TableData tableData);

        void showPic(Bundle bundle);

        void onDeleteSuccess();

        void showMoveTableData(TableData tableData);

        void showDeleteWarningDialog(String message);
    }
}

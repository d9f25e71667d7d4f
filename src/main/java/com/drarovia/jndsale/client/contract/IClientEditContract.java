/*
 * Mirrors the add-client contract for changing an existing client. The presenter is seeded with a
 * Client through setClient, takes brand, contact and business entries as Bundles, and saves
 * through upClientById with the client's Long id and three text fields. The view gets the same
 * list, table, edit and delete callbacks as the add screen, plus showClientInfo to fill the form
 * with current values.
 */
package com.drarovia.jndsale.client.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Client;
import com.drarovia.resources.view.ContainerLayout;

import java.util.List;

public interface IClientEditContract {

    interface Presenter extends BasePresenter<View> {

        void setBrand(Bundle bundle);

        void setLinkMan(Bundle bundle);

        /**
         * Takes a boxed Integer id where the add contract's matching methods take int, so a null
         * id can reach this one.
         */
        void onBusinessDelect(Integer clientId);

        void onBrandDelect(Integer clientId);

        void onLinkManDelect(Integer clientId);

        void setBusiness(Bundle bundle);

        void setClient(Client client);

        /**
         * The client id is a Long while the per-item Delect ids are Integer, so the two kinds of
         * id are not interchangeable.
         */
        void upClientById(Long clientId, String clientName,String clientNumber,String clientAddress);

        android.view.View.OnClickListener onClick(String key);

        ContainerLayout.ButtonClickListener onAddBusinessScopeRightButtonClick();

        ContainerLayout.ButtonClickListener onAddContactsRightButtonClick();

        ContainerLayout.ButtonClickListener onAddBrandRightButtonClick();
    }

    interface View extends BaseView {

        void showError(String errorMessage);

        void showBrandList(List<Brand> brandList);

        void showBusinessTableData(TableData tableData);

        void showLinkManTableData(TableData tableData);

        void showPic(Bundle bundle);

        void onBrandItemEditClick(Bundle bundle);

        void onLinkManItemEditClick(Bundle bundle);

        void onBrandItemDelectClick(int id, String data);

        void onBusinessItemDelectClick(int id, String data);

        void onLinkManItemDelectClick(int id, String data);

        void onBusinessItemEditClick(Bundle bundle);

        void lockUi();

        void unLockUi();

        /**
         * Takes only the KeyValueBean list, unlike showClientInfo, which also carries the text
         * fields.
         */
        void onInfoChange(List<KeyValueBean> keyValueBeans);

        void showClientInfo(String clientName, String clientNumber, String clientAddress, String website, String emailAddress, String remak, List<KeyValueBean> keyValueBeans);

        void jumpAddBusiness(Bundle bundle);

        void jumpAddBrand(Bundle bundle);

        void jumpAddLinkMan(Bundle bundle);

    }
}

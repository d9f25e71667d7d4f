/*
 * Pairs a presenter and a view for a screen that collects a new client's details along with brand,
 * contact and business lists. Both are nested interfaces, so the presenter is typed to this view
 * through BasePresenter<View>. The view hands edited entries back as Bundle objects through the
 * set methods and item ids through the Delect methods. The presenter supplies the click and button
 * listeners the view attaches, and pushes lists, table data and errors back through the show
 * methods.
 */
package com.drarovia.jndsale.client.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.resources.view.ContainerLayout;

import java.util.List;

public interface IClientAddContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * Returns nothing, so any outcome of adding has to reach the screen through View methods.
         */
        void addClient(String clientName, String clientNumber, String clientAddress);

        void setBrand(Bundle bundle);

        void setLinkMan(Bundle bundle);

        void onBusinessDelect(int clientId);

        void onBrandDelect(int clientId);

        void onLinkManDelect(int clientId);

        void setBusiness(Bundle bundle);

        /**
         * Asks for one listener per string key, so each clickable element can get its own handler
         * by passing a different key.
         */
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
         * Receives the client fields as separate strings plus a KeyValueBean list, unlike the edit
         * contract's onInfoChange, which takes only the list.
         */
        void onInfoChange(String level, String code, String clientName, String website, String emailAddress, String clientAddress, List<KeyValueBean> keyValueBeans);

        void jumpAddBusiness(Bundle bundle);

        void jumpAddBrand(Bundle bundle);

        void jumpAddLinkMan(Bundle bundle);

    }
}

/*
 * Declares the view and presenter for creating or editing an order. This covers loading
 * organizations, users, brands and products, saving base info, managing packages and products, and
 * signature checks. Many presenter methods, such as jumpOrderInPackage and jumpChooseClient, take
 * no arguments while their view counterparts take a Bundle, so navigation arguments are assembled
 * on the presenter side. Both sides declare lockUi and unLockUi, and the view adds loading calls
 * for sub-thread work.
 */
package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.in.OrderAddJoin;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Order;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.User;

import java.util.List;

public interface IOrderAddContract {

    interface View extends BaseView {

        void displayTipDialog();

        void jumpChooseClient();

        void jumpClientDetail(Bundle bundle);

        void jumpOrderInPackage(Bundle bundle);

        void setCompanyOrganizations(List<CompanyOrganization> companyOrganizations);

        void setPmcUser(List<User> users);

        void setBrandList(List<Brand> brandList);

        void setProductList(List<Product> productList);

        void jumpOrderProductAdd(Bundle bundle);

        void jumpProductUpdate(Bundle bundle);

        void jumpInnerPackageDetail(Bundle bundle);

        void jumpOutPackageDetail(Bundle bundle);

        void showInnerTable(TableData<UsePack> tableData);

        void showOutTable(TableData<UsePack> tableData);

        void setBaseInfoDetail(Order order);

        void setSingleProduct();

        void setMultiProduct();

        void jumpOrderDetail(Bundle bundle);

        void jumpOrderOutPackage(Bundle bundle);

        void jumpOrderInMultiPackage(Bundle bundle);

        /**
         * Product updates, image display and deletions on the view are addressed by list position
         * as well as by product.
         */
        void setProduct(Product product, int position);

        void showProductImage(int position, Product product);

        void scrollToProduct();

        void onDeleteProduct(int position, Product product);

        /**
         * Takes the id and list position of the product the delete dialog is about.
         */
        void displayDeleteDialog(Long id, int position);

        void showSubThreadLoading();

        void hideSubThreadLoading();

        void showProductError(boolean unSave);

        void lockUi();

        void unLockUi();

        void showBigProductImage(List<String> images, Integer position);
    }

    interface Presenter extends BasePresenter<View> {

        void onOrderTypeChange(int position);

        void getAllCompanyOrganization(boolean refresh);

        void getPmcUser();

        void getClientBrand(long clientId);

        void getAllProduct();

        /**
         * Takes the whole base-info input as one OrderAddJoin object.
         */
        void saveBaseInfo(OrderAddJoin orderAddJoin);

        void getInnerPackage();

        void getOutPackage();

        void getOrderDetail();

        void jumpOrderInPackage();

        void jumpOrderOutPackage();

        void jumpOrderInMultiPackage();

        void jumpOrderProductAdd(Bundle bundle);

        void jumpChooseClient();

        void jumpToClientDetail();

        void jumpOrderDetail();

        void updateProduct(Product product);

        /**
         * Product deletion is split into a before step and an after step, each keyed by product id
         * and sort value.
         */
        void deleteProductAfter(Long productId, int sort);

        void deleteProductBefore(Long productId, int sort);

        /**
         * The only presenter method in this contract that returns a value: a boolean for the given
         * status.
         */
        boolean checkSignatureData(int status);

        void checkOrderName(String orderName);

        void displayTipDialog();

        void onSignatureSuccess(Long orderId);

        void lockUi();

        void unLockUi();

        void showProductImage(int position);

        void showLoading(Boolean show);

        void showMessage(String message);

        void showBigProductImage(List<String> images, Integer position);
    }
}

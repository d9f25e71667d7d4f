/*
 * Declares the view and presenter for the order detail screen. It covers base info, inner and
 * outer package tables, products, signature, QR code download, messages and navigation to related
 * screens. The presenter exposes the order's identity through getOrderId, getBrandId and
 * getCompanyId. Navigation follows the same split as the add screen: presenter jump methods
 * without a Bundle pair with view methods that take one. showButton receives every flag that
 * decides the screen's actions in a single call.
 */
package com.drarovia.jndsale.order.contract;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.GetOrderByIdOut;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.UsePack;

import java.util.List;

public interface IOrderDetailContract {

    interface View extends BaseView {

        void setBaseInfoDetail(GetOrderByIdOut order);

        void showInnerTable(TableData<UsePack> innerTableData);

        void showOutTable(TableData<UsePack> outTableData);

        void jumpOrderInPackage(Bundle bundle);

        void jumpOrderOutPackage(Bundle bundle);

        void jumpInnerPackageDetail(Bundle bundle);

        void jumpOutPackageDetail(Bundle bundle);

        void setProductList(List<Product> productList);

        void initSignatureView(GetOrderByIdOut order);

        void jumpBatchList(Bundle bundle);

        void jumpClientDetail(Bundle bundle);

        void showProductImage(int position, Product product);

        /**
         * The view receives the QR bitmap together with an order number, while the presenter's
         * downloadQrCode takes only the bitmap, so the order number is supplied on the presenter
         * side.
         */
        void downloadQrCode(Bitmap qrCode, String orderNo);

        void jumpOrderUpdate(Bundle bundle);

        void jumpOrderAgainAndRemove(Bundle bundle);

        void jumpOrderUpdateAndRemove(Bundle bundle);

        void jumpConstraintOrder(Bundle bundle);

        void jumpOrderInMultiPackage(Bundle bundle);

        void jumpOrderHistory(Bundle bundle);

        void jumpOverBooking(Bundle bundle);

        void showSignatureImage(String url);

        void jumpOrderRecipe(Bundle bundle);

        void showSendMessage(Integer status);

        void hideSendMessage();

        void showBigProductImage(List<String> images, Integer position);

        void jumpConstraintOrderDetail(Bundle bundle);

        void jumpProductImageEdit(Bundle bundle);

        void showSubThreadLoading();

        void hideSubThreadLoading();

        void displayTipDialog();

        void showButton(Integer status, Boolean canEdit, Boolean canCopy, Integer processStatus, Boolean canRework, Integer type, boolean state);

        void jumpProductBatchDetail(Bundle bundle);

        void back();

        void onBack();
    }

    interface Presenter extends BasePresenter<View> {
        long getOrderId();

        void jumpOrderInPackage();

        void jumpOrderOutPackage();

        void getInnerPackage();

        void getOutPackage();

        /**
         * Overloaded so that an order can be loaded either by numeric order id or by a detail id
         * string.
         */
        void getOrderDetail(long orderId);

        void getOrderDetail(String detailId);

        void getBatch(Long productId);

        Long getBrandId();

        void getCloneDetail(long orderId);

        void jumpProductImageEdit(Long productId, Long orderId);

        /**
         * Takes the status as a String, whereas this contract's other status parameters are
         * Integer.
         */
        void constraintOrder(String status);

        void jumpOrderInMultiPackage();

        String getCompanyId();

        void onSignatureSuccess();

        void downloadQrCode(Bitmap qrCode);

        void showProductImage(int position);

        void jumpOrderHistory();

        void jumpOverBooking();

        void jumpOrderRecipe(Bundle bundle);

        void sendMessage();

        void getOrderAgain();

        void setIsBack(boolean isBack);

        void jumpToClientDetail();

        void showBigProductImage(List<String> images, Integer position);

        void showSignatureImage(String url);

        void showLoading(Boolean show);

        /**
         * Rework and invalid both take a string id together with the numeric order id.
         */
        void onRework(String id, long orderId);

        void onInvalid(String id, long orderId);

        void hideSubLoading();

        void displayTipDialog();
    }
}

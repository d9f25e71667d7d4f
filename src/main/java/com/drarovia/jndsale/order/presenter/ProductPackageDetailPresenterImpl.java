/*
 * Shows one pack recorded against an order. getPackageDetail loads it, keeps the result in mOut
 * and fills text, images, a read-only product table and the buttons, reporting load status 1 on a
 * 200 reply and 2 otherwise. The navigation and delete actions read ids and quantities from mOut,
 * so they need a prior successful load.
 */
package com.drarovia.jndsale.order.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetUsePackByIdOut;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.api.sale.out.Product;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IProductPackageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 包材详情
 */
public class ProductPackageDetailPresenterImpl extends BasePresenterImpl<IProductPackageDetailContract.View> implements IProductPackageDetailContract.Presenter {
    /**
     * Last successfully loaded pack; null until getPackageDetail receives a 200 reply.
     */
    private GetUsePackByIdOut mOut;

    @Override
    public void getPackageDetail(long orderId, long packageId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getUsePackById(orderId, packageId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetUsePackByIdOut> responseData = new ResponseData<>(response.body(), GetUsePackByIdOut.class);
                if (responseData.getCode() == 200) {
                    mOut = responseData.getData();
                    getView().setLoadStatus(1);
                    handleDetail(responseData.getData());
                } else {
                    getView().setLoadStatus(2);
                }
            }
        }));
    }

    @Override
    public void jumpPackageUpdate() {
        Bundle bundle = new Bundle();
        // Carries the order id and this pack's id under the keys id and package_id.
        bundle.putLong("id", mOut.getOrderId());
        bundle.putLong("package_id", mOut.getId());
        getView().jumpPackageUpdate(bundle);
    }

    @Override
    public void jumpPackageDetail() {
        Bundle bundle = new Bundle();
        // Here the id key holds the basic pack id, not the order id as in jumpPackageUpdate.
        bundle.putLong("id", mOut.getBasicPackId());
        getView().jumpPackageDetail(bundle);
    }

    @Override
    public void deletePackage(long orderId, long packId) {
        getView().showLoading(true);
        // Besides the ids passed in, the request carries the loaded pack's basic pack id and total
        // quantity.
        addDisposable(JndSaleApi.delOrCancelUsePackById(orderId, packId, mOut.getBasicPackId(), mOut.getTotalQuantity(),new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the response code is read, so no data class is given.
                ResponseData<GetUsePackByIdOut> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // Posts result code 2530 on the EventBus for its subscribers, then leaves the
                    // screen; other codes only hide the loading indicator.
                    EventBus.getDefault().post(new FragmentResult(2530));
                    getView().onBack();
                }
            }
        }));
    }

    /**
     * 处理详情文字、图片、产品表格及按钮
     *
     * @param data
     */
    private void handleDetail(GetUsePackByIdOut data) {
        // init is called before any of the values below are read.
        data.init();
        String packageID = data.getBasicPackCode();
        String packageName = data.getBasicPackName();
        Integer orderNumber = data.getOrderQuantity();
        Integer number = data.getSpareQuantity();
        Integer totalNumber = data.getTotalQuantity();
        String packageType = data.getTypeStr();
        String packageSpecification = data.getSpecification();
        getView().showKeyText(packageID, packageName, orderNumber, number, totalNumber, packageSpecification, data.getStatusStr(), packageType,data.getUnitName());
        List<String> images = new ArrayList<>();
        List<PackPicture> packPictures = data.getPackPictures();
        // packPictures must be non-null here, since the loop calls size on it directly.
        for (int i = 0; i < packPictures.size(); i++) {
            PackPicture packPicture = packPictures.get(i);
            images.add(packPicture.getSpecimenImg());
        }
        getView().showImage(images);
        handleTable(data);
        // Which buttons appear depends on the pack's status and revisability flag.
        getView().showButton(data.getStatus(), data.getRevisability());
    }

    /**
     * 处理产品列表
     *
     * @param data
     */
    private void handleTable(GetUsePackByIdOut data) {
        // A missing result or a null or empty product list shows no table.
        if (data == null || data.getProducts() == null || data.getProducts().size() == 0) {
            getView().showProductTable(null);
            return;
        }
        List<Product> products = data.getProducts();
        for (int i = 0; i < products.size(); i++) {
            products.get(i).init();
            products.get(i).setSort(i + 1);
        }
        // Same columns as the add screen minus the checkbox column, with wider fixed widths and
        // rows numbered from 1.
        Column indexColumn = new Column("序号", "sort");
        Column nameColumn = new Column("产品名", "name");
        Column packNumberColumn = new Column("最小包装数量", "minStr");
        Column numberColumn = new Column("产品数量", "totalQuantityStr");
        Column specificationColumn = new Column("规格", "specification");
        Column productColumn = new Column("产品要求", "orderRequire");
        Column packLineColumn = new Column("生产产线", "organizationName");
        nameColumn.setWidth(181);
        packNumberColumn.setWidth(169);
        numberColumn.setWidth(126);
        specificationColumn.setWidth(188);
        productColumn.setWidth(186);
        packLineColumn.setWidth(170);
        TableData productTableData = new TableData<>("", products, indexColumn, nameColumn, packNumberColumn, numberColumn, specificationColumn, productColumn, packLineColumn);
        getView().showProductTable(productTableData);
    }

}

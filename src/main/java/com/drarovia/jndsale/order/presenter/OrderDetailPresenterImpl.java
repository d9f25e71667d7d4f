/*
 * Drives one sales order's detail screen. It fetches the order by id or by code, keeps the result
 * in mDetailData and its products in mProducts, and pushes base info, products, signature, inner
 * and outer packaging tables and button states to the view. Most navigation and action methods
 * read mDetailData, so they need a successful fetch to have completed first. Server actions show a
 * loading indicator, parse the body into a ResponseData and act only on code 200. Several of them
 * post a FragmentResult carrying 2512 on the default EventBus before they navigate or refresh.
 */
package com.drarovia.jndsale.order.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetAllBatchList;
import com.drarovia.api.produce.out.GetAllProductionBatchByProductIdEntityOut;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetAllUsePackByOrderIdAndUseTypeOut;
import com.drarovia.api.sale.out.GetOrderByIdOut;
import com.drarovia.api.sale.out.GetOrderForcecauseByIdOut;
import com.drarovia.api.sale.out.OrderForcecause;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter half of the order detail contract; the view is reached through getView() and every
 * request is registered through addDisposable.
 */
public class OrderDetailPresenterImpl extends BasePresenterImpl<IOrderDetailContract.View> implements
		IOrderDetailContract.Presenter {

    /**
     * Order last loaded by getOrderDetail, or replaced by a clone or recur result; it is null
     * until such a request succeeds, so the getters and jumps below must not run before then.
     */
    private GetOrderByIdOut mDetailData;
    /**
     * Products of the last handled order; it decides whether the package jumps may proceed and is
     * indexed by showProductImage.
     */
    private List<Product> mProducts;
    /**
     * Set through setIsBack; when true, jumpOverBooking returns to the previous screen instead of
     * opening the over-booking page.
     */
    private boolean isBack = false;

    @Override
    public void jumpOrderInPackage() {
        // Proceeds only when the order has at least one product; otherwise the view shows a prompt
        // and no navigation happens.
        if (mProducts != null && mProducts.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mDetailData.getId());
            // The order quantity and spare quantity travel under the keys order_pack_number and
            // order_pack_back_up, the same keys every package jump in this presenter uses.
            bundle.putInt("order_pack_number", mDetailData.getQuantity());
            bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
            getView().jumpOrderInPackage(bundle);
        } else {
            getView().showMessage("请先添加产品");
        }
    }

    @Override
    public void jumpOrderOutPackage() {
        // Same product guard and bundle keys as jumpOrderInPackage, but it opens the outer
        // packaging page.
        if (mProducts != null && mProducts.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mDetailData.getId());
            bundle.putInt("order_pack_number", mDetailData.getQuantity());
            bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
            getView().jumpOrderOutPackage(bundle);
        } else {
            getView().showMessage("请先添加产品");
        }

    }

    @Override
    public void getOrderDetail(long id) {
        getView().showLoading(true);
        // The loading indicator is hidden on any successful HTTP reply, but the detail, tables and
        // buttons are updated only when the response code is 200.
        addDisposable(JndSaleApi.getOrderById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetOrderByIdOut> responseData = new ResponseData(response.body(), GetOrderByIdOut.class);
                if (responseData.getCode() == 200) {
                    // mDetailData must be assigned before handleDetail runs, because
                    // handleShowButton inside it reads the field, not the argument.
                    mDetailData =  responseData.getData();
                    handleDetail(responseData.getData());
                    Integer checkStatus =  mDetailData.getCheckStatus();
                    // showButton receives seven state values: check status, redo history,
                    // recipe-completed flag, out quantity, instruct status, production status and
                    // whether an unreviewed forcecause exists.
                    getView().showButton(checkStatus, responseData.getData().getRedoHistory(), responseData.getData().getOrderRecipeCompleted(),responseData.getData().getOutQuantity(), responseData.getData().getInstructStatus(),responseData.getData().getProductionStatus(),responseData.getData().isExistUnreviewedOrderForcecause());
                }
            }
        }));
    }

    @Override
    public void getOrderDetail(String orderCode) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getOrderByCode(orderCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetOrderByIdOut> responseData = new ResponseData(response.body(), GetOrderByIdOut.class);
                if (responseData.getCode() == 200) {
                    mDetailData =  responseData.getData();
                    handleDetail(responseData.getData());
                    Integer checkStatus =  mDetailData.getCheckStatus();
                    getView().showButton(checkStatus, responseData.getData().getRedoHistory(), responseData.getData().getOrderRecipeCompleted(),responseData.getData().getOutQuantity(), responseData.getData().getInstructStatus(),responseData.getData().getProductionStatus(),responseData.getData().isExistUnreviewedOrderForcecause());
                }
            }
        }));
    }

    @Override
    public void showProductImage(int position) {
        // Toggles the product's showImage flag in place and hands the same object back so the view
        // redraws only that row; position must be a valid index into mProducts.
        Product product = mProducts.get(position);
        product.setShowImage(!product.isShowImage());
        getView().showProductImage(position, product);
    }

    @Override
    public void showLoading(Boolean aBoolean) {
        getView().showLoading(aBoolean);
    }

    @Override
    public void showSignatureImage(String path) {
        getView().showSignatureImage(path);
    }

    @Override
    public void onSignatureSuccess() {
        // Posts the 2512 result first, then reloads the current order by id so the signature
        // section and buttons reflect the new state.
        EventBus.getDefault().post(new FragmentResult(2512));
        getOrderDetail(mDetailData.getId());
    }

    @Override
    public void onRework(String formData, long orderId) {
        getView().showLoading(true);
        // On code 200 it posts the 2512 result and opens the update screen with the id taken from
        // the response, not the orderId argument.
        addDisposable(JndSaleApi.renewalOrder(formData, orderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetOrderByIdOut> responseData = new ResponseData<>(response.body(), GetOrderByIdOut.class);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    GetOrderByIdOut out = responseData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", out.getId());
                    getView().jumpOrderUpdate(bundle);
                }
            }
        }));
    }

    @Override
    public void onInvalid(String formData, long orderId) {
        getView().showLoading(true);
        // On code 200 it posts the 2512 result, shows a confirmation and closes the screen through
        // back().
        addDisposable(JndSaleApi.invalidOrder(formData, orderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetOrderByIdOut> responseData = new ResponseData<>(response.body(), GetOrderByIdOut.class);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showMessage("订单作废成功");
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void jumpOrderHistory() {
        Bundle bundle = new Bundle();
        // The order code is stored as a String under the key id, unlike the other bundles here,
        // which put a long under that key.
        bundle.putString("id", mDetailData.getCode());
        getView().jumpOrderHistory(bundle);
    }

    /**
     * Fills the view in a fixed order: base info, product list, inner table, outer table,
     * signature, then the send button. handleShowButton reads mDetailData, so out is expected to
     * be that same object.
     */
    private void handleDetail(GetOrderByIdOut out) {
        getView().setBaseInfoDetail(out);
        getView().setProductList(out.getProducts());
        mProducts = out.getProducts();
        handleInnerPackage(out.getInnerPacks());
        handleOutPackage(out.getOutPacks());
        getView().initSignatureView(out);
        handleShowButton();
    }

    /**
     * 内部方法  判断发送需求按钮可用状态
     */
    private void handleShowButton() {
        // Decides whether the send button is shown. It is hidden when the check status is 3 or 4,
        // or when both pack lists are null or empty. Otherwise it is shown only if some pack in
        // either list has status 1 and another equal to 1. Example: one outer pack with status 1
        // and another null, and no inner packs, leaves both flags false, so the button stays
        // hidden.
        Integer status = mDetailData.getCheckStatus();
        if (status == 3||status == 4) {
            getView().hideSendMessage();
            return;
        }
        List<UsePack> outPacks = mDetailData.getOutPacks();
        List<UsePack> innerPacks = mDetailData.getInnerPacks();
        if (ListUtils.isNullOrEmpty(outPacks)&&ListUtils.isNullOrEmpty(innerPacks)) {
            //hide button
            getView().hideSendMessage();
            return;
        }
        boolean isOutValid = false, isInnerValid = false;
        if (!ListUtils.isNullOrEmpty(outPacks)) {
            // Stops at the first matching pack, because one match is enough to set the flag.
            for (UsePack pack: outPacks){
                // The null check must come before the comparison, since comparing a null boxed
                // value with 1 would throw on unboxing.
                if (pack.getStatus() == 1 && pack.getAnother() !=null && pack.getAnother() == 1 ) {
                    isOutValid = true;
                    break;
                }
            }
        }
        if (!ListUtils.isNullOrEmpty(innerPacks)) {
            for (UsePack pack: innerPacks){
                if (pack.getStatus() == 1 && pack.getAnother() !=null && pack.getAnother() == 1 ) {
                    isInnerValid = true;
                    break;
                }
            }
        }
        // The button is shown when either list has a match, and it receives the production status.
        if (!isInnerValid && !isOutValid) {
            //hide button
            getView().hideSendMessage();
        } else {
            //show button
            getView().showSendMessage(mDetailData.getProductionStatus());
        }
    }


    /**
     * 内部方法 处理外部包材
     */
    private void handleOutPackage(List<UsePack> outPacks) {
        // A null or empty list still calls showOutTable(null), so the view can clear any table
        // drawn before.
        if (outPacks == null || outPacks.size() == 0) {
            getView().showOutTable(null);
            return;
        }
        // Each pack is initialised and numbered from 1 before the table is built; for three packs
        // the sort column reads 1, 2, 3.
        for (int i = 0; i < outPacks.size(); i++) {
            UsePack pack = outPacks.get(i);
            pack.init();
            pack.setSort(i + 1);
        }
        // The second argument of each column names the UsePack field whose value the table shows
        // in that column's cells.
        Column<String> column1 = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("是否配套", "suitStr");
        Column<String> column3 = new Column<>("包材编号", "basicPackCode");
        Column<String> column4 = new Column<>("包材名", "basicPackName");
        Column<String> column5 = new Column<>("包材检验类型", "packtypeName");
        Column<String> column6 = new Column<>("规格", "specification");
        Column<String> column7 = new Column<>("需求数量", "orderQuantityStr");
        Column<String> column8 = new Column<>("备用数量", "spareQuantityStr");
        Column<String> column9 = new Column<>("使用状态", "statusStr");
        Column<String> column10 = new Column<>("操作", "operation");

        // Only columns two to nine get a fixed width; the sort and operation columns keep the
        // table's default.
        column2.setWidth(93);
        column3.setWidth(136);
        column4.setWidth(195);
        column5.setWidth(99);
        column6.setWidth(136);
        column7.setWidth(101);
        column8.setWidth(108);
        column9.setWidth(84);

        // Draws the operation cell as a rounded button and resolves its colour from the current
        // skin's buttonBgColor on each draw.
        column10.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(OrderDetailPresenterImpl.this.getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        column10.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // The position indexes the captured outPacks list, so it relies on the table rows
                // staying in list order.
                UsePack pack = outPacks.get(position);
                Long id = pack.getId();
                Bundle bundle = new Bundle();
                // Passes the pack id along with the order's id, quantities, check status and
                // production status to the outer package detail page.
                bundle.putLong("package_id", id);
                bundle.putLong("id", mDetailData.getId());
                bundle.putInt("order_pack_number", mDetailData.getQuantity());
                bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
                bundle.putInt("order_status",mDetailData.getCheckStatus());
                bundle.putInt("product_status", mDetailData.getProductionStatus());
                getView().jumpOutPackageDetail(bundle);
            }
        });

        // The table is built with an empty title, and its rows are the same UsePack objects that
        // were initialised above.
        TableData<UsePack> tableData = new TableData<>("", outPacks, column1, column2, column3, column4, column5, column6,
                column7, column8, column9, column10);
        getView().showOutTable(tableData);
    }

    /**
     * 内部方法 处理内部包材
     */
    private void handleInnerPackage(List<UsePack> innerPacks) {
        // Mirrors handleOutPackage for inner packs. The second column shows productRemark instead
        // of suitStr, and the widths differ.
        if (innerPacks == null || innerPacks.size() == 0) {
            getView().showInnerTable(null);
            return;
        }
        for (int i = 0; i < innerPacks.size(); i++) {
            UsePack pack = innerPacks.get(i);
            pack.init();
            pack.setSort(i + 1);
        }
        Column<String> column1 = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("属于产品", "productRemark");
        Column<String> column3 = new Column<>("包材编号", "basicPackCode");
        Column<String> column4 = new Column<>("包材名", "basicPackName");
        Column<String> column5 = new Column<>("包材检验类型", "packtypeName");
        Column<String> column6 = new Column<>("规格", "specification");
        Column<String> column7 = new Column<>("需求数量", "orderQuantityStr");
        Column<String> column8 = new Column<>("备用数量", "spareQuantityStr");
        Column<String> column9 = new Column<>("使用状态", "statusStr");
        Column<String> column10 = new Column<>("操作", "operation");

        column2.setWidth(176);
        column3.setWidth(123);
        column4.setWidth(154);
        column5.setWidth(83);
        column6.setWidth(114);
        column7.setWidth(101);
        column8.setWidth(108);
        column9.setWidth(84);

        column10.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(OrderDetailPresenterImpl.this.getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        column10.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // Uses the same list-position lookup as the outer table, but opens the inner
                // package detail page.
                UsePack pack = innerPacks.get(position);
                Long id = pack.getId();
                Bundle bundle = new Bundle();
                bundle.putLong("package_id", id);
                bundle.putLong("id", mDetailData.getId());
                bundle.putInt("product_status", mDetailData.getProductionStatus());
                bundle.putInt("order_pack_number", mDetailData.getQuantity());
                bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
                bundle.putInt("order_status",mDetailData.getCheckStatus());
                getView().jumpInnerPackageDetail(bundle);
            }
        });

        TableData<UsePack> tableData = new TableData<>("", innerPacks, column1, column2, column3, column4, column5, column6,
                column7, column8, column9, column10);
        getView().showInnerTable(tableData);
    }

    @Override
    public void displayTipDialog() {
        getView().displayTipDialog();
    }

    @Override
    public void showBigProductImage(List<String> images, Integer position) {
        getView().showBigProductImage(images, position);
    }

    @Override
    public void jumpOrderInMultiPackage() {
        // Unlike the other two package jumps, this one checks no products; it only needs
        // mDetailData to be loaded.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mDetailData.getId());
        bundle.putInt("order_pack_number", mDetailData.getQuantity());
        bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
        getView().jumpOrderInMultiPackage(bundle);
    }

    @Override
    public void getInnerPackage() {
        getView().showLoading(true);
        // Refetches the packs with use type 0 and redraws only the inner table. mDetailData is not
        // updated, so the send button state is not recomputed.
        addDisposable(JndSaleApi.getAllUsePackByOrderIdAndUseType(mDetailData.getId(), 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllUsePackByOrderIdAndUseTypeOut> responseData =
                        new ResponseData<GetAllUsePackByOrderIdAndUseTypeOut>(response.body(), GetAllUsePackByOrderIdAndUseTypeOut.class);
                if (responseData.getCode() == 200) {
                    handleInnerPackage(responseData.getData().getUsePacks());
                }
            }
        }));
    }

    @Override
    public void getOutPackage() {
        getView().showLoading(true);
        // Refetches the packs with use type 1 and redraws only the outer table, with the same
        // limits as getInnerPackage.
        addDisposable(JndSaleApi.getAllUsePackByOrderIdAndUseType(mDetailData.getId(), 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllUsePackByOrderIdAndUseTypeOut> responseData =
                        new ResponseData<GetAllUsePackByOrderIdAndUseTypeOut>(response.body(), GetAllUsePackByOrderIdAndUseTypeOut.class);
                if (responseData.getCode() == 200) {
                    handleOutPackage(responseData.getData().getUsePacks());
                }
            }
        }));
    }

    @Override
    public void hideSubLoading() {
        getView().hideSubThreadLoading();
    }

    @Override
    public void jumpToClientDetail() {
        Bundle bundle = new Bundle();
        // Opens the client detail page using the order's client id, not the order id.
        bundle.putLong("id", mDetailData.getClientId());
        getView().jumpClientDetail(bundle);
    }

    @Override
    public void getCloneDetail(long orderId) {
        getView().showLoading(true);
        // The clone result replaces mDetailData before navigation, so later getters on this
        // presenter return the clone's values. The update screen is opened through the variant
        // that also removes the current page.
        addDisposable(JndSaleApi.cloneOrder(orderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetOrderByIdOut> responseData =
                        new ResponseData<GetOrderByIdOut>(response.body(), GetOrderByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mDetailData = responseData.getData();
                    EventBus.getDefault().post(new FragmentResult(2512));
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mDetailData.getId());
                    getView().jumpOrderUpdateAndRemove(bundle);
                }
            }
        }));
    }

    @Override
    public void getOrderAgain() {
        getView().showLoading(true);
        // Recurs the currently loaded order. On success the new order becomes mDetailData, and its
        // id opens the repeated-order screen that replaces this one.
        addDisposable(JndSaleApi.recurOrder(mDetailData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetOrderByIdOut> responseData =
                        new ResponseData<GetOrderByIdOut>(response.body(), GetOrderByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    mDetailData = responseData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mDetailData.getId());
                    getView().jumpOrderAgainAndRemove(bundle);
                }
            }
        }));
    }

    @Override
    public void jumpOverBooking() {
        // When isBack is set it just steps back; otherwise it opens over-booking with the order's
        // init id instead of its id.
        if (isBack) {
            getView().onBack();
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mDetailData.getInitId());
            getView().jumpOverBooking(bundle);
        }
    }

    @Override
    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    @Override
    public void downloadQrCode(Bitmap bitmap) {
        // The order code is passed with the bitmap so the view can associate the saved QR image
        // with this order.
        String code = mDetailData.getCode();
        getView().downloadQrCode(bitmap, code);
    }

    @Override
    public void jumpProductImageEdit(Long productId, Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("product_id", productId);
        bundle.putLong("id", id);
        getView().jumpProductImageEdit(bundle);
    }

    @Override
    public void sendMessage() {
        getView().showLoading(true);
        // The response is parsed with no data class because only the code is used. On 200 it shows
        // a confirmation and reloads the detail, so handleShowButton re-evaluates the send button.
        addDisposable(JndSaleApi.upSendApplyDisposeByOrderId(mDetailData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData =
                        new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200 ) {
                    getView().showMessage("包材需求已发送给仓库");
                    getOrderDetail(mDetailData.getId());
                }
            }
        }));
    }

    @Override
    public Long getBrandId() {
        return mDetailData.getBrandId();
    }

    @Override
    public void getBatch(Long productId) {
        getView().showLoading(true);
        // Chooses a destination from the number of production batches: exactly one opens that
        // batch's detail by batch id, and any other count opens the batch list by productId.
        // Example: two batches go to the list.
        addDisposable(JndProduceApi.getAllProductionBatchByProductId(productId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetAllBatchList> responseData =
                                new ResponseData<>(response.body(), GetAllBatchList.class);
                        if (responseData.getCode() == 200 && responseData
                                .getData() != null) {
                            List<GetAllProductionBatchByProductIdEntityOut> list =
                                    responseData.getData().getProductionBatchs();
                            Bundle bundle = new Bundle();
                            if(list.size() == 1) {
                                bundle.putLong("id", list.get(0).getId());
                                getView().jumpProductBatchDetail(bundle);
                            } else {
                                bundle.putLong("id", productId);
                                getView().jumpBatchList(bundle);
                            }
                        } else if (responseData.getData() == null){
                            getView().showMessage("暂无批次");
                        }
                    }
                }));
    }

    @Override
    public String getCompanyId() {
        // String concatenation with an empty string turns the company id into a String for the
        // caller.
        return mDetailData.getCompanyId()+"";
    }

    @Override
    public void jumpOrderRecipe(Bundle bundle) {
        getView().jumpOrderRecipe(bundle);
    }

    @Override
    public void constraintOrder(String orderId) {
        getView().showLoading(true);
        // The lookup uses the loaded order's id. If a forcecause already exists, its detail opens
        // by forcecause id; otherwise the create page opens with the order id.
        addDisposable(JndSaleApi.getOrderForcecauseByOrderId(mDetailData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetOrderForcecauseByIdOut> responseData =
                        new ResponseData<GetOrderForcecauseByIdOut>(response.body(),
                                GetOrderForcecauseByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    OrderForcecause out = responseData.getData().getOrderForcecause();
                    Bundle bundle = new Bundle();
                    if (out != null) {
                        bundle.putLong("id", out.getId());
                        getView().jumpConstraintOrderDetail(bundle);
                    } else {
                        bundle.putLong("id", mDetailData.getId());
                        getView().jumpConstraintOrder(bundle);
                    }
                }
            }
        }));
    }

    @Override
    public long getOrderId() {
        // Reads the id of whichever order mDetailData holds, which may be a clone or recur result
        // after those actions.
        return mDetailData.getId();
    }
}

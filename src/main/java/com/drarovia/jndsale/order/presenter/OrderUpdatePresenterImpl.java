/*
 * Drives an order-editing screen: it loads an order (directly or as a clone), keeps the result in
 * mDetailData and its products in mProducts, and pushes base info, the product list and two
 * packaging tables to the view. Most public methods read mDetailData, so a detail load, normally
 * started by getAllCompanyOrganizationAndDetail, must finish before any navigation, packaging,
 * deletion or update call is made. Every request goes through addDisposable with a StringCallback
 * that parses a ResponseData and treats code 200 as success. Calls that change the order post a
 * FragmentResult with code 2512 on the default EventBus.
 */
package com.drarovia.jndsale.order.presenter;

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
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.BrandListBean;
import com.drarovia.api.sale.bean.ProductListBean;
import com.drarovia.api.sale.in.OrderAddJoin;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.GetAllUsePackByOrderIdAndUseTypeOut;
import com.drarovia.api.sale.out.GetOrderByIdOut;
import com.drarovia.api.sale.out.Order;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.CompanyOrganizationList;
import com.drarovia.api.system.bean.UserListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.User;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderUpdateContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View events come in through IOrderUpdateContract.Presenter and results go back through
 * getView(); between calls the presenter keeps the loaded order and its products in the fields
 * below.
 */
public class OrderUpdatePresenterImpl extends BasePresenterImpl<IOrderUpdateContract.View> implements IOrderUpdateContract.Presenter {
    /**
     * Set by setIsBack; when true, jumpOverBooking returns to the previous screen instead of
     * opening the over-booking screen.
     */
    private boolean isBack = false;
    /**
     * 当前待更新的订单详情
     */
    private GetOrderByIdOut mDetailData;
    /**
     * Replaced by each detail load and by getAllProduct, and shrunk in place by
     * deleteProductAfter, so indexes from the view must follow the order given to setProductList.
     * Null or empty means there are no products, which blocks the packaging jumps and signature.
     */
    private List<Product> mProducts;
    /**
     * Written only by onOrderTypeChange and forwarded to the product add and update screens;
     * checkSignatureData uses its own argument instead of this field.
     */
    private int orderType = 0;
    /**
     * Result of the last product-name check: set from checkOrderName's response, forced to false
     * when the update returns code 22162, and reported through showProductError.
     */
    private boolean isPassProductName = true;

    @Override
    public void jumpOrderProductAdd(Bundle bundle) {
        // With no products the date stays 0; otherwise the validity of the last product in list
        // order is passed to the add screen.
        int date = 0;
        if (!ListUtils.isNullOrEmpty(mProducts)) {
            Product lastProduct = mProducts.get(mProducts.size() - 1);
            date = lastProduct.getValidity();
        }
        bundle.putInt("date", date);
        bundle.putInt("order_type", orderType);
        // Requires a loaded detail; the add screen receives the order's initId under order_init,
        // not its id.
        bundle.putLong("order_init", mDetailData.getInitId());
        getView().jumpOrderProductAdd(bundle);
    }

    @Override
    public void jumpOrderInPackage() {
        // All three packaging jumps share this guard: without products the view scrolls to the
        // product section and nothing opens.
        if (mProducts == null || mProducts.size() == 0) {
            getView().showMessage("请先添加产品");
            getView().scrollToProduct();
            return;
        }
        Bundle bundle = new Bundle();
        // Quantity and spare quantity come from the last loaded detail, not from unsaved values in
        // the form.
        bundle.putLong("id", mDetailData.getId());
        bundle.putInt("order_pack_number", mDetailData.getQuantity());
        bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
        getView().jumpOrderInPackage(bundle);
    }

    @Override
    public void jumpOrderInMultiPackage() {
        if (mProducts == null || mProducts.size() == 0) {
            getView().showMessage("请先添加产品");
            getView().scrollToProduct();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mDetailData.getId());
        bundle.putInt("order_pack_number", mDetailData.getQuantity());
        bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
        getView().jumpOrderInMultiPackage(bundle);
    }

    @Override
    public void jumpOrderOutPackage() {
        if (mProducts == null || mProducts.size() == 0) {
            getView().showMessage("请先添加产品");
            getView().scrollToProduct();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mDetailData.getId());
        bundle.putInt("order_pack_number", mDetailData.getQuantity());
        bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
        getView().jumpOrderOutPackage(bundle);
    }

    @Override
    public void unLockUi() {
        getView().unLockUi();
    }

    @Override
    public void lockUi() {
        getView().lockUi();
    }

    @Override
    public void getAllCompanyOrganization(boolean isLoadUser) {
        getView().showLoading(true);
        // On any non-200 code the view gets an empty list rather than keeping old entries. When
        // isLoadUser is true, the user list is fetched after this response whatever its code, so
        // the two lists load one after another.
        addDisposable(JndSystemApi.getAllCompanyOrganizationByOrganizationCodeZZJG014(
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<CompanyOrganizationList> data = new ResponseData<>(response.body(), CompanyOrganizationList.class);
                        if (data.getCode() == 200) {
                            getView().setCompanyOrganizations(data.getData().getCompanyOrganizations());
                            if (data.getData().getCompanyOrganizations().size() == 0) {
                                getView().showMessage("暂无数据");
                            }
                        } else {
                            getView().setCompanyOrganizations(new ArrayList<>());
                        }
                        if (isLoadUser) {
                            getPmcUser();
                        }
                    }
                }
        ));
    }

    @Override
    public void getPmcUser() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllUserByRoleCodeXS003(
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<UserListBean> data = new ResponseData<>(response.body(), UserListBean.class);
                        // This response also checks that data and its user list are present;
                        // anything else gives the view an empty list.
                        if (data.getCode() == 200 && data.getData() != null && data.getData().getUsers() != null) {
                            getView().setPmcUser(data.getData().getUsers());
                            if (data.getData().getUsers().size() == 0) {
                                getView().showMessage("暂无数据");
                            }
                        } else {
                            getView().setPmcUser(new ArrayList<>());
                        }
                    }
                }
        ));
    }

    @Override
    public void getInnerPackage() {
        getView().showLoading(true);
        // Use type 0 fetches the packs shown in the inner table and use type 1 (in getOutPackage)
        // those in the outer table; a non-200 code leaves the current table as it is.
        addDisposable(JndSaleApi.getAllUsePackByOrderIdAndUseType(mDetailData.getId(), 0,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetAllUsePackByOrderIdAndUseTypeOut> data = new ResponseData<>(response.body(), GetAllUsePackByOrderIdAndUseTypeOut.class);
                        if (data.getCode() == 200) {
                            handleInnerPackage(data.getData().getUsePacks());
                        }
                    }
                }
        ));
    }

    @Override
    public void getOutPackage() {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllUsePackByOrderIdAndUseType(mDetailData.getId(), 1,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetAllUsePackByOrderIdAndUseTypeOut> data = new ResponseData<>(response.body(), GetAllUsePackByOrderIdAndUseTypeOut.class);
                        if (data.getCode() == 200) {
                            handleOutPackage(data.getData().getUsePacks());
                        }
                    }
                }
        ));
    }

    @Override
    public void showProductImage(int index) {
        // Flips the flag on the product object itself, so the view receives the changed product;
        // index must be within mProducts.
        Product product = mProducts.get(index);
        product.setShowImage(!product.isShowImage());
        getView().showProductImage(index, product);
    }

    @Override
    public void deleteProductBefore(Long productId, int index) {
        // Deletion has two steps: this method only asks the view for a confirmation dialog, and
        // deleteProductAfter sends the request.
        getView().displayDeleteDialog(productId, index);
    }

    @Override
    public void deleteProductAfter(Long productId, int index) {
        getView().showLoading(true);
        // After the server confirms, the product at the given index is removed locally and passed
        // to the view. The whole detail is then reloaded with isUpdate true, so totals and
        // packaging tables are refreshed from the server.
        addDisposable(JndSaleApi.delProductById(mDetailData.getId(), productId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    Product deleteProduct = mProducts.remove(index);
                    getView().onDeleteProduct(index, deleteProduct);
                    getOrderDetail(mDetailData.getId(), true);
                    EventBus.getDefault().post(new FragmentResult(2512));
                }
            }
        }));
    }

    @Override
    public void updateProduct(Product product, boolean isUp) {
        // Builds the product-edit arguments from both the product and the order; up_type carries
        // isUp unchanged.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mDetailData.getId());
        bundle.putLong("product_id", product.getId());
        bundle.putString("organization_name", product.getOrganizationName());
        bundle.putLong("organization_id", product.getOrganizationId());
        bundle.putInt("order_number", mDetailData.getQuantity());
        bundle.putInt("order_backup_number", mDetailData.getSpareQuantity());
        bundle.putInt("order_type", orderType);
        bundle.putLong("order_init", mDetailData.getInitId());
        bundle.putBoolean("up_type", isUp);
        getView().jumpProductUpdate(bundle);
    }

    @Override
    public void getAllCompanyOrganizationAndDetail(long orderId, boolean isClone) {
        getView().showLoading(true);
        // On 200 the loading indicator is not hidden here because the chained detail request shows
        // and hides it itself; on failure it is hidden here and no detail is loaded. isClone
        // chooses cloneOrder over a plain getOrderById, and users are fetched in every case.
        addDisposable(JndSystemApi.getAllCompanyOrganizationByOrganizationCodeZZJG014(
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<CompanyOrganizationList> data = new ResponseData<>(response.body(), CompanyOrganizationList.class);
                        if (data.getCode() == 200) {
                            getView().setCompanyOrganizations(data.getData().getCompanyOrganizations());
                            if (isClone) {
                                getCloneDetail(orderId);
                            } else {
                                getOrderDetail(orderId, false);
                            }
                        } else {
                            getView().setCompanyOrganizations(new ArrayList<>());
                            getView().showLoading(false);
                        }
                        getPmcUser();
                    }
                }
        ));
    }

    private void getCloneDetail(long orderId) {
        getView().showLoading(true);
        // The clone response is handled as the detail of the new order and replaces mDetailData,
        // so every later call uses the clone's id and initId. Brands for the clone's client are
        // then loaded with isDetail true.
        addDisposable(JndSaleApi.cloneOrder(orderId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData data = new ResponseData<>(response.body(), GetOrderByIdOut.class);
                        if (data.getCode() == 200) {
                            if (data.getData() != null) {
                                mDetailData = (GetOrderByIdOut) data.getData();
                                //handle detail
                                handleDetail((GetOrderByIdOut) data.getData());
                                getClientBrand(((GetOrderByIdOut) data.getData()).getClientId(), true);
                                getView().showButton(((GetOrderByIdOut) data.getData()).getCheckStatus());
                                EventBus.getDefault().post(new FragmentResult(2512));
                            }
                        }
                    }
                }
        ));
    }

    @Override
    public void updateBaseInfo(OrderAddJoin orderAddJoin, Client selectClient,
                               Brand selectBrand, CompanyOrganization selectCompanyOrganization, User selectUser) {
        // 客户切换时，如未切换品牌，则设置为空
        if (selectClient == null) {
            orderAddJoin.setClientName(mDetailData.getClientName());
            orderAddJoin.setClientId(mDetailData.getClientId());
            if (selectBrand == null) {
                orderAddJoin.setBrandName(mDetailData.getBrandName());
                orderAddJoin.setBrandId(mDetailData.getBrandId());
            } else {
                orderAddJoin.setBrandId(selectBrand.getId());
                orderAddJoin.setBrandName(selectBrand.getName());
            }
        } else {
            orderAddJoin.setClientName(selectClient.getName());
            orderAddJoin.setClientId(selectClient.getId());
            if (selectBrand == null) {
                orderAddJoin.setBrandId(0L);
                orderAddJoin.setBrandName("");
            } else {
                orderAddJoin.setBrandId(selectBrand.getId());
                orderAddJoin.setBrandName(selectBrand.getName());
            }
        }
        if (selectCompanyOrganization == null) {
            orderAddJoin.setOrganizationName(mDetailData.getOrganizationName());
            orderAddJoin.setOrganizationId(mDetailData.getOrganizationId());
        } else {
            orderAddJoin.setOrganizationName(selectCompanyOrganization.getName());
            orderAddJoin.setOrganizationId(selectCompanyOrganization.getId());
        }
        if (selectUser == null) {
            orderAddJoin.setXs003UserName(mDetailData.getXs003UserName());
            orderAddJoin.setXs003UserId(mDetailData.getXs003UserId());
        } else {
            orderAddJoin.setXs003UserName(selectUser.getName());
            orderAddJoin.setXs003UserId(selectUser.getId());
        }
        // The id always comes from the loaded detail, so the update targets the order last loaded
        // or cloned.
        orderAddJoin.setId(mDetailData.getId());
        // For each outer pack with assortType 0 and a nonzero quantity, l is the integer ratio
        // between the order total and the pack quantity, taken in whichever direction is nonzero.
        // The new total must be a multiple of l. Example: quantity 1000, spare 0 and pack quantity
        // 500 give l = 2, so a new total of 1001 gives 1001 % 2 = 1 and shows the message. A pack
        // quantity of 2000 gives 1000 / 2000 = 0, so l = 2000 / 1000 = 2. Only the first mismatch
        // shows a message, and the request below is sent either way.
        List<UsePack> outPacks = mDetailData.getOutPacks();
        if (!ListUtils.isNullOrEmpty(outPacks)) {
            for (UsePack usePack : outPacks) {
                Integer assortType = usePack.getAssortType();
                Integer orderQuantity = usePack.getOrderQuantity();
                if (assortType == 0 && orderQuantity != 0) {
                    Integer modifySaleTotalCount = orderAddJoin.getQuantity() + orderAddJoin.getSpareQuantity();
                    Integer orderTotalCount = mDetailData.getQuantity() + mDetailData.getSpareQuantity();
                    int l = orderTotalCount / orderQuantity;
                    if (l == 0) {
                        l = orderQuantity / orderTotalCount;
                    }
                    if (modifySaleTotalCount % l != 0) {
                        getView().showMessage("存在包装包材无法配套计算需求数量，请修改实际需求数量");
                        break;
                    }
                }
            }
        }
        getView().showLoading(true);
        // On 200 the detail is reloaded with isUpdate true, and 2512 is posted with the order id
        // in a bundle. Codes other than 200 and 22162 change nothing here.
        addDisposable(JndSaleApi.upOrderById(orderAddJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Order> data = new ResponseData<>(response.body(), Order.class);
                if (data.getCode() == 200) {
                    getOrderDetail(mDetailData.getId(), true);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mDetailData.getId());
                    EventBus.getDefault().post(new FragmentResult(2512, bundle));
                } else if (data.getCode() == 22162) {
                    // 产品名称重复
                    isPassProductName = false;
                    getView().showProductError(isPassProductName);
                }
            }
        }));
    }

    /**
     * Used after the initial load, a deletion and an update. Unlike the public
     * getOrderDetail(boolean), it goes through handleDetail, which marks the first product to show
     * its image, and it reloads the client's brands. isUpdate also passes the full detail to
     * setBaseInfoDetail.
     */
    private void getOrderDetail(long orderId, boolean isUpdate) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getOrderById(orderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), GetOrderByIdOut.class);
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        mDetailData = (GetOrderByIdOut) data.getData();
                        //handle detail
                        handleDetail((GetOrderByIdOut) data.getData());
                        getClientBrand(((GetOrderByIdOut) data.getData()).getClientId(), true);
                        getView().showButton(((GetOrderByIdOut) data.getData()).getCheckStatus());
                    }
                    if (isUpdate) {
                        getView().setBaseInfoDetail((GetOrderByIdOut) data.getData());
                    }
                }
            }
        }));
    }

    /**
     * The view is updated in this order: base info, the product list with only the first product
     * marked to show its image, single or multi mode (more than one product means multi), then the
     * inner and outer tables. mProducts becomes the list object held by the detail.
     */
    private void handleDetail(GetOrderByIdOut detailData) {
        handleBaseInfo(detailData);
        mProducts = detailData.getProducts();
        if (mProducts != null && mProducts.size() > 0) {
            mProducts.get(0).setShowImage(true);
        }
        getView().setProductList(detailData.getProducts());
        if (mProducts != null && mProducts.size() > 1) {
            getView().setMultiProduct();
        } else {
            getView().setSingleProduct();
        }
        handleInnerPackage(detailData.getInnerPacks());
        handleOutPackage(detailData.getOutPacks());
    }

    /**
     * Copies the detail into one setBaseInfoInput call, wrapping brand, user and organization as
     * name/id pairs in ChooseBaseBean.
     */
    private void handleBaseInfo(GetOrderByIdOut detailData) {
        String clientName = detailData.getClientName();
        String brandName = detailData.getBrandName();
        Integer quantity = detailData.getQuantity();
        Integer spareQuantity = detailData.getSpareQuantity();
        Long deliveryDate = detailData.getDeliveryDate();
        String pmcName = detailData.getXs003UserName();
        String organizationName = detailData.getOrganizationName();
        String remark = detailData.getRemark();
        Integer upType = detailData.getUpType();
        String orderCode = detailData.getName();
        ChooseBaseBean brand = new ChooseBaseBean(brandName, detailData.getBrandId());
        ChooseBaseBean pmcUser = new ChooseBaseBean(pmcName, detailData.getXs003UserId());
        ChooseBaseBean organization = new ChooseBaseBean(organizationName, detailData.getOrganizationId());
        getView().setBaseInfoInput(clientName, brand, quantity, spareQuantity, deliveryDate, pmcUser, organization,
                remark, upType, orderCode, detailData.getOrderType(), detailData.getFormat());
    }

    /**
     * With a null or empty list the view receives null instead of a table.
     */
    private void handleOutPackage(List<UsePack> usePacks) {
        if (usePacks == null || usePacks.size() == 0) {
            getView().showOutTable(null);
            return;
        }
        // Every pack is initialised before display, and sort holds the 1-based row number in list
        // order; for example, the third pack shows 3.
        for (int i = 0; i < usePacks.size(); i++) {
            UsePack usePack = usePacks.get(i);
            usePack.init();
            usePack.setSort(i + 1);
        }
        // The second argument of each Column names the UsePack property that the column's cells
        // display.
        Column sortColumn = new Column<>("序号", "sort");
        Column isSuiteColumn = new Column("是否配套", "suitStr");
        Column packCodeColumn = new Column("包材编号", "basicPackCode");
        Column packNameColumn = new Column("包材名", "basicPackName");
        Column packCheckTypeColumn = new Column("包材检验类型", "packtypeName");
        Column specificationColumn = new Column("规格", "specification");
        Column orderNumberColumn = new Column("需求数量", "orderQuantityStr");
        Column backUpNumberColumn = new Column("备用数量", "spareQuantityStr");
        Column statusColumn = new Column("使用状态", "statusStr");
        Column operationColumn = new Column("操作", "operation");
        //修改列宽
        isSuiteColumn.setWidth(93);
        packCodeColumn.setWidth(136);
        packNameColumn.setWidth(195);
        packCheckTypeColumn.setWidth(99);
        specificationColumn.setWidth(136);
        orderNumberColumn.setWidth(101);
        backUpNumberColumn.setWidth(108);
        statusColumn.setWidth(84);
        //操作按钮格式
        operationColumn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {

            @Override
            protected int getColor(String value, int position) {
                // The colour resource is looked up through SkinUtil, so it follows the active
                // skin; value and position are ignored.
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        operationColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int positon) {
                // position indexes the same usePacks list the table was built from, so each row
                // maps to its pack. Order id and quantities are read from mDetailData at click
                // time.
                Long packageId = usePacks.get(positon).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("package_id", packageId);
                bundle.putLong("id", mDetailData.getId());
                bundle.putInt("order_pack_number", mDetailData.getQuantity());
                bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
                getView().jumpOutPackageDetail(bundle);
            }
        });

        // The table has an empty title, and the column arguments appear in this display order.
        TableData tableData = new TableData<>("", usePacks, sortColumn, isSuiteColumn, packCodeColumn, packNameColumn, packCheckTypeColumn, specificationColumn, orderNumberColumn, backUpNumberColumn, statusColumn, operationColumn);
        getView().showOutTable(tableData);
    }

    /**
     * Mirrors handleOutPackage, but shows the product each pack belongs to instead of the suite
     * flag, and its button opens the inner-pack detail.
     */
    private void handleInnerPackage(List<UsePack> usePacks) {
        if (usePacks == null || usePacks.size() == 0) {
            getView().showInnerTable(null);
            return;
        }
        for (int i = 0; i < usePacks.size(); i++) {
            UsePack usePack = usePacks.get(i);
            usePack.init();
            usePack.setSort(i + 1);
        }
        Column sortColumn = new Column<>("序号", "sort");
        Column productColumn = new Column<>("属于产品", "productRemark");
        Column packCodeColumn = new Column("包材编号", "basicPackCode");
        Column packNameColumn = new Column("包材名", "basicPackName");
        Column packCheckTypeColumn = new Column("包材检验类型", "packtypeName");
        Column specificationColumn = new Column("规格", "specification");
        Column orderNumberColumn = new Column("需求数量", "orderQuantityStr");
        Column backUpNumberColumn = new Column("备用数量", "spareQuantityStr");
        Column statusColumn = new Column("使用状态", "statusStr");
        Column operationColumn = new Column("操作", "operation");
        //修改列宽
        productColumn.setWidth(176);
        packCodeColumn.setWidth(123);
        packNameColumn.setWidth(154);
        packCheckTypeColumn.setWidth(83);
        specificationColumn.setWidth(114);
        orderNumberColumn.setWidth(101);
        backUpNumberColumn.setWidth(108);
        statusColumn.setWidth(84);
        //操作按钮格式
        operationColumn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {

            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        operationColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int positon) {
                Long packageId = usePacks.get(positon).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("package_id", packageId);
                bundle.putLong("id", mDetailData.getId());
                bundle.putInt("order_pack_number", mDetailData.getQuantity());
                bundle.putInt("order_pack_back_up", mDetailData.getSpareQuantity());
                getView().jumpInnerPackageDetail(bundle);
            }
        });

        TableData tableData = new TableData<>("", usePacks, sortColumn, productColumn, packCodeColumn, packNameColumn, packCheckTypeColumn, specificationColumn, orderNumberColumn, backUpNumberColumn, statusColumn, operationColumn);
        getView().showInnerTable(tableData);
    }

    @Override
    public void jumpChooseClient() {
        getView().jumpChooseClient();
    }

    @Override
    public void showLoading(Boolean state) {
        getView().showLoading(state);
    }

    @Override
    public void getClientBrand(long clientId, boolean isDetail) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllBrandByClientId(clientId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BrandListBean> data = new ResponseData<>(response.body(), BrandListBean.class);
                        if (data.getCode() == 200) {
                            getView().setBrandList(data.getData().getBrands(), isDetail);
                        } else {
                            getView().setBrandList(null, isDetail);
                        }
                    }
                }
        ));
    }

    @Override
    public void getAllProduct() {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllProductByOrderId(mDetailData.getId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<ProductListBean> data = new ResponseData<>(response.body(), ProductListBean.class);
                        if (data.getCode() == 200) {
                            mProducts = data.getData().getProducts();
                            getView().setProductList(mProducts);
                            if (mProducts != null && mProducts.size() > 1) {
                                getView().setMultiProduct();
                            } else {
                                getView().setSingleProduct();
                            }
                        }
                    }
                }));
    }

    @Override
    public void onSignatureSuccess(Long orderId) {
        // Posts 2512 first, then opens the detail screen of the signed order.
        EventBus.getDefault().post(new FragmentResult(2512));
        Bundle bundle = new Bundle();
        bundle.putLong("id", orderId);
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public boolean checkSignatureData(int orderType) {
        List<UsePack> outPacks = mDetailData != null ? mDetailData.getOutPacks() : null;
        if (!ListUtils.isNullOrEmpty(outPacks)) {
            for (UsePack usePack : outPacks) {
                if (usePack.getOrderQuantity() == 0) {
                    getView().showMessage("存在包材需求数量是0，无法保存，请修改需求数量");
                    return false;
                }
            }
        }
        // The null and empty product cases give the same message and scroll.
        if (mDetailData == null || mProducts == null || mProducts.size() <= 0) {
            if (mDetailData == null) {
                getView().showMessage("请先完成基本信息");
                return false;
            } else if (mProducts == null) {
                getView().showMessage("请先添加产品");
                getView().scrollToProduct();
                return false;
            } else {
                getView().showMessage("请先添加产品");
                getView().scrollToProduct();
                return false;
            }
        }
        // 0: 独立产品, 1: 套装产品
        if (orderType == 0 && mProducts.size() > 1) {
            getView().showMessage("独立产品不允许添加多个产品");
            return false;
        }
        if (orderType == 1 && mProducts.size() == 1) {
            getView().showMessage("套装产品产品数量必须大于1");
            return false;
        }
        return true;
    }

    @Override
    public void displayTipDialog() {
        getView().displayTipDialog();
    }

    @Override
    public void showBigProductImage(List<String> urlList, Integer position) {
        getView().showBigProductImage(urlList, position);
    }

    @Override
    public void deleteOrder() {
        getView().showLoading(true);
        // On 200 it posts 2512, reports success and leaves the screen; any other code keeps the
        // screen open without a message.
        addDisposable(JndSaleApi.delOrderById(mDetailData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showMessage("删除订单成功");
                    getView().onBack();
                }
            }
        }));
    }

    @Override
    public void getOrderDetail(boolean isUpdate) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getOrderById(mDetailData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), GetOrderByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // The detail is replaced only when the response has data.
                    mDetailData = (GetOrderByIdOut) data.getData();
                    getView().showButton(((GetOrderByIdOut) data.getData()).getCheckStatus());
                    //handle base info
                    handleBaseInfo(mDetailData);
                    mProducts = ((GetOrderByIdOut) data.getData()).getProducts();
                    getView().setProductList(mProducts);
                    handleInnerPackage(((GetOrderByIdOut) data.getData()).getInnerPacks());
                    handleOutPackage(((GetOrderByIdOut) data.getData()).getOutPacks());
                    if (mProducts != null && mProducts.size() > 1) {
                        getView().setMultiProduct();
                    } else {
                        getView().setSingleProduct();
                    }
                    if (isUpdate) {
                        getView().setBaseInfoDetail((GetOrderByIdOut) data.getData());
                    }
                }
            }
        }));
    }

    @Override
    public void jumpToClientDetail() {
        Bundle bundle = new Bundle();
        // The client id comes from the loaded detail.
        bundle.putLong("id", mDetailData.getClientId());
        getView().jumpClientDetail(bundle);
    }

    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mDetailData.getId());
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void jumpOverBooking() {
        // isBack, set through setIsBack, decides between leaving the screen and opening the
        // over-booking screen.
        if (isBack) {
            getView().onBack();
        } else {
            Bundle bundle = new Bundle();
            // The over-booking screen receives initId, not the order id.
            bundle.putLong("id", mDetailData.getInitId());
            getView().jumpOverBooking(bundle);
        }
    }

    @Override
    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    @Override
    public void showMessage(String message) {
        getView().showMessage(message);
    }

    @Override
    public void onOrderTypeChange(int orderType) {
        // Only stores the value; the product add and update bundles read it later.
        this.orderType = orderType;
    }

    @Override
    public void checkOrderName(String productName) {
        getView().showLoading(true);
        // Before any detail is loaded, the check is sent with a null init id.
        Long orderInitId = null;
        if (mDetailData != null) {
            orderInitId = mDetailData.getInitId();
        }
        // 校验产品名称是否重复
        addDisposable(JndSaleApi.verifyRecordProductRecordName(orderInitId, productName,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<VerifyCode> responseData = new ResponseData(response.body(), VerifyCode.class);
                        if (responseData.getCode() == 200) {
                            // On 200 the returned success flag replaces the previous result; any
                            // other code leaves isPassProductName unchanged.
                            isPassProductName = responseData.getData().getSuccess();
                            getView().showProductError(isPassProductName);
                        }
                    }
                }));
    }
}

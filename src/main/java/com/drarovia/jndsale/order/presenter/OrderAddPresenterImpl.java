/*
 * Drives the screen for creating and editing a sales order: it sends base info to the server,
 * loads the saved order with its products and inner and outer packaging, builds the two packaging
 * tables, and checks the order before signature. The first successful save stores the returned
 * order in mOrder, and most later calls read its id, quantities or init id, so those calls need
 * that save or a detail load to have run first. Network calls go through JndSaleApi or
 * JndSystemApi with a StringCallback, are registered with addDisposable, and toggle the view's
 * loading state around each request. Product list, order type and the product-name check result
 * are kept in fields and passed to the view or to the bundles of later screens.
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
import com.drarovia.api.sale.out.GetAllUsePackByOrderIdAndUseTypeOut;
import com.drarovia.api.sale.out.Order;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.CompanyOrganizationList;
import com.drarovia.api.system.bean.UserListBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderAddContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderAddPresenterImpl extends BasePresenterImpl<IOrderAddContract.View> implements IOrderAddContract.Presenter {

    /**
     * Order last returned by the server; null until the first add succeeds, and replaced by each
     * detail reload, so screens opened afterwards get its latest id and quantities.
     */
    private Order mOrder;

    /**
     * Products of the current order, taken from the order detail or product list responses;
     * deleteProductAfter also removes entries from it by index before the next reload replaces it.
     */
    private List<Product> mProducts;

    /**
     * Order type chosen on the screen, stored by onOrderTypeChange and copied into the bundles for
     * adding and updating products.
     */
    private int orderType = 0;

    /**
     * Result of the latest product-name check; set to false when a save returns code 22162, and
     * passed to showProductError each time it changes.
     */
    private boolean isPassProductName = true;

    @Override
    public void jumpOrderProductAdd(Bundle bundle) {
        // Default validity passed on when no product exists yet.
        int validity = 0;
        if (!ListUtils.isNullOrEmpty(mProducts)) {
            // The last product's validity is reused, so a new product starts from the most recent
            // entry; with products A(30) and B(90) the bundle gets 90.
            validity = mProducts.get(mProducts.size() - 1).getValidity();
        }
        bundle.putInt("date", validity);
        bundle.putInt("order_type", orderType);
        // Reads mOrder without a null check, so this must run only after the base info has been
        // saved.
        bundle.putLong("order_init", mOrder.getInitId());
        getView().jumpOrderProductAdd(bundle);
    }

    @Override
    public void jumpOrderInPackage() {
        // Packaging is tied to products, so the packaging screen only opens after at least one
        // product exists; otherwise the user is told to add products first and the view scrolls to
        // the product section.
        if (mProducts == null || mProducts.size() == 0) {
            getView().showMessage("请先添加产品");
            getView().scrollToProduct();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrder.getId());
        // The order quantity and spare quantity go to the packaging screen under the pack-number
        // keys, so it can work out packaging needs from them.
        bundle.putInt("order_pack_number", mOrder.getQuantity());
        bundle.putInt("order_pack_back_up", mOrder.getSpareQuantity());
        getView().jumpOrderInPackage(bundle);
    }

    @Override
    public void jumpOrderInMultiPackage() {
        // Same product check and bundle as jumpOrderInPackage; only the target screen differs.
        if (mProducts == null || mProducts.size() == 0) {
            getView().showMessage("请先添加产品");
            getView().scrollToProduct();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrder.getId());
        bundle.putInt("order_pack_number", mOrder.getQuantity());
        bundle.putInt("order_pack_back_up", mOrder.getSpareQuantity());
        getView().jumpOrderInMultiPackage(bundle);
    }

    @Override
    public void jumpOrderOutPackage() {
        // Same product check and bundle as the inner-package jumps, but it opens the outer-package
        // screen.
        if (mProducts == null || mProducts.size() == 0) {
            getView().showMessage("请先添加产品");
            getView().scrollToProduct();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrder.getId());
        bundle.putInt("order_pack_number", mOrder.getQuantity());
        bundle.putInt("order_pack_back_up", mOrder.getSpareQuantity());
        getView().jumpOrderOutPackage(bundle);
    }

    @Override
    public void saveBaseInfo(OrderAddJoin join) {
        // Once an order exists, saving becomes an update of that order instead of creating a
        // second one.
        if (mOrder != null) {
            updateBaseInfo(join);
            return;
        }
        getView().showLoading(true);
        addDisposable(JndSaleApi.addOrder(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // ResponseData parses the body into an Order; data is only cast when the code is
                // 200.
                ResponseData data = new ResponseData(response.body(), Order.class);
                if (data.getCode() == 200) {
                    getView().showMessage("保存基本信息成功");
                    getView().setBaseInfoDetail((Order) data.getData());
                    // From here on mOrder holds the new order, which turns later saves into
                    // updates and enables the order-id based calls.
                    mOrder = (Order) data.getData();
                    // Posts a FragmentResult with code 2512 so other subscribers can react to the
                    // changed order.
                    EventBus.getDefault().post(new FragmentResult(2512));

                } else if (data.getCode() == 22162) {
                    isPassProductName = false;
                    getView().showProductError(isPassProductName);
                }
            }
        }));

    }

    /**
     * Before updating, checks that the new total quantity still fits each non-matched outer
     * package, then sends the update and reloads the full order on success.
     */
    private void updateBaseInfo(OrderAddJoin join) {
        List<UsePack> usePacks = mOrder.getOutPacks();
        if (!ListUtils.isNullOrEmpty(usePacks)) {
            for (UsePack usePack : usePacks) {
                Integer suitProduct = usePack.getAssortType();
                Integer orderQuantity = usePack.getOrderQuantity();
                //包材不配套计算
                if (suitProduct == 0 && orderQuantity != 0) {
                    Integer newQuantity = join.getQuantity() + join.getSpareQuantity();
                    Integer oldQuantity = mOrder.getQuantity() + mOrder.getSpareQuantity();
                    // The rate is the ratio between the old total quantity and the package demand,
                    // whichever way divides to at least 1. Example: quantity 100 plus spare 10
                    // gives 110; demand 11 gives rate 10; demand 220 gives 110/220 = 0, so the
                    // rate becomes 220/110 = 2.
                    int rate = oldQuantity / orderQuantity;
                    if (rate == 0) {
                        rate = orderQuantity / oldQuantity;
                    }
                    // The new total must be a whole multiple of the rate: with rate 10, a new
                    // total of 205 leaves 5 and the message is shown, while 200 passes. The loop
                    // stops after the first message.
                    if (newQuantity % rate != 0) {
                        getView().showMessage("存在包装包材无法配套计算需求数量，请修改实际需求数量");
                        break;
                    }
                }
            }
        }
        // The update request identifies the order through the join, so the id of the stored order
        // is copied into it.
        join.setId(mOrder.getId());
        addDisposable(JndSaleApi.upOrderById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), Order.class);
                if (data.getCode() == 200) {
                    // After an update the whole order is fetched again, so base info, packaging
                    // tables and products all reflect the server state.
                    getOrderDetail(join.getId());
                    EventBus.getDefault().post(new FragmentResult(2512));
                } else if (data.getCode() == 22162) {
                    isPassProductName = false;
                    getView().showProductError(isPassProductName);
                }
            }
        }));
    }

    /**
     * Loads an order by id and refreshes everything on screen from it: base info, outer and inner
     * packaging tables, and the product list with its single or multi layout.
     */
    private void getOrderDetail(long orderId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getOrderById(orderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), Order.class);
                // Nothing is refreshed unless the code is 200 and data is present; a failed reload
                // leaves mOrder and the screen as they were.
                if (data.getCode() == 200 && data.getData() != null) {
                    mOrder = (Order) data.getData();
                    getView().setBaseInfoDetail((Order) data.getData());
                    handleOutPackage(((Order) data.getData()).getOutPacks());
                    handleInnerPackage(((Order) data.getData()).getInnerPacks());
                    mProducts = ((Order) data.getData()).getProducts();
                    // The product list and layout are only updated when products exist; with an
                    // empty list the view keeps what it showed before, while mProducts is already
                    // replaced.
                    if (mProducts != null && mProducts.size() > 0) {
                        getView().setProductList(((Order) data.getData()).getProducts());
                        if (mProducts != null && mProducts.size() > 1) {
                            getView().setMultiProduct();
                        } else {
                            getView().setSingleProduct();
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void unLockUi() {
        getView().unLockUi();
    }

    @Override
    public void lockUi() {
        getView().lockUi();
    }

    /**
     * 加载产线
     */
    @Override
    public void getAllCompanyOrganization(boolean isLoadUser) {
        // Loads the production lines; with isLoadUser true it then loads the follower users, so
        // the two lists load one after the other instead of in parallel.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyOrganizationByOrganizationCodeZZJG014(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), CompanyOrganizationList.class);
                if (data.getCode() == 200) {
                    // A 200 response passes the server list to the view and shows a notice when it
                    // is empty; any other code gives the view an empty list.
                    getView().setCompanyOrganizations(((CompanyOrganizationList) data.getData()).getCompanyOrganizations());
                    if (((CompanyOrganizationList) data.getData()).getCompanyOrganizations().size() == 0) {
                        getView().showMessage("暂无产线");
                    }
                } else {
                    getView().setCompanyOrganizations(new ArrayList<>());
                }
                // The user load runs after the line response whatever its code, so a failed line
                // load still loads the users.
                if (isLoadUser) {
                    getPmcUser();
                }

            }
        }));

    }

    @Override
    public void getPmcUser() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllUserByRoleCodeXS003(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), UserListBean.class);
                // Users, the data and the list inside it must all be present; otherwise the view
                // gets an empty list instead of null.
                if (data.getCode() == 200 && data.getData() != null && ((UserListBean) data.getData()).getUsers() != null) {
                    getView().setPmcUser(((UserListBean) data.getData()).getUsers());
                    if (((UserListBean) data.getData()).getUsers().size() == 0) {
                        getView().showMessage("暂无跟单员");
                    }
                } else {
                    getView().setPmcUser(new ArrayList<>());
                }
            }
        }));
    }


    @Override
    public void getInnerPackage() {
        getView().showLoading(true);
        // The use-type argument 0 selects the inner packages; getOutPackage passes 1 for outer
        // ones. Both need mOrder to be set.
        addDisposable(JndSaleApi.getAllUsePackByOrderIdAndUseType(mOrder.getId(), 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), GetAllUsePackByOrderIdAndUseTypeOut.class);
                if (data.getCode() == 200) {
                    handleInnerPackage(((GetAllUsePackByOrderIdAndUseTypeOut) data.getData()).getUsePacks());
                }
            }
        }));

    }

    @Override
    public void getOutPackage() {
        getView().showLoading(true);
        // Outer packages of the current order, rebuilt into the outer table on a 200 response.
        addDisposable(JndSaleApi.getAllUsePackByOrderIdAndUseType(mOrder.getId(), 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), GetAllUsePackByOrderIdAndUseTypeOut.class);
                if (data.getCode() == 200) {
                    handleOutPackage(((GetAllUsePackByOrderIdAndUseTypeOut) data.getData()).getUsePacks());
                }
            }
        }));

    }

    @Override
    public void showProductImage(int position) {
        // Flips the image flag on the product at the position and hands the same object to the
        // view to redraw that row.
        Product product = mProducts.get(position);
        product.setShowImage(!product.isShowImage());
        getView().showProductImage(position, product);
    }

    @Override
    public void deleteProductBefore(Long productId, int position) {
        // Deleting is two steps: the view asks for confirmation first and then calls
        // deleteProductAfter with the same id and position.
        getView().displayDeleteDialog(productId, position);
    }

    @Override
    public void deleteProductAfter(Long productId, int index) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.delProductById(mOrder.getId(), productId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    // The product is removed locally at the given index so the row disappears at
                    // once; the index must still match mProducts.
                    Product removeProduct = mProducts.remove(index);
                    getView().onDeleteProduct(index, removeProduct);
                    // With one or no product left the single-product layout is shown.
                    if (mProducts != null && mProducts.size() > 1) {
                        getView().setMultiProduct();
                    } else {
                        getView().setSingleProduct();
                    }
                    // A full reload follows, replacing mProducts and packaging with the server's
                    // state, since the packaging may change when a product is removed.
                    getOrderDetail(mOrder.getId());
                }
            }
        }));

    }

    @Override
    public void updateProduct(Product product) {
        // Carries everything the product edit screen needs: order id, product id, its production
        // line, order and spare quantities, order type and init id.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrder.getId());
        bundle.putLong("product_id", product.getId());
        bundle.putString("organization_name", product.getOrganizationName());
        bundle.putLong("organization_id", product.getOrganizationId());
        bundle.putInt("order_number", mOrder.getQuantity());
        bundle.putInt("order_backup_number", mOrder.getSpareQuantity());
        bundle.putInt("order_type", orderType);
        bundle.putLong("order_init", mOrder.getInitId());
        getView().jumpProductUpdate(bundle);
    }

    @Override
    public void onSignatureSuccess(Long orderId) {
        // After a signature the change event is posted and the screen moves on to the detail of
        // the signed order.
        EventBus.getDefault().post(new FragmentResult(2512));
        Bundle bundle = new Bundle();
        bundle.putLong("id", orderId);
        getView().jumpOrderDetail(bundle);
    }

    /**
     * Returns true only when the order can be signed: every outer package has a non-zero demand,
     * base info exists, at least one product exists, and the product count fits the product type.
     */
    @Override
    public boolean checkSignatureData(int productType) {
        // With no order there are no packages to check; the missing order is reported by the next
        // check.
        List<UsePack> usePacks = mOrder != null ? mOrder.getOutPacks() : null;
        if (!ListUtils.isNullOrEmpty(usePacks)) {
            for (UsePack usePack : usePacks) {
                // The first package with a demand of 0 stops the check with a message.
                if (usePack.getOrderQuantity() == 0) {
                    getView().showMessage("存在包材需求数量是0，无法保存，请修改需求数量");
                    return false;
                }
            }
        }
        // A missing order is reported first; a null or empty product list both ask for products
        // and scroll to them.
        if (mOrder == null || mProducts == null || mProducts.size() <= 0) {
            if (mOrder == null) {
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
        // Type 0 allows exactly one product and type 1 needs more than one; for example two
        // products with type 0 fail, and one product with type 1 fails.
        if (productType == 0 && mProducts.size() > 1) {
            getView().showMessage("独立产品不允许添加多个产品");
            return false;
        } else if (productType == 1 && mProducts.size() == 1) {
            getView().showMessage("套装产品产品数量必须大于1");
            return false;
        }
        return true;
    }

    @Override
    public void displayTipDialog() {
        getView().displayTipDialog();
    }

    private void handleOutPackage(final List<UsePack> usePacks) {
        // A null or empty list clears the outer table by passing null to the view.
        if (usePacks == null || usePacks.size() == 0) {
            getView().showOutTable(null);
            return;
        }

        // Each package is initialised and numbered from 1, so the sort column shows 1, 2, 3 in
        // list order.
        for (int i = 0; i < usePacks.size(); i++) {
            UsePack usePack = usePacks.get(i);
            usePack.init();
            usePack.setSort(i + 1);
        }

        // Each column's second argument is the UsePack field it reads, so renaming such a field
        // would empty that column.
        Column<String> columnSort = new Column<String>("序号", "sort");
        Column<String> columnSuit = new Column<String>("是否配套", "suitStr");
        Column<String> columnCedNo = new Column<String>("包材编号", "basicPackCode");
        Column<String> columnName = new Column<String>("包材名", "basicPackName");
        Column<String> columnType = new Column<String>("包材检验类型", "packtypeName");
        Column<String> columnSpec = new Column<String>("规格", "specification");
        Column<String> columnRequestNum = new Column<String>("需求数量", "orderQuantityStr");
        Column<String> columnBackUp = new Column<String>("备用数量", "spareQuantityStr");
        Column<String> columnUsedStatus = new Column<String>("使用状态", "statusStr");
        Column<String> columnOpt = new Column<String>("操作", "operation");

        // Widths are set for the middle columns only; the sort and operation columns keep their
        // default width.
        columnSuit.setWidth(93);
        columnCedNo.setWidth(136);
        columnName.setWidth(195);
        columnType.setWidth(99);
        columnSpec.setWidth(136);

        columnRequestNum.setWidth(101);
        columnBackUp.setWidth(108);
        columnUsedStatus.setWidth(84);


        // The operation column is drawn as a button whose background comes from the current skin's
        // button colour.
        columnOpt.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            //规定当前格子的背景色
            @Override
            protected int getColor(String value, int position) {
                // The value and position are ignored, so every button in the column gets the same
                // colour.
                return ContextCompat.getColor(OrderAddPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        columnOpt.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object item, int position) {
                // The position indexes the captured usePacks list, which matches the table rows
                // because the table was built from that same list.
                Long packageId = usePacks.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("package_id", packageId);
                bundle.putLong("id", mOrder.getId());
                bundle.putInt("order_pack_number", mOrder.getQuantity());
                bundle.putInt("order_pack_back_up", mOrder.getSpareQuantity());
                getView().jumpOutPackageDetail(bundle);
            }
        });

        TableData<UsePack> tableData = new TableData<>("", usePacks, columnSort, columnSuit, columnCedNo, columnName, columnType, columnSpec, columnRequestNum, columnBackUp, columnUsedStatus, columnOpt);
        getView().showOutTable(tableData);
    }


    /**
     * Builds the inner packaging table the same way as the outer one, with a column for the
     * product each package belongs to instead of the assort column.
     */
    private void handleInnerPackage(final List<UsePack> usePacks) {
        if (usePacks == null || usePacks.size() == 0) {
            getView().showInnerTable(null);
            return;
        }
        for (int i = 0; i < usePacks.size(); i++) {
            UsePack usePack = usePacks.get(i);
            usePack.init();
            usePack.setSort(i + 1);
        }
        Column<String> columnSort = new Column<String>("序号", "sort");
        Column<String> columnProduct = new Column<String>("属于产品", "productRemark");
        Column<String> columnCedNo = new Column<String>("包材编号", "basicPackCode");
        Column<String> columnName = new Column<String>("包材名", "basicPackName");
        Column<String> columnType = new Column<String>("包材检验类型", "packtypeName");
        Column<String> columnSpec = new Column<String>("规格", "specification");
        Column<String> columnRequestNum = new Column<String>("需求数量", "orderQuantityStr");
        Column<String> columnBackUp = new Column<String>("备用数量", "spareQuantityStr");
        Column<String> columnUsedStatus = new Column<String>("使用状态", "statusStr");
        Column<String> columnOpt = new Column<String>("操作", "operation");

        // Inner table widths differ from the outer ones; here too sort and operation keep their
        // defaults.
        columnProduct.setWidth(144);
        columnCedNo.setWidth(111);
        columnName.setWidth(200);
        columnType.setWidth(94);
        columnSpec.setWidth(103);

        columnRequestNum.setWidth(100);
        columnBackUp.setWidth(108);
        columnUsedStatus.setWidth(84);


        columnOpt.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            //规定当前格子的背景色
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(OrderAddPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        columnOpt.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object item, int position) {
                // Opens the inner package detail with the package id and the order's id and
                // quantities, read from mOrder at click time.
                Long packageId = usePacks.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("package_id", packageId);
                bundle.putLong("id", mOrder.getId());
                bundle.putInt("order_pack_number", mOrder.getQuantity());
                bundle.putInt("order_pack_back_up", mOrder.getSpareQuantity());
                getView().jumpInnerPackageDetail(bundle);
            }
        });

        // The table's title is empty; the rows are the numbered packages in list order.
        TableData<UsePack> tableData = new TableData<>("", usePacks, columnSort, columnProduct, columnCedNo, columnName, columnType, columnSpec, columnRequestNum, columnBackUp, columnUsedStatus, columnOpt);
        getView().showInnerTable(tableData);
    }

    @Override
    public void jumpChooseClient() {
        getView().jumpChooseClient();
    }

    @Override
    public void showLoading(Boolean show) {
        getView().showLoading(show);
    }

    /**
     * 获取客户的所有品牌
     *
     * @param clientId
     */
    @Override
    public void getClientBrand(long clientId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllBrandByClientId(clientId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), BrandListBean.class);
                if (data.getCode() == 200) {
                    getView().setBrandList(((BrandListBean) data.getData()).getBrands());
                } else {
                    // A failed response passes null to the view rather than an empty list.
                    getView().setBrandList(null);
                }
            }
        }));

    }

    @Override
    public void getAllProduct() {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllProductByOrderId(mOrder.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), ProductListBean.class);
                if (data.getCode() == 200) {
                    List<Product> products = ((ProductListBean) data.getData()).getProducts();
                    // The server list replaces mProducts even when it is null; a null or
                    // single-entry list selects the single-product layout.
                    mProducts = products;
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

    /**
     * Public reload of the current order using mOrder's id; it refreshes the screen the same way
     * as the private overload.
     */
    @Override
    public void getOrderDetail() {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getOrderById(mOrder.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), Order.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    mOrder = (Order) data.getData();
                    getView().setBaseInfoDetail((Order) data.getData());
                    handleOutPackage(((Order) data.getData()).getOutPacks());
                    handleInnerPackage(((Order) data.getData()).getInnerPacks());
                    mProducts = ((Order) data.getData()).getProducts();
                    if (mProducts != null && mProducts.size() > 0) {
                        getView().setProductList(((Order) data.getData()).getProducts());
                        if (mProducts != null && mProducts.size() > 1) {
                            getView().setMultiProduct();
                        } else {
                            getView().setSingleProduct();
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void showBigProductImage(List<String> imageUrls, Integer index) {
        getView().showBigProductImage(imageUrls, index);
    }

    @Override
    public void jumpToClientDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrder.getClientId());
        getView().jumpClientDetail(bundle);
    }

    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrder.getId());
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void showMessage(String message) {
        getView().showMessage(message);
    }

    @Override
    public void onOrderTypeChange(int orderType) {
        // Only stored here; it takes effect when the next product add or update bundle is built.
        this.orderType = orderType;
    }

    @Override
    public void checkOrderName(String orderName) {
        getView().showLoading(true);
        // Before the first save there is no order, so the check is sent with a null init id.
        Long orderInit = mOrder != null ? mOrder.getInitId() : null;
        addDisposable(JndSaleApi.verifyRecordProductRecordName(orderInit, orderName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), VerifyCode.class);
                if (data.getCode() == 200) {
                    // Only a 200 response changes the stored result; other codes leave the
                    // previous value and the error display unchanged.
                    isPassProductName = ((VerifyCode) data.getData()).getSuccess();
                    getView().showProductError(isPassProductName);
                }
            }
        }));
    }
}

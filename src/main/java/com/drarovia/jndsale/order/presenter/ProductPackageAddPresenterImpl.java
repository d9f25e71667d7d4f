/*
 * Drives the screen that attaches a basic pack to an order. getBasicPackageImage loads the pack's
 * sample images and then the order's products, shows them in a table with a checkbox column, and
 * savePackage sends the ticked products with the quantities. Selection state is shared across the
 * network callbacks in mProducts, mLocalProductIds and mProductIds. Ticking or unticking a row
 * leads to handleMinNumber, which recomputes the suggested order quantity and redraws the table
 * narrowed to the first ticked product's production line. A product list must have loaded through
 * getBasicPackageImage before savePackage can send anything.
 */
package com.drarovia.jndsale.order.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.PackPictureListBean;
import com.drarovia.api.sale.bean.ProductIdList;
import com.drarovia.api.sale.bean.ProductListBean;
import com.drarovia.api.sale.in.AddInnerUsePackJoin;
import com.drarovia.api.sale.out.AddInnerUsePackOut;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.api.sale.out.Product;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IProductPackageAddContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 产品包装新增
 */
public class ProductPackageAddPresenterImpl extends BasePresenterImpl<IProductPackageAddContract.View> implements IProductPackageAddContract.Presenter {
    /**
     * Order the new pack is attached to; used by the product, group and save requests.
     */
    private long mOrderId;
    /**
     * Full product list from the last successful product load; savePackage and buildProductIds
     * read the select flags from it, and handleTableDataInLine falls back to it when no line
     * filter applies.
     */
    private List<Product> mProducts;
    /**
     * Ids the user has ticked, appended on each tick and removed on each untick; its size tells
     * getProductGroupByService whether this is the first ticked product, and it is cleared
     * whenever a new product list arrives.
     */
    private List<Long> mLocalProductIds;
    /**
     * Ids of the product group the server returned for the first ticked product; null or empty
     * means no group is known yet, so the next tick asks the server.
     */
    private List<Long> mProductIds;

    public ProductPackageAddPresenterImpl(long orderId) {
        mOrderId = orderId;
        mLocalProductIds = new ArrayList<>();
    }

    @Override
    public void getBasicPackageImage(long id) {
        // Loading stays on through the follow-up product request and is turned off there, or below
        // if the image request returns a non-200 code.
        getView().showLoading(true);
        addDisposable(JndSaleApi.getPackPictureByPackId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PackPictureListBean> responseData = new ResponseData<>(response.body(), PackPictureListBean.class);
                if (responseData.getCode() == 200) {
                    List<PackPicture> packs = responseData.getData().getPackPictures();
                    // The pictures are held until the product list arrives, so images and table
                    // are shown together.
                    getProductByPackId(id, packs);
                } else {
                    getView().showLoading(false);
                }
            }
        }));
    }

    @Override
    public void savePackage(BasicPack basicPack, String orderNumber, String number) {
        // mProducts is null until a product list has loaded, so saving before that stops here with
        // a message.
        if (ListUtils.isNullOrEmpty(mProducts)) {
            getView().showMessage("暂无产品");
            return;
        }
        boolean isSelect = false;
        Iterator<Product> iterator = mProducts.iterator();
        while (iterator.hasNext()) {
            Product product = iterator.next();
            if (product.isSelect()) {
                isSelect = true;
                break;
            }
        }
        if (!isSelect) {
            getView().showMessage("请先选择产品");
            return;
        }
        // A blank spare quantity counts as zero, e.g. orderNumber "120" with number "" gives spare
        // 0.
        if (TextUtils.isEmpty(number)) {
            number = "0";
        }
        AddInnerUsePackJoin addInnerUsePackJoin = new AddInnerUsePackJoin();
        addInnerUsePackJoin.setUnit(basicPack.getUnit());
        addInnerUsePackJoin.setUnitName(basicPack.getUnitName());
        addInnerUsePackJoin.setBasicPackCode(basicPack.getCode());
        addInnerUsePackJoin.setBasicPackId(basicPack.getId());
        addInnerUsePackJoin.setBasicPackName(basicPack.getName());
        addInnerUsePackJoin.setOrderId(mOrderId);
        addInnerUsePackJoin.setBasicPackType(basicPack.getType());
        // orderNumber, and number below, must be decimal integer strings; Integer.parseInt throws
        // NumberFormatException for anything else.
        addInnerUsePackJoin.setOrderQuantity(Integer.parseInt(orderNumber));
        addInnerUsePackJoin.setPacktypeId(basicPack.getPacktypeId());
        addInnerUsePackJoin.setPacktypeName(basicPack.getPacktypeName());
        addInnerUsePackJoin.setSpareQuantity(Integer.parseInt(number));
        addInnerUsePackJoin.setSpecification(basicPack.getSpecification());
        // Total is order plus spare quantity, e.g. "120" and "10" give 130.
        addInnerUsePackJoin.setTotalQuantity(Integer.parseInt(orderNumber) + Integer.parseInt(number));
        buildProductIds(addInnerUsePackJoin);
        getView().showLoading(true);
        addDisposable(JndSaleApi.addInnerUsePack(addInnerUsePackJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddInnerUsePackOut> responseData = new ResponseData<>(response.body(), AddInnerUsePackOut.class);
                if (responseData.getCode() == 200) {
                    getView().showMessage("添加灌装包材成功");
                    // Posts result code 2508 on the EventBus for its subscribers, then leaves the
                    // screen; a non-200 reply only hides the loading indicator.
                    EventBus.getDefault().post(new FragmentResult(2508));
                    getView().onBack();
                }
            }
        }));
    }

    /**
     * 收集已选中产品的id
     *
     * @param addInnerUsePackJoin
     */
    private void buildProductIds(AddInnerUsePackJoin addInnerUsePackJoin) {
        // Ids follow the order of mProducts, not the order in which rows were ticked.
        List<Long> productIds = new ArrayList<>();
        for (int i = 0; i < mProducts.size(); i++) {
            Product product = mProducts.get(i);
            if (product.isSelect()) {
                productIds.add(product.getId());
            }
        }
        addInnerUsePackJoin.setProductIds(productIds);
    }

    /**
     * 获取关联的产品
     *
     * @param iD
     * @param packPictures
     */
    private void getProductByPackId(long iD, List<PackPicture> packPictures) {
        addDisposable(JndSaleApi.getAllProductByOrderIdAndExcludeRelevancBasicPackId(mOrderId, iD, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductListBean> responseData = new ResponseData<>(response.body(), ProductListBean.class);
                if (responseData.getCode() == 200) {
                    // A new list discards earlier selection state: ticked ids and the cached group
                    // are reset before images and table are shown.
                    mProducts = responseData.getData().getProducts();
                    mLocalProductIds.clear();
                    mProductIds = null;
                    handlePackImageList(packPictures);
                    handleProductTableData(responseData.getData().getProducts());
                }
            }
        }));
    }

    /**
     * 处理表格
     *
     * @param products
     */
    private void handleProductTableData(List<Product> products) {
        // An empty list clears the table through showTable(null).
        if (products.size() == 0) {
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            // Each product is initialised and numbered from 1 in list order for the 序号 column.
            products.get(i).init();
            products.get(i).setSort(i + 1);
        }
        Column indexColumn = new Column("序号", "sort");
        Column nameColumn = new Column("产品名", "name");
        Column packNumberColumn = new Column("最小包装数量", "minStr");
        Column numberColumn = new Column("产品数量", "totalQuantityStr");
        Column specificationColumn = new Column("规格", "specification");
        Column productColumn = new Column("产品要求", "orderRequire");
        Column packLineColumn = new Column("生产产线", "organizationName");
        // This column draws a checkbox from each row's select flag and toggles it through
        // onProductSelect; the row index i indexes this same products list.
        Column selectColumn = new Column("操作", "isSelect");

        nameColumn.setWidth(160);
        packNumberColumn.setWidth(166);
        numberColumn.setWidth(119);
        specificationColumn.setWidth(175);
        productColumn.setWidth(173);
        packLineColumn.setWidth(135);
        selectColumn.setWidth(90);
        selectColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object o, String s, int i) {
                return products.get(i).isSelect();
            }
        });
        selectColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String s, Object o, int i) {
                onProductSelect(products, i);
            }
        });
        // With one product it is ticked up front; onProductSelect already reaches handleMinNumber
        // for a one-row list, so quantity and table are computed twice and the showTable below
        // runs last.
        if (products.size() == 1) {
            // 默认选中产品
            onProductSelect(products, 0);
            handleMinNumber(products);
        }
        TableData tableData = new TableData<>("", products, indexColumn, nameColumn, packNumberColumn, numberColumn, specificationColumn, productColumn, packLineColumn, selectColumn);
        getView().showTable(tableData);
    }

    /**
     * 处理订单数量  取选中产品数量的最小值
     * 所有选中产品数量都能被其整除时作为订单数量, 否则为 -1
     *
     * @param products
     */
    private void handleMinNumber(List<Product> products) {
        // Keeps the smallest totalQuantity among ticked rows only if it divides every ticked
        // quantity: ticked 100 and 300 give 100, while 100 and 250 give -1 because 250 % 100 = 50.
        boolean hasSelect = false;
        int target = -1;
        int min = -1;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isSelect()) {
                if (min == -1) {
                    min = products.get(i).getTotalQuantity();
                } else {
                    if (min > products.get(i).getTotalQuantity()) {
                        min = products.get(i).getTotalQuantity();
                    }
                }
                hasSelect = true;
            }
        }
        // With nothing ticked min stays -1, this loop meets no ticked row, and target stays -1
        // with hasSelect false.
        boolean divisible = true;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isSelect()) {
                if (products.get(i).getTotalQuantity() % min != 0) {
                    divisible = false;
                    break;
                }
            }
        }
        if (divisible) {
            target = min;
        }
        // The table is redrawn before the view receives the quantity and whether anything is
        // ticked.
        handleTableDataInLine(products);
        getView().setOrderNumber(target, hasSelect);
    }

    /**
     * 处理生产产线信息
     *
     * @param products
     */
    private void handleTableDataInLine(List<Product> products) {
        // Only the first ticked product in list order picks the production line; every product
        // with the same organization id is kept, ticked or not.
        List<Product> newProducts = new ArrayList<>();
        Long lineID = null;
        Iterator<Product> iterator = products.iterator();
        while (iterator.hasNext()) {
            Product product = iterator.next();
            if (product.isSelect()) {
                lineID = product.getOrganizationId();
                break;
            }
        }
        // A missing or zero organization id, which includes the case of nothing ticked, shows the
        // full mProducts list again.
        if (lineID != null && lineID != 0) {
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                if (lineID.equals(product.getOrganizationId())) {
                    newProducts.add(product);
                }
            }
            // The filtered list is a new list of the same Product objects, so flags changed
            // through it show in mProducts; later clicks index into this filtered list.
            handleProductTableDataByLine(newProducts);
        } else {
            handleProductTableDataByLine(mProducts);
        }

    }

    /**
     * 根据产线取最新的数据源
     *
     * @param products
     */
    private void handleProductTableDataByLine(List<Product> products) {
        if (products.size() == 0) {
            getView().showTable(null);
            return;
        }
        // Same layout as handleProductTableData but without the single-product auto-tick; sort
        // numbers restart at 1 within the list passed in.
        for (int i = 0; i < products.size(); i++) {
            products.get(i).init();
            products.get(i).setSort(i + 1);
        }
        Column indexColumn = new Column("序号", "sort");
        Column nameColumn = new Column("产品名", "name");
        Column packNumberColumn = new Column("最小包装数量", "minStr");
        Column numberColumn = new Column("产品数量", "totalQuantityStr");
        Column specificationColumn = new Column("规格", "specification");
        Column productColumn = new Column("产品要求", "orderRequire");
        Column packLineColumn = new Column("生产产线", "organizationName");
        Column selectColumn = new Column("操作", "isSelect");

        nameColumn.setWidth(160);
        packNumberColumn.setWidth(166);
        numberColumn.setWidth(119);
        specificationColumn.setWidth(175);
        productColumn.setWidth(173);
        packLineColumn.setWidth(135);
        selectColumn.setWidth(90);
        selectColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object o, String s, int i) {
                return products.get(i).isSelect();
            }
        });
        selectColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String s, Object o, int i) {
                onProductSelect(products, i);
            }
        });
        TableData tableData = new TableData<>("", products, indexColumn, nameColumn, packNumberColumn, numberColumn, specificationColumn, productColumn, packLineColumn, selectColumn);
        getView().showTable(tableData);
    }

    /**
     * 产品点击操作
     *
     * @param products
     * @param i
     */
    private void onProductSelect(List<Product> products, int i) {
        // Toggles the row, then hands over to tick or untick group handling; both reach
        // handleMinNumber directly or, for a server lookup, after a 200 reply.
        Product product = products.get(i);
        product.setSelect(!product.isSelect());
        if (product.isSelect()) {
            mLocalProductIds.add(product.getId());
            getProductGroup(products, product.getId(), product);
        } else {
            mLocalProductIds.remove(product.getId());
            // Unticking the last ticked id also forgets the group, so the next tick queries the
            // server again.
            if (mLocalProductIds.size() == 0) {
                mProductIds = null;
            }
            getProductGroupByUnSelect(products, product.getId(), product);
        }
    }

    /**
     * 移除对应产品后 处理产品集合及相同的产品
     *
     * @param products
     * @param id
     * @param product
     */
    private void getProductGroupByUnSelect(List<Product> products, Long id, Product product) {
        // A one-row table has no group to resolve.
        if (products.size() == 1) {
            handleMinNumber(products);
            return;
        }
        if (ListUtils.isNullOrEmpty(mProductIds)) {
            // 没有相同的产品  取消选择 全部处理
        } else {
            // Unticking any member of the cached group unticks every group member present in this
            // list, e.g. group {1,2,3} with 2 unticked also unticks 1 and 3; mLocalProductIds is
            // then cleared as a whole and the group forgotten.
            if (mProductIds.indexOf(id) != -1) {
                //当前产品在对应组内  取消组内所有产品的选中状态
                Map<Long, Product> selectMap = new ArrayMap<>();
                Iterator<Product> iterator = products.iterator();
                while (iterator.hasNext()) {
                    Product productIterator = iterator.next();
                    selectMap.put(productIterator.getId(), productIterator);
                }
                for (Long productId : mProductIds) {
                    Product productGroup = selectMap.get(productId);
                    if (productGroup != null) {
                        // indexOf locates the same object taken from the map, so realProduct is
                        // productGroup itself.
                        Product realProduct = products.get(products.indexOf(productGroup));
                        realProduct.setSelect(false);
                        mLocalProductIds.clear();
                        mProductIds = null;
                    }
                }
            }
        }
        handleMinNumber(products);
    }

    /**
     * 选中产品后 获取并处理关联产品组
     *
     * @param products
     * @param id
     * @param productTemp
     */
    private void getProductGroup(List<Product> products, Long id, Product productTemp) {
        if (products.size() == 1) {
            //默认选中第一个产品 不需要请求
            handleMinNumber(products);
            return;
        }
        // With no known group the server decides whether the tick stands, and handleMinNumber runs
        // from that reply.
        if (ListUtils.isNullOrEmpty(mProductIds)) {
            //本地没有组数据 从服务器获取
            getProductGroupByService(id, products, productTemp);
        } else {
            // Ticking a group member while at least two ids are ticked ticks every group member
            // present here and appends their ids; with only this id ticked nothing more is done.
            if (mProductIds.indexOf(id) != -1) {
                //当前产品在对应组内
                if (mLocalProductIds.size() >= 2) {
                    //已选中多个产品 勾选组内所有产品
                    Map<Long, Product> selectMap = new ArrayMap<>();
                    Iterator<Product> iterator = products.iterator();
                    while (iterator.hasNext()) {
                        Product product = iterator.next();
                        selectMap.put(product.getId(), product);
                    }
                    for (int i = 0; i < mProductIds.size(); i++) {
                        Product product = selectMap.get(mProductIds.get(i));
                        if (product != null) {
                            Product realProduct = products.get(products.indexOf(product));
                            realProduct.setSelect(true);
                            mLocalProductIds.add(realProduct.getId());
                        }
                    }
                } else {
                    //只选中了一个产品
                }
            } else {
                //当前产品不在组内 取消当前选中状态
                products.get(products.indexOf(productTemp)).setSelect(false);
                // A product outside the cached group is unticked again and its id removed; if none
                // remain, the group is forgotten.
                mLocalProductIds.remove(productTemp.getId());
                if (mLocalProductIds.size() == 0) {
                    mProductIds = null;
                }
                getView().showMessage("当前产品不在对应组内,无法选择");
            }
            // Runs for every cached-group case; the server path calls it from its own callback
            // instead.
            handleMinNumber(products);
        }
    }

    /**
     * Fetches the group of product ids for this product within the order; the outcome depends on
     * mLocalProductIds at reply time. With exactly one id ticked the reply becomes the cached
     * group. With several ticked and still no group cached, a non-empty reply reverts this tick
     * with a message while an empty one keeps it. The quantity is recomputed only on a 200 reply.
     */
    private void getProductGroupByService(Long id, List<Product> products, Product product) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getTogetherUsePackRelevanceProductById(id, mOrderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductIdList> responseData = new ResponseData<>(response.body(), ProductIdList.class);
                if (responseData.getCode() == 200) {
                    if (mLocalProductIds.size() == 1) {
                        // 处理第一次请求的情况
                        mProductIds = responseData.getData().getProductIds();
                    } else if (mLocalProductIds.size() > 1 && ListUtils.isNullOrEmpty(mProductIds)) {
                        // 已选中多个产品 但本地没有组数据
                        if (!ListUtils.isNullOrEmpty(responseData.getData().getProductIds())) {
                            // 服务器返回了组数据
                            // 本地清除当前id 取消选中并提示
                            mLocalProductIds.remove(id);
                            products.get(products.indexOf(product)).setSelect(false);
                            getView().showMessage("当前产品不在对应组内,无法选择");
                        }
                    }
                    handleMinNumber(products);
                }
            }
        }));
    }

    /**
     * 处理图片
     *
     * @param packs
     */
    private void handlePackImageList(List<PackPicture> packs) {
        // A null picture list yields an empty list; each entry is a picture's specimen image
        // string.
        List<String> packList = new ArrayList<>();
        if (packs != null) {
            for (int i = 0; i < packs.size(); i++) {
                PackPicture picture = packs.get(i);
                packList.add(picture.getSpecimenImg());
            }
        }
        getView().showImage(packList);
    }
}

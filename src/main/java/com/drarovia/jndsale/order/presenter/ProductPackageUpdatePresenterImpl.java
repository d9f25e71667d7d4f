/*
 * Drives a screen that edits one packaging entry of an order. It loads the entry, the order's
 * candidate products and the pack pictures, shows the products as a table with checkboxes, and
 * sends the edited quantities, pack fields and selected product ids back to the server.
 * getPackageDetail must have finished before updatePackageInfo, because updatePackageInfo reads
 * mDetail; getBasicPackageImage replaces the product list when another pack is chosen. Checkbox
 * clicks go through onProductSelect, which checks the product against a cached group of ids that
 * may be selected together, and most paths then end in handleMinNumber, which recomputes the
 * suggested order number and redraws the table.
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
import com.drarovia.api.sale.in.UpInnerUsePackByIdJoin;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.GetUsePackByIdOut;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.api.sale.out.Product;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IProductPackageUpdateContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProductPackageUpdatePresenterImpl extends BasePresenterImpl<IProductPackageUpdateContract.View>
        implements IProductPackageUpdateContract.Presenter {
    /**
     * Order the entry belongs to; it is sent with the update and used as the order key in the
     * product and group requests.
     */
    private long mOrderId;
    /**
     * Entry loaded by getPackageDetail; it stays null until that request succeeds, and
     * updatePackageInfo reads its id and its pack fields.
     */
    private GetUsePackByIdOut mDetail;
    /**
     * Full candidate product list whose Product objects carry the selection flags; buildProductIds
     * reads those flags, and handleTableDataInLine falls back to this list.
     */
    private List<Product> mProducts;
    /**
     * Cached ids the server returned as selectable together with the first selected product; null
     * means the next selection asks the server again.
     */
    private List<Long> mProductIds;
    /**
     * Ids selected through the table; since it is an ArrayList filled with add, the same id can
     * appear more than once.
     */
    private List<Long> mLocalProductIds;

    public ProductPackageUpdatePresenterImpl(long orderId) {
        mOrderId = orderId;
        mLocalProductIds = new ArrayList<>();
    }

    @Override
    public void getBasicPackageImage(final long basicPackId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getPackPictureByPackId(basicPackId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PackPictureListBean> responseData = new ResponseData<>(response.body(), PackPictureListBean.class);
                if (responseData.getCode() == 200) {
                    List<PackPicture> imageList = responseData.getData().getPackPictures();
                    // The pictures are passed along and shown only once the product request also
                    // succeeds, so the images and the table change together.
                    getProductByPackId(basicPackId,imageList);

                } else {
                    getView().showLoading(false);
                }
            }
        }));
    }

    @Override
    public void updatePackageInfo(BasicPack basicPack, String orderNumberStr, String spareNumberStr) {
        if (ListUtils.isNullOrEmpty(mProducts)) {
            getView().showMessage("暂无产品");
            return;
        }
        // The scan stops at the first selected product; with none selected the user gets a message
        // and no request is sent.
        boolean isSelect = false;
        for (Product product : mProducts) {
            if (product.isSelect()) {
                isSelect = true;
                break;
            }
        }
        if (!isSelect) {
            getView().showMessage("请先选择产品");
            return;
        }
        if (TextUtils.isEmpty(spareNumberStr)) {
            spareNumberStr = "0";
        }
        UpInnerUsePackByIdJoin upInnerUsePackByIdJoin = new UpInnerUsePackByIdJoin();
        upInnerUsePackByIdJoin.setOrderId(mOrderId);
        upInnerUsePackByIdJoin.setId(mDetail.getId());
        upInnerUsePackByIdJoin.setOrderQuantity(Integer.parseInt(orderNumberStr));
        upInnerUsePackByIdJoin.setSpareQuantity(Integer.parseInt(spareNumberStr));
        final int totalNumber = Integer.parseInt(orderNumberStr) + Integer.parseInt(spareNumberStr);
        upInnerUsePackByIdJoin.setTotalQuantity(totalNumber);
        buildProductIds(upInnerUsePackByIdJoin);
        // A newly chosen pack overrides the pack fields; with no new pack, the values loaded into
        // mDetail are sent back unchanged.
        if (basicPack != null) {
            upInnerUsePackByIdJoin.setPacktypeName(basicPack.getPacktypeName());
            upInnerUsePackByIdJoin.setBasicPackCode(basicPack.getCode());
            upInnerUsePackByIdJoin.setBasicPackId(basicPack.getId());
            upInnerUsePackByIdJoin.setBasicPackName(basicPack.getName());
            upInnerUsePackByIdJoin.setSpecification(basicPack.getSpecification());
            upInnerUsePackByIdJoin.setPacktypeId(basicPack.getPacktypeId());
            upInnerUsePackByIdJoin.setUnit(basicPack.getUnit());
            upInnerUsePackByIdJoin.setUnitName(basicPack.getUnitName());
            upInnerUsePackByIdJoin.setBasicPackType(basicPack.getType());
        } else {
            upInnerUsePackByIdJoin.setPacktypeName(mDetail.getPacktypeName());
            upInnerUsePackByIdJoin.setBasicPackCode(mDetail.getBasicPackCode());
            upInnerUsePackByIdJoin.setBasicPackId(mDetail.getBasicPackId());
            upInnerUsePackByIdJoin.setBasicPackName(mDetail.getBasicPackName());
            upInnerUsePackByIdJoin.setSpecification(mDetail.getSpecification());
            upInnerUsePackByIdJoin.setPacktypeId(mDetail.getPacktypeId());
            upInnerUsePackByIdJoin.setUnit(mDetail.getUnit());
            upInnerUsePackByIdJoin.setUnitName(mDetail.getUnitName());
            upInnerUsePackByIdJoin.setBasicPackType(mDetail.getBasicPackType());
        }
        getView().showLoading(true);
        addDisposable(JndSaleApi.upInnerUsePackById(upInnerUsePackByIdJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The response data is not parsed (null class); only the code decides success, and
                // a non-200 code leaves the screen open with no message.
                ResponseData<GetUsePackByIdOut> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("修改灌装包材成功");
                    // The FragmentResult is posted to the default EventBus before onBack, so
                    // subscribers are notified while this screen closes.
                    EventBus.getDefault().post(new FragmentResult(2511));
                    getView().onBack();
                }
            }
        }));
    }

    @Override
    public void getPackageDetail(long packId, long orderId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getUsePackById(packId, orderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetUsePackByIdOut> responseData = new ResponseData<>(response.body(), GetUsePackByIdOut.class);
                if (responseData.getCode() == 200) {
                    mDetail = responseData.getData();
                    List<Product> products = responseData.getData().getProducts();
                    // The entry's own products are marked selected so they appear checked once
                    // they are merged into the full list.
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setSelect(true);
                    }
                    responseData.getData().setProducts(products);
                    getOtherProduct(responseData.getData());
                    getView().setUnit(responseData.getData().getUnitName());
                }
            }
        }));
    }

    /**
     * The server list becomes mProducts, and the entry's products, marked selected, are appended
     * after it, so the preselected rows come last in the table.
     */
    private void getOtherProduct(final GetUsePackByIdOut data) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllProductByOrderIdAndExcludeRelevancBasicPackId(data.getOrderId(),
                data.getBasicPackId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<ProductListBean> responseData = new ResponseData<>(response.body(), ProductListBean.class);
                        if (responseData.getCode() == 200) {
                            mProducts = new ArrayList<>();
                            mProducts = responseData.getData().getProducts();
                            final List<Product> products = data.getProducts();
                            for (int j = 0; j < products.size(); j++) {
                                Product product = products.get(j);
                                product.setSelect(true);
                                mProducts.add(product);
                            }
                            data.setProducts(mProducts);
                            handleDetail(data);
                        }
                    }
                }));
    }

    /**
     * Fills the view from the merged entry: pictures first, then the product table, then the input
     * fields with the stored quantities, specification and type text.
     */
    private void handleDetail(GetUsePackByIdOut data) {
        data.init();
        String basicPackCode = data.getBasicPackCode();
        String basicPackName = data.getBasicPackName();
        Integer orderNumber = data.getOrderQuantity();
        Integer spareNumber = data.getSpareQuantity();
        Integer totalNumber = data.getTotalQuantity();
        List<String> packImageList = new ArrayList<>();
        List<PackPicture> packPictures = data.getPackPictures();
        // Each picture contributes its specimenImg value in server order; unlike
        // handlePackImageList, a null picture list is not accepted here.
        for (int i = 0; i < packPictures.size(); i++) {
            packImageList.add(packPictures.get(i).getSpecimenImg());
        }
        getView().showImage(packImageList);
        //产品表格
        handleProductTableData(data.getProducts(), true);
        getView().setInput(basicPackCode, basicPackName, orderNumber, spareNumber, totalNumber, data.getSpecification(), data.getTypeStr());
    }

    /**
     * Only rows whose flag is set are sent, in mProducts order; rows hidden by the production-line
     * filter still count if they are selected.
     */
    private void buildProductIds(UpInnerUsePackByIdJoin upInnerUsePackByIdJoin) {
        List<Long> productIds = new ArrayList<>();
        for (int i = 0; i < mProducts.size(); i++) {
            Product product = mProducts.get(i);
            if (product.isSelect()) {
                productIds.add(product.getId());
            }
        }
        upInnerUsePackByIdJoin.setProductIds(productIds);
    }

    /**
     * Selection state from an earlier pack is reset here (mLocalProductIds cleared, mProductIds
     * null), so group checks start fresh for the new product list.
     */
    private void getProductByPackId(final long packId,final List<PackPicture> packPictures) {
        addDisposable(JndSaleApi.getAllProductByOrderIdAndExcludeRelevancBasicPackId(
                mOrderId,
                packId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<ProductListBean> responseData = new ResponseData<>(response.body(),
                                ProductListBean.class);
                        if (responseData.getCode() == 200) {
                            handlePackImageList(packPictures);
                            // mProducts is replaced before the table is built, so any fallback
                            // to mProducts during that build sees the new list.
                            mProducts = responseData.getData().getProducts();
                            mLocalProductIds.clear();
                            mProductIds = null;
                            handleProductTableData(mProducts,false);
                        }
                    }
                }));
    }

    /**
     * Shared entry point for a new product list: an empty list clears the table; otherwise each
     * row is initialised and numbered from 1 (first row sort 1).
     */
    private void handleProductTableData(final List<Product> products, boolean isSelectAll) {
        if (products.size() == 0) {
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            products.get(i).init();
            products.get(i).setSort(i + 1);
        }
        Column<Long> sortColumn = new Column<>("序号", "sort");
        Column<String> nameColumn = new Column<>("产品名", "name");
        Column<String> minNumberColumn = new Column<>("最小包装数量", "minStr");
        Column<String> allNumberColumn = new Column<>("产品数量", "totalQuantityStr");
        Column<String> modelColumn = new Column<>("规格", "specification");
        Column<String> requirementColumn = new Column<>("产品要求", "orderRequire");
        Column<String> productionLineColumn = new Column<>("生产产线", "organizationName");
        Column<Boolean> checkColumn = new Column<>("操作", "isSelect");
        nameColumn.setWidth(160);
        minNumberColumn.setWidth(166);
        allNumberColumn.setWidth(119);
        modelColumn.setWidth(175);
        requirementColumn.setWidth(173);
        productionLineColumn.setWidth(135);
        checkColumn.setWidth(90);
        //产品信息
        checkColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object value, String column, int position) {
                // The checkbox state is read by row position from the captured list, so it follows
                // setSelect calls whenever the table is redrawn.
                return products.get(position).isSelect();
            }
        });
        checkColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // Toggles the flag first; onProductSelect then decides from the new state whether
                // to run the select path or the deselect path.
                Product product = products.get(position);
                product.setSelect(!product.isSelect());
                onProductSelect(products, position);
            }
        });
        //产品只有一个的时候默认选中
        if (products.size() == 1) {
            // The table is not shown on this path: handleMinNumber shows it through
            // handleTableDataInLine.
            products.get(0).setSelect(true);
            onProductSelect(products, 0);
            handleMinNumber(products);
            return;
        }
        //取第一个被选中的产品, 没有被选中的产品时取第一个
        if (isSelectAll) {
            int selectPosition=0;
            for (Product product : products) {
                if (product.isSelect()) {
                    selectPosition=products.indexOf(product);
                    break;
                }
            }
            // Here too nothing is shown directly; the group check started by onProductSelect later
            // calls handleMinNumber, which draws the table. That group check happens locally or
            // after a server reply.
            onProductSelect(products,selectPosition);
            return;
        }
        // Reached only for a new pack with two or more products, none forced selected, so the full
        // list is shown as it is.
        TableData<Product> tableData = new TableData<>("", products, sortColumn, nameColumn, minNumberColumn, allNumberColumn, modelColumn, requirementColumn, productionLineColumn, checkColumn);
        getView().showTable(tableData);
    }

    /**
     * Takes the smallest total quantity among selected products and offers it as the order number
     * only if it divides every selected total. Example: totals 200, 400 and 600 give 200, but
     * totals 200 and 300 give -1 because 300 % 200 = 100. With nothing selected, the result is -1
     * and isSelected is false.
     */
    private void handleMinNumber(List<Product> products) {
        int minNumber = -1;
        boolean isSelected = false;
        int minNum = -1;
        for (int j = 0; j < products.size(); j++) {
            if (products.get(j).isSelect()) {
                if (minNum == -1) {
                    minNum = products.get(j).getTotalQuantity();
                } else if (minNum > products.get(j).getTotalQuantity()) {
                    minNum = products.get(j).getTotalQuantity();
                }
                isSelected = true;
            }
        }
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).isSelect()) {
                continue;
            }
            if (products.get(i).getTotalQuantity() % minNum != 0) {
                minNumber = -1;
                break;
            }
            minNumber = minNum;
        }
        handleTableDataInLine(products);
        getView().setOrderNumber(minNumber, isSelected);
    }

    /**
     * Restricts the table to the production line (organizationId) of the first selected product;
     * with no selection, or an id of 0, the whole mProducts list is shown instead of the list
     * passed in.
     */
    private void handleTableDataInLine(List<Product> products) {
        List<Product> productsInLine = new ArrayList<>();
        Long organizationId = null;
        for (Product product : products) {
            if (product.isSelect()) {
                organizationId = product.getOrganizationId();
                break;
            }
        }
        if (organizationId == null || organizationId == 0) {
            handleProductTableDataByRemove(mProducts, false);
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            if (organizationId.equals(product.getOrganizationId())) {
                productsInLine.add(product);
            }
        }
        handleProductTableDataByRemove(productsInLine, false);
    }

    /**
     * Same table as handleProductTableData without the automatic selection; rows are renumbered
     * within the subset, so a filtered table always starts at sort 1.
     */
    private void handleProductTableDataByRemove(final List<Product> products, boolean isSelectAll) {
        if (products.size() == 0) {
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            products.get(i).init();
            products.get(i).setSort(i + 1);
        }
        Column<Long> sortColumn = new Column<>("序号", "sort");
        Column<String> nameColumn = new Column<>("产品名", "name");
        Column<String> minNumberColumn = new Column<>("最小包装数量", "minStr");
        Column<String> allNumberColumn = new Column<>("产品数量", "totalQuantityStr");
        Column<String> modelColumn = new Column<>("规格", "specification");
        Column<String> requirementColumn = new Column<>("产品要求", "orderRequire");
        Column<String> productionLineColumn = new Column<>("生产产线", "organizationName");
        Column<Boolean> checkColumn = new Column<>("操作", "isSelect");
        nameColumn.setWidth(160);
        minNumberColumn.setWidth(166);
        allNumberColumn.setWidth(119);
        modelColumn.setWidth(175);
        requirementColumn.setWidth(173);
        productionLineColumn.setWidth(135);
        checkColumn.setWidth(90);
        //产品信息
        checkColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object value, String column, int position) {
                return products.get(position).isSelect();
            }
        });
        checkColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Product product = products.get(position);
                product.setSelect(!product.isSelect());
                // Positions index this subset, not mProducts, so later group checks run against
                // the rows currently shown.
                onProductSelect(products, position);
            }
        });
        TableData<Product> tableData = new TableData<>("", products, sortColumn, nameColumn, minNumberColumn, allNumberColumn, modelColumn, requirementColumn, productionLineColumn, checkColumn);
        getView().showTable(tableData);
    }

    /**
     * Keeps mLocalProductIds in step with the checkbox flag before the group rules run.
     */
    private void onProductSelect(List<Product> products, int position) {
        Product product = products.get(position);
        if (product.isSelect()) {
            mLocalProductIds.add(product.getId());
            getProductGroup(products,product.getId(),product);
        } else {
            // The argument is a Long, so this removes by value (first matching id), not by index.
            mLocalProductIds.remove(product.getId());
            if (mLocalProductIds.size() == 0) {
                // Once no ids remain, dropping the cached group makes the next selection query the
                // server for a fresh group.
                mProductIds = null;
            }
            getProductGroupByUnSelect(products,product.getId(),product);
        }
    }

    //反选时取消掉
    private void getProductGroupByUnSelect(List<Product> products, Long productId, Product product) {
        // For a one-row list the table and order number are rebuilt without a server request.
        if (products.size() == 1) {
            //只有一个产品的时候直接返回 不用请求服务端
            handleMinNumber(products);
            return;
        }
        // Deselecting a member of the cached group clears every group member in this list and
        // resets both id caches; the for-each keeps its own iterator, so setting mProductIds to
        // null does not stop the loop.
        if (!ListUtils.isNullOrEmpty(mProductIds) && mProductIds.indexOf(productId) != -1) {
            Map<Long,Product> longProductMap = new ArrayMap<>();
            for (Product prod:products
                 ) {
                longProductMap.put(prod.getId(),prod);
            }
            for (Long productId2 :mProductIds
                 ) {
                Product product2 = longProductMap.get(productId2);
                if(product2!=null){
                    products.get(products.indexOf(product2)).setSelect(false);
                    mLocalProductIds.clear();
                    mProductIds=null;
                }
            }
        }
        handleMinNumber(products);
    }


    /**
     * Selecting a product that is outside the cached group is undone with a message; a product
     * inside it only selects the rest of the group once at least two ids are held locally.
     */
    private void getProductGroup(List<Product> products, Long productId, Product product) {
        if (products.size() == 1) {
            //只有一个产品的时候直接返回 不用请求服务端
            return;
        }
        if (!ListUtils.isNullOrEmpty(mProductIds)) {
            if (mProductIds.indexOf(productId) != -1) {
                //直接在本地数据判断
                if (mLocalProductIds.size() >= 2) {
                    Map<Long,Product> longProductMap = new ArrayMap<>();
                    for (Product prod:products
                         ) {
                        longProductMap.put(prod.getId(),prod);
                    }
                    for (Long productId2 :mProductIds
                         ) {
                        Product product2 = longProductMap.get(productId2);
                        if(product2!=null){
                            Product product1 = products.get(products.indexOf(product2));
                            product1.setSelect(true);
                            // Group members are added again even if already present, which adds to
                            // the duplicate ids in mLocalProductIds.
                            mLocalProductIds.add(product1.getId());
                        }
                    }
                }
            } else {
                //这里是不在这个组内的情况
                products.get(products.indexOf(product)).setSelect(false);
                mLocalProductIds.remove(product.getId());
                if (mLocalProductIds.size() == 0) {
                    mProductIds = null;
                }
                getView().showMessage("当前产品不在对应组内,无法选择");
            }
            handleMinNumber(products);
            return;
        } else {
            //本地没有列表的时候 重新请求
            getProductGroupByService(productId, products, product);
        }
    }

    /**
     * Fetches the ids that may share the pack with productId. With exactly one local selection,
     * that list becomes the cached group, and mLocalProductIds is rebuilt from the selected flags
     * in mProducts.
     */
    private void getProductGroupByService(final Long productId, final List<Product> products, final Product product) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getTogetherUsePackRelevanceProductById(productId, mOrderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductIdList> responseData = new ResponseData<>(response.body(), ProductIdList.class);
                if (responseData.getCode() == 200) {
                    if (mLocalProductIds.size() == 1) {
                        //只有一个 将所有可以选择的记录下来
                        mProductIds = responseData.getData().getProductIds();
                        mLocalProductIds.clear();
                        for (Product product1 : mProducts) {
                            if(product1.isSelect()){
                                mLocalProductIds.add(product1.getId());
                            }
                        }
                    } else if (mLocalProductIds.size() > 1 && ListUtils.isNullOrEmpty(mProductIds)
                            && !ListUtils.isNullOrEmpty(responseData.getData().getProductIds())) {
                        mLocalProductIds.remove(productId);
                        products.get(products.indexOf(product)).setSelect(false);
                        getView().showMessage("当前产品不在对应组内,无法选择");
                    }
                    handleMinNumber(products);
                }
            }
        }));
    }


    /**
     * Null-tolerant: a missing picture list still calls showImage, with an empty list, so old
     * images are cleared.
     */
    private void handlePackImageList(List<PackPicture> packPictures) {
        List<String> packImageList = new ArrayList<>();
        if (packPictures != null) {
            for (int i = 0; i < packPictures.size(); i++) {
                packImageList.add(packPictures.get(i).getSpecimenImg());
            }
        }
        getView().showImage(packImageList);
    }
}

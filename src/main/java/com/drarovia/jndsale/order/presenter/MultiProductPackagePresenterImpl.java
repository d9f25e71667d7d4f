/*
 * Builds an inner-use packaging request that links one basic pack to several products of an order.
 * getBasicPackageImage fetches the pack's pictures, then the order's products not yet tied to that
 * pack, and shows both, the products as a selectable table. Each change of selection rebuilds
 * mRecyclerList with one quantity row per selected product. The standard and backup methods then
 * adjust those rows in place. savePackage turns the rows into one join per product and posts them,
 * using the order id and fetched pack data kept as presenter state.
 */
package com.drarovia.jndsale.order.presenter;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.MultiProductPackageBean;
import com.drarovia.api.sale.bean.PackPictureListBean;
import com.drarovia.api.sale.bean.ProductListBean;
import com.drarovia.api.sale.in.AddInnerUsePackJoin;
import com.drarovia.api.sale.in.MultiPackageJoin;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.api.sale.out.Product;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IMultiProductPackageContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultiProductPackagePresenterImpl extends BasePresenterImpl<IMultiProductPackageContract.View>
        implements IMultiProductPackageContract.Presenter {

    /**
     * Chooses where a row's need quantity comes from: true uses the product's total quantity,
     * false the order number. It starts true and changes only in onProductStandard and
     * onOrderStandard.
     */
    private boolean isProductStandard = true;
    /**
     * Stays null until getProductByPackId succeeds; handleNeedEdit reads the selection flags from
     * here.
     */
    private List<Product> mProducts;
    private long mOrderId;
    private List<MultiProductPackageBean> mRecyclerList;
    private int mOrderNumber;

    public MultiProductPackagePresenterImpl(long orderId, int orderNumber) {
        mOrderId = orderId;
        mRecyclerList = new ArrayList<>();
        mOrderNumber = orderNumber;
    }

    @Override
    public void getBasicPackageImage(long id) {
        getView().showLoading(true);
        // Loading stays on across both requests. It is switched off here only when this one fails;
        // otherwise getProductByPackId ends it and shows the pictures passed along.
        addDisposable(JndSaleApi.getPackPictureByPackId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PackPictureListBean> data = new ResponseData<>(response.body(),PackPictureListBean.class);
                if (data.getCode()==200&&data.getData()!=null){
                    List<PackPicture> packPictureList = data.getData().getPackPictures();
                    getProductByPackId(id,packPictureList);
                }else {
                    getView().showLoading(false);
                }
            }
        }));
    }

    @Override
    public void onBackupChange(long id, int backupNumber) {
        // Matches the row by id compared as text and recomputes its total from the need and backup
        // numbers already on the bean. If no id matches, nothing changes and position stays 0.
        int position = 0;
        for (int i = 0; i <mRecyclerList.size() ; i++) {
            MultiProductPackageBean backupBean = mRecyclerList.get(i);
            if (String.valueOf(backupBean.getId()).equals(String.valueOf(id))){
                backupBean.setTotalNumber(backupBean.getNeedNumber()+backupBean.getBackupNumber());
                position = i;
                break;
            }
        }
        getView().setRecyclerList(mRecyclerList,position);
    }

    @Override
    public void onProductStandard() {
        // For example, a product with total quantity 500 and backup 2 gets need 500 and total 502.
        for (int i = 0; i <mRecyclerList.size() ; i++) {
            MultiProductPackageBean bean = mRecyclerList.get(i);
            bean.setNeedNumber(bean.getProductNumber());
            bean.setTotalNumber(bean.getNeedNumber()+bean.getBackupNumber());
        }
        isProductStandard = true;
        getView().setRecyclerList(mRecyclerList);
    }

    @Override
    public void onOrderStandard() {
        // With order number 3 and backup 2, need becomes 3 and total 5. The flag keeps later
        // reselections on this basis.
        for (int i = 0; i <mRecyclerList.size() ; i++) {
            MultiProductPackageBean bean = mRecyclerList.get(i);
            bean.setNeedNumber(bean.getOrderNumber());
            bean.setTotalNumber(bean.getNeedNumber()+bean.getBackupNumber());
        }
        isProductStandard = false;
        getView().setRecyclerList(mRecyclerList);
    }

    @Override
    public void uniteBackupNumber(String backupNumber) {
        for (int i = 0; i <mRecyclerList.size() ; i++) {
            MultiProductPackageBean bean = mRecyclerList.get(i);
            // Integer.parseInt throws NumberFormatException on non-numeric text, before any row
            // after the failing point is touched.
            bean.setBackupNumber(Integer.parseInt(backupNumber));
            bean.setTotalNumber(bean.getNeedNumber()+bean.getBackupNumber());
        }
        getView().setRecyclerList(mRecyclerList);
    }
    @Override
    public void savePackage(BasicPack pack) {
        MultiPackageJoin multiPackageJoin = new MultiPackageJoin();
        buildJoin(pack,multiPackageJoin);
        getView().showLoading(true);
        addDisposable(JndSaleApi.addMoreProductInnerUsePack(multiPackageJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given, so only the code is read. On 200 a FragmentResult event
                // is posted on the default EventBus before the screen closes.
                ResponseData data = new ResponseData(response.body(),null);
                if (data.getCode()==200){
                    getView().showMessage("添加灌装包材成功");
                    EventBus.getDefault().post(new FragmentResult(2508));
                    getView().onBack();
                }
            }
        }));
    }
    /**
     * Every join repeats the same pack fields and adds the order id plus that row's product id and
     * quantities. Total is recomputed as need plus backup rather than read from the bean.
     */
    private void buildJoin(BasicPack pack, MultiPackageJoin multiPackageJoin) {
        List<AddInnerUsePackJoin> joins = new ArrayList<>();
        for (int i = 0; i <mRecyclerList.size() ; i++) {
            MultiProductPackageBean bean = mRecyclerList.get(i);
            AddInnerUsePackJoin join = new AddInnerUsePackJoin();
            join.setBasicPackCode(pack.getCode());
            join.setBasicPackId(pack.getId());
            join.setBasicPackName(pack.getName());
            join.setOrderId(mOrderId);
            join.setBasicPackType(pack.getType());
            join.setOrderQuantity(bean.getNeedNumber());
            join.setPacktypeId(pack.getPacktypeId());
            join.setPacktypeName(pack.getPacktypeName());
            join.setSpareQuantity(bean.getBackupNumber());
            join.setSpecification(pack.getSpecification());
            join.setTotalQuantity(bean.getNeedNumber()+bean.getBackupNumber());
            join.setProductId(bean.getId());
            join.setUnit(pack.getUnit());
            join.setUnitName(pack.getUnitName());
            joins.add(join);
        }
        multiPackageJoin.setJoins(joins);
    }

    private void getProductByPackId(long packId, List<PackPicture> packPictureList) {
        // Fetches the order's products excluding those already tied to packId; loading ends here
        // on any reply.
        addDisposable(JndSaleApi.getAllProductByOrderIdAndExcludeRelevancBasicPackId(mOrderId, packId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductListBean> data = new ResponseData<>(response.body(),ProductListBean.class);
                if (data.getCode()==200){
                    // mProducts must be set before the table is built, because
                    // handleProductTableData may call handleNeedEdit at once for a single product,
                    // and that method reads mProducts.
                    mProducts = data.getData().getProducts();
                    handlePackImageList(packPictureList);
                    handleProductTableData(data.getData().getProducts());
                }
            }
        }));
    }

    private void handleProductTableData(List<Product> products) {
        // An empty list shows no table and leaves mRecyclerList untouched.
        if (products.size()==0){
            getView().showTable(null);
            return;
        }
        for (int i = 0; i <products.size() ; i++) {
            Product product = products.get(i);
            product.init();
            product.setSort(i+1);
        }
        Column numberColumn = new Column("序号","sort");
        Column nameColumn = new Column("产品名","name");
        Column minPackNumberColumn = new Column("最小包装数量","elementQuantity");
        Column productNumberColumn = new Column("产品数量","totalQuantity");
        Column specificationColumn = new Column("规格","specification");
        Column requireColumn = new Column("产品要求","orderRequire");
        Column selectColumn = new Column("操作","isSelect");

        nameColumn.setWidth(264);
        minPackNumberColumn.setWidth(186);
        productNumberColumn.setWidth(119);
        specificationColumn.setWidth(175);
        requireColumn.setWidth(173);
        selectColumn.setWidth(101);

        // Each check box mirrors the product's select flag, looked up by row position in products,
        // the same list the TableData below displays.
        selectColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object value, String value2, int position) {
                Product product = products.get(position);
                return product.isSelect();
            }
        });

        selectColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Product product = products.get(position);
                // A tap flips the flag and rebuilds every quantity row from the current selection.
                product.setSelect(!product.isSelect());
                handleNeedEdit();
            }
        });

        // A lone product is pre-selected so its quantity row appears without a tap.
        if (products.size()==1){
            products.get(0).setSelect(true);
            handleNeedEdit();
        }

        TableData<Product> tableData = new TableData<>("",products,
                numberColumn,nameColumn,minPackNumberColumn,
                productNumberColumn,specificationColumn,requireColumn,selectColumn);
        getView().showTable(tableData);
    }

    private void handleNeedEdit() {
        List<Product> mEditProducts = new ArrayList<>();
        // A fresh list replaces the old one, so backup numbers entered earlier go back to 0
        // whenever the selection changes.
        mRecyclerList =new ArrayList<>();
        for (int i = 0; i <mProducts.size() ; i++) {
            Product product = mProducts.get(i);
            if (product.isSelect()){
                mEditProducts.add(product);
            }
        }
        for (int i = 0; i <mEditProducts.size() ; i++) {
            Product product = mEditProducts.get(i);
            MultiProductPackageBean bean = new MultiProductPackageBean();
            bean.setName(product.getName());
            bean.setId(product.getId());
            bean.setProductNumber(product.getTotalQuantity());
            bean.setOrderNumber(mOrderNumber);
            bean.setBackupNumber(0);
            // With total quantity 500 and order number 3, need is 500 in product mode and 3 in
            // order mode. Total then starts equal to need because backup is 0.
            if (isProductStandard){
                bean.setNeedNumber(product.getTotalQuantity());
            }else {
                bean.setNeedNumber(mOrderNumber);
            }
            bean.setTotalNumber(bean.getNeedNumber());
            mRecyclerList.add(bean);
        }
        getView().setRecyclerList(mRecyclerList);
    }

    private void handlePackImageList(List<PackPicture> packPictureList) {
        List<String> imageList = new ArrayList<>();
        // A null picture list still calls showImage, with an empty list.
        if (packPictureList!=null){
            for (int i = 0; i <packPictureList.size() ; i++) {
                imageList.add(packPictureList.get(i).getSpecimenImg());
            }
        }
        getView().showImage(imageList);
    }
}

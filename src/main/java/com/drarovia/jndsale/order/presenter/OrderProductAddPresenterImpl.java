/*
 * Drives a screen that creates or edits one product inside an order, from loading the choice lists
 * to saving the product and managing its pictures. The unit list loads first, and on a first load
 * it chains into the production-line list. A save passes a product-name check whose last answer is
 * cached; a passing name leads to an add or update, after which the Product is kept in mProduct
 * and shown as label/value detail rows. Pictures upload through OssServiceListUtil and are then
 * registered against mProduct's id, with parallel picture and URL lists backing the view's image
 * list. Each JndSaleApi and JndSystemApi call is handed to addDisposable, and isOperation records
 * any successful change so onBack can post a result event.
 */
package com.drarovia.jndsale.order.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action3;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.ProductPictureListBean;
import com.drarovia.api.sale.in.AddProductPictureJoin;
import com.drarovia.api.sale.in.ProductAddJoin;
import com.drarovia.api.sale.out.GetBasicProductByNameOut;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.ProductPicture;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.CompanyOrganizationList;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.Dictionary;
import com.drarovia.api.system.out.UnitListBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderProductAddContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderProductAddPresenterImpl extends BasePresenterImpl<IOrderProductAddContract.View> implements IOrderProductAddContract.Presenter {
    /**
     * URLs of the product's pictures, kept index-for-index with mProductPictureList so that one
     * position removes the matching entry from both lists; the view's image list is built from
     * this list.
     */
    private List<String> mUrls = new ArrayList<>();
    private List<ProductPicture> mProductPictureList = new ArrayList<>();
    /**
     * Set true after any successful add, update, picture upload or picture delete; onBack reads it
     * to decide whether to post a result event.
     */
    private boolean isOperation = false;
    private boolean isPassProductName = true;
    /**
     * Last product name whose uniqueness check was answered. isPassProductName holds that check's
     * result and starts true.
     */
    private String mProductName = "";
    /**
     * Product saved so far on this screen, null until an add succeeds or a detail reload returns
     * one. Once it is set, its id turns the next save into an update and is sent with the name
     * check, and the picture calls need it to be non-null.
     */
    private Product mProduct;
    private long mOrderId;
    /**
     * Chooses the name-check endpoint for saves: 1 selects the order check and any other value
     * selects the record check. Set through setOrderType and 0 until then.
     */
    private int orderType;

    /**
     * The order id stays fixed for the presenter's life and is sent with the name check, the
     * detail reload and the picture calls.
     */
    public OrderProductAddPresenterImpl(long orderId) {
        this.mOrderId = orderId;
    }

    @Override
    public void getAllUnit(final boolean isLoadAgain) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllProductUnit(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UnitListBean> data = new ResponseData<>(response.body(), UnitListBean.class);
                if (data.getCode() == 200) {
                    getView().setUnit(data.getData().getUnits());
                    // An empty list counts as no data only on a reload. On a first load
                    // (isLoadAgain false), the production-line list is fetched next whether or not
                    // units came back, so the two lists load in that order.
                    if (data.getData().getUnits().size() == 0 && isLoadAgain) {
                        getView().showMessage("暂无数据");
                    } else if (!isLoadAgain) {
                        getAllCompanyOrganization(false);
                    }
                } else {
                    // A failed first load neither reports anything nor chains on to the
                    // production-line list.
                    if (isLoadAgain) {
                        getView().showMessage("暂无数据");
                    }
                }

            }
        }));
    }

    @Override
    public void getAllCompanyOrganization(final boolean isLoadAgain) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyOrganizationByOrganizationCodeZZJG014(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyOrganizationList> data = new ResponseData<>(response.body(), CompanyOrganizationList.class);
                if (data.getCode() == 200) {
                    getView().setCompanyOrganizations(data.getData().getCompanyOrganizations());
                    if (data.getData().getCompanyOrganizations().size() == 0 && isLoadAgain) {
                        getView().showMessage("暂无数据");
                    }
                } else {
                    if (isLoadAgain) {
                        getView().showMessage("暂无数据");
                    } else {
                        // On a failed first load the view still receives a list, here an empty
                        // one.
                        getView().setCompanyOrganizations(new ArrayList<>());
                    }
                }
            }
        }));
    }

    @Override
    public void saveBaseInfo(long orderId, String productName, String productNum, Dictionary unit, String productSpec,
                             int validate, String productRequire, CompanyOrganization companyOrganization,
                             long organizationId, String organizationName, String singleWeight, Long recordProductId) {
        final ProductAddJoin join = new ProductAddJoin();
        // productNum and singleWeight must be numeric text, because Integer.parseInt and the
        // BigDecimal constructor throw on anything else.
        join.setElementQuantity(Integer.parseInt(productNum));
        join.setName(productName);
        join.setOrderId(orderId);
        join.setOrderRequire(productRequire);
        join.setSpecification(productSpec);
        join.setUnit(unit.getId());
        join.setUnitName(unit.getName());
        join.setValidity(validate);
        join.setSimpleWeight(new BigDecimal(singleWeight));
        // With no CompanyOrganization picked, the id and name passed in separately are used.
        if (companyOrganization == null) {
            join.setOrganizationName(organizationName);
            join.setOrganizationId(organizationId);
        } else {
            join.setOrganizationId(companyOrganization.getId());
            join.setOrganizationName(companyOrganization.getName());
        }
        // Copying the saved product's id makes the save below an update rather than a second add.
        if (mProduct != null) {
            join.setId(mProduct.getId());
        }
        // A name equal to the last checked one reuses the cached answer: a failed name stops here
        // with an error, and a passed one falls through to the save. A different name goes to the
        // server check, which saves only if the name passes. When both names are empty, neither
        // branch runs and the save goes ahead.
        if (!TextUtils.isEmpty(mProductName) && mProductName.equals(productName)) {
            if (!isPassProductName) {
                getView().showProductError();
                return;
            }
        } else if (!mProductName.equals(productName)) {
            verifyProductNameBySave(productName, join, orderType, recordProductId);
            return;
        }
        // An id of 0 is taken to mean that nothing has been stored yet.
        if (join.getId() != 0) {
            updateProduct(join);
        } else {
            getView().showLoading(true);
            addDisposable(JndSaleApi.addProduct(join, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<Product> data = new ResponseData<>(response.body(), Product.class);
                    if (data.getCode() == 200) {
                        isOperation = true;
                        getView().showMessage("产品添加成功");
                        // handleRemarkData calls init() on the returned Product before it is
                        // stored. Storing it makes later saves updates and lets pictures attach to
                        // its id.
                        handleRemarkData(data.getData());
                        mProduct = data.getData();
                    }
                }
            }));
        }
    }

    private void verifyProductNameBySave(String productName, ProductAddJoin join, int orderType, Long recordProductId) {
        getView().showLoading(true);
        // Recorded together with isPassProductName, only on a 200 reply. A later call with the
        // same name reads whatever result was stored last.
        Long productId = mProduct != null ? mProduct.getId() : null;
        // Order type 1 checks the name within the order and sends the current product's id, or
        // null before the first save. Any other type checks against recordProductId instead.
        if (orderType == 1) {
            addDisposable(JndSaleApi.verifyProductName(productName, productId, mOrderId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                    if (data.getCode() == 200) {
                        mProductName = productName;
                        if (!data.getData().getSuccess()) {
                            getView().showProductError();
                        } else {
                            // A passing name continues into the private saveBaseInfo with the join
                            // the caller built, and that method adds or updates.
                            saveBaseInfo(join);
                        }
                        isPassProductName = data.getData().getSuccess();
                    }
                }
            }));
        } else {
            addDisposable(JndSaleApi.verifyRecordProductRecordName(recordProductId, productName, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                    if (data.getCode() == 200) {
                        mProductName = productName;
                        if (!data.getData().getSuccess()) {
                            getView().showProductError();
                        } else {
                            saveBaseInfo(join);
                        }
                        isPassProductName = data.getData().getSuccess();
                    }
                }
            }));
        }
    }

    /**
     * Looks the name up among basic products. A reply with no code unlocks the detail fields and
     * saves; a reply with a code locks them and hands the basic product to the view instead of
     * saving.
     */
    private void verifyBaseProductBySave(String productName, ProductAddJoin join) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getBasicProductByName(productName,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBasicProductByNameOut> data = new ResponseData<>(response.body(), GetBasicProductByNameOut.class);
                if (data.getCode() == 200) {
                    if (data.getData().getCode() == null) {
                        getView().setUnLockSubUi();
                        saveBaseInfo(join);
                    } else {
                        getView().setLockSubUi();
                        getView().setBaseProductInfo(data.getData());
                    }
                }
            }
        }));
    }

    /**
     * The same add-or-update step as the end of the public saveBaseInfo, reached once a name check
     * passes.
     */
    private void saveBaseInfo(ProductAddJoin join) {
        if (join.getId() != 0) {
            updateProduct(join);
        } else {
            getView().showLoading(true);
            addDisposable(JndSaleApi.addProduct(join, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<Product> data = new ResponseData<>(response.body(), Product.class);
                    if (data.getCode() == 200) {
                        isOperation = true;
                        getView().showMessage("产品添加成功");
                        handleRemarkData(data.getData());
                        mProduct = data.getData();
                    }
                }
            }));
        }
    }

    /**
     * After an update, the details shown come from a fresh server read and not from the update
     * reply.
     */
    private void updateProduct(ProductAddJoin join) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.upProductById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Product> data = new ResponseData<>(response.body(), Product.class);
                if (data.getCode() == 200) {
                    isOperation = true;
                    getView().showMessage("产品修改成功");
                    getProductDetail(join.getId());
                }
            }
        }));
    }

    /**
     * The reload replaces the picture and URL lists (isFirst true) rather than appending to them,
     * then replaces mProduct and redraws the detail rows. It only turns the loading indicator off.
     */
    private void getProductDetail(long productId) {
        addDisposable(JndSaleApi.getProductById(productId, mOrderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Product> data = new ResponseData<>(response.body(), Product.class);
                if (data.getCode() == 200) {
                    handleImageList(data.getData().getProductPictures(), true);
                    mProduct = data.getData();
                    handleRemarkData(data.getData());
                }
            }
        }));
    }

    @Override
    public void uploadImage(List<File> files) {
        getView().showLoading(true);
        // The callback receives all URLs, the successful ones, the failed files and a
        // partial-failure flag. The flow ends here only when no file succeeded; otherwise the
        // successful URLs are registered with the server, which also ends the loading indicator.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, files, new Action3<List<String>, List<String>, List<File>, Boolean>() {
            @Override
            public void call(List<String> allUrls, List<String> successUrls, List<File> errFiles, Boolean isError) {
                if (successUrls.size() == 0) {
                    getView().showLoading(false);
                    getView().showMessage("图片上传失败");
                } else {
                    uploadImageToService(successUrls, allUrls, isError);
                }
            }
        });
    }

    @Override
    public void deleteImage(final Integer position) {
        getView().showLoading(true);
        // position indexes both parallel lists, and mProduct must already be set.
        addDisposable(JndSaleApi.delProductPictureById(mProductPictureList.get(position).getId(), mOrderId, mProduct.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    isOperation = true;
                    getView().showMessage("图片删除成功");
                    // intValue() selects List.remove(int), which removes by index. Passing the
                    // Integer itself would call remove(Object) and search for an equal element
                    // instead.
                    mProductPictureList.remove(position.intValue());
                    mUrls.remove(position.intValue());
                    getView().setImageList(mUrls);
                }
            }
        }));
    }

    /**
     * 返回键返回
     */
    @Override
    public void onBack() {
        // The event is posted only when something changed, and the view is closed either way.
        if (isOperation) {
            EventBus.getDefault().post(new FragmentResult(2507));
        }
        getView().back();
    }

    @Override
    public void verifyProductName(String productName, int orderType, Long recordProductId) {
        // Checks a name ahead of saving, using the same cache rule as saveBaseInfo but saving
        // nothing afterwards. A repeated name never reaches the server and shows the error again
        // only if it failed before.
        if (!TextUtils.isEmpty(mProductName) && mProductName.equals(productName)) {
            if (!isPassProductName) {
                getView().showProductError();
            }
            return;
        }
        getView().showLoading(true);
        Long productId = null;
        if (mProduct != null) {
            productId = mProduct.getId();
        }

        if (orderType == 1) {
            addDisposable(JndSaleApi.verifyProductName(productName, productId, mOrderId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                    if (data.getCode() == 200) {
                        mProductName = productName;
                        if (!data.getData().getSuccess()) {
                            getView().showProductError();
                        }
                        isPassProductName = data.getData().getSuccess();
                    }
                }
            }));
        } else {
            addDisposable(JndSaleApi.verifyRecordProductRecordName(recordProductId, productName, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                    if (data.getCode() == 200) {
                        mProductName = productName;
                        if (!data.getData().getSuccess()) {
                            getView().showProductError();
                        }
                        isPassProductName = data.getData().getSuccess();
                    }
                }
            }));
        }
    }

    /**
     * The same basic-product lookup as verifyBaseProductBySave, but it only locks or unlocks the
     * view and saves nothing.
     */
    private void verifyBaseProduct(String productName) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getBasicProductByName(productName,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBasicProductByNameOut> data = new ResponseData<>(response.body(), GetBasicProductByNameOut.class);
                if (data.getCode() == 200) {
                    if (data.getData().getCode() == null) {
                        getView().setUnLockSubUi();
                    } else {
                        getView().setLockSubUi();
                        getView().setBaseProductInfo(data.getData());
                    }
                }
            }
        }));
    }

    private void uploadImageToService(List<String> successUrls, List<String> allUrls, Boolean isError) {
        AddProductPictureJoin join = new AddProductPictureJoin();
        // The pictures are attached to mProduct's id, so it must exist; only the URLs that
        // uploaded are sent.
        join.setProductId(mProduct.getId());
        join.setOrderId(mOrderId);
        join.setSpecimenImgs(successUrls);
        addDisposable(JndSaleApi.addProductPictures(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductPictureListBean> data = new ResponseData<ProductPictureListBean>(response.body(), ProductPictureListBean.class);
                if (data.getCode() == 200) {
                    isOperation = true;
                    // isError comes from the upload step and picks the partial-failure message.
                    // The pictures in the reply are then appended to the lists (isFirst false).
                    if (isError) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    handleImageList(data.getData().getProductPictures(), false);
                }
            }
        }));
    }

    /**
     * isFirst true swaps in new empty lists, so the result replaces what was shown; false appends
     * to them. Each picture adds one entry to both lists, which keeps the two lists the same
     * length.
     */
    private void handleImageList(List<ProductPicture> productPictures, boolean isFirst) {
        if (isFirst) {
            mProductPictureList = new ArrayList<>();
            mUrls = new ArrayList<>();
        }
        for (int i = 0; i < productPictures.size(); i++) {
            ProductPicture productPicture = productPictures.get(i);
            mProductPictureList.add(productPicture);
            mUrls.add(productPicture.getSpecimenImg());
        }
        getView().setImageList(mUrls);
    }

    /**
     * Builds label/value rows for the detail view after calling init() on the product. The third
     * row takes its label from a string resource and also carries a true flag. The weight is shown
     * without trailing zeros in plain notation, so 12.500 becomes 12.5 and 100 stays 100 rather
     * than 1E+2.
     */
    private void handleRemarkData(Product product) {
        List<KeyValueBean> list = new ArrayList<>();
        product.init();
        list.add(new KeyValueBean("产品名：", product.getName()));
        list.add(new KeyValueBean("最小包装数量：", product.getElementQuantity() + "\t" + product.getUnitName()));
        list.add(new KeyValueBean(getContext().getString(R.string.sale_key_product_num), product.getTotalQuantity() + "\t" + product.getUnitName(), true));
        list.add(new KeyValueBean("规格：", product.getSpecification()));
        list.add(new KeyValueBean("产品要求：", product.getOrderRequire()));
        list.add(new KeyValueBean("产品有效期：", product.getValidity() + "\t" + "月"));
        list.add(new KeyValueBean("生产产线：", product.getOrganizationName()));
        list.add(new KeyValueBean("单品重：", product.getSimpleWeight().stripTrailingZeros().toPlainString() + "\t" + "g"));
        getView().showDetail(list);
    }

    @Override
    public boolean checkSingleWeight(String singleWeight, String num, int oneNum, int touchNum) {
        // On the first rule that fails, it reports the reason to the view and returns false. An
        // empty num fails silently.
        if (TextUtils.isEmpty(singleWeight)) {
            getView().setSingleWeightError("单品重不能为空");
            return false;
        }
        // compareTo ignores scale, so 0.00 is rejected as zero just like 0.
        if (new BigDecimal(singleWeight).compareTo(BigDecimal.ZERO) == 0) {
            getView().setSingleWeightError("单品重不能为0");
            return false;
        }
        if (TextUtils.isEmpty(num)) {
            return false;
        }

        // The total is single weight times num times (oneNum + touchNum), compared with
        // Constant.HUNDRED. For example, 0.5, 10, 12 and 3 give 0.5 × 10 × 15 = 75, and the
        // product is refused if that total is below the constant.
        if (new BigDecimal(singleWeight).multiply(new BigDecimal(num)).multiply(new BigDecimal((oneNum + touchNum))).compareTo(new BigDecimal(Constant.HUNDRED.intValue())) < 0) {
            getView().showMessage("重量太小，无法添加该产品，可考虑用打样方式生产");
            return false;
        }
        return true;

    }

    @Override
    public void setOrderType(int orderType) {
        // saveBaseInfo reads this value when it has to run a name check.
        this.orderType = orderType;
    }
}

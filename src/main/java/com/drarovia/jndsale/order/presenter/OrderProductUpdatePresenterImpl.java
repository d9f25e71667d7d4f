/*
 * Backs a screen that edits one product inside an order. It loads the unit and production-line
 * lists and the product's detail, then saves base-info edits, uploads or deletes product pictures,
 * and reports to the previous screen on exit. mProduct is filled by getProductDetail and must be
 * present before saving, uploading, deleting or verifying against an order. A name-check cache
 * (mProductName with isPassProductName) lets a save with an already-checked name skip the server
 * check. Every successful save, upload or delete sets isOperation, which onBack reads to decide
 * whether to post a FragmentResult.
 */
package com.drarovia.jndsale.order.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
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
import com.drarovia.jndsale.order.contract.IOrderProductUpdateContract;
import com.drarovia.resources.util.oss.OssServiceListUtil;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderProductUpdatePresenterImpl extends BasePresenterImpl<IOrderProductUpdateContract.View> implements IOrderProductUpdateContract.Presenter {

    /**
     * Picture URLs handed to the view; kept index-aligned with mProductPictureList so one position
     * selects the same picture in both lists.
     */
    private List<String> mUrls = new ArrayList<>();
    /**
     * Server picture records in display order; deleteImage reads the id at a position and then
     * removes that position from both lists.
     */
    private List<ProductPicture> mProductPictureList = new ArrayList<>();
    /**
     * Product last returned by getProductDetail; its id and unit are reused by saves, picture
     * calls and name checks.
     */
    private Product mProduct;
    /**
     * Set after any successful change so onBack knows whether to notify the previous screen.
     */
    private boolean isOperation = false;
    /**
     * Order id passed to every product, picture and order-based name call.
     */
    private long mOrderId;
    /**
     * Result of the last answered name check; it is meaningful only while mProductName holds the
     * name that was checked.
     */
    private boolean isPassProductName = true;
    /**
     * Last product name whose check was answered. It is set with isPassProductName on a 200 reply,
     * so a repeated call with the same name reuses that result instead of asking again.
     */
    private String mProductName = "";
    /**
     * Set through setOrderType and passed by saveBaseInfo to the name check; 1 selects the
     * order-based check and any other value selects the record-based check.
     */
    private int orderType;

    public OrderProductUpdatePresenterImpl(long orderId) {
        this.mOrderId = orderId;
    }

    @Override
    public void getAllUnit(boolean isLoadAgain) {
        // Loading is hidden in onSuccess only, so a failed request leaves the indicator to
        // whatever the base callback does.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllProductUnit(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UnitListBean> data = new ResponseData<>(response.body(), UnitListBean.class);
                // With isLoadAgain false (first load) an empty list or a non-200 code is silent; a
                // user-triggered reload shows the no-data message in both cases.
                if (data.getCode() == 200) {
                    getView().setUnit(data.getData().getUnits());
                    if (data.getData().getUnits().size() == 0 && isLoadAgain) {
                        getView().showMessage("暂无数据");
                    }
                } else if (isLoadAgain) {
                    getView().showMessage("暂无数据");
                }
            }
        }));
    }

    @Override
    public void saveBaseInfo(long orderId, String productName, String quantity, Dictionary unit,
                             String specification, int quality, String productRequire,
                             CompanyOrganization org, long orgId, String orgName, String singleWeight,
                             Long recordId) {

        // quantity and singleWeight are parsed here without checks, so a non-numeric or empty
        // value throws before any request; mProduct must already be loaded for its id.
        ProductAddJoin join = new ProductAddJoin();
        join.setElementQuantity(Integer.parseInt(quantity));
        join.setName(productName);
        join.setOrderId(orderId);
        join.setOrderRequire(productRequire);
        join.setSpecification(specification);
        join.setValidity(quality);
        join.setId(mProduct.getId());
        join.setSimpleWeight(new BigDecimal(singleWeight));

        // With no newly chosen organization, the id and name passed in by the caller are used.
        if (org == null) {
            join.setOrganizationName(orgName);
            join.setOrganizationId(orgId);
        } else {
            join.setOrganizationId(org.getId());
            join.setOrganizationName(org.getName());
        }
        // With no newly chosen unit, the loaded product's unit id and name are kept.
        if (unit == null) {
            join.setUnit(mProduct.getUnit());
            join.setUnitName(mProduct.getUnitName());
        } else {
            join.setUnit(unit.getId());
            join.setUnitName(unit.getName());
        }

        // Three cases. Same non-empty name as the last answered check: a failed check shows the
        // error and stops, a passed one falls through to save. Different name: the save waits on a
        // fresh check in verifyProductNameBySave. Empty name with an empty cache: "".equals("") is
        // true, so both branches are skipped and the save runs directly.
        if (!TextUtils.isEmpty(mProductName) && mProductName.equals(productName)) {
            if (!isPassProductName) {
                getView().showProductError();
                return;
            }
        } else if (!mProductName.equals(productName)) {
            verifyProductNameBySave(productName, join, orderType, recordId);
            return;
        }

        getView().showLoading(true);
        addDisposable(JndSaleApi.upProductById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Product> data = new ResponseData<>(response.body(), Product.class);
                // On success the product is reloaded with isRemark true, so the read-only detail
                // rows replace the input form.
                if (data.getCode() == 200) {
                    isOperation = true;
                    getView().showMessage("产品修改成功");
                    getProductDetail(join.getId(), true);
                } else if(data.getCode() == 22432 || data.getCode() == 22427){
                    getView().displayErrorDialog(data.getMessage());
                }

            }
        }));
    }

    /**
     * Checks the name before saving and saves only when the server says it passes; a non-200 reply
     * leaves the cache unchanged and does not save.
     */
    private void verifyProductNameBySave(String productName, ProductAddJoin join, int orderType, Long recordId) {
        getView().showLoading(true);
        // Guards against a missing product by sending a null id instead of dereferencing mProduct.
        Long mProductId = mProduct != null ? mProduct.getId() : null;
        if (orderType == 1) {
            addDisposable(JndSaleApi.verifyProductName(productName, mProductId, mOrderId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                    if (data.getCode() == 200) {
                        // The cache is updated only on a 200 reply, so a later call with the same
                        // name reuses this result.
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
        } else {

            // Non-order types check the name against the record given by recordId instead of the
            // order.
            addDisposable(JndSaleApi.verifyRecordProductRecordName(recordId, productName, new StringCallback() {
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
     * Saves an already-built join without any name check; it is reached only after a passed check.
     */
    private void saveBaseInfo(ProductAddJoin join) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.upProductById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Product> data = new ResponseData<>(response.body(), Product.class);
                if (data.getCode() == 200) {
                    isOperation = true;
                    getView().showMessage("产品修改成功");
                    getProductDetail(join.getId(), true);
                } else if(data.getCode() == 22432 || data.getCode() == 22427){
                    getView().displayErrorDialog(data.getMessage());
                }

            }
        }));
    }

    @Override
    public void uploadImage(List<File> imgs) {
        getView().showLoading(true);
        // The callback receives failed keys, uploaded URLs, the files and a partial-failure flag;
        // the loading indicator stays on until the server registration in uploadImageToService
        // answers.
        OssServiceListUtil.getInstance().uploadFileList(OSSFolderEnum.IMG, imgs, new Action3<List<String>, List<String>, List<File>, Boolean>() {
            @Override
            public void call(List<String> fails, List<String> success, List<File> files, Boolean isFail) {
                // Nothing is registered when no file uploaded; if at least one did, only those
                // URLs are sent and isFail selects the partial-failure message.
                if (success.size() == 0) {
                    getView().showLoading(false);
                    getView().showMessage("图片上传失败");
                } else {
                    uploadImageToService(success, fails, isFail);
                }
            }
        });
    }

    @Override
    public void deleteImage(Integer pos) {
        getView().showLoading(true);
        // pos must be a valid index into mProductPictureList and mProduct must be loaded; the
        // lists are changed only after the server confirms.
        addDisposable(JndSaleApi.delProductPictureById(mProductPictureList.get(pos).getId(), mOrderId, mProduct.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    isOperation = true;
                    getView().showMessage("图片删除成功");
                    // remove(int) is used through intValue() so the element at that index is
                    // removed; remove(Integer) would search for an equal object instead.
                    mProductPictureList.remove(pos.intValue());
                    mUrls.remove(pos.intValue());
                    getView().setImageList(mUrls);
                }
            }
        }));
    }

    @Override
    public void onBack() {
        if (isOperation) {
            // Posted only when something changed, so the previous screen refreshes only then.
            EventBus.getDefault().post(new FragmentResult(2507));
        }
        getView().back();
    }

    @Override
    public void getAllUnitAndDetail(long productId) {
        // The loading indicator shown here stays on through the unit request and is hidden later
        // by the product-detail or organization reply, whichever comes.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllProductUnit(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<UnitListBean> data = new ResponseData<>(response.body(), UnitListBean.class);
                if (data.getCode() == 200) {
                    getView().setUnit(data.getData().getUnits());
                    // Detail and organization loads start only after units succeed, so the unit
                    // list is in the view before setInput picks a unit; isRemark false fills the
                    // edit form.
                    getProductDetail(productId, false);
                    getAllCompanyOrganization(false);
                } else {
                    getView().showLoading(false);
                }
            }
        }));
    }

    /**
     * isRemark true shows the read-only detail rows (used after a save); false fills the edit
     * inputs.
     */
    private void getProductDetail(long productId, boolean isRemark) {
        addDisposable(JndSaleApi.getProductById(productId, mOrderId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Product> data = new ResponseData<>(response.body(), Product.class);
                if (data.getCode() == 200) {
                    // clear is true so the picture lists are rebuilt from the server's list rather
                    // than appended to; this runs before mProduct is replaced.
                    handleImageList(data.getData().getProductPictures(), true);
                    mProduct = data.getData();
                    if (isRemark) {
                        handleRemarkData(data.getData());
                    } else {
                        handleInput(data.getData());
                    }
                }
            }
        }));
    }

    /**
     * Copies the loaded product into the edit form; the unit goes in as a ChooseBaseBean pairing
     * the unit name with its id.
     */
    private void handleInput(Product data) {
        String name = data.getName();
        Integer quantity = data.getElementQuantity();
        String unitName = data.getUnitName();
        String spec = data.getSpecification();
        Integer quality = data.getValidity();
        String productRequire = data.getOrderRequire();
        String orgName = data.getOrganizationName();
        Long orgId = data.getOrganizationId();
        BigDecimal singleWeight = data.getSimpleWeight();

        ChooseBaseBean unit = new ChooseBaseBean(unitName, data.getUnit());
        getView().setInput(name, quantity, unit, spec, quality, productRequire, orgName, orgId, MathUtil.stripTrailingZeros(singleWeight));
    }

    /**
     * The request carries only the URLs that uploaded, tied to the current product and order;
     * loading is hidden when the reply arrives.
     */
    private void uploadImageToService(List<String> success, List<String> fails, Boolean isFail) {
        AddProductPictureJoin join = new AddProductPictureJoin();
        join.setProductId(mProduct.getId());
        join.setOrderId(mOrderId);
        join.setSpecimenImgs(success);
        addDisposable(JndSaleApi.addProductPictures(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductPictureListBean> data = new ResponseData<>(response.body(), ProductPictureListBean.class);
                if (data.getCode() == 200) {
                    isOperation = true;
                    if (isFail) {
                        getView().showMessage("部分图片上传失败");
                    } else {
                        getView().showMessage("图片上传成功");
                    }
                    // clear is false, so the returned pictures are appended after those already
                    // shown.
                    handleImageList(data.getData().getProductPictures(), false);
                }
            }
        }));
    }

    /**
     * Keeps mProductPictureList and mUrls parallel: both are replaced together or both appended in
     * the same loop, then the URL list goes to the view.
     */
    private void handleImageList(List<ProductPicture> productPictures, boolean clear) {
        if (clear) {
            mProductPictureList = new ArrayList<>();
            mUrls = new ArrayList<>();
        }
        for (int i = 0; i < productPictures.size(); i++) {
            ProductPicture pp = productPictures.get(i);
            mProductPictureList.add(pp);
            mUrls.add(pp.getSpecimenImg());
        }
        getView().setImageList(mUrls);
    }

    /**
     * Builds label/value rows for the read-only view; the unit name follows each count after a
     * tab.
     */
    private void handleRemarkData(Product data) {
        List<KeyValueBean> list = new ArrayList<>();
        data.init();
        list.add(new KeyValueBean("产品名：", data.getName()));
        list.add(new KeyValueBean("最小包装数量：", data.getElementQuantity() + "\t" + data.getUnitName()));
        list.add(new KeyValueBean(getContext().getString(R.string.sale_key_product_num), data.getTotalQuantity() + "\t" + data.getUnitName(),true));
        list.add(new KeyValueBean("规格：", data.getSpecification()));
        list.add(new KeyValueBean("产品要求：", data.getOrderRequire()));
        list.add(new KeyValueBean("产品有效期：", data.getValidity() + "\t月"));
        list.add(new KeyValueBean("生产产线：", data.getOrganizationName()));
        // stripTrailingZeros with toPlainString turns a weight stored as 12.50 into "12.5" and
        // keeps whole values in plain digits rather than exponent form.
        list.add(new KeyValueBean("单品重：",data.getSimpleWeight().stripTrailingZeros().toPlainString() +"\tg"));

        getView().showDetail(list);
    }

    @Override
    public void getAllCompanyOrganization(boolean isLoadAgain) {
        getView().showLoading(true);
        // Loading is hidden on every reply here, which also ends the indicator started by
        // getAllUnitAndDetail.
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
                } else if (isLoadAgain) {
                    getView().showMessage("暂无数据");
                } else {
                    getView().setCompanyOrganizations(new ArrayList<CompanyOrganization>());
                }
            }
        }));
    }

    @Override
    public void verifyProductName(String productName, int orderType, Long recordId) {
        // A name equal to the last answered check is not sent again; only a cached failure is
        // shown. A different or empty cached name triggers a request.
        if (!TextUtils.isEmpty(mProductName) && mProductName.equals(productName)) {
            if (!isPassProductName) {
                getView().showProductError();
            }
            return;
        }
        getView().showLoading(true);
        if (orderType == 1) {
            // Unlike verifyProductNameBySave this dereferences mProduct directly, so the product
            // detail must have loaded first.
            addDisposable(JndSaleApi.verifyProductName(productName, mProduct.getId(), mOrderId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                    if (data.getCode() == 200) {
                        // Records the checked name and its result but never saves; saving is left
                        // to saveBaseInfo.
                        mProductName = productName;
                        if (!data.getData().getSuccess()) {
                            getView().showProductError();
                        }
                        isPassProductName = data.getData().getSuccess();
                    }
                }
            }));
        } else {
            addDisposable(JndSaleApi.verifyRecordProductRecordName(recordId, productName, new StringCallback() {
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
     * Looks up base products by name; zero or one match unlocks the dependent inputs, more than
     * one locks them and shows the base product data.
     */
    private void verifyBaseProduct(String productName) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getBasicProductByName(productName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBasicProductByNameOut> data = new ResponseData<>(response.body(), GetBasicProductByNameOut.class);
                if (data.getCode() == 200) {
                    if (data.getData().getSize() <= 1) {
                        getView().setUnLockSubUi();
                    } else {
                        getView().setLockSubUi();
                        getView().setBaseProductInfo(data.getData());
                    }
                }
            }
        }));
    }

    /**
     * Same lookup as verifyBaseProduct, but a result of zero or one match also saves the join;
     * with several matches nothing is saved.
     */
    private void verifyBaseProductBySave(String productName, ProductAddJoin join) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getBasicProductByName(productName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBasicProductByNameOut> data = new ResponseData<>(response.body(), GetBasicProductByNameOut.class);
                if (data.getCode() == 200) {
                    if (data.getData().getSize() <= 1) {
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

    @Override
    public boolean checkSingleWeight(String singleWeight, String quantity, int validity, int productionLineQuality) {
        if (TextUtils.isEmpty(singleWeight)) {
            getView().setSingleWeightError("单品重不能为空");
            return false;
        }
        if (new BigDecimal(singleWeight).compareTo(BigDecimal.ZERO) == 0) {
            getView().setSingleWeightError("单品重不能为0");
            return false;
        }
        if( TextUtils.isEmpty(quantity)){
            return false;
        }

        // Total = single weight × quantity × (validity + production-line quality); for example
        // "2.5", "10", 12 and 6 give 2.5 × 10 × 18 = 450.
        BigDecimal weight = new BigDecimal(singleWeight).multiply(new BigDecimal(quantity)).multiply(new BigDecimal(validity+productionLineQuality));
        // compareTo(...) < 1 fails the check when the total is less than or equal to
        // Constant.HUNDRED, so only a strictly larger total passes.
        if (weight.compareTo(new BigDecimal(Constant.HUNDRED.intValue())) < 1) {
            getView().showMessage("重量太小，无法添加该产品，可考虑用打样方式生产");
            return false;
        }
        return true;
    }

    @Override
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}

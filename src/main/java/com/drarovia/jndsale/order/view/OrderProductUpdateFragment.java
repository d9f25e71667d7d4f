/*
 * Shows a form for editing one product on an order, acting as the view side of an MVP contract
 * whose presenter is built from the order id. The bundle extras give the order, product,
 * organization, order counts, order type and lock flag. onView then wires the widgets and input
 * limits, and getData asks the presenter for units and the product detail. The presenter answers
 * through setUnit, setCompanyOrganizations and setInput. setInput shows the edit grid with the
 * title button and images locked. showDetail swaps to a key/value summary and unlocks them. Saving
 * runs checkData, copies the widget values into the m* fields and passes them to saveBaseInfo;
 * image uploads and deletes go through the presenter, which returns the list via setImageList.
 */
package com.drarovia.jndsale.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.gridlayout.widget.GridLayout;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.GetBasicProductByNameOut;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.Dictionary;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderProductUpdateContract;
import com.drarovia.jndsale.order.presenter.OrderProductUpdatePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderProductUpdateFragment extends JndFragment implements IOrderProductUpdateContract.View {
    private IOrderProductUpdateContract.Presenter mPresenter;
    private ContainerLayout mContainerBaseInfo;
    private JndEditTextView mEtProduct;
    private JndEditTextView mEtMin;
    private SingleChooseView mChooseUnit;
    private JndEditTextView mEtCate;
    private SingleChooseView mChooseDeliveryDate;
    private JndEditTextView mEtRemark;
    private JndLinearImageView mLinearImage;
    private View mView;
    private ViewStub mViewStub;
    private List<String> mImages;
    private JndGridLayout mKeyRemark;
    private long mOrderId;
    private String mProductName;
    private String mMinNumber;
    private String mCate;
    /**
     * Delivery-date choice: 0 means nothing chosen, which checkData rejects. Otherwise it holds 1
     * to 60 from the chooser, or a value set by setInput or setBaseProductInfo.
     */
    private int mDeliveryDate = 0;
    private String mProductRequest;
    private Dictionary mUnit;
    private long mOrganizationId;
    private SingleChooseView mChooseProductLine;
    private CompanyOrganization mSelectOrganization;
    private GridLayout mGridBaseInfo;
    private long mProductId;
    private String mOrganizationName;
    private String mSingleWeight;
    private JndEditTextView mEtSingleWeight;
    /**
     * Order and backup counts from the bundle, passed to checkSingleWeight together with the
     * minimum package count.
     */
    public int mOrderNumber;
    public int mOrderBackupNumber;

    /**
     * Sent to the presenter in onView and with each product-name check.
     */
    private int orderType = 0;
    /**
     * Read from "order_init"; Bundle.getLong gives 0 when the key is absent. It is sent with name
     * checks and with saves.
     */
    private Long initId;
    /**
     * When true, onView disables the name, minimum package, product line, delivery date and unit
     * inputs.
     */
    private boolean isUpType = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter takes mOrderId here, so the id is only set if bundle extras were read
        // before this runs.
        mPresenter = new OrderProductUpdatePresenterImpl(mOrderId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("修改订单产品");
        // Both the finish button and the back arrow call onBack, so the presenter decides what
        // leaving means.
        TitleBarRightView blueButton = TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_product_update_finish));
        titleBar.setRightButton(new TitleBarRightView[]{blueButton});
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                mPresenter.onBack();
            }

            @Override
            public void onRightClick(int id) {
                mPresenter.onBack();
            }
        });
        // Keeps the finish button and image picker disabled until base info is saved; showDetail
        // re-enables them.
        lockUi();
    }

    @Override
    protected void getData() {
        mPresenter.getAllUnitAndDetail(mProductId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_product_add;
    }

    @Override
    protected void onView(View view) {
        mView = view;
        setRefreshAndLoadMoreEnable(false);

        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mEtProduct = view.findViewById(R.id.et_product);
        mEtMin = view.findViewById(R.id.et_min);
        mChooseUnit = view.findViewById(R.id.choose_unit);
        mEtCate = view.findViewById(R.id.et_cate);
        mChooseDeliveryDate = view.findViewById(R.id.choose_delivery_date);
        mEtRemark = view.findViewById(R.id.et_remark);
        mLinearImage = view.findViewById(R.id.linear_image);
        mViewStub = view.findViewById(R.id.vs_base_info);
        mGridBaseInfo = view.findViewById(R.id.grid_base_info);
        mChooseProductLine = view.findViewById(R.id.choose_product_line);
        mEtSingleWeight = view.findViewById(R.id.et_single_weight);

        // initLinearImage creates mImages, and chooseImage needs that list before any image
        // callback can fire.
        initLinearImage();
        initBaseInfoContainer();
        initChooseDeliveryDate();
        initInputLimit();

        mPresenter.setOrderType(orderType);

        if (isUpType){
            lockUiByUpType();
        }
    }

    private void initInputLimit() {
        mEtProduct.getInputText().setMaxLengthFilter(100);
        mEtCate.getInputText().setMaxLengthFilter(100);
        mEtRemark.getInputText().setMaxLengthFilter(500);

        mEtMin.isNumberInput(999);
        // Single weight accepts decimals between 0.1 and 999999, with 1 as the filter's third
        // argument.
        mEtSingleWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.1"), new BigDecimal("999999"), 1);

        // The name is checked only when the field loses focus with text in it. The presenter
        // answers with showProductError, or through setBaseProductInfo and the lock/unlock calls.
        mEtProduct.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String productName = mEtProduct.getText();
                if (!TextUtils.isEmpty(productName) && !hasFocus){
                    mPresenter.verifyProductName(productName, orderType, initId);
                }
            }
        });
    }

    /**
     * Disables the title button and image chooser; the chooser shows a prompt to save base info
     * first.
     */
    private void lockUi() {
        getTitleBar().setButtonEnable(false);
        mLinearImage.setChooseEnable(false, "请先保存基本信息");
    }

    private void unLockUi(){
        getTitleBar().setButtonEnable(true);
        mLinearImage.setChooseEnable(true, "产品图片");
    }

    private void initChooseDeliveryDate() {
        List<ChooseBaseBean> chooses = new ArrayList<>();
        // Builds 60 choices labelled "1" to "60". The callback stores position + 1, so picking the
        // first entry (position 0) gives 1 and the last gives 60.
        for (int i = 0; i < 60; i++) {
            chooses.add(new ChooseBaseBean(String.valueOf(i+1), i+1));
        }

        mChooseDeliveryDate.setData(chooses, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer position, ChooseBaseBean date) {
                mDeliveryDate = position + 1;
            }
        });
    }

    private void initBaseInfoContainer() {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(getContext(), "保存基本信息"));
        mContainerBaseInfo.setButtonClickListener(position -> {
            onSaveBaseInfo(position);
        });

        // The edit grid stays hidden until setInput fills it and makes it visible.
        mGridBaseInfo.setVisibility(View.GONE);

    }

    /**
     * Only validated input is saved; the remark is read here because checkData does not require
     * it.
     */
    private void onSaveBaseInfo(int position) {
        if (checkData()){
            mProductRequest = mEtRemark.getText();
            mPresenter.saveBaseInfo(mOrderId, mProductName, mMinNumber, mUnit,
                    mCate, mDeliveryDate, mProductRequest, mSelectOrganization, mOrganizationId,
                    mOrganizationName, mEtSingleWeight.getText(), initId);
        }
    }

    /**
     * Every empty field gets its own error hint instead of stopping at the first one, so all
     * problems show at once. The weight check also runs when earlier fields already failed, so its
     * error appears alongside the others. The result is true only when both parts pass.
     */
    private boolean checkData() {
        boolean isRight = true;
        mProductName = mEtProduct.getText();
        mMinNumber = mEtMin.getText();
        mCate = mEtCate.getText();

        if (TextUtils.isEmpty(mProductName)){
            mEtProduct.setErrorHint("产品名不能为空");
            isRight = false;
        }
        if (TextUtils.isEmpty(mMinNumber)){
            mEtMin.setErrorHint("最小包装数量不能为空");
            isRight = false;
        }
        if (TextUtils.isEmpty(mCate)){
            mEtCate.setErrorHint("规格不能为空");
            isRight = false;
        }
        if (mDeliveryDate == 0){
            mChooseDeliveryDate.setErrorHint("产品保质期不能为空");
            isRight = false;
        }

        boolean checkSingleWeight = mPresenter.checkSingleWeight(mEtSingleWeight.getText(),
                mMinNumber, mOrderNumber, mOrderBackupNumber);

        return isRight ? checkSingleWeight : false;
    }

    private void initLinearImage() {
        mLinearImage.setAddCallBack(view -> {
            onAddCall(view);
        });
        mLinearImage.setDeleteCallBack((position, imagPath) -> {
            onDeleteCall(position, imagPath);
        });
        mLinearImage.setDetailCallBack((imagePaths, position) -> {
            onDetailCall(imagePaths, position);
        });
        mLinearImage.setImageTitle("产品图片");

        // Starts empty; setImageList replaces it with the presenter's list.
        mImages = new ArrayList<>();
    }

    private void onDetailCall(List<String> imagPaths, Integer position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", (ArrayList<String>) imagPaths);
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    private void onDeleteCall(Integer position, String imagPath) {
        // The image is deleted only when the user confirms, and the presenter removes it by its
        // position.
        JNDDialogUtils.showTipsDialog(getContext(), "删除图片后不可恢复，是否删除", new Action0<Boolean>() {
            @Override
            public void call(Boolean isDelete) {
                if (isDelete){
                    mPresenter.deleteImage(position);
                }
            }
        });
    }

    private void onAddCall(View view) {
        chooseImage();
    }

    private void chooseImage() {
        // remove(Object) drops the first empty-string entry, if any, so it is not counted. For
        // example, 1 real image leaves 4 - 1 = 3 more that can be picked.
        mImages.remove("");
        mLinearImage.chooseImage(this, 4 - mImages.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; any result carrying a "data" path list
        // starts an upload.
        if (data == null){
            return;
        }

        if (data.hasExtra("data")){
            List<String> imagePaths = (List<String>) data.getSerializableExtra("data");
            if (imagePaths == null || imagePaths.size() < 1){
                return;
            }
            // Paths become File objects for the presenter, which later calls setImageList with the
            // new list.
            List<File> fileList = FileUtils.getFileList(imagePaths);
            mPresenter.uploadImage(fileList);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing numeric keys read as 0, and a missing "up_type" reads as false.
        mOrderId = bundle.getLong("id");
        mProductId = bundle.getLong("product_id");
        mOrganizationName = bundle.getString("organization_name");
        mOrganizationId = bundle.getLong("organization_id");
        mOrderNumber = bundle.getInt("order_number");
        mOrderBackupNumber = bundle.getInt("order_backup_number");
        orderType = bundle.getInt("order_type");
        initId = bundle.getLong("order_init");
        isUpType = bundle.getBoolean("up_type", false);
    }

    /**
     * 锁定产品名、最小包装数量、产品线、保质期和单位
     */
    private void lockUiByUpType() {
        mEtProduct.setEnabled(false);
        mEtMin.setEnabled(false);
        mChooseProductLine.disEnable();
        mChooseDeliveryDate.disEnable();
        mChooseUnit.disEnable();
    }

    @Override
    public void setUnit(List<Dictionary> data) {
        // A null list yields no choices. Beans are built in the same order as data, so the
        // callback's index maps straight back to the chosen Dictionary.
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
        if (data != null){
            for (int i = 0; i < data.size(); i++) {
                chooseBaseBeans.add(new ChooseBaseBean(data.get(i).getName(), data.get(i).getId()));
            }
        }
        mChooseUnit.setData(chooseBaseBeans, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean bean) {
                mUnit = data.get(integer);
            }
        });

        mChooseUnit.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                // With no units loaded, tapping the chooser asks the presenter to fetch them
                // again.
                mPresenter.getAllUnit(true);
            }
        });
    }

    @Override
    public void showDetail(List<KeyValueBean> list) {
        // mKeyRemark is null only before the stub is inflated. A ViewStub can be inflated just
        // once, so it must not be inflated again.
        if (mKeyRemark == null){
            mViewStub.inflate();
            mKeyRemark = mView.findViewById(R.id.key_remark);
        }

        // Once base info is saved, the finish button and image picker become usable.
        unLockUi();

        mKeyRemark.setData(list);
        mKeyRemark.setVisibility(View.VISIBLE);
        // Switches from the editable grid to the read-only summary.
        mGridBaseInfo.setVisibility(View.GONE);

        // The container button now opens editing again instead of saving.
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(getContext(), "修改基本信息"));
        mContainerBaseInfo.setButtonClickListener(position -> {
            onUpdateBaseInfo(position);
        });

        mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int row, int column, int position) {
                // Only the product-count row reacts to image taps. It explains the formula: for
                // example, a minimum package of 10 with 5 ordered and 1 backup gives 10 × (5 + 1)
                // = 60.
                if (getContext().getString(R.string.sale_key_product_num).equals(key)){
                    JNDDialogUtils.showSingleTipsDialog(getContext(), "产品数量 = 最小包装数量 ×（订单数量 + 订单备用数量）");
                }
            }
        });
    }

    @Override
    public void setImageList(List<String> imageList) {
        // chooseImage counts remaining slots from this list.
        mImages = imageList;
        mLinearImage.setData(mImages);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setInput(String productName, Integer minPackage,
                         ChooseBaseBean chooseUnit, String cate,
                         Integer deLiveryDay, String remark,
                         String organizationName, Long organizationId, String singleWeight) {

        // Fills the edit form from the saved product. The organization name and id are kept for
        // saveBaseInfo and for preselection in setCompanyOrganizations.
        mEtProduct.setText(productName);
        mEtCate.setText(cate);
        mEtMin.setText(String.valueOf(minPackage));
        mEtRemark.setText(remark);
        mChooseUnit.setSelectItem(chooseUnit);
        mChooseDeliveryDate.setSelectItem(new ChooseBaseBean(String.valueOf(deLiveryDay), deLiveryDay));
        mChooseProductLine.setText(organizationName);
        mOrganizationName = organizationName;
        mOrganizationId = organizationId;

        mEtSingleWeight.setText(singleWeight);

        // Setting this lets checkData pass without the user touching the date chooser.
        mDeliveryDate = deLiveryDay;

        // Edit mode: the title button and images stay locked while the grid is shown.
        lockUi();
        mGridBaseInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayErrorDialog(String message) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), message);
    }

    @Override
    public void setSingleWeightError(String errorMSg) {
        mEtSingleWeight.setErrorHint(errorMSg);
    }

    @Override
    public void setLockSubUi() {
        mChooseUnit.disEnable();
        mEtCate.setEnabled(false);
        mEtRemark.setEnabled(false);
        mChooseDeliveryDate.disEnable();
    }

    @Override
    public void setUnLockSubUi() {
        mChooseUnit.enable();
        mEtCate.setEnabled(true);
        mEtRemark.setEnabled(true);
        mChooseDeliveryDate.enable();
    }

    @Override
    public void setBaseProductInfo(GetBasicProductByNameOut basicProductByNameOut) {
        // Copies an existing basic product into the form.
        mEtProduct.setText(basicProductByNameOut.getName());
        mEtRemark.setText(basicProductByNameOut.getRequire());
        mEtCate.setText(basicProductByNameOut.getSpecification());
        mChooseUnit.setSelectItem(new ChooseBaseBean(basicProductByNameOut.getUnitName(), basicProductByNameOut.getUnit()));
        mChooseDeliveryDate.setSelectItem(new ChooseBaseBean(basicProductByNameOut.getValidity().toString(), basicProductByNameOut.getValidity()));

        // mUnit and mDeliveryDate are set directly so a save without touching the choosers still
        // carries these values.
        mUnit = new Dictionary();
        mUnit.setName(basicProductByNameOut.getUnitName());
        mUnit.setId(basicProductByNameOut.getUnit());

        mDeliveryDate = basicProductByNameOut.getValidity();
    }

    private void onUpdateBaseInfo(int position) {
        // Back to edit mode: the summary is hidden, the grid shown and the UI locked until the
        // next save.
        lockUi();
        mKeyRemark.setVisibility(View.GONE);
        mGridBaseInfo.setVisibility(View.VISIBLE);

        // Restores the save action that showDetail had replaced.
        mContainerBaseInfo.setButtonClickListener(position1 -> {
            onSaveBaseInfo(position1);
        });
    }

    @Override
    public void setCompanyOrganizations(List<CompanyOrganization> companyOrganizations) {
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
        // Built in list order so the callback index picks the matching CompanyOrganization.
        // mSelectOrganization is set only on a user pick; otherwise the saved id and name are
        // used.
        for (int i = 0; i < companyOrganizations.size(); i++) {
            chooseBaseBeans.add(new ChooseBaseBean(companyOrganizations.get(i).getName(), companyOrganizations.get(i).getId()));
        }
        mChooseProductLine.setData(chooseBaseBeans, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer position, ChooseBaseBean data) {
                mSelectOrganization = companyOrganizations.get(position);
            }
        });

        mChooseProductLine.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getAllCompanyOrganization(true);
            }
        });

        // Preselects the organization from the bundle or from setInput.
        mChooseProductLine.setSelectItem(new ChooseBaseBean(mOrganizationName, mOrganizationId));
    }

    @Override
    public void showProductError() {
        // Shown when the presenter reports the name is already taken.
        mEtProduct.setErrorHint("产品名已存在");
    }
}

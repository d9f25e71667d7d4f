/*
 * Collects and saves the basic information for one product of an order: name, minimum pack count,
 * unit, specification, shelf life in days, requirements, single weight and product line.
 * getBundleExtras reads the order id and preset values, initPresenter builds the presenter from
 * that id, onView binds the views, and getData asks for the units. The presenter answers through
 * the View callbacks. After a successful save, showDetail swaps the editable grid for a read-only
 * key/value summary and unlocks the finish button and image picking. Choosing "modify" locks them
 * again and brings the grid back.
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
import com.drarovia.jndsale.order.contract.IOrderProductAddContract;
import com.drarovia.jndsale.order.presenter.OrderProductAddPresenterImpl;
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

/**
 * 类描述：添加订单中商品的Fragment
 */

public class OrderProductAddFragment extends JndFragment implements IOrderProductAddContract.View {

    /**
     * Read from the "order_init" extra and passed along with every product-name check and
     * base-info save.
     */
    private Long  initId;
    private ContainerLayout mContainerBaseInfo;
    private JndEditTextView mEtProduct;
    private JndEditTextView mEtMin;
    private SingleChooseView mChooseUnit;
    private JndEditTextView mEtCate;
    private SingleChooseView mChooseDeliveryDate;
    private JndEditTextView mEtRemark;
    private IOrderProductAddContract.Presenter mPresenter;
    private long mOrderId;
    private JndLinearImageView mLinearImage;
    /**
     * Image URLs currently shown. chooseImage counts them against a limit of four.
     */
    private List<String> mImages;
    private ViewStub mViewStub;
    /**
     * Stays null until showDetail inflates the ViewStub, so the null check also tells whether
     * inflation already happened.
     */
    private JndGridLayout mKeyRemark;
    private GridLayout mGridBaseInfo;
    /**
     * 填写的时候保存基本信息所有的参数临时变量
     */
    private Dictionary mUnit;
    /**
     * Chosen shelf life, from 1 to 60. Zero means nothing is chosen yet, and checkData rejects it.
     */
    private int mDeliveryDate = 0;
    /**
     * Filled by checkData from the inputs just before saving.
     */
    private String mProductName, mMinNumber, mCate, mProductRequest;
    private SingleChooseView mChooseProductLine;
    /**
     * Set only when the user picks a product line, so it can stay null. saveBaseInfo also gets the
     * organization id and name from the extras.
     */
    private CompanyOrganization mSelectOrganization;
    private JndEditTextView mEtSingleWeight;
    private String mOrganizationName;
    private long mOrganizationId;
    /**
     * Passed with mOrderBackupNumber to checkSingleWeight. The tip in showDetail gives product
     * count = minimum pack × (order number + backup number).
     */
    public int mOrderNumber;
    public int mOrderBackupNumber;
    /**
     * Preset shelf life from the extras. initChooseDeliveryDate applies it once and then clears
     * it.
     */
    private int date;
    private View mView;
    private int orderType=0;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // initPresenter reads mOrderId, so it relies on getBundleExtras having stored the order id
        // first.
        mPresenter = new OrderProductAddPresenterImpl(mOrderId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加订单产品");
        // The finish button and the back button both end in mPresenter.onBack().
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(),getString(R.string.sale_order_product_add_finish))});
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                mPresenter.onBack();
            }

            @Override
            public void onRightClick(int position) {
                // 点击了完成按钮
                mPresenter.onBack();
            }
        });
        // The finish button and the image picker start disabled; showDetail enables them once the
        // base info is saved.
        lockUi();
    }

    @Override
    protected void getData() {
        // The no-data listener in setUnit calls this again with true.
        mPresenter.getAllUnit(false);
    }

    @Override
    public void setCompanyOrganizations(List<CompanyOrganization> companyOrganizations) {
        // Beans are built in list order, so the index the chooser reports maps straight back into
        // companyOrganizations.
        List<ChooseBaseBean> data = new ArrayList<>();
        for (int i = 0; i < companyOrganizations.size(); i++) {
            data.add(new ChooseBaseBean(companyOrganizations.get(i).getName(),companyOrganizations.get(i).getId()));
        }
        mChooseProductLine.setData(data, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mSelectOrganization = companyOrganizations.get(integer);
            }
        });
        mChooseProductLine.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                // 如果没有数据,则重新获取要选择的公司组织数据
                mPresenter.getAllCompanyOrganization(true);
            }
        });
        // Preselects the product line passed in the extras.
        mChooseProductLine.setSelectItem(new ChooseBaseBean(mOrganizationName,mOrganizationId));
    }

    @Override
    public void showProductError() {
        mEtProduct.setErrorHint("产品名已存在");
    }

    @Override
    public void setSingleWeightError(String content) {
        mEtSingleWeight.setErrorHint(content);
    }

    @Override
    public void setLockSubUi() {
        // Only the product name and minimum pack inputs stay editable while this lock holds.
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
    public void setBaseProductInfo(GetBasicProductByNameOut outData) {
        mEtProduct.setText(outData.getName());
        mEtRemark.setText(outData.getRequire());
        mEtCate.setText(outData.getSpecification());
        // Fills the form from an existing product with the given name.
        mChooseUnit.setSelectItem(new ChooseBaseBean(outData.getUnitName(),outData.getUnit()));
        mChooseDeliveryDate.setSelectItem(new ChooseBaseBean(outData.getValidity().toString(),outData.getValidity().intValue()));
        // Rebuilds mUnit from the product so checkData sees a chosen unit without the user opening
        // the chooser.
        mUnit = new Dictionary();
        mUnit.setName(outData.getUnitName());
        mUnit.setId(outData.getUnit());
        // A zero shelf life leaves mDeliveryDate as it was, so a zero never replaces an earlier
        // choice.
        if (outData.getValidity() != null && outData.getValidity() != 0){
            mDeliveryDate = outData.getValidity();
        }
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
        initLinearImage();
        initBaseInfoContainer();
        initChooseDeliveryDate();
        initInputLimit();
        // Runs after all views are bound and the input limits are set.
        mPresenter.setOrderType(orderType);
    }

    private void initInputLimit() {
        // 产品名称
        mEtProduct.getInputText().setMaxLengthFilter(100);
        // 规格输入框
        mEtCate.getInputText().setMaxLengthFilter(100);
        // 备注产品要求
        mEtRemark.getInputText().setMaxLengthFilter(500);
        // 最小包装数量
        mEtMin.isNumberInput(999);
        // 单重是小数输入
        mEtSingleWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.1"),new BigDecimal("999999"),1);
        // 当产品名字输入框失去焦点时候，需要验证用户是否已重复输入同样的产品名字
        mEtProduct.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String product = mEtProduct.getText();
                // The name is checked only when the field loses focus and holds text. A clash
                // comes back through showProductError.
                if (!TextUtils.isEmpty(product) && !hasFocus){
                    mPresenter.verifyProductName(product,orderType,initId);
                }
            }
        });
    }

    private void lockUi() {
        getTitleBar().setButtonEnable(false);
        mLinearImage.setChooseEnable(false,"请先保存基本信息");
    }

    private void unLockUi() {
        getTitleBar().setButtonEnable(true);
        mLinearImage.setChooseEnable(true,"产品图片");
    }

    private void initChooseDeliveryDate() {
        List<ChooseBaseBean> data = new ArrayList<>();
        // Sixty entries whose label and value are both i+1, giving days 1 to 60.
        for (int i = 0; i< 60; i++) {
            data.add(new ChooseBaseBean(""+ (i + 1),i+1));
        }
        mChooseDeliveryDate.setData(data, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                // The chooser reports a zero-based index, so picking the 30th entry (index 29)
                // stores 30.
                mDeliveryDate = integer+1;
            }
        });
        // getBundleExtras already copied the preset into mDeliveryDate. Here it is only shown as
        // selected, then cleared so it is applied once.
        if (date != 0){
            mChooseDeliveryDate.setSelectItem(new ChooseBaseBean(""+date,date));
            date = 0;
        }
    }

    private void initBaseInfoContainer() {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(getContext(),"保存基本信息"));
        // showDetail and onUpdateBaseInfo later replace this listener.
        mContainerBaseInfo.setButtonClickListener(index -> {
            onSaveBaseInfo(index);
        });
    }

    private void onSaveBaseInfo(int index) {
        // checkData fills the name, minimum pack and specification fields. The requirements text
        // is read only after the checks pass.
        if (checkData()){
            mProductRequest = mEtRemark.getText();
            // Sends both the picked organization, possibly null, and the organization id and name
            // from the extras.
            mPresenter.saveBaseInfo(mOrderId,mProductName,mMinNumber,mUnit,mCate,
                    mDeliveryDate,mProductRequest,mSelectOrganization,mOrganizationId,
                    mOrganizationName,mEtSingleWeight.getText(),initId);
        }
    }

    /**
     * 数据检测
     */
    private boolean checkData() {
        mProductName = mEtProduct.getText();
        mMinNumber = mEtMin.getText();
        mCate = mEtCate.getText();
        // No check returns early, so every empty field gets its own error hint in one pass.
        boolean isOk = true;
        if (TextUtils.isEmpty(mProductName)){
            mEtProduct.setErrorHint("产品名不能为空");
            isOk = false;
        }
        if (TextUtils.isEmpty(mMinNumber)){
            mEtMin.setErrorHint("最小包装数量不能为空");
            isOk = false;
        }
        if (TextUtils.isEmpty(mCate)){
            mEtCate.setErrorHint("规格不能为空");
            isOk = false;
        }
        if (mUnit == null){
            mChooseUnit.setErrorHint("单位不能为空");
            isOk = false;
        }
        if (mDeliveryDate == 0){
            mChooseDeliveryDate.setErrorHint("产品保质期不能为空");
            isOk = false;
        }
        // Called even when earlier checks failed, so its own error can show as well. Its result
        // counts only if all the other checks passed.
        boolean isNext = mPresenter.checkSingleWeight(mEtSingleWeight.getText(),mMinNumber,mOrderNumber,mOrderBackupNumber);
        if (isOk){
            isOk = isNext;
        }
        return isOk;
    }

    private void initLinearImage() {
        mLinearImage.setAddCallBack(view -> {
            onAddCall(view);
        });
        mLinearImage.setDeleteCallBack((position, url) -> {
            onDeleteCall(position, url);
        });
        // Tapping an image opens the picture viewer on the tapped URL list at that position.
        mLinearImage.setDetailCallBack((urlList, position) -> {
            onDetailCall(urlList,position);
        });
        mLinearImage.setImageTitle("产品图片");
        mImages = new ArrayList<>();
    }

    private void onDetailCall(List<String> urlList, Integer position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", (ArrayList<String>) urlList);
        bundle.putInt("picture_pos",position);
        addFragment(new ShowPictureFragment(),bundle);
    }

    private void onDeleteCall(Integer position, String url) {
        // The image is removed by position only after the user confirms.
        JNDDialogUtils.showTipsDialog(getContext(), "删除图片后不可恢复，是否删除", new Action0<Boolean>() {
            @Override
            public void call(Boolean isConfirm) {
                if (isConfirm){
                    mPresenter.deleteImage(position);
                }
            }
        });

    }

    private void onAddCall(View view) {
        chooseImage();
    }

    private void chooseImage() {
        // Drops one empty-string entry if present before counting. With three images, the picker
        // allows 4 - 3 = 1 more.
        mImages.remove("");
        mLinearImage.chooseImage(this,4-mImages.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null){
            return;
        }
        // The picker returns its paths as a serializable list under "data". An empty or missing
        // list uploads nothing.
        if (data.hasExtra("data")){
            List<String> picturePathList = (List<String>) data.getSerializableExtra("data");
            if (picturePathList != null && picturePathList.size() >= 1){
                List<File> picList = FileUtils.getFileList(picturePathList);
                mPresenter.uploadImage(picList);
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing keys read as 0 or null, so an absent "date" leaves mDeliveryDate at 0.
        mOrderId = extras.getLong("id");
        mOrganizationName = extras.getString("organization_name");
        mOrganizationId = extras.getLong("organization_id");
        mOrderNumber = extras.getInt("order_number");
        mOrderBackupNumber = extras.getInt("order_backup_number");
        date = extras.getInt("date");
        orderType = extras.getInt("order_type");
        initId = extras.getLong("order_init");
        if (date != 0){
            mDeliveryDate = date;
        }
    }

    @Override
    public void setUnit(List<Dictionary> data) {
        List<ChooseBaseBean> unit = new ArrayList<>();
        // A null list leaves the unit chooser empty. Tapping it then asks the presenter to reload
        // with true.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                unit.add(new ChooseBaseBean(data.get(i).getName(), data.get(i).getId()));
            }
        }
        mChooseUnit.setData(unit, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                // The index maps into data because unit was built in the same order.
                mUnit = data.get(integer);
            }
        });
        mChooseUnit.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                // 点击没数据的时候刷新数据
                mPresenter.getAllUnit(true);
            }
        });
        // The first unit is preselected, so mUnit is non-null whenever at least one unit exists.
        if (unit.size() > 0){
            mChooseUnit.setSelectItem(unit.get(0));
            mUnit = data.get(0);
        }
    }

    @Override
    public void showDetail(List<KeyValueBean> mData) {
        if (mKeyRemark == null){
            // The stub is inflated only on the first call. Later calls reuse mKeyRemark.
            mViewStub.inflate();
            mKeyRemark = mView.findViewById(R.id.key_remark);
        }
        // A saved base info allows finishing and adding images.
        unLockUi();
        mKeyRemark.setData(mData);
        mKeyRemark.setVisibility(View.VISIBLE);
        mGridBaseInfo.setVisibility(View.GONE);
        // Adds a "modify base info" button, and the listener below routes clicks to
        // onUpdateBaseInfo.
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(getContext(),"修改基本信息"));
        mContainerBaseInfo.setButtonClickListener(index -> {
            onUpdateBaseInfo(index);
        });
        mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int row, int col, int position) {
                // 如果是产品数量进行提示，那么弹出dialog的tips
                String string = getContext().getString(R.string.sale_key_product_num);
                // Only the product-count key shows the formula tip. Other image taps do nothing.
                if (string.equals(key)){
                    JNDDialogUtils.showSingleTipsDialog(getContext(), "产品数量 = 最小包装数量 ×（订单数量 + 订单备用数量）");
                }
            }
        });
    }

    @Override
    public void setImageList(List<String> data) {
        // Replaces the local list with the one the presenter supplies, so later limit counts use
        // it.
        mImages = data;
        mLinearImage.setData(mImages);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void onUpdateBaseInfo(int index) {
        // Going back to editing locks finishing and image picking until the next successful save
        // calls showDetail.
        lockUi();
        mKeyRemark.setVisibility(View.GONE);
        mGridBaseInfo.setVisibility(View.VISIBLE);
        // Clicks save again, and a successful save calls showDetail, which switches the view back.
        mContainerBaseInfo.setButtonClickListener(index1 -> {
            onSaveBaseInfo(index1);
        });
    }
}

/*
 * Lets the user edit or delete one production batch. The ids and batch type come in through the
 * argument bundle, getData asks the presenter for the batch, and the presenter answers through
 * setBasicInfo and then showEquipmentTable. setBasicInfo converts the stored planned weight from
 * grams to kilograms into maxPlanConfectWeight and prefills the weight field. showEquipmentTable
 * then raises or replaces that limit and caps the input at the smaller of it and the passed
 * planConfectWeight. Saving checks the typed kilograms, multiplies them by 1000 and sends them
 * with the batch id, and a successful save or delete closes the page.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.MathUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IModifyProductBatchContract;
import com.drarovia.jndproduce.compound.presenter.ModifyProductBatchPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

/**
 * 修改生产批次 生产页面页面
 */
public class ModifyProductBatchFragment extends JndFragment implements IModifyProductBatchContract.View {

    private KeyLinerLayoutTextView mKeyType, mKeyMaxWeight;
    private JndEditTextView mEtWeight;
    private IModifyProductBatchContract.Presenter mPresenter;
    private Long productProductionId, productionOrganizationId;
    private String mPlanConfectWeight;
    private int type;
    private Long productBatchId;
    private TableView mTableEquipment;
    /**
     * Lower bound in kilograms for the typed weight, so a value such as 0.01 is rejected on save.
     */
    private final BigDecimal minPlanConfectWeight = new BigDecimal("0.02");
    /**
     * Kilogram limit shared by the two presenter callbacks: setBasicInfo sets it from the batch
     * and showEquipmentTable adjusts it. It stays null when the batch's planned weight is null or
     * zero.
     */
    private BigDecimal maxPlanConfectWeight;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyProductBatchPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_modify_product_batch));
        // The delete button is added only when the user holds the delete-batch permission, while
        // save is always shown. Clicks are told apart by button text in onTitleBarRightClick, not
        // by position.
        titleBar.setRightButton(
                SystemInfo.isAuthorization("/production-server/productionBatch/delProductionBatchById") ? TitleBarRightView.getRedButton(titleBar.getContext(), getString(R.string.produce_delete)) : null,
                TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.produce_save))
        );

        titleBar.setOnLeftClickListener(() -> removeFragment(this));

        titleBar.setOnRightClickListener(this::onTitleBarRightClick);

    }

    /**
     * 命名栏右侧按钮点击
     *
     * @param text     按钮文字
     * @param position 下标
     */
    private void onTitleBarRightClick(String text, int position) {
        if (text.equals(getString(R.string.produce_delete))) {
            // Deletion runs only after the dialog is confirmed, and the page closes only in the
            // success callback.
            JNDDialogUtils.showCloseDialog(getContext(), dialog ->
                    //删除生产批次
                    mPresenter.delProductionBatchById(productBatchId, res -> {
                        removeFragment(this);
                    }));

        } else if (text.equals(getString(R.string.produce_save))) {
            // A batch without any pot equipment rows cannot be saved, so this check comes before
            // any weight check.
            if (mTableEquipment.getItems() == null || mTableEquipment.getItems().size() == 0) {
                showMessage("没有锅设备，不能添加生产批次");
                return;
            }
            // Emptiness is tested first because new BigDecimal on an empty string throws
            // NumberFormatException. Zero is tested before the 0.02 minimum so that it gets its
            // own message. A valid entry of 1.5 is sent as 1500.
            if (TextUtils.isEmpty(mEtWeight.getText())) {
                mEtWeight.setErrorHint("预配制重量不能为空");
                return;
            } else if (new BigDecimal(mEtWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
                mEtWeight.setErrorHint("预配制重量不能为0");
                return;
            } else if (new BigDecimal(mEtWeight.getText()).compareTo(minPlanConfectWeight) < 0) {
                mEtWeight.setErrorHint("预配制重量不能小于0.02kg");
                return;
            }
            //生产批次 -- 修改
            mPresenter.upProductionBatchById(productBatchId, productProductionId, MathUtil.multiply(new BigDecimal(mEtWeight.getText()), new BigDecimal("1000")),
                    res -> removeFragment(this));
        }
    }

    @Override
    protected void getData() {
        //根据产品批次ID获取生产批次详情
        mPresenter.getProductionBatchById(productBatchId, productProductionId, productionOrganizationId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_product_batch;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        mKeyType = rootView.findViewById(R.id.key_type);
        mKeyMaxWeight = rootView.findViewById(R.id.key_max_weight);
        mEtWeight = rootView.findViewById(R.id.et_weight);
        mTableEquipment = rootView.findViewById(R.id.table_equipment);
        initView();
    }

    private void initView() {
        mTableEquipment.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong and getInt return 0 for absent keys, so a missing product_type shows as
        // 正常批次. product_weight is kept as a string and used in showEquipmentTable as the limit
        // when the batch type differs.
        productProductionId = extras.getLong("Product_Production_Id");
        productionOrganizationId = extras.getLong("Production_Organization_Id");
        mPlanConfectWeight = extras.getString("product_weight");
        type = extras.getInt("product_type");
        productBatchId = extras.getLong("id");
    }

    @Override
    public void setBasicInfo(ProductBatch productBatch) {
        // 设置 批次类型
        mKeyType.setKeyText("生产批次类型：");
        mKeyType.addTextView(mKeyType.getTextView(type == 0 ? "正常批次" : "额外批次"));

        //校验配制重量 是否为空或为零
        if (productBatch.getPlanConfectWeight() != null && productBatch.getPlanConfectWeight().compareTo(BigDecimal.ZERO) != 0) {
            //设置最大可配制重量(g 转 kg)
            maxPlanConfectWeight = MathUtil.divide(productBatch.getPlanConfectWeight(), new BigDecimal("1000"));
        }

        // Prefills the field with the kilogram limit. For example, a stored 2500 g becomes 2.5
        // after division and after trailing zeros are stripped.
        mEtWeight.setText(MathUtil.stripTrailingZeros(maxPlanConfectWeight));

    }

    @Override
    public void showEquipmentTable(TableData tableData, BigDecimal planConfectWeight, BigDecimal rawMaterialResidueQuantity, Integer productionBatchType) {
        mTableEquipment.showTable(tableData);

        mKeyMaxWeight.setKeyText("本批次最大可配制重量(kg)：");

        // When both are known, the limit is recomputed. For a matching batch type the residue is
        // added in kilograms (2.5 + 500/1000 = 3.0); otherwise the product_weight string replaces
        // it. The smaller of that limit and planConfectWeight is shown and set as the input cap,
        // so planConfectWeight 2.8 against 3.0 caps the field at 2.8.
        if (planConfectWeight != null && maxPlanConfectWeight != null) {
            //计算最大配重,与本批次可配重量，取最小值
            if (type == productionBatchType) {
                maxPlanConfectWeight = MathUtil.add(maxPlanConfectWeight, MathUtil.divide(rawMaterialResidueQuantity, new BigDecimal("1000")));
            } else {
                maxPlanConfectWeight = new BigDecimal(mPlanConfectWeight);
            }
            if (planConfectWeight.compareTo(maxPlanConfectWeight) < 0) {
                mKeyMaxWeight.addTextView(mKeyMaxWeight.getTextView(MathUtil.stripTrailingZeros(planConfectWeight)));
                mEtWeight.setMaxmumFilter(planConfectWeight, 4);
            } else {
                mKeyMaxWeight.addTextView(mKeyMaxWeight.getTextView(MathUtil.stripTrailingZeros(maxPlanConfectWeight)));
                mEtWeight.setMaxmumFilter(maxPlanConfectWeight, 4);
            }

        } else {
            //设置默认值为零
            mEtWeight.setMaxmumFilter(0L, 4);
        }

    }


}

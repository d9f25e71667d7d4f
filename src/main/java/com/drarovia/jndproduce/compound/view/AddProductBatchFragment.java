/*
 * Form fragment that adds a production batch for the ProductProduction passed under
 * "Product_Production". getData asks the presenter for the batch type and maximum weight, which
 * arrive through setBasicInfo. The equipment table and the remaining allowed weight arrive through
 * showEquipmentTable. That method caps the weight input at the smaller of the two limits, or
 * disables it when either limit is missing. The save button checks the equipment and the weight
 * before asking the presenter to add the batch. On success the fragment removes itself.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.MathUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.BatchTypeAndMaxPlanConfectWeight;
import com.drarovia.api.produce.compound.out.ProductProduction;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IAddProductBatchContract;
import com.drarovia.jndproduce.compound.presenter.AddProductBatchPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

/**
 * 添加生产批次
 *
 */

public class AddProductBatchFragment extends JndFragment implements IAddProductBatchContract.View {

    private IAddProductBatchContract.Presenter mPresenter;

    private KeyLinerLayoutTextView mKeyType;
    private KeyLinerLayoutTextView mKeyMaxWeight;
    private JndEditTextView mEtWeight;
    private TableView mTableEquipment;
    /**
     * Set by setBasicInfo to the type's maximum divided by 1000. It stays null when that maximum
     * is null or zero, which disables the input in showEquipmentTable.
     */
    private BigDecimal maxPlanConfectWeight;
    /**
     * Lower bound for the entered weight. The matching error hint states it in kg.
     */
    private final BigDecimal minPlanConfectWeight = new BigDecimal("0.02");

    private ProductProduction production;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddProductBatchPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_add_product_batch));
        titleBar.setRightButton(TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.produce_save)));
        titleBar.setOnLeftClickListener(() -> removeFragment(AddProductBatchFragment.this));
        titleBar.setOnRightClickListener((s, i) -> onTitleBarRightClick(s, i));
    }

    /**
     * Checks in order and stops at the first failure: no equipment rows, empty text, zero, then
     * below 0.02. For example, 0.01 passes the zero check but fails the minimum. Only valid input
     * reaches the presenter, which gets the production and the parsed weight.
     */
    private void onTitleBarRightClick(String s, int i) {
        if (mTableEquipment.getItems() == null || mTableEquipment.getItems().size() == 0) {
            showMessage("没有锅设备，不能添加生产批次");
            return;
        }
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
        mPresenter.addProductionBatch(production, new BigDecimal(mEtWeight.getText()));
    }

    @Override
    protected void getData() {
        mPresenter.getProductionBatchTypeAndMaxPlanConfectWeightByProductProductionId(production.getId(), production.getProductionOrganizationId());
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_product_batch;
    }

    @Override
    protected void onView(View view) {
        // Turns off refresh and load-more, because the form loads once through getData.
        setRefreshAndLoadMoreEnable(false);
        mKeyType = view.findViewById(R.id.key_type);
        mKeyMaxWeight = view.findViewById(R.id.key_max_weight);
        mEtWeight = view.findViewById(R.id.et_weight);
        mTableEquipment = view.findViewById(R.id.table_equipment);
        initView();
    }

    private void initView() {
        mTableEquipment.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        production = (ProductProduction) extras.getSerializable("Product_Production");
    }

    /**
     * A type of 0 is shown as a normal batch, and any other value as an extra batch. The maximum
     * is divided by 1000, so 50000 becomes 50.
     */
    @Override
    public void setBasicInfo(BatchTypeAndMaxPlanConfectWeight type) {
        mKeyType.setKeyText("生产批次类型：");
        mKeyType.addTextView(mKeyType.getTextView(type.getType() == 0 ? "正常批次" : "额外批次"));
        if (type.getMaxPlanConfectWeight() != null && type.getMaxPlanConfectWeight().compareTo(BigDecimal.ZERO) != 0) {
            maxPlanConfectWeight = MathUtil.divide(type.getMaxPlanConfectWeight(), new BigDecimal("1000"));
        }
    }

    /**
     * If either limit is null, the form shows 0, disables the input and caps it at 0. Otherwise
     * the smaller limit wins: a remaining 30 against a maximum of 50 shows 30 and caps the input
     * at 30. Equal values take the maximum branch, which is the same number. This reads
     * maxPlanConfectWeight, so it needs setBasicInfo to have run first.
     */
    @Override
    public void showEquipmentTable(TableData equipmentBucketNumber, BigDecimal surplusMaxPlanConfectWeight) {
        mTableEquipment.showTable(equipmentBucketNumber);
        mKeyMaxWeight.setKeyText("本批次最大可配制重量(kg)：");
        if (surplusMaxPlanConfectWeight == null || maxPlanConfectWeight == null) {
            mKeyMaxWeight.addTextView(mKeyMaxWeight.getTextView("0"));
            mEtWeight.setEnabled(false);
            mEtWeight.setMaxmumFilter(0L, 4);
        } else {
            mEtWeight.setEnabled(true);
            if (surplusMaxPlanConfectWeight.compareTo(maxPlanConfectWeight) < 0) {
                mKeyMaxWeight.addTextView(mKeyMaxWeight.getTextView(MathUtil.stripTrailingZeros(surplusMaxPlanConfectWeight)));
                mEtWeight.setMaxmumFilter(surplusMaxPlanConfectWeight, 4);
            } else {
                mKeyMaxWeight.addTextView(mKeyMaxWeight.getTextView(MathUtil.stripTrailingZeros(maxPlanConfectWeight)));
                mEtWeight.setMaxmumFilter(maxPlanConfectWeight, 4);
            }
        }
    }

    /**
     * Called by the presenter after a successful add, and only closes the form.
     */
    @Override
    public void addProductionBatchSuccessful() {
        removeFragment(this);
    }
}

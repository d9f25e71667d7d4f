/*
 * Lets the user pick a pan device for a product batch and then either starts confection directly
 * or opens a batch merge page. The organization, recipe, standard codes, batch and total weight
 * come from the bundle, and getData queries devices using the batch's planned weight and that
 * total. The presenter reports the picked device through jumpMergeCompoundBatchFragment, which
 * decides between the two paths. Confirming the dialog makes the presenter add the confection
 * record, after which this page is replaced by the record page and result code 1523 is posted.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.ISelectPanEquipmentContract;
import com.drarovia.jndproductionrelate.manage.presenter.SelectPanEquipmentPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择锅设备
 */
public class SelectPanEquipmentFragment extends BaseTableFragment implements ISelectPanEquipmentContract.View {
    private ISelectPanEquipmentContract.Presenter mPresenter;

    private Long productionOrganizationId;
    private Long recipeId;
    private String recipeName, recipeCode, standardSystemCode, standardCode;
    /**
     * The ZERO default is overwritten in getBundleExtras; if "totalWeight" is missing the cast
     * yields null.
     */
    private BigDecimal totalWeight = BigDecimal.ZERO;
    /**
     * Kept so that the dialog callback in showDialog can pass the device picked in
     * jumpMergeCompoundBatchFragment to addConfectInfo.
     */
    private Equipment equipment;
    private ProductBatch productBatch;

    @Override
    protected void onTableRefresh() {
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);

        //设置smartTable没有边距
        setSmartTableNoMargin();
    }

    /**
     * @return 获取当前的P层对象
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 初始化 P 层
     */
    @Override
    public void initPresenter() {
        mPresenter = new SelectPanEquipmentPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_select_pan_equipment));
        titleBarView.setOnLeftClickListener(() -> removeFragment(SelectPanEquipmentFragment.this));
    }

    @Override
    protected void getData() {
        // productBatch must already be set from "Product_Batch" in getBundleExtras, because its
        // planned weight is read here.
        mPresenter.getEquipmentByUseTypeAndOrganizationIdWithStatus(productionOrganizationId, productBatch.getPlanConfectWeight(), totalWeight);
    }


    /**
     * 容器携带的对象
     *
     * @param bundle 参数
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.productionOrganizationId = bundle.getLong("Production_Organization_Id");
        this.recipeId = bundle.getLong("recipeId");
        this.recipeName = bundle.getString("recipe_Name");
        this.recipeCode = bundle.getString("recipe_code");
        this.standardSystemCode = bundle.getString("standard_System_Code");
        this.standardCode = bundle.getString("standard_Code");
        this.productBatch = (ProductBatch) bundle.getSerializable("Product_Batch");
        this.totalWeight = (BigDecimal) bundle.getSerializable("totalWeight");
    }

    /**
     * 绘制选择锅设备表格
     *
     * @param tableData 表格数据
     */
    @Override
    public void showEquipmentTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            case 1526:
                //点击提交成功后返回页面
                removeFragment(SelectPanEquipmentFragment.this);
                break;
        }
    }

    @Override
    public void jumpMergeCompoundBatchFragment(Equipment equipment, boolean mergeType) {
        this.equipment = equipment;
        // Without merge the confirm dialog is shown directly; with merge the presenter first
        // checks for other unconfected batches of the same organization, recipe and standard
        // system code.
        if (!mergeType) {
            showDialog();
        } else {
            mPresenter.getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndNotInProductProductionId(productionOrganizationId,
                    productBatch.getProductProductionId(), recipeId, standardSystemCode, has -> {
                        // true leads to the same confirm dialog; false opens the merge page
                        // instead.
                        if (has) {
                            showDialog();
                        } else {
                            // The keys match the ones read in getBundleExtras, with "Equipment"
                            // added, so the merge page receives the same context plus the picked
                            // device.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Equipment", equipment);
                            bundle.putLong("Production_Organization_Id", productionOrganizationId);
                            bundle.putSerializable("Product_Batch", productBatch);
                            bundle.putLong("recipeId", recipeId);
                            bundle.putString("recipe_Name", recipeName);
                            bundle.putString("recipe_code", recipeCode);
                            bundle.putString("standard_System_Code", standardSystemCode);
                            bundle.putString("standard_Code", standardCode);
                            // The merge fragment is created from its class name through
                            // getFragment and is not imported here.
                            addFragment(getFragment("com.drarovia.jndproduce.compound.view.MergeCompoundBatchFragment"), bundle);
                        }
                    });
        }
    }

    /**
     * 提示框
     */
    private void showDialog() {
        // The planned weight is divided by 1000, trailing zeros are stripped and "kg" is appended;
        // for example 2500 becomes "2.5kg".
        String planConfectWeight = MathUtil.stripTrailingZeros(MathUtil.divide(productBatch.getPlanConfectWeight(), new BigDecimal("1000"))) + "kg";
        SpannableString content = new SpannableString(String.format("是否确定开始配制 %s 配方 %s 产品？点击确定开始配制后，系统将会自动减少原料领料的剩余重量，" +
                        "并生成其它相应的配制数据，生成后无法修改，请您务必确认无误。", planConfectWeight, recipeName));
        // The offsets depend on the template text: "是否确定开始配制 " is 9 characters, so the weight
        // starts at 9. The recipe name follows the 4 characters " 配方 ", which gives 9+1+len+3.
        // With "2.5kg" the spans are 9–14 and from 18, so editing the template wording breaks the
        // colouring.
        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))),
                9, 9 + planConfectWeight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))),
                9 + 1 + planConfectWeight.length() + 3, 9 + 1 + planConfectWeight.length() + 3 + recipeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A countdown dialog with 5 and the hint text; its callback starts the confection using
        // the device stored earlier.
        JNDDialogUtils.showCountdownDialogWithColorfulTip(content, "提示", 5, "请先阅读提示",
                getContext(), isConfirm -> {
                    // The weight passed is the same value divided by 1000 that the dialog shows,
                    // and the third argument is null.
                    mPresenter.addConfectInfo(equipment, productBatch, null, recipeId, MathUtil.divide(productBatch.getPlanConfectWeight(), new BigDecimal("1000")), confectBatchId -> {
                        //跳转配制记录页面
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", confectBatchId);
                        // This page is replaced by the confection record page opened for the new
                        // confectBatchId, so the user can't return to this selection.
                        removeFragmentAndAddFragment(this, getFragment("com.drarovia.jndproduce.compound.view.CompoundRecordFragment"), bundle);
                        // 1523 is posted after navigation so that listening pages can react to the
                        // new confection.
                        EventBus.getDefault().post(new FragmentResult(1523));
                    });
                });
    }
}

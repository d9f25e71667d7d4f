/*
 * Lets the user pick production batches that are not yet confected and merge them into one
 * compound run on a chosen piece of equipment, then starts the compound. The opening bundle
 * supplies the organization, recipe, standard, the base ProductBatch and the Equipment. initView
 * shows the equipment and an initial weight, and getData asks the presenter for candidate batches.
 * The presenter fills the table and reports the total through setTotalWeight. The title-bar
 * compound button opens a confirmation dialog that sends the equipment, base batch, chosen table
 * items and total weight to addConfectInfo, then replaces this screen with the compound record.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IMergeCompoundBatchContract;
import com.drarovia.jndproduce.compound.presenter.MergeCompoundBatchPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MergeCompoundBatchFragment extends JndFragment implements IMergeCompoundBatchContract.View {
    private IMergeCompoundBatchContract.Presenter mPresenter;

    private Long productionOrganizationId;
    private Long recipeId;
    private String standardSystemCode;
    private String recipeName;
    private String recipeCode;
    private String standardCode;
    private ProductBatch productBatch;
    private Equipment equipment;
    /**
     * Held in kilograms: both assignments divide a source value by 1000, and the dialog prints the
     * result with a kg suffix.
     */
    private BigDecimal totalWeight;

    private JndGridLayout mKeyBacisInfo;
    private TableView mTableChooseBatch;
    private ContainerLayout mContainerChooseBatch;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MergeCompoundBatchPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.produce_merge_compound_batch));
        view.setRightButton(TitleBarRightView.getBlueButton(view.getContext(), getString(R.string.produce_compound)));
        view.setOnLeftClickListener(() -> removeFragment(this));
        view.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Both click arguments are ignored; any right-button click opens the confirmation dialog.
     */
    private void onTitleBarRightClick(String text, int id) {
        showDialog();
    }

    @Override
    protected void getData() {
        // equipment.getValue is the same value shown as the pot's maximum weight. productBatch and
        // equipment must already be set from the bundle.
        mPresenter.getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndStandardSystemCodeAndNotInProductProductionId(productionOrganizationId, productBatch.getProductProductionId(), recipeId, productBatch, equipment.getValue(), standardSystemCode);
    }


    @Override
    protected int onLayout() {
        return R.layout.fragment_merge_compound_batch;
    }

    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);
        mKeyBacisInfo = v.findViewById(R.id.key_bacis_info);
        mTableChooseBatch = v.findViewById(R.id.table_choose_batch);
        mContainerChooseBatch = v.findViewById(R.id.container_choose_batch);


        // initView reads productBatch and equipment, so getBundleExtras must have run before
        // onView.
        initView();
    }

    private void initView() {
        // Starts from the base batch's planned weight divided by 1000 (for example, 25000 becomes
        // 25). setTotalWeight later replaces it with the presenter's figure.
        totalWeight = MathUtil.divide(productBatch.getPlanConfectWeight(), new BigDecimal("1000"));
        mTableChooseBatch.setMinTableWidth10dp();

        List<KeyValueBean> mData = new ArrayList<>();
        mData.add(new KeyValueBean("设备编号：", equipment.getCode()));
        mData.add(new KeyValueBean("设备名：", equipment.getName()));
        // The equipment value is divided by 1000 and trailing zeros are stripped, so 500000 shows
        // as 500.
        mData.add(new KeyValueBean("锅最大配制重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(), new BigDecimal("1000")))));
        mKeyBacisInfo.setData(mData);

        mContainerChooseBatch.setTitleLeftText(String.format(getString(R.string.produce_container_choose_batch_hint), recipeCode, standardCode), ContextCompat.getColor(mContainerChooseBatch.getContext(), SkinUtil.getInstance().getColorResourceName(mContainerChooseBatch.getContext(), R.color.fillColor)));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing long keys read as 0; missing string and serializable keys read as null.
        productionOrganizationId = bundle.getLong("Production_Organization_Id");
        recipeId = bundle.getLong("recipeId");
        recipeName = bundle.getString("recipe_Name");
        recipeCode = bundle.getString("recipe_code");
        standardSystemCode = bundle.getString("standard_System_Code");
        standardCode = bundle.getString("standard_Code");
        productBatch = ((ProductBatch) bundle.getSerializable("Product_Batch"));
        equipment = ((Equipment) bundle.getSerializable("Equipment"));
    }

    @Override
    public void showChooseBatchTable(TableData tableData) {
        mTableChooseBatch.showTable(tableData);
    }

    @Override
    public void setTotalWeight(BigDecimal totalWeight) {
        // A null total is treated as zero, so the title shows 0 and the dialog would offer 0kg.
        this.totalWeight = MathUtil.divide(totalWeight == null ? BigDecimal.ZERO : totalWeight, new BigDecimal("1000"));
        mContainerChooseBatch.setTitleRightText(String.format(getString(R.string.produce_total_weight), MathUtil.stripTrailingZeros(this.totalWeight)), ContextCompat.getColor(mContainerChooseBatch.getContext(), SkinUtil.getInstance().getColorResourceName(mContainerChooseBatch.getContext(), R.color.fillColor)));
    }

    /**
     * 跳转到订单配制详情
     */
    @Override
    public void jumpOrderCompoundDetailFragment(Bundle bundle) {
        addFragment(new OrderCompoundDetailFragment(), bundle);
    }

    /**
     * 跳转到产品配制详情
     */
    @Override
    public void jumpProductCompoundDetailFragment(Bundle bundle) {
        addFragment(new ProductCompoundDetailFragment(), bundle);
    }

    private void showDialog() {
        // The same string is used both for the text and for the span length, so the highlight
        // matches what is shown.
        String totalWeightString = MathUtil.stripTrailingZeros(totalWeight) + "kg";
        String dialogText = String.format("是否确定开始配制 %s 配方 %s 产品？点击确定开始配制后，系统将会自动减少原料领料的剩余重量，并生成其它相应的配制数据，生成后无法修改，请您务必确认无误。", totalWeightString, recipeName);
        SpannableString spannableString = new SpannableString(dialogText);
        // The offsets follow the fixed template. Eight characters and a space put the weight at
        // index 9. After the weight come a space, two characters and another space, so the recipe
        // name starts at 13 plus the weight length. With "12.5kg" (length 6), the spans cover 9 to
        // 15 and 19 to 19 plus the recipe-name length. Any change to the template text must move
        // these numbers.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 9, 9 + totalWeightString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 13 + totalWeightString.length(), 13 + totalWeightString.length() + recipeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        JNDDialogUtils.showMessageDialog(getContext(), spannableString, (dialog, isOk) -> {
            if (isOk) {
                // The callback receives the new confect id. It dismisses the dialog, posts results
                // 1526 and 1529 on EventBus, and replaces this fragment with
                // CompoundRecordFragment opened on that id.
                mPresenter.addConfectInfo(equipment, productBatch, mTableChooseBatch.getItems(), recipeId, totalWeight, confectInfoId -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new FragmentResult(1526));
                    EventBus.getDefault().post(new FragmentResult(1529));
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", confectInfoId);
                    removeFragmentAndAddFragment(this, new CompoundRecordFragment(), bundle);
                });
            } else {
                dialog.dismiss();
                // Cancelling closes the dialog, and also leaves this screen when the table has no
                // batches to choose from.
                if (mTableChooseBatch.getItems() == null || mTableChooseBatch.getItems().size() == 0) {
                    removeFragment(this);
                }
            }
        });
    }
}

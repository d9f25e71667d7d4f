/*
 * Shows the recipe of one product record: a short code, a key/value grid, a material table and a
 * change-record table. Loading needs two ids from the bundle, the record product id and the record
 * product detail id. The presenter decides whether a change is allowed and calls showButton. The
 * "发起配方变更" title button appears only if that flag is true, the user holds the addChangeRecipe
 * permission, and "DISTINGUISH_RESOURCE" was true. Tapping it goes back through the presenter to
 * jumpProductRecipeChangeEdit(Bundle), which adds the record product id before opening the edit
 * screen.
 */
package com.drarovia.jndsale.product.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.product.contract.IProductRecipeDetailContract;
import com.drarovia.jndsale.product.presenter.ProductRecipeDetailPresenterImpl;
import com.drarovia.jndsale.productrecipe.view.ProductRecipeChangeDetailFragment;
import com.drarovia.jndsale.productrecipe.view.ProductRecipeChangeEditFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class ProductRecipeDetailFragment extends JndFragment implements IProductRecipeDetailContract.View {

    private long mId;
    /**
     * Both ids default to 0 if their bundle keys are missing, and both go into every load request.
     */
    private long mRecordProductDetailId;
    private IProductRecipeDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyInfo;
    private TableView mTableMaterial;
    private TableView mTableRecord;
    private KeyLinerLayoutTextView mKlCode;
    // 是否从产品库管理进入
    private boolean distinguishResource = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductRecipeDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("产品配方详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        // The listener is set every time, but it can fire only while showButton has put a right
        // button on the title bar.
        titleBar.setOnRightClickListener((title, index) ->
                mPresenter.jumpProductRecipeChangeEdit());
    }

    @Override
    protected void getData() {
        mPresenter.getAllChangeRecipeByRecordProductId(mId, mRecordProductDetailId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_product_recipe_detail;
    }

    @Override
    protected void onView(View view) {
        // With auto-refresh on, data loads whenever the base class triggers it, with no user
        // gesture needed.
        setAutoRefresh(true);
        mKeyInfo = view.findViewById(R.id.key_info);
        mKlCode = view.findViewById(R.id.kl_code);
        mTableMaterial = view.findViewById(R.id.table_material);
        mTableRecord = view.findViewById(R.id.table_record);
        // Both tables get the minimum width before data arrives.
        mTableMaterial.setMinTableWidth10dp();
        mTableRecord.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mRecordProductDetailId = bundle.getLong("record_product_detail_id");
        distinguishResource = bundle.getBoolean("DISTINGUISH_RESOURCE", false);
    }

    @Override
    public void showRecipe(String shortCode, List<KeyValueBean> keyValueBeans) {
        // Wraps the short code in a text view produced by the same layout and appends it.
        mKlCode.addTextView(mKlCode.getTextView(shortCode));
        mKeyInfo.setData(keyValueBeans);
    }

    @Override
    public void showTableDetail(TableData tableData) {
        mTableMaterial.showTable(tableData);
    }

    @Override
    public void showTableRecord(TableData tableData) {
        mTableRecord.showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle bundle1) {
        addFragment(new ProductRecipeChangeDetailFragment(), bundle1);
    }

    @Override
    public void jumpProductRecipeChangeEdit(Bundle bundle) {
        // Adds this screen's record product id to the bundle so the edit screen knows which
        // product the change belongs to.
        bundle.putLong("record_product_id", mId);
        addFragment(new ProductRecipeChangeEditFragment(), bundle);
    }

    @Override
    public void showButton(Boolean enable) {
        // 先清除再添加
        getTitleBar().removeButton();
        // 判断权限，以及是否从产品库管理进入
        if (enable && SystemInfo.isAuthorization("/sell-server/changeRecipe/addChangeRecipe") && distinguishResource) {
            getTitleBar().setRightButton(new TitleBarRightView[]{
                    TitleBarRightView.getBlueButton(getContext(), "发起配方变更")});
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            // Code 812 reloads the recipe and then falls into the empty default branch.
            case 812:
                getData();
            default:
                break;
        }
    }
}

/*
 * Lists the scrap records for one product production and opens the form for adding a new one.
 * getData asks the presenter for the records. The presenter calls setRightButton to show or hide
 * the add button, calls showPlantrawOperationScrapRecordTable to fill the table, and opens a
 * record through jumpPlantrawOperationScrapDetailFragment. The bundle values read here are passed
 * on unchanged to the add form, and a FragmentResult with code 1521 reloads the list.
 */
package com.drarovia.jndstorage.plantraw.scrap.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.scrap.contract.IPlantrawOperationScrapRecordContract;
import com.drarovia.jndstorage.plantraw.scrap.presenter.PlantrawOperationScrapRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 原料生产报废记录
 */
public class PlantrawOperationScrapRecordFragment extends BaseTableFragment implements IPlantrawOperationScrapRecordContract.View {
    private IPlantrawOperationScrapRecordContract.Presenter mPresenter;
    private Long productProductionId;
    private Long orderProductionId;
    private String productionOrganizationName;
    private Long productionOrganizationId;
    private String orderCode;
    private String productName;
    private TitleBarView mTitleBar;

    /**
     * Pull-to-refresh and load-more are disabled in setup, so these handlers only close the
     * indicators.
     */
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
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new PlantrawOperationScrapRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        this.mTitleBar = mTitleBar;
        mTitleBar.setTitle(getString(R.string.storage_scrap_record));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(PlantrawOperationScrapRecordFragment.this));
        mTitleBar.setOnRightClickListener((s, i) -> onTitleBarRightClick(s, i));
    }

    /**
     * The only right button is the add button from setRightButton, so any click opens the add form
     * on top of this list.
     */
    private void onTitleBarRightClick(String s, int i) {
        jumpAddPlantrawOperationScrapFragment(false);
    }


    @Override
    protected void getData() {
        mPresenter.getAllPlantrawOperationScrapByProductProductionId(productProductionId);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1521 is posted by the detail fragment after signing; other codes are ignored here.
        if (result.code == 1521) {
            getData();
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        orderProductionId = bundle.getLong("order_production_id");
        productProductionId = bundle.getLong("id");
        productionOrganizationName = bundle.getString("Production_Organization_Name");
        productionOrganizationId = bundle.getLong("Production_Organization_Id");
        orderCode = bundle.getString("order_code");
        productName = bundle.getString("Product_Name");
    }

    @Override
    public void setRightButton(Boolean isHasResidueWeightGreaterThanZeroPlantrawGrant) {
        // The add button needs both a grant with weight remaining and the add permission;
        // otherwise any existing right button is removed.
        if (isHasResidueWeightGreaterThanZeroPlantrawGrant && SystemInfo.isAuthorization("/storage-server/plantrawOperationScrap/addPlantrawOperationScrap")) {
            mTitleBar.setRightButton(new TitleBarRightView[]{
                    TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.storage_add_scrap))});
        } else {
            mTitleBar.removeButton();
        }
    }

    @Override
    public void showPlantrawOperationScrapRecordTable(TableData table, boolean isHas) {
        showTable(table);
        // With no records but grants still remaining, the list is replaced by the add form
        // directly, so going back from the form skips this empty list.
        if (table == null && isHas) {
            jumpAddPlantrawOperationScrapFragment(true);
        }
    }

    @Override
    public void jumpPlantrawOperationScrapDetailFragment(Bundle bundle) {
        addFragment(new PlantrawOperationScrapDetailFragment(), bundle);
    }

    private void jumpAddPlantrawOperationScrapFragment(boolean isNoRequestCode) {
        // Permission is checked here as well because the automatic jump from
        // showPlantrawOperationScrapRecordTable does not check it itself.
        if (!SystemInfo.isAuthorization("/storage-server/plantrawOperationScrap/addPlantrawOperationScrap")) {
            return;
        }
        // These keys match the ones AddPlantrawOperationScrapFragment.getBundleExtras reads.
        Bundle bundle = new Bundle();
        bundle.putLong("id", productProductionId);
        bundle.putString("Production_Organization_Name", productionOrganizationName);
        bundle.putLong("Production_Organization_Id", productionOrganizationId);
        bundle.putString("order_code", orderCode);
        bundle.putString("Product_Name", productName);
        bundle.putLong("order_production_id", orderProductionId);
        if (isNoRequestCode) {
            removeFragmentAndAddFragment(PlantrawOperationScrapRecordFragment.this, new AddPlantrawOperationScrapFragment(), bundle);
        } else {
            addFragment(new AddPlantrawOperationScrapFragment(), bundle);
        }
    }
}

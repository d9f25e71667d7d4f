/*
 * Lists every plantraw return for one product production and opens the add-return screen when
 * allowed. getBundleExtras stores the ids and names, getData asks the presenter for the rows, and
 * the presenter answers through setRightButton and showPlantrawReturnTable. The same stored values
 * are copied into the bundle for the add screen. Both ways of opening that screen check the
 * add-return permission first.
 */
package com.drarovia.jndstorage.plantraw.returns.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.contract.IPlantrawReturnRecordContract;
import com.drarovia.jndstorage.plantraw.returns.presenter.PlantrawReturnRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class PlantrawReturnRecordFragment extends BaseTableFragment implements IPlantrawReturnRecordContract.View {
    private IPlantrawReturnRecordContract.Presenter mPresenter;
    /**
     * Filled from the incoming bundle and passed on unchanged to the add screen.
     */
    private Long orderProductionId, productProductionId, productionOrganizationId;
    private String orderCode, productionOrganizationName, productName;
    /**
     * Kept so setRightButton can change the title bar after initTitleBar has run.
     */
    private TitleBarView mTitleBar;

    @Override
    protected void onTableRefresh() {
        // Pull-to-refresh and load-more are turned off in setup, so these handlers just finish
        // their indicators.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        // The whole list comes in one call with no paging, so both gestures are disabled.
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        setSmartTableNoMargin();

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawReturnRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        mTitleBar = titleBar;
        titleBar.setTitle(getString(R.string.storage_plantraw_return_record));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        titleBar.setOnRightClickListener((view, id) -> onTitleBarRightClick(view, id));
    }

    /**
     * Both arguments are ignored, and the add screen opens on top of this list.
     */
    private void onTitleBarRightClick(String view, int id) {
        jumpAddPlantrawReturnFragment(false);
    }

    @Override
    protected void getData() {
        // The rows are chosen by productProductionId alone, and it must be set by getBundleExtras
        // before this runs.
        mPresenter.getAllPlantrawReturnByProductProductionId(productProductionId);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Result code 1519 reloads the list; other codes do nothing.
        switch (fragmentResult.code) {
            case 1519:
                getData();
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing id becomes 0, since getLong falls back to the default given here, or to 0 when
        // none is given.
        orderProductionId = bundle.getLong("order_production_id", 0);
        productProductionId = bundle.getLong("id", 0);
        productionOrganizationName = bundle.getString("Production_Organization_Name");
        productionOrganizationId = bundle.getLong("Production_Organization_Id");
        orderCode = bundle.getString("order_code");
        productName = bundle.getString("Product_Name");
    }

    @Override
    public void setRightButton(Boolean hasReturns) {
        // The add button shows only when the presenter reports returns and the user holds the
        // add-return permission; otherwise any existing right button is removed.
        if (hasReturns && SystemInfo.isAuthorization("/storage-server/plantrawReturn/addPlantrawReturn")) {
            mTitleBar.setRightButton(TitleBarRightView
                    .getBlueButton(mTitleBar.getContext(), getString(R.string.storage_add_return)));
        } else {
            mTitleBar.removeButton();
        }
    }

    @Override
    public void showPlantrawReturnTable(TableData tableData, boolean isCallAdd) {
        showTable(tableData);
        // With no table data and isCallAdd set, the user goes straight to the add screen and this
        // list is removed rather than stacked under it.
        if (tableData == null && isCallAdd) {
            jumpAddPlantrawReturnFragment(true);
        }
    }

    @Override
    public void jumpPlantrawReturnDetailFragment(Bundle bundle) {
        addFragment(new PlantrawReturnDetailFragment(), bundle);
    }

    private void jumpAddPlantrawReturnFragment(boolean remove) {
        // Without the permission nothing happens, whichever path called this.
        if (!SystemInfo.isAuthorization("/storage-server/plantrawReturn/addPlantrawReturn")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", productProductionId);
        bundle.putString("Production_Organization_Name", productionOrganizationName);
        bundle.putLong("Production_Organization_Id", productionOrganizationId);
        bundle.putString("order_code", orderCode);
        bundle.putString("Product_Name", productName);
        bundle.putLong("order_production_id", orderProductionId);
        // When remove is true this fragment is removed as the add screen opens; otherwise the add
        // screen goes on top and the list stays below.
        if (remove) {
            removeFragmentAndAddFragment(this, new AddPlantrawReturnFragment(), bundle);
        } else {
            addFragment(new AddPlantrawReturnFragment(), bundle);
        }
    }
}

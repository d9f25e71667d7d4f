/*
 * Shows a table of equipment for one production organization, filtered by a total weight, with no
 * refresh or paging. getBundleExtras reads the organization id, the weight and a confect info id.
 * initPresenter passes the confect info id to the presenter, and getData asks for the matching
 * equipment. The presenter answers with showEquipmentTable, or closes the screen through onBack.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.IReplacePanEquipmentContract;
import com.drarovia.jndproductionrelate.manage.presenter.ReplacePanEquipmentPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

public class ReplacePanEquipmentFragment extends BaseTableFragment implements IReplacePanEquipmentContract.View {

    private IReplacePanEquipmentContract.Presenter mPresenter;
    private Long confectInfoId;
    /**
     * Starts at ZERO but is replaced by the bundle's "totalWeight" value, which is null when that
     * key is absent.
     */
    private BigDecimal totalWeight = BigDecimal.ZERO;
    /**
     * 需要查找设备的生产组织ID
     */
    private Long productionOrganizationId;

    @Override
    protected void onTableRefresh() {
        // Refresh and load-more only end their indicators at once, because the whole table comes
        // from getData.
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
        // Uses confectInfoId as it is at this moment, so getBundleExtras must have run first for
        // the presenter to receive the bundle's id.
        mPresenter = new ReplacePanEquipmentPresenterImpl(confectInfoId);
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.productionrelate_select_pan_equipment));
        view.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Both filters come straight from the bundle and are passed on unchanged.
        mPresenter.getEquipmentByUseTypeAndOrganizationIdWithStatus(productionOrganizationId, totalWeight);
    }

    @Override
    public void showEquipmentTable(TableData table) {
        showTable(table);
    }

    @Override
    public void onBack() {
        removeFragment(this);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        productionOrganizationId = bundle.getLong("Production_Organization_Id");
        totalWeight = (BigDecimal) (bundle.getSerializable("totalWeight"));
        confectInfoId = bundle.getLong("confectInfo_Id");
    }
}

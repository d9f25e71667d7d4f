/*
 * Shows a fixed table of production-line equipment for one organization and use type, with refresh
 * and load-more switched off. The arguments read in getBundleExtras feed the single presenter
 * query in getData. The "完成" title button hands completion to the presenter, and result code 1526
 * closes the page.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.ISelectLineEquipmentContract;
import com.drarovia.jndproductionrelate.manage.presenter.SelectLineEquipmentPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 选择生产线设备
 */
public class SelectLineEquipmentFragment extends BaseTableFragment implements ISelectLineEquipmentContract.View {
    private ISelectLineEquipmentContract.Presenter mPresenter;

    private String mCodes;
    private String mCodesSelect;
    private Long mProductionOrganizationId;
    private Integer mUseType;

    @Override
    protected void onTableRefresh() {
        // Refresh is disabled in setup, so any triggered refresh is ended at once without
        // reloading.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);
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
        mPresenter = new SelectLineEquipmentPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_select_line_equipment));
        titleBarView.setOnLeftClickListener(() -> removeFragment(SelectLineEquipmentFragment.this));
        titleBarView.setRightButton(new String[]{"完成"});
        titleBarView.setOnRightClickListener((s, i) -> mPresenter.onComplete());
    }

    @Override
    protected void getData() {
        // Uses the four values stored by getBundleExtras, which must already have run for the
        // query to carry them.
        mPresenter.getEquipmentByUseTypeAndOrganizationIdWithStatus(mProductionOrganizationId, mUseType, mCodes,mCodesSelect);
    }


    /**
     * 容器携带的对象
     *
     * @param bundle 参数
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getLong and getInt return 0 for a missing key, so the id and use type are 0 rather than
        // null, while the two code strings can be null.
        this.mProductionOrganizationId = bundle.getLong("Production_Organization_Id");
        this.mUseType = bundle.getInt("useType");
        this.mCodes = bundle.getString("code");
        this.mCodesSelect= bundle.getString("code_select");
    }

    /**
     * 绘制选择生产线设备表格
     *
     * @param tableData 表格数据
     */
    @Override
    public void showEquipmentTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only 1526 is handled; after a successful submit the page closes itself.
        switch (result.code) {
            case 1526:
                //点击提交成功后返回页面
                removeFragment(SelectLineEquipmentFragment.this);
                break;
        }
    }
}

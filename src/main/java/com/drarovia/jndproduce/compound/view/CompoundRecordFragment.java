/*
 * Shows one compound record: a basic-info grid, a product-batch table, a compounding-step table,
 * and links to its sub-pages. The record id comes from "id", or from "qrcode_scan_id" when "id" is
 * 0. getData asks the presenter for the record, and the presenter replies through setBasicInfo and
 * the two show...Table methods. setBasicInfo stores the record in data, which is later read by the
 * title-bar inspection button, the equipment-change link and the jump methods that add
 * organization_id. When a page_location was passed, setBasicInfo opens the operation-process page
 * once, either as the editor or the read-only view depending on status.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ConfectInfoStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.ICompoundRecordContract;
import com.drarovia.jndproduce.compound.presenter.CompoundRecordPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * Description : 复混记录详情
 */
public class CompoundRecordFragment extends JndFragment implements ICompoundRecordContract.View {

    private JndGridLayout mKeyBacisInfo;
    private ICompoundRecordContract.Presenter mPresenter;
    private Long confectInfoId;
    private TableView mTableProductBatchDetail;
    private TableView mTableCompoundStep;
    /**
     * Kept from initTitleBar so that setBasicInfo can set or clear the right button once the
     * record is loaded.
     */
    private TitleBarView mTitleBar;
    /**
     * Optional target given by the caller; it is used and then cleared by the first setBasicInfo.
     */
    private String pageLocation;
    /**
     * The record last passed to setBasicInfo, and null until then. Click handlers and the jump
     * methods that add organization_id read it, so they must not run before setBasicInfo.
     */
    private ConfectInfo data;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CompoundRecordPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        this.mTitleBar = mTitleBar;
        mTitleBar.setTitle(getString(R.string.produce_compound_record));
        mTitleBar.setOnLeftClickListener(()-> removeFragment(this));
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }


    /**
     * The right button only exists after setBasicInfo finds half checks, so data is set by the
     * time this runs. The click is matched against the inspection-record label.
     */
    private void onTitleBarRightClick(String text, int index) {
        if (text.equals(getString(R.string.produce_inspection_record))) {
            if (data.getHalfChecks() != null && data.getHalfChecks().size() != 0) {
                Bundle bundle = new Bundle();
                // With exactly one check, its detail page opens directly, with the id as a string
                // under Constant.ID. With two or more, the check list for this record opens under
                // "id" with confectInfoId. For example, checks of size 3 take the list branch.
                if (data.getHalfChecks().size() == 1) {
                    bundle.putString(Constant.ID, String.valueOf(((HalfCheck) data.getHalfChecks().get(0)).getId() ));
                    addFragment( getFragment("com.gallatix.jndproductstandard.half.record.view.HalfOriginalDetailFragment"), bundle );
                } else {

                    bundle.putLong("id", confectInfoId);
                    // 跳转半膛检验
                    addFragment( getFragment("com.drarovia.jndstorage.half.storage.view.HalfCheckRecordFragment"), bundle );
                }
            }
        }
    }


    @Override
    protected void getData() {
        mPresenter.getConfectInfoById(confectInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_compound_record;
    }

    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);
        // 默认加载loading动画
        setAutoRefresh(true);
        //获取布局
        mKeyBacisInfo = v.findViewById(R.id.key_bacis_info);
        mTableProductBatchDetail = v.findViewById(R.id.table_product_batch_detail);
        mTableCompoundStep = v.findViewById(R.id.table_compound_step);
        initView();
    }

    private void initView() {
        // Only widths are set here. The contents arrive later through showProductBatchDetailTable
        // and showCompoundStepTable.
        mTableCompoundStep.setMinTableWidth10dp();
        mTableProductBatchDetail.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        //接收传递过来的业务单据ID
        confectInfoId = extras.getLong("id");
        // Bundle.getLong returns 0 for an absent key, so the 0 test is what switches to the scan
        // id. If neither key is present, the id stays 0.
        if (confectInfoId == null || confectInfoId == 0) {
            confectInfoId = extras.getLong("qrcode_scan_id");
        }
        pageLocation = extras.getString("page_location");
    }

    @Override
    public void setBasicInfo(ConfectInfo data, List<KeyValueBean> basicInfo) {
        this.data = data;
        // 基本信息
        mKeyBacisInfo.removeAllViews();
        mKeyBacisInfo.setData(basicInfo);
        // Render hook for each grid item; only the equipment serial number row is changed.
        mKeyBacisInfo.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView v, KeyValueBean bean) {
                if (getString(R.string.produce_equipment_serial_number).equals(bean.getKey())) {
                    // The change link is added only when the record exists, is not scrapped, has a
                    // status value below BEFORE_PRODUCTION's, and the user holds the permission
                    // for the equipment-update endpoint. Otherwise the hook leaves the row as set.
                    if (data != null && data.getStatus() != ConfectInfoStatus.HAVE_BEEN_SCRAPPED.status
                            && data.getStatus() < (ConfectInfoStatus.BEFORE_PRODUCTION.status) &&
                            SystemInfo.isAuthorization("/production-server/confectInfo/upEquimentByConfectInfoId")) {

                        v.setKeyText(bean.getKey());
                        v.addTextView(v.getTextView(bean.getValue()), v.addBlueLabel("更换"));
                        v.setOnItemClick((v1, index) -> {
                            jumpReplacePanEquipmentFragment();
                        });
                    }
                }
            }
        });
        // Passes the inspection-record button when there is at least one half check, and null
        // otherwise.
        mTitleBar.setRightButton(data.getHalfChecks() != null && data.getHalfChecks().size() != 0 ? TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.produce_inspection_record)) : null );

        //是否需要跳转对应卡片
        if (!TextUtils.isEmpty(pageLocation)) {
            Bundle bundle = new Bundle();
            // "confectInfo_Id" is the key the child pages read the record id from, as the
            // clear-disinfection detail fragments do.
            bundle.putLong("confectInfo_Id", confectInfoId);
            bundle.putString("page_location", pageLocation);
            // Any status other than PUT_STORAGE opens the editor; PUT_STORAGE opens the read-only
            // detail.
            if (data.getStatus() != (ConfectInfoStatus.PUT_STORAGE.status)) {
                jumpEditOperationProcessFragment(bundle);
            } else {
                jumpOperationProcessDetailFragment(bundle);
            }
            // Clearing it makes the jump happen only on the first load, so a later setBasicInfo
            // call skips this block.
            pageLocation = null;
        }
    }

    /**
     * Opens the equipment replacement page by its class name, passing the record id, the
     * organization id and the total planned confect weight. The weight goes through
     * putSerializable.
     */
    private void jumpReplacePanEquipmentFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("confectInfo_Id", data.getId() );
        bundle.putLong("Production_Organization_Id", data.getOrganizationId() );
        bundle.putSerializable("totalWeight", data.getTotalPlanConfectWeight() );
        addFragment(getFragment("com.drarovia.jndproductionrelate.manage.view.ReplacePanEquipmentFragment"), bundle);

    }


    @Override
    public void showProductBatchDetailTable(TableData mProductBatchTable) {
        mTableProductBatchDetail.showTable(mProductBatchTable);
    }

    @Override
    public void showCompoundStepTable(TableData mOperationProcessBalanceTable) {
        mTableCompoundStep.showTable(mOperationProcessBalanceTable);
    }

    /**
     * The jump methods below are the view-contract entries for the record's sub-pages. Each one
     * adds a new fragment with the bundle it is given.
     */
    @Override
    public void jumpProductBatchDetailFragment(Bundle bundle) {
        addFragment(new ProductBatchDetailFragment(), bundle);
    }

    @Override
    public void jumpEditStaffRegistrationFragment(Bundle bundle) {
        addFragment(new EditStaffRegistrationFragment(), bundle);
    }


    @Override
    public void jumpStaffRegistrationDetailFragment(Bundle bundle) {
        addFragment(new StaffRegistrationDetailFragment(), bundle);
    }

    @Override
    public void jumpEditClearDisinfectionBeforeFragment(Bundle bundle) {
        addFragment(new EditClearDisinfectionBeforeFragment(), bundle);
    }

    @Override
    public void jumpClearDisinfectionBeforeDetailFragment(Bundle bundle) {
        addFragment(new ClearDisinfectionBeforeDetailFragment(), bundle);
    }


    @Override
    public void jumpEditOperationProcessFragment(Bundle bundle) {
        // Both operation-process pages, the self-inspection editor and the warehousing editor add
        // organization_id from data, so they need setBasicInfo to have run first. The other pages
        // take the bundle unchanged.
        bundle.putLong("organization_id", data.getOrganizationId());
        addFragment(new EditOperationProcessFragment(), bundle);
    }

    @Override
    public void jumpOperationProcessDetailFragment(Bundle bundle) {
        // Also called from setBasicInfo, right after data is assigned, so organization_id is
        // available on that path.
        bundle.putLong("organization_id", data.getOrganizationId());
        addFragment(new OperationProcessDetailFragment(), bundle);
    }


    @Override
    public void jumpEditSelfInspectionFragment(Bundle bundle) {
        bundle.putLong("organization_id", data.getOrganizationId());
        addFragment(new EditSelfInspectionFragment(), bundle);
    }

    @Override
    public void jumpSelfInspectionDetailFragment(Bundle bundle) {
        addFragment(new SelfInspectionDetailFragment(), bundle);
    }

    @Override
    public void jumpEditMaterialBalanceFragment(Bundle bundle) {
        addFragment(new EditMaterialBalanceFragment(), bundle);
    }

    @Override
    public void jumpMaterialBalanceDetailFragment(Bundle bundle) {
        addFragment(new MaterialBalanceDetailFragment(), bundle);
    }


    @Override
    public void jumpEditClearDisinfectionAfterFragment(Bundle bundle) {
        addFragment(new EditClearDisinfectionAfterFragment(), bundle);
    }

    @Override
    public void jumpClearDisinfectionAfterDetailFragment(Bundle bundle) {
        addFragment(new ClearDisinfectionAfterDetailFragment(), bundle);
    }

    @Override
    public void jumpEditWarehousingFragment(Bundle bundle) {
        bundle.putLong("organization_id", data.getOrganizationId());
        addFragment(new EditWarehousingFragment(), bundle);
    }

    @Override
    public void jumpWarehousingDetailFragment(Bundle bundle) {
        addFragment(new WarehousingDetailFragment(), bundle);
    }


    /**
     * The working-hours pages get the caller's bundle as it is, with no organization id added.
     */
    @Override
    public void jumpStatisticOfWorkingHoursFragment(Bundle bundle) {
        addFragment(new StatisticOfWorkingHoursFragment(), bundle);
    }


    @Override
    public void jumpStatisticOfWorkingHoursDetailFragment(Bundle bundle) {
        addFragment(new StatisticOfWorkingHoursDetailFragment(), bundle);
    }

}

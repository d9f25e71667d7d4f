/*
 * Shows one pack-material inventory record by id and links out to related forms. The id comes from
 * the bundle, and getData asks the presenter to load it. The presenter then calls back into the
 * set and show methods to fill the key-value grid and the five record tables: location, inventory,
 * issue, return and scrap. The jump methods are presenter callbacks that push the matching detail,
 * edit or print fragment with the bundle the presenter builds. setBacisInfo must run before the
 * location button does anything, because that button needs the basic pack id it stores.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.view.PackReceiveDetailFragment;
import com.drarovia.jndstorage.pack.returns.view.PackReturnDetailFragment;
import com.drarovia.jndstorage.pack.storage.contract.IPackStorageInventoryDetailContract;
import com.drarovia.jndstorage.pack.storage.presenter.PackStorageInventoryDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * 包材库存明细
 */
public class PackStorageInventoryDetailFragment extends JndFragment implements IPackStorageInventoryDetailContract.View {

    /**
     * Created in initPresenter; getData and the print-label button both delegate to it.
     */
    private IPackStorageInventoryDetailContract.Presenter mPresenter;

    private Long mId;//包材明细id
    /**
     * Null until setBacisInfo runs; the location button ignores clicks while it is null.
     */
    private Long mBasicPackId;//包材基础id

    private JndGridLayout mKeyRemark;

    private TableView mTableLocation;
    private ContainerLayout mContainerLocation;
    private TableView mTableInventoryRecord;
    private TableView mTableIssueRecord;
    private TableView mTableReturnRecord;

    private TableView mTableScrapRecord;
    private ContainerLayout mContainerScrapRecord;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackStorageInventoryDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_pack_storage_inventory_detail));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_print_label))});
        // The listener receives the clicked button's text, and print runs only when it equals the
        // print-label string set just above.
        titleBar.setOnRightClickListener((text, index) -> {
            if (getString(R.string.storage_print_label).equals(text)) {
                mPresenter.print();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getPackStorageDetailById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_pack_storage_inventory_detail;
    }

    @Override
    protected void onView(View view) {
        this.setRefreshAndLoadMoreEnable(false);
        this.setAutoRefresh(true);

        mKeyRemark = view.findViewById(R.id.key_remark);

        mTableLocation = view.findViewById(R.id.table_location);
        mContainerLocation = view.findViewById(R.id.container_location);
        mTableInventoryRecord = view.findViewById(R.id.table_inventory_record);
        mTableIssueRecord = view.findViewById(R.id.table_issue_record);
        mTableReturnRecord = view.findViewById(R.id.table_return_record);

        mTableScrapRecord = view.findViewById(R.id.table_scrap_record);
        mContainerScrapRecord = view.findViewById(R.id.container_scrap_record);

        initView();
    }

    private void initView() {
        // 货位信息
        mTableLocation.setMinTableWidth10dp();
        //包材货位信息添加按钮
        if (SystemInfo.isAuthorization("/storage-server/packStorageDetailLocation/addPackStorageDetailLocation")) {
            mContainerLocation.addButton(TitleBarRightView.getBlueButton(mContainerLocation.getContext(), getString(R.string.storage_arrange_storage_location)));
        }
        mContainerLocation.setButtonClickListener(index -> onContainerLocationButtonClick(index));

        // 包材入库记录
        mTableInventoryRecord.setMinTableWidth10dp();

        // 包材领用出库记录
        mTableIssueRecord.setMinTableWidth10dp();

        // 包材退货出库记录
        mTableReturnRecord.setMinTableWidth10dp();

        // 包材报废记录
        mTableScrapRecord.setMinTableWidth10dp();
        //添加部门报废按钮
        if (SystemInfo.isAuthorization("/storage-server/packStorageDetailScrap/addPackStorageDetailScrap")) {
            mContainerScrapRecord.addButton(TitleBarRightView.getBlueButton(mContainerScrapRecord.getContext(), "添加报废"));
        }
        mContainerScrapRecord.setButtonClickListener(index -> onContainerScrapRecordButtonClick(index));
    }

    //添加货位信息
    private void onContainerLocationButtonClick(int index) {
        // mBasicPackId is filled by setBacisInfo after the detail loads, so a click before that
        // does nothing.
        if (mBasicPackId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passes both the inventory-detail id and the basic pack id; index is not read because
        // this container gets at most one button.
        bundle.putLong("id", mId);
        bundle.putLong("basic_pack_id",mBasicPackId);
        addFragment(new AddPackStorageLocationListFragment(), bundle);
    }

    //添加部门报废
    private void onContainerScrapRecordButtonClick(int index) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        addFragment(new AddPackWarehouseScrapFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when "id" is absent, so mId is never null after this, and that
        // 0 would be what the presenter is asked to load.
        mId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(Long basicPackId, List<KeyValueBean> data,Integer toDepartment) {
        this.mBasicPackId = basicPackId;
        mKeyRemark.setData(data);
        mContainerScrapRecord.setButtonEnable(toDepartment!=0,"添加报废");
    }

    @Override
    public void showLocationTable(TableData tableData) {
        mTableLocation.showTable(tableData);
    }

    @Override
    public void showInventoryRecordTable(TableData tableData) {
        mTableInventoryRecord.showTable(tableData);
    }

    @Override
    public void showIssueRecordTable(TableData tableData) {
        mTableIssueRecord.showTable(tableData);
    }

    @Override
    public void showReturnRecordTable(TableData tableData) {
        mTableReturnRecord.showTable(tableData);
    }

    @Override
    public void showScrapRecordTable(TableData tableData) {
        mTableScrapRecord.showTable(tableData);
    }

    @Override
    public void jumpGodownEntryDetailFragment(Bundle bundle) {
        // The class is named by a string rather than imported, so getFragment resolves it at run
        // time, and a renamed class would only fail when this jump is taken.
        addFragment(getFragment("com.drarovia.purchase.pack.returnrecord.view.GodownEntryDetailFragment"), bundle);
    }

    @Override
    public void jumpGodownEntryEditFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.pack.returnrecord.view.GodownEntryEditFragment"), bundle);
    }

    @Override
    public void jumpScrapDetail(Bundle bundle) {
        addFragment(new PackWarehouseScrapDetailFragment(), bundle);
    }

    @Override
    public void jumpPackReceiveDetail(Bundle bundle) {
        addFragment(new PackReceiveDetailFragment(), bundle);
    }

    @Override
    public void jumpPackReturnDetail(Bundle bundle) {
        addFragment(new PackReturnDetailFragment(), bundle);
    }

    @Override
    public void jumpPrintLabel(Bundle bundle) {
        addFragment(new PackPrintLabelFragment(), bundle);
    }
}

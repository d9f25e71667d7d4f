/*
 * Shows one raw-material storage detail record as a key-value grid and five tables, and opens
 * related screens from it. getData asks the presenter for the record by the id read from the
 * bundle, and the View methods below show the results. setBacisInfo keeps the record and its ids
 * for the print button and the two container buttons. Each of those handlers returns without
 * action while the value it needs is null, as it is before setBacisInfo has run. The location and
 * scrap buttons are added only when SystemInfo grants the matching server path.
 */
package com.drarovia.jndstorage.plantraw.storage.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.view.PlantrawReceiveDetailFragment;
import com.drarovia.jndstorage.plantraw.returns.view.PlantrawReturnDetailFragment;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawStorageInventoryDetailContract;
import com.drarovia.jndstorage.plantraw.storage.presenter.PlantrawStorageInventoryDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.List;

public class PlantrawStorageInventoryDetailFragment extends JndFragment implements IPlantrawStorageInventoryDetailContract.View {
    private IPlantrawStorageInventoryDetailContract.Presenter mPresenter;
    /**
     * Set from the record in setBacisInfo and needed by the add-scrap button, which does nothing
     * while this is null.
     */
    private Long plantrawStorageId;
    /**
     * Read from the bundle key "id"; used to fetch the record and passed on as "id" to the
     * location and scrap screens.
     */
    private Long storageDetailId;
    /**
     * Set in setBacisInfo; the arrange-location button does nothing while this is null.
     */
    private Long plantrawId;
    private JndGridLayout mKeyRemark;
    private TableView mTableLocation;
    private ContainerLayout mContainerLocation;
    private TableView mTableInventoryRecord;
    private TableView mTableIssueRecord;
    private TableView mTableReturnRecord;
    private TableView mTableScrapRecord;
    private ContainerLayout mContainerScrapRecord;
    /**
     * Latest record from setBacisInfo; the print button reads its id and residue weight.
     */
    private PlantrawStorageDetail storageDetail;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PlantrawStorageInventoryDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_plantraw_storage_inventory_detail));
        titleBar.setRightButton(TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.storage_printlabel)));
        titleBar.setOnLeftClickListener(()->{
            removeFragment(this);
        });
        titleBar.setOnRightClickListener((string, viewId)->{
            onTitleBarRightClick(string, viewId);
        });
    }

    /**
     * Opens the label screen with the record id and residue weight. The label screen reads
     * "residueWeightStr" with getSerializable and casts it to BigDecimal, so the value stored here
     * must stay a BigDecimal.
     */
    private void onTitleBarRightClick(String string, int viewId) {
        if (storageDetail == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id",storageDetail.getId());
        bundle.putSerializable("residueWeightStr",storageDetail.getResidueWeight());
        addFragment(new PlantrawStorageInventoryLabelFragment(),bundle);
    }

    @Override
    protected void getData() {
        // Fetches the record for storageDetailId; the grid and tables are filled only by the View
        // callbacks below.
        mPresenter.getPlantrawStorageDetailById(storageDetailId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_plantraw_storage_inventory_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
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
        mTableLocation.setMinTableWidth10dp();
        // The button is added only with this permission, but the click listener below is set
        // either way.
        if (SystemInfo.isAuthorization("/storage-server/plantrawStorageDetailLocation/addPlantrawStorageDetailLocation")) {
            mContainerLocation.addButton(TitleBarRightView.getBlueButton(mContainerLocation.getContext(), getString(R.string.storage_arrange_storage_location)));
        }
        mContainerLocation.setButtonClickListener((buttonId)->{
            onContainerLocationButtonClick(buttonId);
        });

        mTableInventoryRecord.setMinTableWidth10dp();
        mTableIssueRecord.setMinTableWidth10dp();
        mTableReturnRecord.setMinTableWidth10dp();

        mTableScrapRecord.setMinTableWidth10dp();
        if (SystemInfo.isAuthorization("/storage-server/plantrawStorageDetailScrap/addPlantrawStorageDetailScrap")) {
            mContainerScrapRecord.addButton(TitleBarRightView.getBlueButton(mContainerScrapRecord.getContext(), "添加报废"));
        }
        mContainerScrapRecord.setButtonClickListener((buttonId)->{
            onContainerScrapRecordButtonClick(buttonId);
        });
    }


    // 排列存放库位
    private void onContainerLocationButtonClick(int buttonId) {
        Bundle bundle = new Bundle();
        // The check comes after the Bundle is created, so a click before setBacisInfo creates a
        // Bundle and opens nothing.
        if (plantrawId == null) {
            return;
        }
        // Unboxes storageDetailId, which getBundleExtras sets from getLong.
        bundle.putLong("id", storageDetailId);
        bundle.putLong("plantrawId", plantrawId);
        addFragment(new AddStorageLocationListFragment(), bundle);
    }



    // 添加报废记录
    private void onContainerScrapRecordButtonClick(int buttonId) {

        Bundle bundle = new Bundle();
        bundle.putLong("id", storageDetailId);
        // Same guard as the location button, but on plantrawStorageId, which the scrap screen
        // receives.
        if (plantrawStorageId == null) {
            return;
        }
        bundle.putLong("plantrawStorageId", plantrawStorageId);
        addFragment(new AddPlantrawWarehouseScrapFragment(),bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getLong returns 0 when the key is absent, so after this runs the field holds a value
        // rather than null.
        storageDetailId = bundle.getLong("id");
    }

    @Override
    public void setBacisInfo(PlantrawStorageDetail bean, List<KeyValueBean> list) {
        plantrawId = bean.getPlantrawId();
        plantrawStorageId = bean.getPlantrawStorageId();
        this.storageDetail = bean;
        mKeyRemark.setData(list);
        // Enables add-scrap only while residue weight is non-zero. compareTo ignores scale, so 0
        // and 0.00 both disable the button and 12.5 enables it.
        mContainerScrapRecord.setButtonEnable(bean.getResidueWeight().compareTo(BigDecimal.ZERO) != 0, "添加报废");
    }

    @Override
    public void showLocationTable(TableData data) {
        mTableLocation.showTable(data);
    }

    @Override
    public void showInventoryRecordTable(TableData data) {
        mTableInventoryRecord.showTable(data);
    }

    @Override
    public void showIssueRecordTable(TableData data) {
        mTableIssueRecord.showTable(data);
    }

    @Override
    public void showReturnRecordTable(TableData data) {
        mTableReturnRecord.showTable(data);
    }

    @Override
    public void showScrapRecordTable(TableData data) {
        mTableScrapRecord.showTable(data);
    }

    @Override
    public void jumpGodownEntryEditFragment(Bundle bundle) {
        // The fragment is built from a class name string through getFragment, so this name must
        // match that class exactly, including its package.
        addFragment(getFragment("com.drarovia.purchase.material.returnrecord.view.GodownEntryEditFragment"),bundle);
    }

    @Override
    public void jumpGodownEntryDetailFragment(Bundle bundle) {
        addFragment(getFragment("com.drarovia.purchase.material.returnrecord.view.GodownEntryDetailFragment"),bundle);
    }

    @Override
    public void jumpPlantrawReceiveDetailFragment(Bundle bundle) {
        addFragment(new PlantrawReceiveDetailFragment(),bundle);
    }

    @Override
    public void jumpPlantrawReturnDetailFragment(Bundle bundle) {
        addFragment(new PlantrawReturnDetailFragment(),bundle);
    }

    @Override
    public void jumpPlantrawWarehouseScrapDetailFragment(Bundle bundle) {
        addFragment(new PlantrawWarehouseScrapDetailFragment(),bundle);
    }


}

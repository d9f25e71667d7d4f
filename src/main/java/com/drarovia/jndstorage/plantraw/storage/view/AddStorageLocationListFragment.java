/*
 * Lists the storage locations recorded for one raw-material storage detail in a table, and lets
 * the user add or delete them. The material id and detail id are read from the bundle, and getData
 * asks the presenter for that detail's locations. The presenter hands back ready-built TableData,
 * which is drawn as given. The bottom button opens the add form with the same two ids. The delete
 * callback asks the user to confirm before the presenter removes the entry.
 */
package com.drarovia.jndstorage.plantraw.storage.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IAddStorageLocationListContract;
import com.drarovia.jndstorage.plantraw.storage.presenter.AddStorageLocationListPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 添加库存原料存放库位列表页面
 */
public class AddStorageLocationListFragment extends JndFragment implements IAddStorageLocationListContract.View {

    private IAddStorageLocationListContract.Presenter mPresenter;

    private TableView mTableStorageLocation;
    private ContainerLayout  mContainerStorageLocation;

    /**
     * Set in getBundleExtras from Bundle.getLong, which returns 0 for a missing key, so after that
     * these hold a number and not null.
     */
    private Long plantrawId;
    private Long plantrawStorageDetailId;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddStorageLocationListPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_add_storage_location));
        titleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
    }


    @Override
    protected void getData() {
        // Loads by the detail id taken from the "id" bundle key, not by the material id.
        mPresenter.getAllPlantrawStorageDetailLocationByPlantrawStorageDetailId(plantrawStorageDetailId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_storage_location_list;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mTableStorageLocation = view.findViewById(R.id.table_storage_location);
        mContainerStorageLocation = view.findViewById(R.id.container_storage_location);

        initView();
    }

    private void initView() {
        // Only one button is added, so the index passed to the click handler is not checked.
        mContainerStorageLocation.addButton(TitleBarRightView.getBlueButton(mContainerStorageLocation.getContext(), getString(R.string.storage_add_storage_location)));
        mContainerStorageLocation.setButtonClickListener((index)->onContainerStorageLocationButtonClick(index));
        mTableStorageLocation.setMinTableWidth10dp();
    }

    /**
     * 底部按钮点击事件
     * @param index
     */
    private void onContainerStorageLocationButtonClick(int index) {
        Bundle bundle = new Bundle();
        // Uses the same keys this fragment reads, so the add form gets the ids in the layout it
        // expects.
        bundle.putLong("plantrawId",plantrawId);
        bundle.putLong("id",plantrawStorageDetailId);
        addFragment(new AddStorageLocationFragment(), bundle);
    }



    @Override
    protected void getBundleExtras(Bundle extras) {
        plantrawId = extras.getLong("plantrawId");
        plantrawStorageDetailId = extras.getLong("id");
    }

    @Override
    public void showTableStorageLocation(TableData data) {
        mTableStorageLocation.showTable(data);
    }

    @Override
    public void delPlantrawStorageDetailLocation(PlantrawStorageDetailLocation plantrawStorageDetailLocation) {
        // Deletion starts only from the dialog's confirm callback. The dialog is dismissed in the
        // presenter's completion callback, so it stays open until the presenter reports back.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
            mPresenter.delPlantrawStorageDetailLocationById(plantrawStorageDetailLocation.getId(), plantrawStorageDetailLocation.getPlantrawStorageDetailId(),b -> dialog.dismiss());
        });

    }
}

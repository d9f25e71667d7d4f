/*
 * Form for a raw material storage location: a warehouse, an area in it, and integer coordinates on
 * two axes plus an optional third. Choosing a warehouse loads its areas and selects the first.
 * Choosing an area sets each axis title, resets its value and limits it to 1 up to that area's
 * count, showing the third axis only for multilayer areas. The presenter gets every selection and
 * coordinate change and validates on confirm. When an existing location arrives it pre-fills the
 * fields and fills the area list without changing the selection.
 */
package com.drarovia.jndstorage.plantraw.storage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IAddStorageLocationContract;
import com.drarovia.jndstorage.plantraw.storage.presenter.AddStorageLocationPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增库存位置
 */
public class AddStorageLocationFragment extends JndFragment implements IAddStorageLocationContract.View {

    private CardView mBtnConfirm;
    private SingleChooseView<ChooseBaseBean> mScStorage;
    private SingleChooseView<ChooseBaseBean> mScArea;
    private JndEditTextView mEtA;
    private JndEditTextView mEtB;
    private JndEditTextView mEtC;

    private IAddStorageLocationContract.Presenter mPresenter;
    private Long plantrawId;
    /**
     * Read from the bundle key "id" and passed to validation on confirm; getLong gives 0 when the
     * key is missing.
     */
    private Long locationId;
    /**
     * Kept so a later existing-location reply can find its warehouse's areas; null until
     * setPlantrawWarehouses runs.
     */
    private List<PlantrawWarehouse> plantrawWarehouses;

    /**
     * Current axis titles for the selected area, sent to the presenter with each coordinate
     * change; cName is "" when the third axis is not used.
     */
    private String aName = "";
    private String bName = "";
    private String cName = "";

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddStorageLocationPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_add_storage_location));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(plantrawId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_storage_location;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        mScStorage = rootView.findViewById(R.id.sc_storage);
        mScArea = rootView.findViewById(R.id.sc_area);
        mEtA = rootView.findViewById(R.id.et_a);
        mEtB = rootView.findViewById(R.id.et_b);
        mEtC = rootView.findViewById(R.id.et_c);
        mBtnConfirm = rootView.findViewById(R.id.btn_confirm);
        initView();
    }

    private void initView() {
        mScStorage.setOnNoDataListener(mPresenter.onNoDataListener());
        mScArea.setOnNoDataListener(mPresenter.onNoDataListener());
        mEtA.getInputText().setIntergerFilter(1);
        mEtB.getInputText().setIntergerFilter(1);
        mEtC.getInputText().setIntergerFilter(1);
        // The name fields are read when the text changes, so the presenter always gets the current
        // area's axis name; cleared text is sent as "".
        mEtA.setOnTextChange((s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) mPresenter.setA(aName, s);
            else mPresenter.setA(aName, "");
        });
        mEtB.setOnTextChange((s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) mPresenter.setB(bName, s);
            else mPresenter.setB(bName, "");
        });
        mEtC.setOnTextChange((s, start, before, count) -> {
            if (!TextUtils.isEmpty(s)) mPresenter.setC(cName, s);
            else mPresenter.setC(cName, "");
        });
        mBtnConfirm.setOnClickListener(view -> {
            // A hidden third axis tells validation not to require a C value.
            boolean cIsVisible = mEtC.getVisibility() == View.VISIBLE;
            mPresenter.validationData(cIsVisible, locationId);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.plantrawId = extras.getLong("plantrawId");
        this.locationId = extras.getLong("id");
    }

    @Override
    public void setPlantrawWarehouses(final List<PlantrawWarehouse> plantrawWarehouses) {
        this.plantrawWarehouses = plantrawWarehouses;
        List<ChooseBaseBean> list = new ArrayList<>();
        // The chooser list keeps the warehouse order, so a picked position indexes straight into
        // plantrawWarehouses.
        for (PlantrawWarehouse w : plantrawWarehouses) {
            list.add(new ChooseBaseBean(w.getName(), w.getId()));
        }
        mScStorage.setData(list, (position, item) -> {
            mPresenter.enterActionStorage(item);
            // Picking a warehouse auto-selects its first area (index 0), which also resets all
            // coordinate fields.
            setArea(plantrawWarehouses.get(position).getPlantrawWarehouseAreas(), 0);
        });
    }

    /**
     * index selects an area and applies its limits; null only fills the list, keeping the current
     * selection. An index past the end, as with an empty area list, selects nothing.
     */
    private void setArea(List<PlantrawWarehouseArea> areas, Integer index) {
        List<ChooseBaseBean> list2 = new ArrayList<>();
        for (PlantrawWarehouseArea a : areas) {
            list2.add(new ChooseBaseBean(a.getName(), a.getId()));
        }
        if (index != null && index < list2.size()) {
            mScArea.setSelectItem(list2.get(index));
            setScArea(list2.get(index), areas.get(index));
        }
        // The click position maps into areas because list2 was built from it in the same order.
        mScArea.setData(list2, (position, item1) -> setScArea(item1, areas.get(position)));
    }

    /**
     * Resets all three axes for the chosen area. For example, xQuantity 5 lets A accept 1 to 5.
     * Each name is set before its text is cleared, so any text-change callback forwards the new
     * name.
     */
    private void setScArea(ChooseBaseBean item1, PlantrawWarehouseArea a) {
        mPresenter.enterActionArea(item1);
        mEtA.getInputText().removeAllFilters();
        mEtA.getInputText().setValueRangeIntFilter(1, a.getxQuantity().intValue());
        aName = a.getxName();
        mEtA.setText("");
        mEtA.setTitle(aName);

        mEtB.getInputText().removeAllFilters();
        mEtB.getInputText().setValueRangeIntFilter(1, a.getyQuantity().intValue());
        bName = a.getyName();
        mEtB.setText("");
        mEtB.setTitle(bName);

        // Only multilayer value 1 shows the third axis; otherwise it is hidden and its name is
        // cleared.
        if (a.getMultilayer().intValue() == 1) {
            mEtC.setVisibility(View.VISIBLE);
            mEtC.getInputText().removeAllFilters();
            mEtC.getInputText().setValueRangeIntFilter(1, a.getzQuantity().intValue());
            cName = a.getzName();
        } else {
            mEtC.setVisibility(View.GONE);
            cName = "";
        }
        // Runs in both branches, so a value left from a previous area never remains.
        mEtC.setText("");
        mEtC.setTitle(cName);
    }

    @Override
    public void setPlantrawStorageDetailLocation(PlantrawStorageDetailLocation data, Integer xMax, Integer yMax, Integer zMax) {
        mScStorage.setSelectItem(new ChooseBaseBean(data.getWarehouseName(), data.getWarehouseId()));
        mScArea.setSelectItem(new ChooseBaseBean(data.getWarehouseAreaName(), data.getWarehouseAreaId()));
        aName = data.getxName();
        mEtA.setText(String.valueOf(data.getxLocation()));
        mEtA.setTitle(aName);
        mEtA.getInputText().removeAllFilters();
        mEtA.getInputText().setValueRangeIntFilter(1, (xMax == null ? data.getxLocation() : xMax).intValue());
        bName = data.getyName();
        mEtB.setText(String.valueOf(data.getyLocation()));
        mEtB.setTitle(bName);
        mEtB.getInputText().removeAllFilters();
        mEtB.getInputText().setValueRangeIntFilter(1, (yMax == null ? data.getyLocation() : yMax).intValue());

        // A null or zero third coordinate means the location has no third axis, so C is hidden;
        // cName is left unchanged here.
        if (data.getzLocation() != null && data.getzLocation().intValue() != 0) {
            mEtC.setVisibility(View.VISIBLE);
            cName = data.getzName();
            mEtC.setText(String.valueOf(data.getzLocation()));
            mEtC.setTitle(cName);
            mEtC.getInputText().removeAllFilters();
            mEtC.getInputText().setValueRangeIntFilter(1, (zMax == null ? data.getzLocation() : zMax).intValue());
        } else {
            mEtC.setVisibility(View.GONE);
        }
        // If the warehouses have not loaded yet, the area list stays unfilled.
        if (plantrawWarehouses == null || plantrawWarehouses.size() == 0) return;
        for (PlantrawWarehouse w : plantrawWarehouses) {
            if (w.getId().equals(data.getWarehouseId())) {
                // null index fills the area choices without selecting one, so the pre-filled area
                // and coordinates are kept.
                setArea(w.getPlantrawWarehouseAreas(), null);
            }
        }
    }

    @Override
    public void setScStorageError(String error) {
        mScStorage.setErrorHint(error);
    }

    @Override
    public void setScAreaError(String error) {
        mScArea.setErrorHint(error);
    }

    @Override
    public void setaError(String error) {
        mEtA.setErrorHint(error);
    }

    @Override
    public void setbError(String error) {
        mEtB.setErrorHint(error);
    }

    @Override
    public void setcError(String error) {
        mEtC.setErrorHint(error);
    }

    @Override
    public void addPlantrawStorageDetailLocationSuccessful() {
        // On a successful save this form simply closes.
        removeFragment(this);
    }
}

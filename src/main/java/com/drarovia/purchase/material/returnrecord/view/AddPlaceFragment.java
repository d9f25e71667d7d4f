/*
 * Provides the form for placing a plant-raw item: pick a warehouse, then an area, then enter X/Y
 * (and optionally Z) coordinates. The bundle ids are passed to the presenter in getData, which
 * starts the load. From then on the presenter drives the form through the view callbacks: lists
 * for the pickers, axis titles and maximums, a preset or existing location, clears, and field
 * errors. Coordinate fields stay disabled until the presenter supplies axis data. Z is shown only
 * when its maximum, flag or stored value is above zero. Input changes and confirm clicks are sent
 * to listeners taken from the presenter.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IAddPlaceContract;
import com.drarovia.purchase.material.returnrecord.presenter.AddPlacePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddPlaceFragment extends JndFragment implements IAddPlaceContract.View, View.OnClickListener {

    private IAddPlaceContract.Presenter mPresenter;
    private SingleChooseView mScStorage;
    private SingleChooseView mScArea;
    private JndEditTextView mEtA;
    private JndEditTextView mEtB;
    private JndEditTextView mEtC;
    private CardView mBtnConfirm;
    /**
     * Read from the bundle key "id"; it is 0 if the key is missing. It is the argument of the
     * presenter's load call.
     */
    private long mId;
    /**
     * Read from the bundle key "ids"; it is handed to the presenter before the load starts.
     */
    private long mPlantrawPutStorageId;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加存放位置");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_add_place;
    }

    @Override
    protected void onView(View view) {
        mScStorage = view.findViewById(R.id.sc_storage);
        mScArea = view.findViewById(R.id.sc_area);
        mEtA = view.findViewById(R.id.et_a);
        mEtB = view.findViewById(R.id.et_b);
        mEtC = view.findViewById(R.id.et_c);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);

        // initListener reads listener objects from mPresenter, so initPresenter must already have
        // created it when onView runs.
        initListener();

        setRefreshAndLoadMoreEnable(false);

        // Coordinate inputs stay disabled until setXyz, setDefault or
        // setPlantrawStorageDetailLocation enables them.
        mEtA.setEnabled(false);
        mEtB.setEnabled(false);
        mEtC.setEnabled(false);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mPlantrawPutStorageId = bundle.getLong("ids");
    }

    @Override
    protected void getData() {
        // The storage id is given to the presenter before the load call, so it is already set when
        // that load is started.
        mPresenter.setPlantrawPutStorageId(mPlantrawPutStorageId);
        mPresenter.getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(mId);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPlacePresenterImpl();
    }

    /**
     * idList and errorList are parallel: entry i of errorList is the hint for the view id at entry
     * i of idList. errorList must be at least as long as idList. Ids matching none of the five
     * fields are ignored.
     */
    @Override
    public void setError(List<Integer> idList, List<String> errorList) {
        for (int i = 0; i < idList.size(); i++) {
            int id = idList.get(i);
            if (id == R.id.sc_storage) {
                mScStorage.setErrorHint(errorList.get(i));
            }
            if (id == R.id.sc_area) {
                mScArea.setErrorHint(errorList.get(i));
            }
            if (id == R.id.et_a) {
                mEtA.setErrorHint(errorList.get(i));
            }
            if (id == R.id.et_b) {
                mEtB.setErrorHint(errorList.get(i));
            }
            if (id == R.id.et_c) {
                mEtC.setErrorHint(errorList.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            mPresenter.addPlantrawPutStorageLocation();
        }
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(this);
        mScStorage.setOnNoDataListener(mPresenter.onNoDataStorageListener());
        mScArea.setOnNoDataListener(mPresenter.onNoDataAreaListener());
        mEtA.setOnTextChange(mPresenter.onAchange());
        mEtB.setOnTextChange(mPresenter.onBchange());
        mEtC.setOnTextChange(mPresenter.onCchange());
    }

    @Override
    public void setPlantrawWarehouses(List<PlantrawWarehouse> data) {
        // Each warehouse becomes a name/id choice. What happens on selection is decided by the
        // presenter's enterActionStorage action.
        List<ChooseBaseBean> mList = new ArrayList<>();
        for (PlantrawWarehouse bean : data) {
            mList.add(new ChooseBaseBean(bean.getName(), bean.getId()));
        }
        mScStorage.setData(mList, mPresenter.enterActionStorage());
    }

    @Override
    public void setArea(List<PlantrawWarehouseArea> data) {
        List<ChooseBaseBean> mList = new ArrayList<>();
        for (PlantrawWarehouseArea bean : data) {
            mList.add(new ChooseBaseBean(bean.getName(), bean.getId()));
        }
        mScArea.setData(mList, mPresenter.enterActionArea());
    }

    @Override
    public void setXyz(Integer x, Integer y, Integer z, String xHint, String yHint, String zHint) {
        setX(x, xHint);
        setY(y, yHint);
        setZ(z, zHint);
    }

    /**
     * A positive x replaces the field's filters with a range from 1 to x; for example, x = 12
     * allows 1 through 12. Zero or less keeps the existing filters, but the field is enabled
     * either way.
     */
    private void setX(int x, String xHit) {
        mEtA.setTitle(xHit);
        if (x > 0) {
            mEtA.getInputText().removeAllFilters();
            mEtA.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(String.valueOf(x)), 0);//限制最大值
        }
        mEtA.setEnabled(true);
    }

    private void setY(int y, String yHit) {
        mEtB.setTitle(yHit);
        if (y > 0) {
            mEtB.getInputText().removeAllFilters();
            mEtB.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(String.valueOf(y)), 0);//限制最大值
        }
        mEtB.setEnabled(true);
    }

    /**
     * Z follows the same range rule and is enabled in every case, but it is visible only for z >
     * 0. So z = 0 hides the third axis entirely.
     */
    private void setZ(int z, String zHit) {
        mEtC.setTitle(zHit);
        if (z > 0) {
            mEtC.getInputText().removeAllFilters();
            mEtC.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(String.valueOf(z)), 0);//限制最大值
        }
        mEtC.setEnabled(true);
        if (z > 0) {
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlantrawStorageDetailLocation(PlantrawStorageDetailLocation data) {
        // A null location leaves whatever the form already shows.
        if (data == null) {
            return;
        }
        mScStorage.setSelectItem(new ChooseBaseBean(data.getWarehouseName(), data.getWarehouseId()));
        mScArea.setSelectItem(new ChooseBaseBean(data.getWarehouseAreaName(), data.getWarehouseAreaId()));
        mEtA.setText(String.valueOf(data.getxLocation()));
        mEtB.setText(String.valueOf(data.getyLocation()));
        mEtA.setEnabled(true);
        mEtB.setEnabled(true);
        // With no positive Z value the field is hidden, but any text it held is not cleared here.
        if (data.getzLocation() > 0) {
            mEtC.setText(String.valueOf(data.getzLocation()));
            mEtC.setEnabled(true);
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearArea() {
        // Clears both the area choices and the displayed text, so no area from the previous
        // warehouse stays selectable.
        mScArea.clearData();
        mScArea.setText("");
    }

    @Override
    public void clearXyz() {
        mEtC.setText("");
        mEtB.setText("");
        mEtA.setText("");
        mEtA.setEnabled(false);
        mEtB.setEnabled(false);
        mEtC.setEnabled(false);
        mEtA.setTitle("X");
        mEtB.setTitle("Y");
        mEtC.setTitle("Z");
    }

    @Override
    public void setDefault(Long warehouseId, String warehouseName, Long warehouseAreaId, String warehouseAreaName, String xName, String yName, String zName, Integer zFlag, Integer xNum, Integer yNum, Integer zNum) {
        mScStorage.setSelectItem(new ChooseBaseBean(warehouseName, warehouseId));
        mScArea.setSelectItem(new ChooseBaseBean(warehouseAreaName, warehouseAreaId));
        mEtA.setTitle(xName);
        mEtB.setTitle(yName);
        mEtA.setEnabled(true);
        mEtB.setEnabled(true);
        if (zFlag > 0) {
            mEtC.setTitle(zName);
            mEtC.setEnabled(true);
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
        // As in setX and setY, a maximum of 0 or less keeps the X or Y range that was set before.
        if (xNum > 0) {
            mEtA.getInputText().removeAllFilters();
            mEtA.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(xNum), 0);//限制最大值
        }
        if (yNum > 0) {
            mEtB.getInputText().removeAllFilters();
            mEtB.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(yNum), 0);//限制最大值
        }
        if (zNum > 0) {
            mEtC.getInputText().removeAllFilters();
            mEtC.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(zNum), 0);//限制最大值
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
    }
}

/*
 * Shows the same location form as the plain half-storage screen but writes a put-storage location,
 * with the presenter doing all selection, checking and saving. After the bundle is read, getData
 * gives the presenter the put-storage id and asks it to load warehouses for the order and
 * organization. The presenter answers through view callbacks that fill the pickers, set coordinate
 * titles and limits, prefill a saved location, clear stale fields or report errors. The coordinate
 * fields start disabled and are enabled only by those callbacks, and confirm triggers the
 * presenter's add call.
 */
package com.drarovia.jndstorage.half.storage.view;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.HalfStorageDetailLocation;
import com.drarovia.api.storage.out.HalfWarehouse;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IAddHalfPutStoragePlaceContract;
import com.drarovia.jndstorage.half.storage.presenter.AddHalfPutStoragePlacePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddHalfPutStoragePlaceFragment extends JndFragment implements IAddHalfPutStoragePlaceContract.View, View.OnClickListener {
    /**
     * Must be created by initPresenter before onView, because initListener takes its callbacks
     * from it.
     */
    private IAddHalfPutStoragePlaceContract.Presenter mPresenter;
    private SingleChooseView mScStorage;
    private SingleChooseView mScArea;
    private JndEditTextView mEtA;
    private JndEditTextView mEtB;
    private JndEditTextView mEtC;
    private CardView mBtnConfirm;
    private long mOrganizationId;
    private long mOrderId;
    private long mHalfStorageId;
    /**
     * getLong never returns null and gives 0 for a missing key, so this boxed Long is always
     * non-null.
     */
    private Long mHalfPutStorageId;


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加存放位置");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_place;
    }

    @Override
    protected void onView(View view) {
        mScStorage = view.findViewById(R.id.sc_storage);
        mScArea = view.findViewById(R.id.sc_area);
        mEtA = view.findViewById(R.id.et_a);
        mEtB = view.findViewById(R.id.et_b);
        mEtC = view.findViewById(R.id.et_c);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        // Attaches listeners to the fields just found, so it has to follow the findViewById calls.
        initListener();
        setRefreshAndLoadMoreEnable(false);
        // The coordinates stay locked until the presenter supplies limits or a saved location.
        mEtA.setEnabled(false);
        mEtB.setEnabled(false);
        mEtC.setEnabled(false);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mOrganizationId = bundle.getLong("organization_id");
        mOrderId = bundle.getLong("order_id");
        mHalfStorageId = bundle.getLong("id");
        mHalfPutStorageId = bundle.getLong("half_put_storage_id");
    }

    @Override
    protected void getData() {
        // The presenter gets the put-storage id, not mHalfStorageId, before the warehouses are
        // requested.
        mPresenter.setHalfPutStorageId(mHalfPutStorageId);
        mPresenter.getAllHalfWarehouseByOrderId(mOrderId, mOrganizationId);
    }

    @Override
    protected void onResult(FragmentResult result) {

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddHalfPutStoragePlacePresenterImpl();
    }

    @Override
    public void setError(List<Integer> id, List<String> hint) {
        // id and hint are parallel lists matched by index, so hint needs at least as many entries
        // as id. Ids matching none of the five views are skipped.
        for (int i = 0; i < id.size(); i++) {
            if (id.get(i) == R.id.sc_storage) {
                mScStorage.setErrorHint(hint.get(i));
            }
            if (id.get(i) == R.id.sc_area) {
                mScArea.setErrorHint(hint.get(i));
            }
            if (id.get(i) == R.id.et_a) {
                mEtA.setErrorHint(hint.get(i));
            }
            if (id.get(i) == R.id.et_b) {
                mEtB.setErrorHint(hint.get(i));
            }
            if (id.get(i) == R.id.et_c) {
                mEtC.setErrorHint(hint.get(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button uses this listener. Checking and saving happen in the presenter,
        // and problems come back through setError.
        if (view.getId() == R.id.btn_confirm) {//确定
            mPresenter.addHalfPutStorageLocation();
        }
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(this);
        // Every picker and text field reports to a callback taken from the presenter, so choosing
        // and typing are handled there rather than in this view.
        mScStorage.setOnNoDataListener(mPresenter.onNoDataStorageListener());
        mScArea.setOnNoDataListener(mPresenter.onNoDataAreaListener());
        mEtA.setOnTextChange(mPresenter.onXchange());
        mEtB.setOnTextChange(mPresenter.onYchange());
        mEtC.setOnTextChange(mPresenter.onZchange());
    }

    @Override
    public void setHalfWarehouse(List<HalfWarehouse> warehouses) {
        // Turns each warehouse into a name/id choice in list order; an empty list leaves the
        // picker with no choices.
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
        for (HalfWarehouse item : warehouses) {
            chooseBaseBeans.add(new ChooseBaseBean(item.getName(), item.getId()));
        }
        mScStorage.setData(chooseBaseBeans, mPresenter.enterActionStorage());
    }

    @Override
    public void setArea(List<HalfWarehouseArea> areas) {
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
        for (HalfWarehouseArea item : areas) {
            chooseBaseBeans.add(new ChooseBaseBean(item.getName(), item.getId()));
        }
        mScArea.setData(chooseBaseBeans, mPresenter.enterActionArea());
    }

    @Override
    public void setXyz(Integer x, Integer y, Integer z, String xTitle, String yTitle, String zTitle) {
        setX(x, xTitle);
        setY(y, yTitle);
        setZ(z, zTitle);
    }

    /**
     * A positive x replaces all input filters with a whole-number range from 1 to x, so x = 8
     * accepts 1 through 8. A value of 0 or less keeps the previous filters. The field is enabled
     * either way, and a null x fails on unboxing.
     */
    private void setX(Integer x, String xTitle) {
        mEtA.setTitle(xTitle);
        if (x > 0) {
            mEtA.getInputText().removeAllFilters();
            mEtA.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(String.valueOf(x)), 0);
        }
        mEtA.setEnabled(true);
    }

    /**
     * Same rule as setX for the second field; the Integer from setXyz is unboxed at the call, so
     * it must not be null.
     */
    private void setY(int y, String yTitle) {
        mEtB.setTitle(yTitle);
        if (y > 0) {
            mEtB.getInputText().removeAllFilters();
            mEtB.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(String.valueOf(y)), 0);
        }
        mEtB.setEnabled(true);
    }

    /**
     * Limits the third field like setX, and the field is always enabled. It is shown only for a
     * positive z, so z = 0 hides it.
     */
    private void setZ(int z, String zTitle) {
        mEtC.setTitle(zTitle);
        if (z > 0) {
            mEtC.getInputText().removeAllFilters();
            mEtC.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(String.valueOf(z)), 0);
        }
        mEtC.setEnabled(true);
        if (z > 0) {
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
    }


    @Override
    public void setHalfStorageDetailLocation(HalfStorageDetailLocation detailLocation) {
        // A null location leaves every field untouched.
        if (detailLocation == null) {
            return;
        }
        mScStorage.setSelectItem(new ChooseBaseBean(detailLocation.getWarehouseName(), detailLocation.getWarehouseId()));
        mScArea.setSelectItem(new ChooseBaseBean(detailLocation.getWarehouseAreaName(), detailLocation.getWarehouseAreaId()));
        // Only the text is set here; titles and limits come from setXyz or setDefault.
        mEtA.setText(String.valueOf(detailLocation.getxLocation()));
        mEtB.setText(String.valueOf(detailLocation.getyLocation()));
        mEtA.setEnabled(true);
        mEtB.setEnabled(true);
        // The third field is filled and enabled only for a positive z; otherwise it is hidden and
        // its enabled flag is left as it was.
        if (detailLocation.getzLocation() > 0) {
            mEtC.setText(String.valueOf(detailLocation.getzLocation()));
            mEtC.setEnabled(true);
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearArea() {
        // Clears both the area choices and the displayed text, so no old selection stays visible.
        mScArea.clearData();
        mScArea.setText("");
    }

    @Override
    public void clearXyz() {
        // Empties and disables all three fields and restores the plain axis titles. The input
        // filters stay, so old limits remain until replaced.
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
    public void setDefault(Long storageId, String storageName, Long areaId, String areaName, String xTitle, String yTitle, String zTitle, Integer z, Integer x, Integer y, Integer zMax) {
        mScStorage.setSelectItem(new ChooseBaseBean(storageName, storageId));
        mScArea.setSelectItem(new ChooseBaseBean(areaName, areaId));
        mEtA.setTitle(xTitle);
        mEtB.setTitle(yTitle);
        mEtA.setEnabled(true);
        mEtB.setEnabled(true);
        if (z > 0) {
            mEtC.setTitle(zTitle);
            mEtC.setEnabled(true);
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
        mEtA.getInputText().removeAllFilters();
        mEtB.getInputText().removeAllFilters();
        mEtA.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(x), 0);
        mEtB.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(y), 0);
        if (zMax > 0) {
            mEtC.getInputText().removeAllFilters();
            mEtC.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(zMax), 0);
        }
    }
}

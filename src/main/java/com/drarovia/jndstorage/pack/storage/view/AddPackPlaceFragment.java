/*
 * Form for adding a storage location for a pack item: the user picks a warehouse and an area, then
 * enters X, Y and an optional Z coordinate. The bundle supplies the record id and the basic pack
 * id, and getData hands both to the presenter, which loads the warehouses and any existing
 * location. The presenter then calls back into this view to fill the choosers, set coordinate
 * titles and ranges, prefill values, or show validation errors. The coordinate fields start
 * disabled and are enabled only when setXyz, setDefault or setPackStorageDetailLocation runs;
 * clearXyz puts them back into that starting state. Text-change and no-data listeners come from
 * the presenter, and the confirm button asks it to save.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.api.storage.out.PackWarehouse;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IAddPackPlaceContract;
import com.drarovia.jndstorage.pack.storage.presenter.AddPackPlacePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddPackPlaceFragment extends JndFragment implements IAddPackPlaceContract.View, View.OnClickListener {
    /**
     * Created in initPresenter. initListener dereferences it from inside onView, so it must
     * already be set by then.
     */
    private IAddPackPlaceContract.Presenter mPresenter;
    private CardView mBtnConfirm;
    private SingleChooseView mScStorage, mScArea;
    /**
     * A, B and C are the X, Y and Z inputs; clearXyz restores those titles.
     */
    private JndEditTextView mEtA, mEtB, mEtC;
    /**
     * 基本包材id
     */
    private long mBasicId;
    /**
     * 数据id
     */
    private long mId;

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("添加存放位置");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_place;
    }

    @Override
    protected void onResult(FragmentResult event) {

    }

    @Override
    protected void onView(View v) {
        mScStorage = v.findViewById(R.id.sc_storage);
        mScArea = v.findViewById(R.id.sc_area);
        mEtA = v.findViewById(R.id.et_a);
        mEtB = v.findViewById(R.id.et_b);
        mEtC = v.findViewById(R.id.et_c);
        mBtnConfirm = v.findViewById(R.id.btn_confirm);
        initListener();
        // 设置不支持刷新
        setRefreshAndLoadMoreEnable(false);
        // 属于编辑状态刚开始所有不允许输入
        mEtA.setEnabled(false);
        mEtB.setEnabled(false);
        mEtC.setEnabled(false);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so both ids fall back to 0.
        mId = bundle.getLong("id");
        mBasicId = bundle.getLong("basic_pack_id");
    }

    @Override
    protected void getData() {
        // The record id is given to the presenter before the load, which may rely on it.
        mPresenter.setPackPutStorageId(mId);
        mPresenter.getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(mBasicId);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPackPlacePresenterImpl();
    }

    /**
     * errorIds and errorHints are parallel lists: the hint at index i belongs to the view id at
     * index i. Ids that match none of the five views are skipped.
     */
    @Override
    public void setError(List<Integer> errorIds, List<String> errorHints) {
        for (int i = 0; i < errorIds.size(); i++) {
            int viewId = errorIds.get(i);
            // 仓库选择
            if (viewId == R.id.sc_storage) {
                mScStorage.setErrorHint(errorHints.get(i));
            }
            // 区域选择
            if (viewId == R.id.sc_area) {
                mScArea.setErrorHint(errorHints.get(i));
            }
            // A
            if (viewId == R.id.et_a) {
                mEtA.setErrorHint(errorHints.get(i));
            }
            // B
            if (viewId == R.id.et_b) {
                mEtB.setErrorHint(errorHints.get(i));
            }
            // C
            if (viewId == R.id.et_c) {
                mEtC.setErrorHint(errorHints.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_confirm) {
            mPresenter.addPackPutStorageLocation();
        }
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(this);
        // 仓库无数据的话
        mScStorage.setOnNoDataListener(mPresenter.onNoDataStorageListener());
        // 区域无数据的话
        mScArea.setOnNoDataListener(mPresenter.onNoDataAreaListener());
        //监听a
        mEtA.setOnTextChange(mPresenter.onAchange());
        //监听b
        mEtB.setOnTextChange(mPresenter.onBchange());
        //监听c
        mEtC.setOnTextChange(mPresenter.onCchange());
    }

    @Override
    public void setPackWarehouse(List<PackWarehouse> list) {
        List<ChooseBaseBean> dataList = new ArrayList<>();
        for (PackWarehouse data : list) {
            dataList.add(new ChooseBaseBean(data.getName(), data.getId()));
        }
        // Each warehouse becomes a name/id choice. The presenter's action runs when one is picked.
        mScStorage.setData(dataList, mPresenter.enterActionStorage());
    }

    @Override
    public void setArea(List<PackWarehouseArea> list) {
        List<ChooseBaseBean> dataList = new ArrayList<>();
        for (PackWarehouseArea data : list) {
            dataList.add(new ChooseBaseBean(data.getName(), data.getId()));
        }
        mScArea.setData(dataList, mPresenter.enterActionArea());
    }

    @Override
    public void setXyz(Integer a, Integer b, Integer c, String baseXTitle, String baseYTitle, String baseZTitle) {
        // a, b and c are unboxed to int here, so each must be non-null.
        setX(a, baseXTitle);
        setY(b, baseYTitle);
        setZ(c, baseZTitle);
    }

    private void setX(int x, String baseXTitle) {
        //x
        mEtA.setTitle(baseXTitle);
        if (x > 0) {
            // 先清空之前筛选
            mEtA.getInputText().removeAllFilters();
            // For x > 0, input is limited to whole numbers from 1 to x with scale 0, e.g. x = 5
            // accepts 1 to 5. For x ≤ 0, the previous filters are kept.
            mEtA.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.valueOf(1), new BigDecimal(String.valueOf(x)), 0);
        }
        // The field is enabled even when no limit was applied.
        mEtA.setEnabled(true);
    }

    private void setY(int y, String baseYTitle) {
        //y
        mEtB.setTitle(baseYTitle);
        if (y > 0) {
            // 先清空之前筛选
            mEtB.getInputText().removeAllFilters();
            mEtB.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.valueOf(1), new BigDecimal(String.valueOf(y)), 0);
        }
        mEtB.setEnabled(true);
    }

    private void setZ(int z, String baseZTitle) {
        //z
        mEtC.setTitle(baseZTitle);
        if (z > 0) {
            // 先清空之前筛选
            mEtC.getInputText().removeAllFilters();
            mEtC.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.valueOf(1), new BigDecimal(String.valueOf(z)), 0);
        }
        mEtC.setEnabled(true);
        // Z is shown only for a positive count, so an area with z ≤ 0 offers just X and Y.
        if (z > 0) {
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPackStorageDetailLocation(PackStorageDetailLocation mPackStorageDetailLocation) {
        // Null means there is no saved location to prefill, so the defaults stay in place.
        if (mPackStorageDetailLocation == null) {
            return;
        }

        mScStorage.setSelectItem(new ChooseBaseBean(mPackStorageDetailLocation.getWarehouseName(), mPackStorageDetailLocation.getWarehouseId()));
        mScArea.setSelectItem(new ChooseBaseBean(mPackStorageDetailLocation.getWarehouseAreaName(), mPackStorageDetailLocation.getWarehouseAreaId()));
        //设置显示
        mEtA.setText(String.valueOf(mPackStorageDetailLocation.getxLocation()));
        mEtB.setText(String.valueOf(mPackStorageDetailLocation.getyLocation()));
        mEtA.setEnabled(true);
        mEtB.setEnabled(true);
        // Z is filled and enabled only for a positive value. Otherwise the field is hidden and its
        // enabled state is left as it was.
        if (mPackStorageDetailLocation.getzLocation() > 0) {
            mEtC.setText(String.valueOf(mPackStorageDetailLocation.getzLocation()));
            mEtC.setEnabled(true);
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearArea() {
        // Both the area options and the displayed text are cleared, so no stale area is left
        // visible.
        mScArea.clearData();
        mScArea.setText("");
    }

    @Override
    public void clearXyz() {
        // Returns the coordinates to the state set in onView: empty, disabled and titled X, Y, Z.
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
    public void setDefault(Long warehouseId, String warehouseName, Long warehouseAreaId, String
            warehouseAreaName,
                           String baseXTitle, String baseYTitle, String baseZTitle,
                           Integer zCount, Integer xMax, Integer yMax, Integer zMax) {
        mScStorage.setSelectItem(new ChooseBaseBean(warehouseName, warehouseId));
        mScArea.setSelectItem(new ChooseBaseBean(warehouseAreaName, warehouseAreaId));
        //x
        mEtA.setTitle(baseXTitle);
        //y
        mEtB.setTitle(baseYTitle);
        //设置显示
        mEtA.setEnabled(true);
        mEtB.setEnabled(true);
        // zCount only decides whether Z is visible; its range filter is still replaced below.
        if (zCount > 0) {
            mEtC.setTitle(baseZTitle);
            mEtC.setEnabled(true);
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
        // 先清空之前筛选
        mEtA.getInputText().removeAllFilters();
        mEtB.getInputText().removeAllFilters();
        mEtC.getInputText().removeAllFilters();
        // Each axis accepts whole numbers from 1 to its max, e.g. xMax = 10 allows 1 to 10. A null
        // max would throw when unboxed.
        mEtA.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.valueOf(1), new BigDecimal(xMax), 0);
        mEtB.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.valueOf(1), new BigDecimal(yMax), 0);
        mEtC.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.valueOf(1), new BigDecimal(zMax), 0);
    }
}

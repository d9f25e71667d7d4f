/*
 * Screen for picking a storage place: a warehouse, an area within it, and X, Y and optional Z
 * coordinates. It reads two ids from its arguments and passes them to the presenter in getData.
 * The presenter then calls back through setPackWarehouse, setArea, setXyz,
 * setPackStorageDetailLocation, setDefault, clearArea, clearXyz and setError to fill or reset the
 * widgets. The coordinate fields start disabled, accepting whole numbers from 1 to 10000, until
 * limits or a saved location arrive. Confirm clicks, empty-chooser events, chooser selections and
 * field edits are all handed to presenter-supplied listeners, so checking and saving happen in the
 * presenter.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.api.storage.out.PackWarehouse;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IAddPlaceContract;
import com.drarovia.purchase.pack.returnrecord.presenter.AddPlacePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddPlaceFragment extends JndFragment implements IAddPlaceContract.View, View.OnClickListener {
    /**
     * Read from the "id" argument and used in getData to load the warehouses and any saved
     * location.
     */
    private long mId;
    /**
     * Read from the "ids" argument and given to the presenter before any loading starts.
     */
    private long mPackPutStorageId;
    private IAddPlaceContract.Presenter mPresenter;

    private SingleChooseView mScStorage;
    private SingleChooseView mScArea;
    private JndEditTextView mEtA;
    private JndEditTextView mEtB;
    private JndEditTextView mEtC;
    private CardView mBtnConfirm;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加存放位置");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_add_place;
    }

    @Override
    protected void onView(View mView) {
        mScStorage = (SingleChooseView) mView.findViewById(R.id.sc_storage);
        mScArea = (SingleChooseView) mView.findViewById(R.id.sc_area);
        mEtA = (JndEditTextView) mView.findViewById(R.id.et_a);
        mEtB = (JndEditTextView) mView.findViewById(R.id.et_b);
        mEtC = (JndEditTextView) mView.findViewById(R.id.et_c);
        mBtnConfirm = (CardView) mView.findViewById(R.id.btn_confirm);

        // initListener asks mPresenter for its listeners, so initPresenter must already have run;
        // a null presenter here would throw.
        initListener();
        setRefreshAndLoadMoreEnable(false);

        // These stay disabled until setXyz, setPackStorageDetailLocation or setDefault enables
        // them.
        mEtA.setEnabled(false);
        mEtB.setEnabled(false);
        mEtC.setEnabled(false);


        //给x，y，z加默认值
        mEtA.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(10000), 0);
        mEtB.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(10000), 0);
        mEtC.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(10000), 0);

    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        // Bundle.getLong returns 0 for a missing key, so an absent id reaches the presenter as 0.
        mId = mBundle.getLong("id");
        mPackPutStorageId = mBundle.getLong("ids");
    }

    @Override
    protected void getData() {
        // The storage id is set first so the presenter already holds it when the lookup's results
        // come back.
        mPresenter.setPackPutStorageId(mPackPutStorageId);
        mPresenter.getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(mId);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPlacePresenterImpl();

    }


    @Override
    public void setError(List<Integer> ids, List<String> messages) {
        // ids and messages are parallel lists: messages.get(i) belongs to ids.get(i), so messages
        // must be at least as long as ids. An id matching none of the five widgets is skipped
        // without a hint.
        for (int i = 0; i < ids.size(); i++) {
            int id = ids.get(i);
            if (id == R.id.sc_storage) {
                mScStorage.setErrorHint(messages.get(i));
            }
            if (id == R.id.sc_area) {
                mScArea.setErrorHint(messages.get(i));
            }
            if (id == R.id.et_a) {
                mEtA.setErrorHint(messages.get(i));
            }
            if (id == R.id.et_b) {
                mEtB.setErrorHint(messages.get(i));
            }
            if (id == R.id.et_c) {
                mEtC.setErrorHint(messages.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // No field values are passed; the presenter gathers them itself.
            mPresenter.addPackPutStorageLocation();
        }
    }

    @Override
    protected void onResult(FragmentResult mFragmentResult) {

    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(this);
        // The chooser and text-change callbacks all come from the presenter.
        mScStorage.setOnNoDataListener(mPresenter.onNoDataStorageListener());
        mScArea.setOnNoDataListener(mPresenter.onNoDataAreaListener());
        mEtA.setOnTextChange(mPresenter.onAchange());
        mEtB.setOnTextChange(mPresenter.onBchange());
        mEtC.setOnTextChange(mPresenter.onCchange());
    }

    @Override
    public void setPackWarehouse(List<PackWarehouse> packWarehouse) {
        // Each warehouse becomes a name/id choice; an empty list leaves the chooser with no
        // options, and enterActionStorage handles the user's pick.
        List<ChooseBaseBean> mList = new ArrayList<>();
        for (PackWarehouse item : packWarehouse) {
            ChooseBaseBean bean = new ChooseBaseBean(item.getName(), item.getId());
            mList.add(bean);
        }

        mScStorage.setData(mList, mPresenter.enterActionStorage());
    }

    @Override
    public void setArea(List<PackWarehouseArea> packWarehouseArea) {
        List<ChooseBaseBean> mList = new ArrayList<>();
        for (PackWarehouseArea item : packWarehouseArea) {
            ChooseBaseBean bean = new ChooseBaseBean(item.getName(), item.getId());
            mList.add(bean);
        }
        // Same mapping for areas, with enterActionArea handling the pick.
        mScArea.setData(mList, mPresenter.enterActionArea());
    }

    @Override
    public void setXyz(Integer xLocationMax, Integer yLocationMax, Integer zLocationMax, String xLocationTitle, String yLocationTitle, String zLocationTitle) {
        // The maxima are unboxed into the int parameters of setX, setY and setZ, so they must not
        // be null.
        setX(xLocationMax, xLocationTitle);
        setY(yLocationMax, yLocationTitle);
        setZ(zLocationMax, zLocationTitle);
    }


    /**
     * A positive max replaces the range with 1 to max and no decimals; for example, XMax 50
     * accepts 1 through 50. A max of 0 or less keeps whatever range was set before, such as the
     * 10000 default. The field is enabled in both cases.
     */
    private void setX(int XMax, String title) {
        mEtA.setTitle(title);
        if (XMax > 0) {
            mEtA.getInputText().removeAllFilters();
            mEtA.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(String.valueOf(XMax)), 0);
        }
        mEtA.setEnabled(true);
    }

    private void setY(int YMax, String title) {
        mEtB.setTitle(title);
        if (YMax > 0) {
            mEtB.getInputText().removeAllFilters();
            mEtB.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(String.valueOf(YMax)), 0);
        }

        mEtB.setEnabled(true);
    }

    /**
     * Unlike X and Y, Z is also hidden when ZMax is 0 or less, although it is still enabled.
     */
    private void setZ(int ZMax, String title) {
        mEtC.setTitle(title);

        if (ZMax > 0) {
            mEtC.getInputText().removeAllFilters();
            mEtC.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(String.valueOf(ZMax)), 0);
        }
        mEtC.setEnabled(true);
        if (ZMax > 0) {
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPackStorageDetailLocation(PackStorageDetailLocation mPackStorageDetailLocation) {
        // A null location leaves every widget as it is.
        if (mPackStorageDetailLocation == null) return;
        mScStorage.setSelectItem(new ChooseBaseBean(mPackStorageDetailLocation.getWarehouseName(), mPackStorageDetailLocation.getWarehouseId()));
        mScArea.setSelectItem(new ChooseBaseBean(mPackStorageDetailLocation.getWarehouseAreaName(), mPackStorageDetailLocation.getWarehouseAreaId()));

        // X and Y are always filled and enabled; Z is filled only when its value is above 0.
        // Otherwise Z is hidden and its old text stays.
        mEtA.setText(String.valueOf(mPackStorageDetailLocation.getxLocation()));
        mEtB.setText(String.valueOf(mPackStorageDetailLocation.getyLocation()));
        mEtA.setEnabled(true);
        mEtB.setEnabled(true);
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
        // Removes the area options and the shown text, so the user must pick an area again.
        mScArea.clearData();
        mScArea.setText("");
    }

    @Override
    public void clearXyz() {
        // Empties and disables all three fields and restores the plain X, Y and Z titles. The
        // range filters and the visibility of Z are left as they were.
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
    public void setDefault(Long warehouseId,
                           String warehouseName,
                           Long warehouseAreaId,
                           String warehouseAreaName,
                           String xLocationTitle,
                           String yLocationTitle,
                           String zLocationTitle,
                           Integer zLocationAny,
                           Integer maxXLocation,
                           Integer maxYLocation,
                           Integer maxZLocation) {
        // Preselects the warehouse and area without going through the chooser lists.
        mScStorage.setSelectItem(new ChooseBaseBean(warehouseName, warehouseId));
        mScArea.setSelectItem(new ChooseBaseBean(warehouseAreaName, warehouseAreaId));
        mEtA.setTitle(xLocationTitle);
        mEtB.setTitle(yLocationTitle);
        mEtA.setEnabled(true);
        mEtB.setEnabled(true);

        // zLocationAny alone decides whether Z is shown; maxZLocation below only changes its
        // range. Both are unboxed, so neither may be null.
        if (zLocationAny > 0) {
            mEtC.setTitle(zLocationTitle);
            mEtC.setEnabled(true);
            mEtC.setVisibility(View.VISIBLE);
        } else {
            mEtC.setVisibility(View.GONE);
        }

        // As in setX and setY, a maximum of 0 or less keeps the X or Y range that was set before.
        if (maxXLocation > 0) {
            mEtA.getInputText().removeAllFilters();
            // This builds the same bound as setX, but from the int directly; for example,
            // maxXLocation 20 accepts 1 through 20.
            mEtA.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(maxXLocation), 0);
        }
        if (maxYLocation > 0) {
            mEtB.getInputText().removeAllFilters();
            mEtB.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(maxYLocation), 0);
        }

        if (maxZLocation > 0) {
            mEtC.getInputText().removeAllFilters();
            // The Z range is set even when Z was hidden above, so the field is ready if a later
            // call shows it.
            mEtC.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(maxZLocation), 0);

        }
    }
}

/*
 * Collects a storage location (warehouse, zone and three numeric coordinates x, y, z) and hands it
 * to the presenter to save. getBundleExtras reads the ids and the finished-storage flag, and
 * getData asks the presenter for all warehouses of the order. The presenter answers through the
 * set… callbacks, which fill the choosers and input fields. Picking a warehouse locks the inputs
 * and notifies the presenter, and a zone being set or picked unlocks them again. The confirm
 * button runs checkData and, if it passes, passes the selections, the typed text, mId and the two
 * flags to presenter.saveInfo.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IAddPositionContract;
import com.drarovia.jndstorage.finishproduct.inputstorage.presenter.AddPositionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 添加存放位置
 */
public class AddPositionFragment extends JndFragment implements IAddPositionContract.View {

    /**
     * 仓库选择
     */
    private SingleChooseView<ChooseBaseBean> mScStorage;

    /**
     * 分区选择
     */
    private SingleChooseView<ChooseBaseBean> mScArea;

    /**
     * x
     */
    private JndEditTextView mEtA;

    /**
     * y
     */
    private JndEditTextView mEtB;

    /**
     * z
     */
    private JndEditTextView mEtC;


    private CardView mBtnConfirm;

    /**
     * presenter
     */
    private IAddPositionContract.Presenter mPresenter;
    /**
     * Raw text of the x, y and z fields, captured by checkData just before saving; mC is set to
     * null when the z field is hidden.
     */
    private String mA;
    private String mB;
    private String mC;

    /**
     * x、y、z 的名称
     */
    private String myName;
    /**
     * Field names used inside the error hints of checkData; mzName falls back to "z" when the
     * given name is empty.
     */
    private String mxName;
    private String mzName;
    /**
     * 选择的仓库
     */
    private ChooseBaseBean mSelectStorage;
    /**
     * 选择的分区
     */
    private ChooseBaseBean mSelectZone;

    /**
     * Taken from the "id" extra and only forwarded to saveInfo; it is 0 when the extra is absent.
     */
    private long mId;

    /**
     * 不展示z字段
     */
    private boolean isHideZ = false;

    /**
     * 是否是成品仓库
     */
    private boolean isFinishedStorage = false;

    /**
     * 订单id
     */
    private long mOrderId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPositionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加存放位置");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(AddPositionFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Starts the loading chain; mOrderId is 0 when the caller put no "order_id" extra.
        mPresenter.getAllStorage(mOrderId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_position;
    }

    @Override
    protected void onView(View view) {
        // Unchecked casts of the raw SingleChooseView to the typed fields.
        mScStorage = (SingleChooseView) view.findViewById(R.id.sc_storage);
        mScArea = (SingleChooseView) view.findViewById(R.id.sc_area);
        mEtA = (JndEditTextView) view.findViewById(R.id.et_a);
        mEtB = (JndEditTextView) view.findViewById(R.id.et_b);
        mEtC = (JndEditTextView) view.findViewById(R.id.et_c);
        mBtnConfirm = (CardView) view.findViewById(R.id.btn_confirm);

        // The coordinate fields start disabled and are only enabled once a zone is set or chosen.
        lockUi();
        mBtnConfirm.setOnClickListener(v -> saveInfo(v));

    }

    /**
     * 锁住
     */
    private void lockUi() {
        mEtA.setEnabled(false);
        mEtB.setEnabled(false);
        mEtC.setEnabled(false);
    }

    /**
     * 解锁
     */
    private void unLockUi() {
        mEtA.setEnabled(true);
        mEtB.setEnabled(true);
        mEtC.setEnabled(true);
    }

    /**
     * Nothing is sent unless every check passes; the clicked view is not used.
     */
    private void saveInfo(View v) {
        if (checkData()) {
            mPresenter.saveInfo(mSelectStorage, mSelectZone, mA, mB, mC, mId, isHideZ, isFinishedStorage);
        }
    }

    /**
     * 返回上一页
     */
    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * 按服务端数据设置值
     */
    @Override
    public void setyInputDataByService(String y, Integer max) {
        // Unlike setyInputData, this shows max as the field's current value and neither clears nor
        // replaces the field's input filter. max must be non-null because toString is called on
        // it.
        mEtB.setText(max.toString());
        mEtB.setTitle(y);
        myName = y;
    }

    /**
     * 按服务端数据设置值
     */
    @Override
    public void setxInputDataByService(String x, Integer max) {
        mEtA.setText(max.toString());
        mEtA.setTitle(x);
        mxName = x;
    }

    /**
     * 按服务端数据设置值
     */
    @Override
    public void setzoneDataByService(ChooseBaseBean selectZone, List<ChooseBaseBean> dataList) {
        // Only the given selection is applied and the inputs unlocked; the chooser's list of
        // choices is left as it was.
        mSelectZone = selectZone;
        mScArea.setSelectItem(mSelectZone);
        unLockUi();
    }

    /**
     * 按服务端数据设置值
     */
    @Override
    public void setStorageDataByService(ChooseBaseBean selectStorage, List<ChooseBaseBean> dataList) {
        mSelectStorage = selectStorage;
        mScStorage.setSelectItem(mSelectStorage);
    }

    /**
     * 按服务端数据设置值
     */
    @Override
    public void setzInputDataByService(String z, Integer max) {
        // Makes z visible and validated again. The field title is set before the empty-name
        // fallback, so only the error hints use "z".
        mEtC.setVisibility(View.VISIBLE);
        mEtC.setText(max.toString());
        mEtC.setTitle(z);
        if (TextUtils.isEmpty(z)) {
            z = "z";
        }
        isHideZ = false;
        mzName = z;
    }

    /**
     * 判断用户的数据填写
     */
    private boolean checkData() {
        // Every check runs without returning early, so all error hints show at once. For example,
        // x empty and y "0.00" gives both hints and returns false. compareTo is used instead of
        // equals, so "0", "0.0" and "0.00" all count as zero. Only zero and empty are rejected
        // here.
        mA = mEtA.getText();
        mB = mEtB.getText();
        mC = mEtC.getText();
        boolean flag = true;
        if (TextUtils.isEmpty(mA)) {
            flag = false;
            mEtA.setErrorHint(String.format("%s不能为空", mxName));
        } else {
            if (new BigDecimal(mA).compareTo(BigDecimal.ZERO) == 0) {
                flag = false;
                mEtA.setErrorHint(String.format("%s不能为0", mxName));
            }
        }

        if (TextUtils.isEmpty(mB)) {
            flag = false;
            mEtB.setErrorHint(String.format("%s不能为空", myName));
        } else {
            if (new BigDecimal(mB).compareTo(BigDecimal.ZERO) == 0) {
                flag = false;
                mEtB.setErrorHint(String.format("%s不能为0", myName));
            }
        }

        // When z is hidden, it is skipped and mC becomes null, so the presenter receives no z
        // value.
        if (!isHideZ) {
            if (TextUtils.isEmpty(mC)) {
                flag = false;
                mEtC.setErrorHint(String.format("%s不能为空", mzName));
            } else {
                if (new BigDecimal(mC).compareTo(BigDecimal.ZERO) == 0) {
                    flag = false;
                    mEtC.setErrorHint(String.format("%s不能为0", mzName));
                }
            }
        } else {
            mC = null;
        }

        // The selected warehouse and zone are checked last, after the coordinate fields.
        if (mSelectStorage == null) {
            flag = false;
            mScStorage.setErrorHint("仓库不能为空");
        }

        if (mSelectZone == null) {
            flag = false;
            mScArea.setErrorHint("分区不能为空");
        }
        return flag;

    }

    /**
     * 无zone
     */
    @Override
    public void noZone() {
        // Resets the form to its no-zone state. It sets placeholder titles X/Y/Z with a maximum of
        // 0, clears the zone selection and its choice list, and locks the inputs. Calling
        // setzInputData here also makes z visible and sets isHideZ to false.
        mScArea.setText("");
        setxInputData("X", 0);
        setyInputData("Y", 0);
        setzInputData("Z", 0);
        mSelectZone = null;
        lockUi();
        //清空分区数据
        mScArea.setData(new ArrayList<>());
    }

    /**
     * 无Storage
     */
    @Override
    public void noStorage() {
        // Clearing the warehouse also clears everything that depends on it, by going on into
        // noZone.
        mScStorage.setText("");
        mSelectStorage = null;
        lockUi();
        noZone();
    }

    @Override
    public void setzInputData(String z, Integer max) {
        // Existing filters are removed before the new maximum is installed, so a limit from an
        // earlier zone does not remain on the field.
        mEtC.setVisibility(View.VISIBLE);
        mEtC.setText("");
        mEtC.getInputText().removeAllFilters();
        mEtC.setTitle(z);
        mEtC.setMaxmumFilter(new BigDecimal(max), 0);
        if (TextUtils.isEmpty(z)) {
            z = "z";
        }
        isHideZ = false;
        mzName = z;
    }

    @Override
    public void hideZ() {
        // Hidden z is left out of checkData and sent as null in saveInfo.
        mEtC.setVisibility(View.GONE);
        isHideZ = true;
    }

    @Override
    public void setyInputData(String y, Integer max) {
        mEtB.setText("");
        mEtB.getInputText().removeAllFilters();
        mEtB.setTitle(y);
        mEtB.setMaxmumFilter(new BigDecimal(max), 0);
        myName = y;
    }

    @Override
    public void setxInputData(String x, Integer max) {
        mEtA.setText("");
        mEtA.getInputText().removeAllFilters();
        mEtA.setTitle(x);
        mEtA.setMaxmumFilter(new BigDecimal(max), 0);
        mxName = x;
    }

    @Override
    public void setZoneData(ChooseBaseBean select, List<ChooseBaseBean> dataList) {
        // A zone picked by the user is stored, the inputs are unlocked, and the presenter is told
        // about it.
        mScArea.setData(dataList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer position, ChooseBaseBean item) {
                unLockUi();
                mSelectZone = item;
                mPresenter.onSelectZone(mSelectZone);
            }
        });
        // The preselected zone is applied and the inputs unlocked even before any user pick.
        this.mSelectZone = select;
        mScArea.setSelectItem(mSelectZone);
        unLockUi();
    }

    @Override
    public void setStorageData(ChooseBaseBean select, List<ChooseBaseBean> dataList) {
        // A new warehouse invalidates the current coordinates, so the inputs stay locked until a
        // zone arrives. The choice is stored before onSelectStorage is called.
        mScStorage.setData(dataList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer position, ChooseBaseBean item) {
                //锁定UI
                lockUi();
                mSelectStorage = item;
                mPresenter.onSelectStorage(mSelectStorage);
            }
        });
        mSelectStorage = select;
        mScStorage.setSelectItem(mSelectStorage);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing keys give 0 or false. ArrangeFinishedPositionFragment supplies "id" and
        // "finish_storage" but no "order_id".
        mId = extras.getLong("id");
        mOrderId = extras.getLong("order_id");
        isFinishedStorage = extras.getBoolean("finish_storage");
    }
}

/*
 * Builds a scrap order for one half-storage detail record. The record id from the bundle drives
 * getData. The View methods setCode, setKeyRemark, setDepartment and initSignatureView are there
 * for the presenter to fill the form. Tapping sign runs checkData, which copies the weight and
 * reason into fields and checks them together with the chosen department. Only when every check
 * passes does the signature dialog open, and its signature goes to the presenter with those saved
 * values. jumpScrapDetail replaces this screen with the scrap detail screen.
 */
package com.drarovia.jndstorage.half.storage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IAddHalfStorageScrapContract;
import com.drarovia.jndstorage.half.storage.presenter.AddHalfStorageScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 添加半成品仓库报废单
 *
 */
public class AddHalfStorageScrapFragment extends JndFragment implements IAddHalfStorageScrapContract.View {
    private IAddHalfStorageScrapContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtWeight;
    private JndEditTextView mEtReason;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Read from the "id" extra; getLong gives 0 when the key is absent.
     */
    private Long mHalfStorageDetailId;
    private SingleChooseView<ChooseBaseBean> mScDepartment;
    /**
     * Set by the department chooser's callback. It stays null until the user makes a choice, and
     * checkData rejects null.
     */
    private ChooseBaseBean mDepartment;
    /**
     * mScrapWeight and mReason are filled in checkData and sent on publish, so the request uses
     * the values that were just checked.
     */
    private String mScrapWeight;
    private String mReason;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddHalfStorageScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加半成品仓库报废单");
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected void getData() {
        mPresenter.getHalfStorageById(mHalfStorageDetailId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_add_scrap;
    }

    @Override
    protected void onView(View view) {
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mEtWeight = view.findViewById(R.id.et_weight);
        mEtReason = view.findViewById(R.id.et_reason);
        mSignature = view.findViewById(R.id.signature);
        mScDepartment = view.findViewById(R.id.ct_department);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mHalfStorageDetailId = extras.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> list, String residueWeight) {
        mKeyRemark.setData(list);
        // residueWeight must parse as a BigDecimal, or this constructor throws. The field is
        // limited between 0 and that amount, with 4 passed as the scale.
        mEtWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(0), new BigDecimal(residueWeight), 4);
    }

    @Override
    public void setCode(String code) {
        // Appends a text view built from the code to the key layout.
        mKlCode.addTextView(mKlCode.getTextView(code));
    }

    @Override
    public void initSignatureView(Long id) {
        // Raw map holding the organization id under the key organizationId, passed to the
        // task-init request at the scrap-task endpoint.
        Map map = new ArrayMap<>();
        map.put("organizationId", id);
        mSignature.initTask("/storage-server/halfStorScrap/getInitHalfStorScrapTask", map, this::showLoading);
        // Checks run before the dialog, so an invalid form shows error hints and no dialog opens.
        mSignature.setOnSignatureClickListener(() -> {
            if (checkData()) {
                // The data argument is not used. Only the signature goes to publish, together with
                // the weight, reason and department saved by checkData.
                mSignature.showDialog(getActivity(), (data, signature) -> mPresenter.publishHalfStorScrapTask(mScrapWeight, mReason, signature, mDepartment));
            }
        });
    }

    private boolean checkData() {
        // Every check runs even after one fails, so each invalid field gets its hint in the same
        // pass.
        boolean canBeSave = true;

        mReason = mEtReason.getText();
        mScrapWeight = mEtWeight.getText();
        if (TextUtils.isEmpty(mScrapWeight)) {
            mEtWeight.setErrorHint("报废重量不能为空");
            canBeSave = false;
        } else if (new BigDecimal(mScrapWeight).compareTo(new BigDecimal(0)) == 0) {
            mEtWeight.setErrorHint("报废重量不能为0");
            canBeSave = false;
        }

        if (TextUtils.isEmpty(mReason)) {
            mEtReason.setErrorHint("报废原因不能为空");
            canBeSave = false;
        }

        if (mDepartment == null) {
            mScDepartment.setErrorHint("请选择责任部门");
            canBeSave = false;
        }

        return canBeSave;
    }

    @Override
    public void jumpScrapDetail(Bundle bundle) {
        //进入报废单详情
        removeFragmentAndAddFragment(this, new HalfStorageScrapDetailFragment(), bundle);
    }

    @Override
    public void setDepartment(List<ChooseBaseBean> data) {
        // Old choices are cleared before new ones are set. Picking an item stores it in
        // mDepartment through the callback.
        mScDepartment.clearData();
        mScDepartment.setData(data, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean date) {
                mDepartment =date;
            }
        });

        // When the chooser has nothing to show, it asks the presenter for departments again,
        // passing true.
        mScDepartment.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getDepartment(true);
            }
        });
    }
}

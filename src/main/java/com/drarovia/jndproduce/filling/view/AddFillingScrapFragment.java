/*
 * Builds the form for a scrap record on filled product and submits it through a signature step.
 * getBundleExtras stores the "id" extra, and getData asks the presenter for basic data by that id.
 * The presenter then fills the screen through setKeyRemark, setCode, setDepartment and
 * initSignatureView. A signature click runs checkData, which copies the inputs into fields, and
 * the presenter publishes only after the dialog returns a signature. The chosen department reaches
 * mDepartment only through the chooser callback set in setDepartment.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IAddFillingScrapContract;
import com.drarovia.jndproduce.filling.presenter.AddFillingScrapPresenterImpl;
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

public class AddFillingScrapFragment extends JndFragment implements IAddFillingScrapContract.View {
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private IAddFillingScrapContract.Presenter mPresenter;

    @Override
    public void initPresenter() {
        mPresenter = new AddFillingScrapPresenterImpl();
    }

    private SingleChooseView<ChooseBaseBean> mScDepartment;     //责任部门
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;                           //品种规格
    private JndEditTextView mEtWeight;                          //报废重量
    private JndEditTextView mEtReason;                          //报废原因
    private JndSignatureNoticeView<Object> mSignature;

    private Long mId;                       //灌装申请单主表ID

    private ChooseBaseBean mDepartment;
    private String mScrapWeight;            //报废重量
    private String mReason;                 //报废原因

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_filling_scrap;
    }

    @Override
    protected void onView(View parentView) {
        mScDepartment = parentView.findViewById(R.id.ct_department);
        mKlCode = parentView.findViewById(R.id.kl_code);
        mKeyRemark = parentView.findViewById(R.id.key_remark);
        mEtWeight = parentView.findViewById(R.id.et_weight);
        mEtReason = parentView.findViewById(R.id.et_reason);
        mSignature = parentView.findViewById(R.id.signature);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when the "id" key is absent, so mId is never null after this,
        // only possibly 0.
        mId = bundle.getLong("id");
    }

    @Override
    protected void initTitleBar(TitleBarView parentTitleBar) {
        parentTitleBar.setTitle("添加已灌装报废单");
        parentTitleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getFillingProductScrapBasicDataByFillingInfoId(mId);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyValueList, Integer quantity, String specsUnit) {
        mKeyRemark.setData(keyValueList);
        // The unit is put into the title, so specsUnit "kg" gives "报废数量(kg)".
        mEtWeight.setTitle(String.format("报废数量(%s)", specsUnit));
        // Input is bounded from 0 to quantity, e.g. quantity 50 caps entry at 50; a null quantity
        // throws on unboxing inside new BigDecimal.
        mEtWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal(0),
                new BigDecimal(quantity), 0);
    }

    @Override
    public void setCode(String code) {
        mKlCode.addTextView(mKlCode.getTextView(code));
    }

    @Override
    public void initSignatureView(Long organizationId) {
        Map<String, Object> mapParam = new ArrayMap<>();
        mapParam.put("organizationId", organizationId);

        // The organization id travels as the only request parameter of the task endpoint, and
        // showLoading is passed as the loading callback.
        mSignature.initTask("/production-server/fillingProductScrap/getInitFillingProductScrapTask", mapParam,
                this::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            // Validation runs before the dialog, so no dialog appears while any field is invalid.
            if (checkData()) {
                // The lambda reads mScrapWeight, mReason and mDepartment at signing time, the
                // values checkData has just stored; the comment argument is ignored.
                mSignature.showDialog(getActivity(), (comment, signature) ->
                        mPresenter.publishFillingProductScrapTask(mScrapWeight, mReason, signature, mDepartment));
            }
        });
    }

    /**
     * Every check runs without returning early, so all invalid fields show their hints at once;
     * the reads into mReason and mScrapWeight are side effects that the publish call depends on.
     */
    private boolean checkData() {
        boolean flag = true;
        mReason = mEtReason.getText();
        mScrapWeight = mEtWeight.getText();

        if (TextUtils.isEmpty(mScrapWeight)) {
            mEtWeight.setErrorHint("报废重量不能为空");
            flag = false;
        } else if (new BigDecimal(mScrapWeight).compareTo(new BigDecimal(0)) == 0) {
            mEtWeight.setErrorHint("报废重量不能为0");
            flag = false;
        }

        if (TextUtils.isEmpty(mReason)) {
            mEtReason.setErrorHint("报废原因不能为空");
            flag = false;
        }

        // mDepartment stays null until the user picks an item in the chooser that setDepartment
        // set up.
        if (mDepartment == null) {
            mScDepartment.setErrorHint("请选择责任部门");
            flag = false;
        }
        return flag;
    }

    @Override
    public void jumpScrapDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, new FillingScrapDetailFragment(), bundle);
    }

    @Override
    public void setDepartment(List<ChooseBaseBean> data) {
        //设置责任部门
        mScDepartment.clearData();
        // Old options are cleared before the new list is set, and each selection overwrites
        // mDepartment.
        mScDepartment.setData(data, (position, bean) -> mDepartment = bean);
        // With no options loaded, the chooser asks the presenter to fetch departments again.
        mScDepartment.setOnNoDataListener(() -> {
            mPresenter.getDepartment(true);
        });
    }
}

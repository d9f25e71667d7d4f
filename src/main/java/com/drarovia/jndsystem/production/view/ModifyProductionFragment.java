/*
 * Shows and edits one production line: getBundleExtras stores the id, getData asks the presenter
 * to load it, and setBasicInfo fills the name, remark and mode radios. On confirm, the chosen mode
 * and fields go back through upCompanyOrganizationById. The presenter then closes the screen via
 * back or flags a duplicate name via setNameError. getData relies on id already being set from the
 * bundle.
 */
package com.drarovia.jndsystem.production.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.production.contract.IModifyProductionContract;
import com.drarovia.jndsystem.production.presenter.ModifyProductionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

public class ModifyProductionFragment extends JndFragment implements IModifyProductionContract.View {
    private RadioButton mRadio1;
    private ImageView mStrictTip;
    private RadioButton mRadio2;
    private ImageView mOrdinaryTip;
    private JndEditTextView mEtName;
    private XEditText mEtOperation;
    private CardView mBtnDetermine;

    /**
     * Starts at -1 and is overwritten with the loaded value in setBasicInfo.
     */
    private int scanConfectStatus = -1;//  生产模式 0严格 1普通

    private IModifyProductionContract.Presenter mPresenter;
    /**
     * A boxed Long filled from the Bundle; Bundle.getLong gives 0 when the "id" key is absent.
     */
    private Long id;



    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyProductionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("修改产线");
        titleBarView.setOnLeftClickListener(() ->
                removeCurrentFragment()
        );
    }

    @Override
    protected void getData() {
        mPresenter.getCompanyOrganizationById(id);
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_modify_production;
    }

    @Override
    protected void onView(View view) {
        mRadio1 = (RadioButton) view.findViewById(R.id.radio1);
        mStrictTip = (ImageView) view.findViewById(R.id.strict_tip);
        mRadio2 = (RadioButton) view.findViewById(R.id.radio2);
        mOrdinaryTip = (ImageView) view.findViewById(R.id.ordinary_tip);
        mEtName = (JndEditTextView) view.findViewById(R.id.et_name);
        mEtOperation = (XEditText) view.findViewById(R.id.et_operation);
        mBtnDetermine = (CardView) view.findViewById(R.id.btn_determine);

        // Caps input at 500 characters for the remark and 100 for the name.
        mEtOperation.setMaxLengthFilter(500);
        mEtName.setMaxLengthFilter(100);

        initView();
    }

    /**
     * The two click handlers force exactly one mode radio to be checked after any click, so
     * confirm sees a single choice once the user picks one.
     */
    private void initView() {
        mRadio1.setOnClickListener(view -> {
            mRadio1.setChecked(true);
            mRadio2.setChecked(false);
        });
        mRadio2.setOnClickListener(view -> {
            mRadio1.setChecked(false);
            mRadio2.setChecked(true);
        });
        // Each info icon opens a dialog explaining its mode. Strict requires scanning to check
        // materials during mixing and filling; ordinary relies on staff.
        mStrictTip.setOnClickListener(view -> JNDDialogUtils.showSingleTipsDialog(mStrictTip.getContext(), "严格生产模式：在配制、灌装过程中需要进行扫码核对原料、半成品是否正确，可最大程度减少人为犯错的机率，但配制、灌装过程中将会增加扫码工序，对生产效率有一定的影响。"));
        mOrdinaryTip.setOnClickListener(view -> JNDDialogUtils.showSingleTipsDialog(mOrdinaryTip.getContext(), "普通生产模式：在配制、灌装过程中不需要进行扫码核对原料、半成品是否匹配，全部由员工人为识别，生产效率较高，但存在一定的人为犯错机率。"));

        mBtnDetermine.setOnClickListener(this::onBtnDetermineClick);
    }

    private void onBtnDetermineClick(View view) {
        // If neither radio is checked, the status keeps the loaded value, or -1 if nothing has
        // loaded yet, and that value is sent.
        if (mRadio1.isChecked()) {
            scanConfectStatus = 0;
        } else if (mRadio2.isChecked()) {
            scanConfectStatus = 1;
        }
        // An empty name stops the save and shows the error hint instead; the remark may be empty.
        if (TextUtils.isEmpty(mEtName.getText())) {
            mEtName.setErrorHint("产线名不能为空");
        } else {
            mPresenter.upCompanyOrganizationById(id, mEtName.getText(), mEtOperation.getText().toString(), scanConfectStatus);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        id = extras.getLong("id");
    }

    @Override
    public void setBasicInfo(CompanyOrganization po) {
        // The field is set before the radios so an untouched form resubmits the same mode; a
        // status other than 0 or 1 leaves both radios unchecked.
        scanConfectStatus = po.getScanConfectStatus();
        mRadio1.setChecked(po.getScanConfectStatus() == 0);
        mRadio2.setChecked(po.getScanConfectStatus() == 1);
        mEtName.setText(po.getName());
        mEtOperation.setText(po.getRemark());
    }

    @Override
    public void setNameError(String msg) {
        mEtName.setErrorHint(msg);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }
}

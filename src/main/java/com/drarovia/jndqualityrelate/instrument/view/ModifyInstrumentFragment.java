/*
 * Edits an instrument's full record: code, name, merchant, merchant code, version, position,
 * calibration mode, period, reminder days and organization. getData loads the instrument by the
 * bundle id, and setBaseInfo fills every field and caches the code and the organization. When the
 * code field loses focus with a changed value, the presenter is asked to verify that code for this
 * instrument, and a rejected code gets an error hint. Each chooser reports its selection to the
 * presenter as it is made. Save sends the six text fields, and the presenter answers with the
 * field-specific error callbacks or with upEquipmentSucceed, which closes the page.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IModifyInstrumentContract;
import com.drarovia.jndqualityrelate.instrument.presenter.ModifyInstrumentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.Arrays;
import java.util.List;

/**
 * 功能概述：修改仪器信息
 *
 */
public class ModifyInstrumentFragment extends JndFragment implements IModifyInstrumentContract.View {

    private IModifyInstrumentContract.Presenter mPresenter;

    private JndEditTextView mEtCode;
    private JndEditTextView mEtName;
    private JndEditTextView mEtMerchant;
    private JndEditTextView mEtMerchantCode;
    private JndEditTextView mEtVersion;
    private JndEditTextView mEtPosition;
    private SingleChooseView<ChooseBaseBean> mCtCalibrationMode;
    private SingleChooseView<ChooseBaseBean> mCtPeriod;
    private SingleChooseView<ChooseBaseBean> mCtRemindDay;
    private SingleChooseView<ChooseBaseBean> mCtOrganization;

    /**
     * Filled by getBundleExtras through getLong, so it is 0 when the "id" key is missing.
     */
    private long instrumentId;
    /**
     * Holds the last code that was loaded or verified, so the code is rechecked only when it
     * actually changes.
     */
    private String code = "";
    /**
     * Cached by setBaseInfo so that setCompanyOrganization, which runs later, can preselect the
     * instrument's organization.
     */
    private String organizationName = "";
    private long organizationId = 0;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyInstrumentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.qualityrelate_modify_instrument));
        TitleBarRightView titleBarRightView = TitleBarRightView.getBlueButton(
                titleBarView.getContext(), getString(R.string.qualityrelate_save));
        titleBarView.setRightButton(titleBarRightView);
        titleBarView.setOnLeftClickListener(() -> removeFragment(ModifyInstrumentFragment.this));
        titleBarView.setOnRightClickListener((text, id) -> onTitleBarRightClick(text, id));
    }

    private void onTitleBarRightClick(String text, int id) {
        // The choosers are not read here; their values already reached the presenter through the
        // selection callbacks.
        mPresenter.upInstrumentById(mEtCode.getText(), mEtName.getText(), mEtMerchant.getText(),
                mEtMerchantCode.getText(), mEtVersion.getText(), mEtPosition.getText());
    }

    @Override
    protected void getData() {
        mPresenter.getInstrumentById(instrumentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_instrument;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtCode = view.findViewById(R.id.et_code);
        mEtName = view.findViewById(R.id.et_name);
        mEtMerchant = view.findViewById(R.id.et_merchant);
        mEtMerchantCode = view.findViewById(R.id.et_merchantCode);
        mEtVersion = view.findViewById(R.id.et_version);
        mEtPosition = view.findViewById(R.id.et_position);
        mCtCalibrationMode = view.findViewById(R.id.ct_calibrationMode);
        mCtPeriod = view.findViewById(R.id.ct_period);
        mCtRemindDay = view.findViewById(R.id.ct_remindDay);
        mCtOrganization = view.findViewById(R.id.ct_organization);
        initView();
    }

    private void initView() {
        mEtCode.setOnFocusChangeListener((v, hasFocus) -> {
            // The check runs only when focus leaves the field and the text differs from code. For
            // example, loaded "A1" then edited to "A2" triggers one check; leaving the field again
            // at "A2" triggers none.
            if (!hasFocus && !code.equals(mEtCode.getText())) {
                // code is updated before the answer arrives, so a rejected code is not checked
                // again until the user changes it.
                code = mEtCode.getText();
                mPresenter.verificationInstrumentByCode(instrumentId, mEtCode.getText(), jumpSign -> {
                    // A false result means the presenter rejected the code; the hint shown is the
                    // "code exists" string.
                    if (!jumpSign) {
                        mEtCode.setErrorHint(getString(R.string.qualityrelate_instrument_code_exist));
                    }
                });
            }
        });

        // The calibration mode is reported by its position in the list, while period and reminder
        // days below are reported by their display names.
        mCtCalibrationMode.setData(Arrays.asList(mPresenter.getCalibrationModeStr()),
                (position, item) -> mPresenter.setCalibrationMode(position));
        mCtPeriod.setData(Arrays.asList(mPresenter.getCalibratingPeriodStr()),
                (position, item) -> mPresenter.setPeriod(item.getSingleChooseName()));
        mCtRemindDay.setData(Arrays.asList(mPresenter.getCalibratingDaysStr()),
                (position, item) -> mPresenter.setRemindDay(item.getSingleChooseName()));
        mCtOrganization.setOnNoDataListener(() -> mPresenter.getAllCompanyOrganizationAndChildOut());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        instrumentId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(Instrument instrument) {
        code = instrument.getCode();
        organizationName = instrument.getOrganizationName();
        organizationId = instrument.getOrganizationId();

        mEtCode.setText(instrument.getCode());
        mEtName.setText(instrument.getName());
        mEtMerchant.setText(instrument.getMerchant());
        mEtMerchantCode.setText(instrument.getMerchantCode());
        if (!TextUtils.isEmpty(instrument.getVersion())) {
            mEtVersion.setText(instrument.getVersion());
        }
        if (!TextUtils.isEmpty(instrument.getPosition())) {
            mEtPosition.setText(instrument.getPosition());
        }
        // A stored mode of 0 is shown as ("内校", 1L), and any other value is shown as ("外校", 2L).
        mCtCalibrationMode.setSelectItem(instrument.getCalibrationMode() == 0
                ? new ChooseBaseBean("内校", 1L)
                : new ChooseBaseBean("外校", 2L));
        mCtPeriod.setSelectItem(
                new ChooseBaseBean(String.valueOf(instrument.getPeriod()), instrument.getPeriod()));
        // Like the period, the reminder day count serves as both the label and the id.
        mCtRemindDay.setSelectItem(new ChooseBaseBean(
                String.valueOf(instrument.getRemindDay()), instrument.getRemindDay()));
        // Only the chooser's text is set here; its list is loaded later, when the chooser is
        // opened with no data.
        mCtOrganization.setText(instrument.getOrganizationName());
    }

    @Override
    public void setCompanyOrganization(List<ChooseBaseBean> chooseBaseBean) {
        mCtOrganization.setData(chooseBaseBean, (position, item) -> mPresenter.setOrganization(position));
        // Preselects the organization cached in setBaseInfo; if setBaseInfo has not run yet, the
        // defaults "" and 0 are used.
        mCtOrganization.setSelectItem(new ChooseBaseBean(organizationName, organizationId));
    }

    @Override
    public void upEquipmentSucceed() {
        removeFragment(ModifyInstrumentFragment.this);
    }

    @Override
    public void onCodeError(String hint) {
        // Each error callback places the presenter's hint on the field it names; this one and
        // onCodeError's focus check both write to the code field.
        mEtCode.setErrorHint(hint);
    }

    @Override
    public void onNameError(String hint) {
        mEtName.setErrorHint(hint);
    }

    @Override
    public void onMerchantError(String hint) {
        mEtMerchant.setErrorHint(hint);
    }

    @Override
    public void onOrganizationError(String hint) {
        mCtOrganization.setErrorHint(hint);
    }

    @Override
    public void onMerchantCodeError(String hint) {
        mEtMerchantCode.setErrorHint(hint);
    }
}

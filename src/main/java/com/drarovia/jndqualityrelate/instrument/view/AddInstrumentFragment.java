/*
 * Form for creating an instrument. It collects six text fields plus calibration mode, period,
 * remind days and organization. The choice views report their selections to the presenter through
 * setters as soon as they change. The save button sends only the text values, and the presenter
 * validates them and answers through the on*Error callbacks or addEquipmentSucceed. The code field
 * is checked for uniqueness when it loses focus.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IAddInstrumentContract;
import com.drarovia.jndqualityrelate.instrument.presenter.AddInstrumentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.Arrays;
import java.util.List;

public class AddInstrumentFragment extends JndFragment implements IAddInstrumentContract.View {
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
     * The last code sent for the uniqueness check, so an unchanged code is not checked again.
     */
    private String code = "";

    private IAddInstrumentContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddInstrumentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.qualityrelate_add_instrument));
        titleBar.setRightButton(TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.qualityrelate_save)));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        titleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Only the text fields are passed here. Mode, period, remind days and organization reach the
     * presenter earlier, through the choice callbacks.
     */
    private void onTitleBarRightClick(String content, int plus) {
        mPresenter.addInstrument(mEtCode.getText(), mEtName.getText(), mEtMerchant.getText(), mEtMerchantCode.getText(),
                mEtVersion.getText(), mEtPosition.getText());
    }

    @Override
    protected void getData() {
        // Loads the organization list, which arrives in setCompanyOrganization.
        mPresenter.getAllCompanyOrganizationAndChildOut();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_instrument;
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
            // Checks only when focus leaves and the text differs from the last checked code. The
            // null first argument is passed because no instrument exists yet.
            if (!hasFocus && !code.equals(mEtCode.getText())) {
                code = mEtCode.getText();
                mPresenter.verificationInstrumentByCode(null, mEtCode.getText(), pass -> {
                    if (!pass) {
                        mEtCode.setErrorHint(getString(R.string.qualityrelate_instrument_code_exist));
                    }
                });
            }
        });
        // The selected index goes to the presenter, and index 1 is preselected in the view.
        mCtCalibrationMode.setData(Arrays.asList(mPresenter.getCalibrationModeStr()), (integer, result) ->
                mPresenter.setCalibrationMode(integer));
        mCtCalibrationMode.setSelectItem(mPresenter.getCalibrationModeStr()[1]);
        mCtPeriod.setData(Arrays.asList(mPresenter.getCalibratingPeriodStr()), (integer, result) ->
                mPresenter.setPeriod(result.getSingleChooseName()));
        // Preselects a 12 period and 15 remind days in the views. The presenter's setPeriod and
        // setRemindDay receive the chosen name strings.
        mCtPeriod.setSelectItem(new ChooseBaseBean("12", 12L));
        mCtRemindDay.setData(Arrays.asList(mPresenter.getCalibratingDaysStr()), (integer, result) ->
                mPresenter.setRemindDay(result.getSingleChooseName()));
        mCtRemindDay.setSelectItem(new ChooseBaseBean("15", 15L));
        // Opening the organization picker while it has no data requests the list again.
        mCtOrganization.setOnNoDataListener(() -> mPresenter.getAllCompanyOrganizationAndChildOut());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    public void setCompanyOrganization(List<ChooseBaseBean> result) {
        // The presenter is given the index of the chosen organization within this list.
        mCtOrganization.setData(result, (integer, result1) -> mPresenter.setOrganization(integer));
    }

    @Override
    public void onCodeError(String error) {
        mEtCode.setErrorHint(error);
    }

    @Override
    public void onNameError(String error) {
        mEtName.setErrorHint(error);
    }

    @Override
    public void onMerchantError(String error) {
        mEtMerchant.setErrorHint(error);
    }

    @Override
    public void onMerchantCodeError(String error) {
        mEtMerchantCode.setErrorHint(error);
    }

    @Override
    public void onOrganizationError(String error) {
        mCtOrganization.setErrorHint(error);
    }

    @Override
    public void addEquipmentSucceed(Long instrumentId) {
        Bundle extras = new Bundle();
        extras.putLong("id", instrumentId);
        removeFragmentAndAddFragment(this, new InstrumentDetailFragment(), extras);
    }
}

/*
 * Edits an instrument's calibration-related fields: its position text, calibration period and
 * owning organization. The instrument code and other details are shown read-only. getData loads
 * the instrument by the bundle id, and setBaseInfo fills the page and caches the instrument's
 * organization name and id. The organization chooser asks the presenter for its list only when it
 * has no data; setCompanyOrganization then fills it and preselects the cached organization. Period
 * and organization choices are reported to the presenter as they are made, save sends only the
 * position text, and upEquipmentSucceed closes the page.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IModifyInstrumentCalibrationContract;
import com.drarovia.jndqualityrelate.instrument.presenter.ModifyInstrumentCalibrationPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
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
public class ModifyInstrumentCalibrationFragment extends JndFragment implements IModifyInstrumentCalibrationContract.View {

    private IModifyInstrumentCalibrationContract.Presenter mPresenter;

    private KeyLinerLayoutTextView mKeyCode;
    private JndGridLayout mKeyBaseInfo;
    private JndEditTextView mEtPosition;
    private SingleChooseView<ChooseBaseBean> mCtPeriod;
    private SingleChooseView<ChooseBaseBean> mCtOrganization;

    /**
     * Set through Bundle.getLong, so it is 0 rather than null when the "id" key is missing.
     */
    private Long instrumentId;
    /**
     * Cached by setBaseInfo so that setCompanyOrganization, which runs later, can preselect the
     * current organization. If the list arrives first, the defaults "" and 0 are used.
     */
    private String organizationName = "";
    private long organizationId = 0;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyInstrumentCalibrationPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.qualityrelate_modify_instrument));
        TitleBarRightView titleBarRightView = TitleBarRightView.getBlueButton(
                titleBarView.getContext(), getString(R.string.qualityrelate_save));
        titleBarView.setRightButton(titleBarRightView);
        titleBarView.setOnLeftClickListener(() -> removeFragment(ModifyInstrumentCalibrationFragment.this));
        titleBarView.setOnRightClickListener((text, id) -> onTitleBarRightClick(text, id));
    }

    private void onTitleBarRightClick(String text, int id) {
        // Only the position text is passed here, because the presenter already received the period
        // and organization from the chooser callbacks.
        mPresenter.upInstrumentById(mEtPosition.getText());
    }

    @Override
    protected void getData() {
        mPresenter.getInstrumentById(instrumentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_instrument_calibration;
    }

    @Override
    protected void onView(View view) {
        mKeyCode = view.findViewById(R.id.key_code);
        mKeyBaseInfo = view.findViewById(R.id.key_base_info);
        mEtPosition = view.findViewById(R.id.et_position);
        mCtPeriod = view.findViewById(R.id.ct_period);
        mCtOrganization = view.findViewById(R.id.ct_organization);
        initView();
    }

    private void initView() {
        // The period options come from the presenter's array, and a selection is reported by the
        // item's display name, not by its position.
        mCtPeriod.setData(Arrays.asList(mPresenter.getCalibratingPeriodStr()),
                (position, item) -> mPresenter.setPeriod(item.getSingleChooseName()));
        // The organization list is fetched only when the chooser is opened with no data; the
        // presenter's answer comes back in setCompanyOrganization.
        mCtOrganization.setOnNoDataListener(() -> mPresenter.getAllCompanyOrganizationAndChildOut());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        instrumentId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(Instrument instrument, List<KeyValueBean> remarkKeyList) {
        organizationName = instrument.getOrganizationName();
        organizationId = instrument.getOrganizationId();
        mKeyCode.setKeyText("仪器编号：");
        mKeyCode.addTextView(mKeyCode.getTextView(instrument.getCode()));
        mKeyBaseInfo.setData(remarkKeyList);
        // An empty position leaves the field's existing text untouched.
        if (!TextUtils.isEmpty(instrument.getPosition())) {
            mEtPosition.setText(instrument.getPosition());
        }

        // The period value serves as both the label and the id. For example, period 12 becomes the
        // item ("12", 12).
        mCtPeriod.setSelectItem(
                new ChooseBaseBean(String.valueOf(instrument.getPeriod()), instrument.getPeriod()));
    }

    @Override
    public void setCompanyOrganization(List<ChooseBaseBean> companyOrganization) {
        // Unlike the period chooser, the organization choice is reported to the presenter by its
        // index in this list.
        mCtOrganization.setData(companyOrganization,
                (position, item) -> mPresenter.setOrganization(position));
        // Preselects the organization cached in setBaseInfo; this relies on setBaseInfo having run
        // before the list arrived.
        mCtOrganization.setSelectItem(new ChooseBaseBean(organizationName, organizationId));
    }

    @Override
    public void upEquipmentSucceed() {
        // Called by the presenter after a successful update; it closes the page.
        removeFragment(ModifyInstrumentCalibrationFragment.this);
    }
}

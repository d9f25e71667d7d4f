/*
 * Edits only the maintenance type, period and remind days of one equipment record, with its code
 * and other details shown read-only. getData loads the equipment by the bundle id. The presenter
 * answers through setBaseInfo, which fills the read-only rows and preselects the stored choices.
 * Each pick goes into the presenter at once, and save calls upEquipmentById with no arguments, so
 * what is saved comes entirely from the presenter's state. A successful save closes the screen.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.view.SelectMaintenanceTypesFragment;
import com.drarovia.jndproductionrelate.manage.contract.IModifyEquipmentSelectionContract;
import com.drarovia.jndproductionrelate.manage.presenter.ModifyEquipmentSelectionPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.Arrays;
import java.util.List;

public class ModifyEquipmentSelectionFragment extends JndFragment implements IModifyEquipmentSelectionContract.View {
    private IModifyEquipmentSelectionContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKeyCode;
    private JndGridLayout mKeyBaseInfo;
    private SingleChooseView<ChooseBaseBean> mMaintainType;
    private SingleChooseView<ChooseBaseBean> mPeriod;
    private SingleChooseView<ChooseBaseBean> mRemindDay;

    /**
     * Filled by Bundle.getLong, so it holds 0 rather than null when "id" is missing.
     */
    private Long equipmentId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyEquipmentSelectionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.productionrelate_modify_equipment));
        view.setRightButton(TitleBarRightView.getBlueButton(view.getContext(), getString(R.string.productionrelate_save)));
        view.setOnLeftClickListener(() -> removeFragment(this));
        view.setOnRightClickListener((s, i) -> onTitleBarRightClick(s, i));
    }

    private void onTitleBarRightClick(String s, int i) {
        mPresenter.upEquipmentById();
    }

    @Override
    protected void getData() {
        mPresenter.getEquipmentById(equipmentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_equipment_selection;
    }

    @Override
    protected void onView(View view) {
        mKeyCode = view.findViewById(R.id.key_code);
        mKeyBaseInfo = view.findViewById(R.id.key_base_info);
        mMaintainType = view.findViewById(R.id.maintainType);
        mPeriod = view.findViewById(R.id.period);
        mRemindDay = view.findViewById(R.id.remindDay);
        initView();
    }

    /**
     * Only the options and listeners are set here; nothing is selected until setBaseInfo runs.
     */
    private void initView() {
        // “维修类型”
        mMaintainType.setOnClick(v -> addFragment(new SelectMaintenanceTypesFragment()));

        // “周期”
        List<ChooseBaseBean> mPeriodArray = Arrays.asList(mPresenter.getPeriod());
        mPeriod.setData(mPeriodArray, (integer, bean) -> {
            // The period is taken by parsing the option's display name as an integer. Remind days
            // below work the same way.
            mPresenter.setPeriod(Integer.parseInt(bean.getSingleChooseName()));
        });
        // “提醒天数”
        List<ChooseBaseBean> mRemindDayArray = Arrays.asList(mPresenter.getRemindDay());
        mRemindDay.setData(mRemindDayArray, (integer, mRemindDayBean) -> {
            mPresenter.setRemindDay(Integer.parseInt(mRemindDayBean.getSingleChooseName()));
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        equipmentId = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(Equipment mEquipment, List<KeyValueBean> equipmentBean) {
        mKeyCode.setKeyText("设备编号：");
        mKeyCode.addTextView(mKeyCode.getTextView(mEquipment.getCode()));
        // The read-only details are passed in by the presenter as key/value pairs and shown in a
        // grid.
        mKeyBaseInfo.setData(equipmentBean);
        mMaintainType.setText(mEquipment.getMaintainTypeName());
        // Stored values start at 1 and array positions at 0. For example, a remind-days value of 7
        // selects getRemindDay()[6]. A stored value outside 1 to the array length would throw
        // ArrayIndexOutOfBoundsException.
        mPeriod.setSelectItem(mPresenter.getPeriod()[mEquipment.getPeriod() - 1]);
        mRemindDay.setSelectItem(mPresenter.getRemindDay()[mEquipment.getRemindDay() - 1]);
    }

    @Override
    public void upEquipmentSuccess() {
        removeFragment(this);
    }

    @Override
    public void onFragmentResult(FragmentResult result) {
        // 从【维修类型】页面返回的信息
        if (result.code == 1506) {
            // The picked type arrives as a Serializable under "maintainType". If it is null, the
            // screen keeps its current type.
            final CompanyMaintainType maintainType = (CompanyMaintainType) result.mBundle.getSerializable("maintainType");
            if (maintainType == null) {
                return;
            }

            mMaintainType.setText(maintainType.getName());
            // The presenter keeps the type, because save reads it from there rather than from the
            // label.
            mPresenter.setMaintainType(maintainType);
        }
    }
}

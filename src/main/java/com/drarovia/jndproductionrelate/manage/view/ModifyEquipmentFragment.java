/*
 * Edits an existing equipment record: code, name, organization, use type, role, maintenance type,
 * period, remind days and value. Loading happens in a chain. getData asks the presenter for the
 * organizations; setCompanyOrganization stores them and then requests the equipment; setBaseInfo
 * maps the equipment back onto the choosers by index. Chooser callbacks push each pick into the
 * presenter, which holds the edit state. Save passes the text fields and the organization data to
 * upEquipmentById, and a maintenance type picked on another screen arrives through
 * onFragmentResult.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.view.SelectMaintenanceTypesFragment;
import com.drarovia.jndproductionrelate.manage.contract.IModifyEquipmentContract;
import com.drarovia.jndproductionrelate.manage.presenter.ModifyEquipmentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModifyEquipmentFragment extends JndFragment implements IModifyEquipmentContract.View {

    private IModifyEquipmentContract.Presenter mPresenter;

    private JndEditTextView mCode;
    private JndEditTextView mName;
    private SingleChooseView<ChooseBaseBean> mOrganization;
    private SingleChooseView<ChooseBaseBean> mUseType;
    private SingleChooseView<ChooseBaseBean> mRole;
    private SingleChooseView<ChooseBaseBean> mMaintainType;
    private SingleChooseView<ChooseBaseBean> mPeriod;
    private SingleChooseView<ChooseBaseBean> mRemindDay;
    private JndEditTextView mValue;
    /**
     * Holds the code that was last loaded or last sent for verification. It starts empty, so the
     * focus listener only verifies codes that differ from it.
     */
    private String code = "";
    /**
     * Organizations from the latest setCompanyOrganization, kept in the order received. A chooser
     * position therefore equals the index in this list, which is the value given to
     * setOrganization.
     */
    private final List<CompanyOrganization> productions = new ArrayList<>();
    /**
     * Read from the bundle key "id". It is 0 when the key is missing.
     */
    private long equipmentId;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyEquipmentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.productionrelate_modify_equipment));
        view.setRightButton(TitleBarRightView.getBlueButton(view.getContext(), getString(R.string.productionrelate_save)));
        view.setOnLeftClickListener(() -> removeFragment(this));
        view.setOnRightClickListener((s, i) -> onTitleBarRightClick(s, i));
    }

    private void onTitleBarRightClick(String s, int i) {
        // Only the raw field texts and the organization data are passed here; the other choices
        // already sit in the presenter. Field errors are shown by the setEquipment...Empty
        // methods, each of which puts a hint on its own field.
        mPresenter.upEquipmentById(mCode.getText(), mName.getText(), mValue.getText(), mOrganization.getDatas());
    }

    @Override
    protected void getData() {
        mPresenter.getAllCompanyOrganizationByTokenAndRoleType();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_equipment;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mCode = view.findViewById(R.id.code);
        mName = view.findViewById(R.id.name);
        mOrganization = view.findViewById(R.id.organization);
        mUseType = view.findViewById(R.id.useType);
        mRole = view.findViewById(R.id.role);
        mMaintainType = view.findViewById(R.id.maintainType);
        mPeriod = view.findViewById(R.id.period);
        mRemindDay = view.findViewById(R.id.remindDay);
        mValue = view.findViewById(R.id.value);
        initView();
    }

    private void initView() {
        // “编号”失焦验证
        mCode.setOnFocusChangeListener((view, hasFocus) -> {
            // A check runs only when focus leaves the field and the text differs from code. code
            // is updated before the call, so the same value is never sent twice in a row. For
            // example, with "A01" loaded, typing "A02" and leaving sends "A02"; leaving again
            // without an edit sends nothing.
            if (!hasFocus && !code.equals(mCode.getText())) {
                code = mCode.getText();
                mPresenter.verifyEquipmentByCode(code);
            }
        });
        // “类别”
        List<ChooseBaseBean> mUseTypeList = Arrays.asList(mPresenter.getUseType());
        // Position 0 shows the value field. Any other position uses INVISIBLE, which hides the
        // field but keeps its space in the layout.
        mUseType.setData(mUseTypeList, (integer, mUseTypeBean) -> {
            // 选中第一项类别时显示价格
            if (integer == 0) {
                mValue.setVisibility(View.VISIBLE);
            } else {
                mValue.setVisibility(View.INVISIBLE);
            }

            // 设置"角色"选项
            mPresenter.setUseType(integer);
            // The role options are read again after setUseType. Their listener is bound again, and
            // the last option becomes both the shown selection and the presenter's role, so no
            // role from the previous use type is kept.
            List<ChooseBaseBean> mRoleList = Arrays.asList(mPresenter.getRole());
            mRole.setData(mRoleList, (integer1, mRoleBean) -> {
                mPresenter.setRole((int) mRoleBean.getSingleChooseId());
            });
            mRole.setSelectItem(mPresenter.getRole()[mPresenter.getRole().length - 1]);
            mPresenter.setRole((int) mPresenter.getRole()[mPresenter.getRole().length - 1].getSingleChooseId());
        });
        // The screen starts on the first use type until setBaseInfo selects the stored one.
        mUseType.setSelectItem(mUseTypeList.get(0));
        // “维修类型”
        mMaintainType.setOnClick(v -> addFragment(new SelectMaintenanceTypesFragment()));

        // “角色”
        List<ChooseBaseBean> mRoleList = Arrays.asList(mPresenter.getRole());
        // Default role binding: the last role option is preselected before any equipment is
        // loaded.
        mRole.setData(mRoleList, (integer, mRoleBean) -> {
            mPresenter.setRole((int) mRoleBean.getSingleChooseId());
        });
        mRole.setSelectItem(mPresenter.getRole()[mPresenter.getRole().length - 1]);
        // “周期”
        ChooseBaseBean[] mPeriodArray = mPresenter.getPeriod();
        mPeriod.setData(Arrays.asList(mPeriodArray), (integer, bean) -> {
            // The period is taken by parsing the option's display name, so each period name must
            // be an integer string or parseInt throws NumberFormatException. Remind days are
            // parsed the same way below.
            mPresenter.setPeriod(Integer.parseInt(bean.getSingleChooseName()));
        });
        // The default picks are period option index 2 and remind-day option index 6; setBaseInfo
        // replaces both with the stored values.
        mPeriod.setSelectItem(mPeriodArray[2]);
        // “提醒天数”
        List<ChooseBaseBean> mRemindDayArray = Arrays.asList(mPresenter.getRemindDay());
        mRemindDay.setData(mRemindDayArray, (integer, mRemindDayBean) -> {
            mPresenter.setRemindDay(Integer.parseInt(mRemindDayBean.getSingleChooseName()));
        });
        mRemindDay.setSelectItem(mRemindDayArray.get(6));
        // “价格”
        mValue.isNumberInput(10000);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        equipmentId = bundle.getLong("id");
    }

    @Override
    public void setCompanyOrganization(List<CompanyOrganization> companyOrganizationList) {
        // The old list is cleared before adding, so reloading replaces the organizations instead
        // of appending duplicates. The equipment is requested only after this list is stored, so
        // setBaseInfo can find the matching organization.
        productions.clear();
        productions.addAll(companyOrganizationList);
        List<ChooseBaseBean> mOrganizationList = new ArrayList<>();
        for (CompanyOrganization companyOrganization : companyOrganizationList) {
            mOrganizationList.add(new ChooseBaseBean(companyOrganization.getName(), companyOrganization.getId()));
        }
        mOrganization.setData(mOrganizationList, (integer, bean) -> {
            // The presenter keeps the organization by its position in the list, not by its id.
            mPresenter.setOrganization(integer);
        });
        // 获取设备信息
        mPresenter.getEquipmentById(equipmentId);
    }

    @Override
    public void setBaseInfo(Equipment equipmentModify) {
        // code is set to the loaded code so that leaving the code field without editing it sends
        // no verification.
        code = equipmentModify.getCode();
        mCode.setText(equipmentModify.getCode());
        mName.setText(equipmentModify.getName());
        mRole.setData(Arrays.asList(mPresenter.getRole()), (pos, mRole) -> mPresenter.setRole((int) mRole.getSingleChooseId()));
        mPeriod.setData(Arrays.asList(mPresenter.getPeriod()), (pos, mPeriod) -> mPresenter.setPeriod(Integer.parseInt(mPeriod.getSingleChooseName())));
        mRemindDay.setData(Arrays.asList(mPresenter.getRemindDay()), (pos, mRemindDay) -> mPresenter.setRemindDay(Integer.parseInt(mRemindDay.getSingleChooseName())));

        // This is a linear search by id that stops at the first match. For example, organization
        // id 7 found at index 2 selects it and calls setOrganization(2). If nothing matches, the
        // organization chooser and the presenter's organization are left unchanged.
        for (int i = 0; i < productions.size(); i++) {
            CompanyOrganization companyOrganization = productions.get(i);
            if (companyOrganization.getId().equals(equipmentModify.getOrganizationId())) {
                mOrganization.setSelectItem(new ChooseBaseBean(companyOrganization.getName(), companyOrganization.getId()));
                mPresenter.setOrganization(i);
                break;
            }
        }
        // The stored use type is an index into the getUseType options, so it must be within that
        // array's range.
        mUseType.setSelectItem(mPresenter.getUseType()[equipmentModify.getUseType()]);
        // Roles 0 to 3 are shown as fixed options whose ids equal the role number. Any other value
        // keeps the role selection that was already there.
        switch (equipmentModify.getRole()) {
            case 0:
                mRole.setSelectItem(new ChooseBaseBean("配制负责人", 0L));
                break;
            case 1:
                mRole.setSelectItem(new ChooseBaseBean("灌装负责人", 1L));
                break;
            case 2:
                mRole.setSelectItem(new ChooseBaseBean("包装负责人", 2L));
                break;
            case 3:
                mRole.setSelectItem(new ChooseBaseBean("设备管理员", 3L));
                break;
            default:
                break;
        }
        mMaintainType.setText(equipmentModify.getMaintainTypeName());
        // Period and remind days are stored starting at 1, while the arrays start at 0. For
        // example, a period of 3 selects getPeriod()[2]. Each stored value must be between 1 and
        // its array's length.
        mPeriod.setSelectItem(mPresenter.getPeriod()[equipmentModify.getPeriod() - 1]);
        mRemindDay.setSelectItem(mPresenter.getRemindDay()[equipmentModify.getRemindDay() - 1]);
        // 价格为空或为0时隐藏价格
        if (equipmentModify.getValue() == null || equipmentModify.getValue().compareTo(BigDecimal.ZERO) == 0) {
            mValue.setVisibility(View.INVISIBLE);
            mValue.setText("");
        } else {
            mValue.setVisibility(View.VISIBLE);
            // The value is shown as the stored value divided by 1000 through MathUtil. For
            // example, a stored 12500 is shown as 12.5.
            mValue.setText(MathUtil.stripTrailingZeros(MathUtil.divide(equipmentModify.getValue(), new BigDecimal("1000"))));
        }
    }

    @Override
    public void upEquipmentSuccess() {
        removeFragment(this);
    }

    @Override
    public void setEquipmentCodeEmpty(String hint) {
        mCode.setErrorHint(hint);
    }

    @Override
    public void setEquipmentNameEmpty(String hint) {
        mName.setErrorHint(hint);
    }

    @Override
    public void setEquipmentVuueEmpty(String hint) {
        mValue.setErrorHint(hint);
    }

    @Override
    public void setEquipmentOrganizationEmpty(String hint) {
        mOrganization.setErrorHint(hint);
    }

    @Override
    public void setEquipmentMaintainTypeEmpty(String hint) {
        mMaintainType.setErrorHint(hint);
    }

    @Override
    public void onFragmentResult(FragmentResult result) {
        // 从【维修类型】页面返回的信息
        if (result.code == 1506) {
            // The picked type travels as a Serializable under "maintainType". If it is absent,
            // nothing changes.
            final CompanyMaintainType maintainType = (CompanyMaintainType) result.mBundle.getSerializable("maintainType");
            if (maintainType == null) {
                return;
            }

            mMaintainType.setText(maintainType.getName());
            // The label and the presenter are updated together, so the next save uses the type
            // that is shown.
            mPresenter.setMaintainType(maintainType);
        }
    }
}

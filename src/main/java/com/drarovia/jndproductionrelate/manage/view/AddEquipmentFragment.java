/*
 * Collects the fields for a new equipment record and submits it through the presenter. Choice
 * lists come from presenter arrays, and each pick is pushed back into the presenter with a setter.
 * As a result, the save click only passes the text fields and the organization list. The presenter
 * reports per-field validation messages through the set...Empty methods. On success it calls
 * addEquipmentSuccess, which swaps this screen for the equipment detail screen. The maintenance
 * type is picked on a separate screen and returns through onFragmentResult with code 1506.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.view.SelectMaintenanceTypesFragment;
import com.drarovia.jndproductionrelate.manage.contract.IAddEquipmentContract;
import com.drarovia.jndproductionrelate.manage.presenter.AddEquipmentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddEquipmentFragment extends JndFragment implements IAddEquipmentContract.View {

    private IAddEquipmentContract.Presenter mPresenter;
    //设备编号
    private JndEditTextView mCode;
    //设备名字
    private JndEditTextView mName;
    //部门
    private SingleChooseView<ChooseBaseBean> mOrganization;
    //设备类型
    private SingleChooseView<ChooseBaseBean> mUseType;
    //角色
    private SingleChooseView<ChooseBaseBean> mRole;
    //保养类型
    private SingleChooseView<ChooseBaseBean> mMaintainType;
    //保养月份
    private SingleChooseView<ChooseBaseBean> mPeriod;
    //提前提醒
    private SingleChooseView<ChooseBaseBean> mRemindDay;
    //重量
    private JndEditTextView mValue;
    //上次校验的设备编号
    private String code = "";

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddEquipmentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_add_equipment));
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.productionrelate_save))});
        titleBarView.setOnLeftClickListener(() -> {
            removeFragment(this);
        });

        // Saving runs from the single right-hand button, so the position argument is not used.
        titleBarView.setOnRightClickListener((rightButton, position) -> onTitleBarRightClick(rightButton, position));
    }

    /**
     * Use type, role, period, remind day, maintenance type and organization index are already
     * stored in the presenter by the pickers' listeners.
     */
    private void onTitleBarRightClick(String rightButton, int position) {
        //添加设备
        mPresenter.addEquipment(
                mCode.getText(),
                mName.getText(),
                mValue.getText(),
                mOrganization.getDatas());
    }

    @Override
    protected void getData() {
        // The organization list arrives later through setCompanyOrganization.
        mPresenter.getAllCompanyOrganizationByTokenAndRoleType();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_equipment;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mCode = (JndEditTextView) view.findViewById(R.id.code);
        mName = (JndEditTextView) view.findViewById(R.id.name);
        mOrganization = (SingleChooseView<ChooseBaseBean>) view.findViewById(R.id.organization);
        mUseType = (SingleChooseView<ChooseBaseBean>) view.findViewById(R.id.useType);
        mRole = (SingleChooseView<ChooseBaseBean>) view.findViewById(R.id.role);
        mMaintainType = (SingleChooseView<ChooseBaseBean>) view.findViewById(R.id.maintainType);
        mPeriod = (SingleChooseView<ChooseBaseBean>) view.findViewById(R.id.period);
        mRemindDay = (SingleChooseView<ChooseBaseBean>) view.findViewById(R.id.remindDay);
        mValue = (JndEditTextView) view.findViewById(R.id.value);
        initView();
    }

    private void initView() {
        mCode.setOnFocusChangeListener((v, hasFocus) -> {
            // The code is verified only on blur and only when it differs from the last verified
            // value. For example, type A01 and blur: it is verified. Refocus and blur without
            // editing: no new check.
            if (!hasFocus && !code.equals(mCode.getText())) {
                code = mCode.getText();
                //校验设备编号
                mPresenter.verifyEquipmentByCode(code);
            }
        });
        //设备类型
        List<ChooseBaseBean> useTypes = Arrays.asList(mPresenter.getUseType());
        mUseType.setData(useTypes, (position, chooseBean) -> {
            // Only the first use type shows the weight field. INVISIBLE hides it but keeps its
            // space in the layout.
            if (position == 0) {
                mValue.setVisibility(View.VISIBLE);//重量
            } else {
                mValue.setVisibility(View.INVISIBLE);//重量
            }
            mPresenter.setUseType(position);//设置设备类型

            // The role list is re-read after setUseType, so it reflects the presenter's state at
            // that point. The last role is preselected, and its id is also set directly on the
            // presenter.
            mRole.setData(Arrays.asList(mPresenter.getRole()), (roleID, roleBean) -> {
                mPresenter.setRole((int) roleBean.getSingleChooseId());
            });
            mRole.setSelectItem(mPresenter.getRole()[mPresenter.getRole().length - 1]);
            mPresenter.setRole((int) (mPresenter.getRole()[mPresenter.getRole().length - 1]).getSingleChooseId());

        });
        // The first use type is preselected when the form opens.
        mUseType.setSelectItem(useTypes.get(0));

        mMaintainType.setOnClick(view -> {
            // The chosen maintenance type comes back through onFragmentResult rather than a return
            // value.
            SelectMaintenanceTypesFragment fragment = new SelectMaintenanceTypesFragment();
            addFragment(fragment);
        });

        //角色
        mRole.setData(Arrays.asList(mPresenter.getRole()), (roleID, roleBean) -> {
            mPresenter.setRole((int) roleBean.getSingleChooseId());
        });
        // Preselects the last role in the list; unlike the use type listener, this path makes no
        // setRole call.
        mRole.setSelectItem(mPresenter.getRole()[mPresenter.getRole().length - 1]);

        //保养周期
        ChooseBaseBean[] tempPeriod = mPresenter.getPeriod();
        List<ChooseBaseBean> period = Arrays.asList(tempPeriod);
        mPeriod.setData(period, (periodID, periodBean) -> {
            // The display name is parsed as a number, so every period name must be numeric or
            // Integer.parseInt throws.
            mPresenter.setPeriod(Integer.parseInt(periodBean.getSingleChooseName()));
        });
        // The third period entry is the default, so the array needs at least three entries.
        mPeriod.setSelectItem(period.get(2));

        //提前提醒
        List<ChooseBaseBean> remindDay = Arrays.asList(mPresenter.getRemindDay());
        mRemindDay.setData(remindDay, (remindDayID, remindDayBean) -> {
            mPresenter.setRemindDay(Integer.parseInt(remindDayBean.getSingleChooseName()));
        });
        // The seventh entry is the default reminder, so the array must have at least seven
        // entries. Its names are parsed as integers, as with the periods above.
        mRemindDay.setSelectItem(remindDay.get(6));

        mValue.isNumberInput(10000);
    }

    @Override
    public void setCompanyOrganization(List<CompanyOrganization> companyOrganizations) {
        List<ChooseBaseBean> companyOrganizationList = new ArrayList<>();
        for (CompanyOrganization companyOrganization : companyOrganizations) {
            // Each organization becomes a choice bean of name and id, but the listener passes the
            // presenter its list position, not its id.
            companyOrganizationList.add(new ChooseBaseBean(companyOrganization.getName(), companyOrganization.getId()));
        }
        mOrganization.setData(companyOrganizationList, ((position, chooseBean) -> {
            mPresenter.setOrganization(position);
        }));
        // The first organization is preselected when the list is not empty.
        if (!companyOrganizationList.isEmpty()) {
            // With an empty list, nothing is preselected.
            mOrganization.setSelectItem(companyOrganizationList.get(0));
        }

    }

    @Override
    public void addEquipmentSuccess(Long id) {
        //跳转到详情页面
        Bundle bundle = new Bundle();//设备id
        // The new equipment's id is passed under "id". The detail screen replaces this one, so
        // back does not return to the filled form.
        bundle.putLong("id", id);

        removeFragmentAndAddFragment(this, new EquipmentDetailManageFragment(), bundle);
    }

    @Override
    public void setEquipmentCodeEmpty(String msg) {
        mCode.setErrorHint(msg);
    }

    @Override
    public void setEquipmentNameEmpty(String msg) {
        mName.setErrorHint(msg);
    }

    /**
     * Each set...Empty method shows the presenter's message as an error hint on its own field.
     */
    @Override
    public void setEquipmentVuueEmpty(String msg) {
        mValue.setErrorHint(msg);
    }

    @Override
    public void setEquipmentOrganizationEmpty(String msg) {
        mOrganization.setErrorHint(msg);
    }

    @Override
    public void setEquipmentMaintainTypeEmpty(String msg) {
        mMaintainType.setErrorHint(msg);
    }

    @Override
    public void onFragmentResult(FragmentResult event) {
        switch (event.code) {
            //获取到选中的保养类型
            case 1506:
                CompanyMaintainType companyMaintainType = (CompanyMaintainType) event.mBundle.getSerializable("maintainType");
                // A missing or null extra leaves the field text and the presenter's maintenance
                // type as they were.
                if (companyMaintainType == null)
                    return;
                mMaintainType.setText(companyMaintainType.getName());
                mPresenter.setMaintainType(companyMaintainType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }
}

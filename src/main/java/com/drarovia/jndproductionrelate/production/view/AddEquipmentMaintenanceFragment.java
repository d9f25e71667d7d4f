/*
 * Fragment form that files a repair request for one equipment passed in the arguments. onView
 * looks up the views, fills the read-only code, name and department fields, gives the equipment to
 * the presenter, and starts the signature view's initial audit task. A signature click validates
 * the fault description and, while it is visible, the loose-day field, then opens the signature
 * dialog. The presenter submits the form with the base64 signature image, and its callback posts a
 * refresh event and swaps this form for the detail page of the new id.
 */
package com.drarovia.jndproductionrelate.production.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IAddEquipmentMaintenanceContract;
import com.drarovia.jndproductionrelate.production.presenter.AddEquipmentMaintenancePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 *添加设备报修
 */
public class AddEquipmentMaintenanceFragment extends JndFragment implements
        IAddEquipmentMaintenanceContract.View {

    /**
     * Created in initPresenter; getPresenter returns null until then.
     */
    private IAddEquipmentMaintenanceContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddEquipmentMaintenancePresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle arguments) {
        // The caller must supply "Equipment_info", because initViews and initAuditSignature read
        // fields of equipment without a null check.
        equipment = (Equipment) arguments.getSerializable("Equipment_info");
    }

    private Equipment equipment;

    private KeyLinerLayoutTextView mEquipmentCode;
    private KeyLinerLayoutTextView mEquipmentName;
    private KeyLinerLayoutTextView mDepartment;
    private CheckBox mConsequence;
    private JndEditTextView mFaultDescription;
    private JndEditTextView mLooseDay;
    private JndSignatureNoticeView<Object> mSignatureView;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_add_equipment_maintenance));
        titleBarView.setOnLeftClickListener(() -> removeFragment(AddEquipmentMaintenanceFragment.this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_equipment_maintenance;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEquipmentCode = (KeyLinerLayoutTextView) view.findViewById(R.id.equipmentCode);
        mEquipmentName = (KeyLinerLayoutTextView) view.findViewById(R.id.equipmentName);
        mDepartment = (KeyLinerLayoutTextView) view.findViewById(R.id.department);
        mConsequence = (CheckBox) view.findViewById(R.id.consequence);
        mFaultDescription = (JndEditTextView) view.findViewById(R.id.faultDescription);
        mLooseDay = (JndEditTextView) view.findViewById(R.id.looseDay);
        mSignatureView = (JndSignatureNoticeView) view.findViewById(R.id.signatureView);
        // Both setup steps need the view lookups above and the equipment from the arguments.
        initViews();
        initAuditSignature();
    }

    @Override
    protected void getData() {

    }

    private void initViews() {
        // The presenter gets the equipment before any submit can reach publishEquipmentRepairTask.
        mPresenter.initEquipment(equipment);
        mEquipmentCode.addTextView(mEquipmentCode.getTextView(equipment.getCode()));
        //设备名
        mEquipmentName.addTextView(mEquipmentName.getTextView(equipment.getName()));
        //使用部门
        mDepartment.addTextView(mDepartment.getTextView(equipment.getOrganizationName()));

        // Checking the consequence box makes the loose-day field INVISIBLE, which keeps its space
        // in the layout. Validation skips the field only while it is not VISIBLE.
        mLooseDay.isNumberInput(30);
        //是否需要填写松弛天数
        mConsequence.setOnCheckedChangeListener((buttonView, isChecked) -> mLooseDay.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE));
    }

    /**
     * 初始化审核签名
     */
    private void initAuditSignature() {
        // The organization id and role type select the audit task that the signature view loads
        // from the repair-task endpoint.
        Map<String, Object> param = new ArrayMap<>();
        param.put("organizationId", equipment.getOrganizationId());
        param.put("roleType", equipment.getRole());
        // showLoading is passed so the signature view can toggle the loading indicator while its
        // task request runs.
        mSignatureView.initTask("/productionrelate-server/equipmentRepair/getInitEquipmentRepairTask", param, this::showLoading);
        mSignatureView.setOnSignatureClickListener(this::onSignatureClick);
    }

    /**
     * 点击提交报修申请
     */
    private void onSignatureClick() {
        // Both checks run before any return, so an empty description and an empty loose-day field
        // show their errors together.
        boolean checkPass = true;

        if (TextUtils.isEmpty(mFaultDescription.getText())) {
            mFaultDescription.setErrorHint("故障描述不能为空");
            checkPass = false;
        }

        // When the box is checked the field is hidden, so an empty loose-day value passes.
        if (mLooseDay.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mLooseDay.getText())) {
            mLooseDay.setErrorHint("宽松天数不能为空");
            checkPass = false;
        }

        // The dialog's signer name is ignored. The checkbox is sent as 1 or 0, and the loose-day
        // text is sent even when the field is hidden.
        if (checkPass) {
            //数据都没问题了，开始提交
            mSignatureView.showDialog(getBaseActivity(), (name, base64) -> mPresenter.publishEquipmentRepairTask(mFaultDescription.getText()
                    , mLooseDay.getText()
                    , mConsequence.isChecked() ? 1 : 0
                    , base64
                    , this::onSignatureBack));
        }
    }

    /**
     * 签名回调
     */
    private void onSignatureBack(Long id) {
        //通知刷新上级页面的界面
        EventBus.getDefault().post(new FragmentResult(1512));
        //跳转到详情
        Bundle newBundle = new Bundle();
        // The id is the one handed back by the presenter's callback, and it is the only argument
        // the detail page receives.
        newBundle.putLong("id", id);
        // The form is removed as the detail page is added, so it is not left behind the detail
        // page.
        removeFragmentAndAddFragment(this, new EquipmentMaintenanceDetailFragment(), newBundle);
    }
}

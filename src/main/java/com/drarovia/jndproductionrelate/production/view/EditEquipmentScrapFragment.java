/*
 * Fragment form that requests scrapping of one equipment passed in the arguments. initView shows
 * the code, name, model and department, and it wires the date chooser and the price filter into
 * the shared taskJoin. initAuditSignature loads the initial audit task and handles the signature
 * click. The click requires a cause, checks the optional price and converts it to hundredths, then
 * opens the signature dialog and publishes through the presenter. A successful publish arrives in
 * onEquipmentScrapScceed, which posts a refresh event and replaces this form with the scrap detail
 * page.
 */
package com.drarovia.jndproductionrelate.production.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.in.PublishEquipmentScrapTaskJoin;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IEditEquipmentScrapContract;
import com.drarovia.jndproductionrelate.production.presenter.EditEquipmentScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 *编辑设备报废 fragment
 */
public class EditEquipmentScrapFragment extends JndFragment
        implements IEditEquipmentScrapContract.View {

    private IEditEquipmentScrapContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditEquipmentScrapPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle arguments) {
        // The caller must supply "Equipment_info"; initView and initAuditSignature read its fields
        // without a null check.
        equipment = (Equipment) arguments.getSerializable("Equipment_info");
    }

    private Equipment equipment;
    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtCauseDescription;
    private DateChooseView mCtBeginDate;
    private JndEditTextView mEtPrice;
    private JndSignatureNoticeView<Object> mAsAuditInformation;

    /**
     * Fields are filled at different times: the begin date by the chooser callbacks, the role type
     * and equipment id once in initView, and the cause, price and signature at each submit.
     */
    private final PublishEquipmentScrapTaskJoin taskJoin = new PublishEquipmentScrapTaskJoin();

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_edit_equipment_scrap));
        titleBarView.setOnLeftClickListener(() -> removeFragment(EditEquipmentScrapFragment.this));
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_equipment_scrap;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyText = (KeyLinerLayoutTextView) view.findViewById(R.id.key_text);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);
        mEtCauseDescription = (JndEditTextView) view.findViewById(R.id.et_cause_description);
        mCtBeginDate = (DateChooseView) view.findViewById(R.id.ct_begin_date);
        mEtPrice = (JndEditTextView) view.findViewById(R.id.et_price);
        mAsAuditInformation = (JndSignatureNoticeView) view.findViewById(R.id.as_audit_information);

        initView();
        initAuditSignature();
    }

    private void initView() {
        // The code gets its own labelled row; the other three facts go into the grid below.
        mKeyText.setKeyText("设备编号：");
        mKeyText.addTextView(mKeyText.getTextView(equipment.getCode()));

        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("设备名：", equipment.getName()));
        keyValueBeans.add(new KeyValueBean("型号：", equipment.getSpecification()));
        keyValueBeans.add(new KeyValueBean("使用部门：", equipment.getOrganizationName()));
        mKeyRemark.setData(keyValueBeans);

        // The chooser stores the picked time in milliseconds. Closing it resets the date to null,
        // so a cleared date is not sent with an old value.
        mCtBeginDate.setTimeCallback((date, time, ms) -> taskJoin.setBeginDate(ms));
        mCtBeginDate.setOnCloseListener(() -> taskJoin.setBeginDate(null));
        //设置价格输入框
        mEtPrice.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.01")
                , new BigDecimal("100000000000")
                , 2);

        // The role type and equipment id are set once here and are never changed after.
        taskJoin.setRoleType(equipment.getRole());
        taskJoin.setEquipmentId(equipment.getId());
    }

    private void initAuditSignature() {
        // These are the same two parameters the repair form sends, here posted to the scrap-task
        // endpoint.
        Map<String, Object> param = new ArrayMap<>();
        param.put("organizationId", equipment.getOrganizationId());
        param.put("roleType", equipment.getRole());
        // showLoading is passed so the signature view can toggle the loading indicator while the
        // task loads.
        mAsAuditInformation.initTask("/productionrelate-server/equipmentScrap/getInitEquipmentScrapTask", param, this::showLoading);

        mAsAuditInformation.setOnSignatureClickListener(() -> {
            // A missing cause returns at once, so no price error can show in the same click.
            if (TextUtils.isEmpty(mEtCauseDescription.getText())) {
                mEtCauseDescription.setErrorHint("报废原因不能为空");
                return;
            }
            // The cause is stored before the price check, so a rejected price leaves the new cause
            // already in taskJoin.
            taskJoin.setCauseDescription(mEtCauseDescription.getText());
            // Price is optional; when given it must not equal zero, e.g. "0.00" is rejected, and a
            // lone "." reads as zero, as the price filter reads it.
            if (!TextUtils.isEmpty(mEtPrice.getText())) {
                if (".".equals(mEtPrice.getText()) || new BigDecimal(mEtPrice.getText()).compareTo(BigDecimal.ZERO) == 0) {
                    mEtPrice.setErrorHint("价格不能为0");
                    return;
                }
                // The price is sent multiplied by 100 with trailing zeros stripped, so "12.50" is
                // sent as a value equal to 1250.
                taskJoin.setPrice(MathUtil.stripTrailingZerosToBigDecimal(MathUtil.multiply(new BigDecimal(mEtPrice.getText())
                        , new BigDecimal("100"))));
            } else {
                // An empty field sends null. This also clears a price kept from an earlier attempt
                // on the reused taskJoin.
                taskJoin.setPrice(null);
            }

            // The signer name is ignored; only the base64 image goes into taskJoin before
            // publishing.
            mAsAuditInformation.showDialog(getBaseActivity(), (signatureName, base64) -> {
                //提交
                taskJoin.setSignatureImg(base64);
                // No callback is passed. The contract's onEquipmentScrapScceed is the view method
                // that receives the new scrap id.
                mPresenter.publishEquipmentScrapTask(taskJoin);
            });
        });
    }

    @Override
    public void onEquipmentScrapScceed(Long scrapId) {
        //通知刷新上级页面的界面
        EventBus.getDefault().post(new FragmentResult(1512));
        //跳转到详情
        Bundle newBundle = new Bundle();
        // The new scrap id is the only argument the detail page receives.
        newBundle.putLong("id", scrapId);
        // The form is removed as the detail page is added, so it is not left behind the detail
        // page.
        removeFragmentAndAddFragment(this, new EquipmentScrapDetailFragment(), newBundle);
    }
}

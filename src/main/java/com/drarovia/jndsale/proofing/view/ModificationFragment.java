/*
 * Loads one specimen record by id and either fills an editable form or shows it read-only,
 * depending on what the presenter passes back. getBundleExtras supplies specimenId, onView binds
 * the views and wires the listeners, and getData asks the presenter for the record, whose answer
 * comes back through setBaseInfo. The pickers, the radio group, the client chooser result and the
 * loaded record all write into the one shared specimenJoin object, which is handed to the
 * presenter on save. The title bar and the section button switch between an editing mode and a
 * detail mode, and a finished signature replaces this screen with ProofingDetailFragment.
 */
package com.drarovia.jndsale.proofing.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.in.AddModifySpecimenJoin;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.api.system.out.UnitsBean;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.view.ClientChooseFragment;
import com.drarovia.jndsale.proofing.contract.IModificationContract;
import com.drarovia.jndsale.proofing.presenter.ModificationPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 修改打样界面碎片
 */
public class ModificationFragment extends JndFragment implements IModificationContract.View {
    private ContainerLayout mClBasicInformation;
    private JndSignatureNoticeView<Object> mAsAuditInformation;

    private MyNestedScrollView mNestedScrollView;

    private KeyLinerLayoutTextView mKeyProofingNumber;
    private RadioButton mRbCopyEdition;
    private RadioButton mCbCopyVersion;
    private RadioGroup mRadioGroup;
    private SingleChooseView mCtCustomer;
    private JndEditTextView mEtProductName;
    private DateChooseView mCtDeliveryDate;
    private JndEditTextView mEtNumber;
    private SingleChooseView<ChooseBaseBean> mCtUnit;
    private JndEditTextView mEtForm;
    private JndEditTextView mEtColourLustre;
    private JndEditTextView mEtScent;
    private JndEditTextView mEtPackagingRequirements;
    private JndEditTextView mEtOtherRequirements;
    private JndEditTextView mEtReactionProblem;

    private JndGridLayout mKeyRemark;

    private LinearLayout mBaseInfoLayout;
    private ViewStub mVsBaseInfo;

    /**
     * Request object shared by every listener in this fragment; each picker, the radio group and
     * onFragmentResult write their choice here, and onBasicInformationRightViewClick passes it
     * whole to saveBasicInformation together with the raw text of the edit fields.
     */
    private final AddModifySpecimenJoin specimenJoin = new AddModifySpecimenJoin();

    private IModificationContract.Presenter mPresenter;

    /**
     * Taken from the "id" argument; Bundle.getLong returns 0 when the key is absent, so a missing
     * argument becomes 0 rather than null.
     */
    private Long specimenId;
    /**
     * Copied from the loaded specimen and passed as "init_id" when the repeat-proofing label opens
     * the history list.
     */
    private Long initId;

    private TitleBarView mTitleBar;
    private View mView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModificationPresenterImpl();
    }

    /**
     * 子类中根据需求重写处理相应的标题栏右边实现
     *
     * @param mTitleBar 标题栏
     */
    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        // Back navigation only removes this fragment; nothing entered is saved.
        mTitleBar.setTitle("修改打样");
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
        this.mTitleBar = mTitleBar;
        // The screen starts in editing mode, so the "完成" button begins disabled.
        initTitleBar(true);
    }

    /**
     * In editing mode (isNew true) "完成" is disabled, and in detail mode it is enabled. The
     * container is cleared first so that repeated mode switches do not stack buttons.
     */
    private void initTitleBar(boolean isNew) {
        mTitleBar.getmContainerRight().removeAllViews();

        TitleBarRightView titleBarRightView;
        if (isNew) {
            titleBarRightView = TitleBarRightView.getBlueButton(getContext(), "完成");
            titleBarRightView.setEnabled(false);
        } else {
            titleBarRightView = TitleBarRightView.getBlueButton(mTitleBar.getContext(), "完成");
        }
        titleBarRightView.setEnabled(!isNew);
        //删除按钮权限判断
        if (SystemInfo.isAuthorization("/sell-server/specimen/delSpecimenById")) {
            mTitleBar.setRightButton(TitleBarRightView.getRedButton(mTitleBar.getContext(), "删除"), titleBarRightView);
        } else {
            mTitleBar.setRightButton(titleBarRightView);
        }
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * Dispatch is by button text, so these labels must match the ones created in initTitleBar.
     * "完成" only closes the fragment and does not save.
     */
    private void onTitleBarRightClick(String text, int position) {
        switch (text) {
            case "完成":
                removeFragment(this);
                break;
            case "删除":
                // The fragment closes only if the presenter reports success; on false the
                // confirmation dialog stays open.
                JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.delSpecimenById(specimenId, aBoolean -> {
                    if (aBoolean) {
                        dialog.dismiss();
                        removeFragment(this);
                    }
                }));
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // The result arrives asynchronously in setBaseInfo.
        mPresenter.getSpecimenById(specimenId);
    }


    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_modification;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mBaseInfoLayout = view.findViewById(R.id.base_info_layout);
        mKeyProofingNumber = view.findViewById(R.id.key_proofing_number);

        mRbCopyEdition = view.findViewById(R.id.rb_copy_edition);
        mCbCopyVersion = view.findViewById(R.id.cb_copy_version);
        mRadioGroup = view.findViewById(R.id.radio_group);
        mCtCustomer = view.findViewById(R.id.ct_customer);
        mEtProductName = view.findViewById(R.id.et_product_name);
        mCtDeliveryDate = view.findViewById(R.id.ct_delivery_date);
        mEtNumber = view.findViewById(R.id.et_number);
        mCtUnit = view.findViewById(R.id.ct_unit);
        mEtForm = view.findViewById(R.id.et_form);
        mEtColourLustre = view.findViewById(R.id.et_colour_lustre);
        mEtScent = view.findViewById(R.id.et_scent);
        mEtPackagingRequirements = view.findViewById(R.id.et_packaging_requirements);
        mEtOtherRequirements = view.findViewById(R.id.et_other_requirements);
        mEtReactionProblem = view.findViewById(R.id.et_reaction_problem);
        mVsBaseInfo = view.findViewById(R.id.vs_base_info);

        mClBasicInformation = view.findViewById(R.id.cl_basic_information);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mView = view;
        // Ties the request to the specimen that getData loads, so a later save refers to the same
        // record.
        specimenJoin.setId(specimenId);
        initInput();
        // Order matters: the section button starts as a save button, and the signature view starts
        // non-clickable until setBaseInfo switches to detail mode.
        initRightButton(true);
        initAuditSignature();
        initChooseTextClick();
        initRadioGroup();
    }

    private void initInput() {
        //打样数量最大值设定
        mEtNumber.isNumberInput(999999);
    }


    /**
     * Removes the previous button before adding a new one, because this runs again on every mode
     * switch. The label is "保存基本信息" when isNew is true and "修改基本信息" otherwise, and the click
     * handler captures the same flag.
     */
    private void initRightButton(boolean isNew) {
        mClBasicInformation.removerButton();

        final TitleBarRightView titleBarRightView = TitleBarRightView.getBlueButton(mClBasicInformation.getContext(), isNew ? "保存基本信息" : "修改基本信息");
        mClBasicInformation.addButton(titleBarRightView);
        titleBarRightView.setOnClickListener(view -> onBasicInformationRightViewClick(isNew));
    }

    private void onBasicInformationRightViewClick(boolean isNew) {
        // Save path: the presenter receives the join plus the text fields and reports problems
        // through the setXxxError callbacks below.
        if (isNew) {
            mPresenter.saveBasicInformation(
                    specimenJoin,
                    mEtProductName.getText(),
                    mEtNumber.getText(),
                    mEtForm.getText(),
                    mEtColourLustre.getText(),
                    mEtScent.getText(),
                    mEtPackagingRequirements.getText(),
                    mEtOtherRequirements.getText(),
                    mEtReactionProblem.getText()
            );
        } else {
            // Return to editing: show the form, hide the read-only grid, restore the save button,
            // block signing and disable "完成". mKeyRemark is non-null here, because the false
            // branch is only installed after showDetail has assigned it.
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.GONE);
            initRightButton(true);
            mAsAuditInformation.setIsSignClick(false);
            initTitleBar(true);
        }
    }

    private void initAuditSignature() {
        // The signature view identifies the record by the decimal string of specimenId, for
        // example 42 becomes "42".
        mAsAuditInformation.setDataId(String.valueOf(specimenId));
        mAsAuditInformation.initTask("/sell-server/specimen/getInitSpecimenTask", this::showLoading);
        mAsAuditInformation.setIsSignClick(false);
        // Both a refreshed signature state and a successful sign from the dialog lead to the same
        // jump to the detail screen.
        mAsAuditInformation.onSignatureExceptionRefresh(success -> {
            if (success) {
                jumpProofingDetailFragment();
            }
        });

        mAsAuditInformation.setOnSignatureClickListener(() -> mAsAuditInformation
                .showDialogGoSign(getBaseActivity(), success -> {
                    if (success) {
                        jumpProofingDetailFragment();
                    }
                }));

    }

    private void initChooseTextClick() {
        mCtUnit.setPickTitle("选择单位");
        // Units are fetched lazily, the first time the picker has nothing to show; the presenter
        // answers through setUnits.
        mCtUnit.setOnNoDataListener(() -> mPresenter.getAllUnit());
        mCtUnit.setEnterAction((pos, item) -> {
            specimenJoin.setUnitName(item.getSingleChooseName());
            specimenJoin.setUnit(item.getSingleChooseId());
        });
        // Clearing the picker clears both the unit id and its name, so the request never carries
        // only one of them.
        mCtUnit.setOnCloseListener(() -> {
            specimenJoin.setUnitName(null);
            specimenJoin.setUnit(null);
        });
        // Only the millisecond value is kept; the formatted string is just for display.
        mCtDeliveryDate.setTimeCallback((isToCurrent, timeStr, millis) -> specimenJoin.setDeliveryDate(millis));
        mCtDeliveryDate.setOnCloseListener(() -> specimenJoin.setDeliveryDate(null));

        // The chosen client comes back through onFragmentResult with code 2501.
        mCtCustomer.setOnClick(view -> addFragment(new ClientChooseFragment()));
        mCtCustomer.setOnCloseListener(() -> {
            mCtCustomer.setText("");
            specimenJoin.setClientId(null);
            specimenJoin.setClientName(null);
        });
    }

    private void initRadioGroup() {
        // This listener fires on every clearCheck and setChecked call, including the ones in
        // setBaseInfo, so it decides the final imitate value.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton btn = getBaseActivity().findViewById(group.getCheckedRadioButtonId());
            // clearCheck reports id -1; findViewById(-1) returns null, so that event is ignored.
            if (btn == null || btn.getText() == null) {
                return;
            }

            // The value comes from the checked button's text: text equal to sale_copy_edition
            // gives 1, and any other text gives 0.
            if (getString(R.string.sale_copy_edition).equals(btn.getText().toString())) {
                specimenJoin.setImitate(1);
            } else {
                specimenJoin.setImitate(0);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        specimenId = mBundle.getLong("id");
    }

    @Override
    public void setBaseInfo(Specimen mSpecimen, List<KeyValueBean> mKeyValueBeans) {
        initId = mSpecimen.getInitId();
        if (mSpecimen != null) {
            mKeyProofingNumber.setKeyText("打样单号：");
            List<TextView> textViews = new ArrayList<>();
            textViews.add(mKeyProofingNumber.getTextView(mSpecimen.getCode()));
            textViews.add(mKeyProofingNumber.addGrayLabel(mSpecimen.getImitate() == 1 ? "仿版" : "非仿版"));
            // An upType of 0 gets a gray label and leaves the form editable. Any other value gets
            // a blue label and locks the customer and product name fields.
            if (mSpecimen.getUpType() == 0) {
                textViews.add(mKeyProofingNumber.addGrayLabel(mSpecimen.getUpTypeStr(mSpecimen.getUpType())));
            } else {
                textViews.add(mKeyProofingNumber.addBlueLabel(mSpecimen.getUpTypeStr(mSpecimen.getUpType())));
                mCtCustomer.disEnable();
                mEtProductName.setEnabled(false);
            }
            mKeyProofingNumber.addTextView(textViews.toArray(new TextView[textViews.size()]));
        }

        if (mKeyValueBeans != null) {
            // Inflates or reveals the read-only grid before it is filled below.
            showDetail();
            mRadioGroup.clearCheck();
            if (mSpecimen.getImitate() == 1) {
                mRbCopyEdition.setChecked(false);
                mCbCopyVersion.setChecked(true);
            } else {
                mRbCopyEdition.setChecked(true);
                mCbCopyVersion.setChecked(false);
            }

            mKeyRemark.setData(mKeyValueBeans);
            mKeyRemark.setOnLabelClickListener(new JndGridLayout.OnLabelClickListener() {
                @Override
                public void onLabelClick(String key, String label) {
                    // Only the label whose text equals sale_repeat_proofing reacts; it opens the
                    // history list with both init_id and id.
                    if (getString(R.string.sale_repeat_proofing).equals(label)) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("init_id", initId);
                        bundle.putLong("id", specimenId);
                        addFragment(new ProofingHistoryListFragment(), bundle);
                    }
                }
            });
            // Switch to detail mode: a modify button, signing allowed, and "完成" enabled.
            initRightButton(false);
            mAsAuditInformation.setIsSignClick(true);
            initTitleBar(false);
        } else {
            // Set from the record first; the setChecked calls below then trigger the radio
            // listener, which overwrites this value based on the checked button's text.
            specimenJoin.setImitate(mSpecimen.getImitate());
            mRadioGroup.clearCheck();
            if (mSpecimen.getImitate() == 1) {
                mRbCopyEdition.setChecked(false);
                mCbCopyVersion.setChecked(true);
            } else {
                mRbCopyEdition.setChecked(true);
                mCbCopyVersion.setChecked(false);
            }
            mCtCustomer.setText(mSpecimen.getClientName());
            mEtProductName.setText(mSpecimen.getName());
            // A delivery date of null or 0 leaves the date picker empty.
            if (mSpecimen.getDeliveryDate() != null && !(mSpecimen.getDeliveryDate() == 0)) {
                mCtDeliveryDate.setDate(mSpecimen.getDeliveryDate());
            }
            mEtNumber.setText(String.valueOf(mSpecimen.getQuantity()));
            mCtUnit.setText(mSpecimen.getUnitName());
            mEtForm.setText(mSpecimen.getForm());
            mEtColourLustre.setText(mSpecimen.getColor());
            mEtScent.setText(mSpecimen.getScent());
            mEtPackagingRequirements.setText(mSpecimen.getPackRequire());
            mEtOtherRequirements.setText(mSpecimen.getOtherRequire());
            mEtReactionProblem.setText(mSpecimen.getReaction());

            // The join mirrors the loaded values, so a save without touching the pickers sends the
            // existing client, unit and delivery date. The date is copied raw, so a 0 from the
            // record stays 0 here even though the picker was left empty.
            specimenJoin.setClientId(mSpecimen.getClientId());
            specimenJoin.setClientName(mSpecimen.getClientName());
            specimenJoin.setUnit(mSpecimen.getUnit());
            specimenJoin.setUnitName(mSpecimen.getUnitName());
            specimenJoin.setDeliveryDate(mSpecimen.getDeliveryDate());

        }
    }

    private void showDetail() {
        // The ViewStub can be inflated only once; a null mKeyRemark marks the first call, and
        // later calls just toggle visibility.
        if (mKeyRemark == null) {
            View inflate = mVsBaseInfo.inflate();
            // The form is hidden after the first layout pass of the inflated view. The listener
            // removes itself so this runs only once.
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Looked up from the whole fragment view, because the grid exists only after
            // inflation.
            mKeyRemark = mView.findViewById(R.id.key_remark);
        } else {
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUnits(List<UnitsBean> mUnits) {
        List<ChooseBaseBean> list = new ArrayList<>();
        // Each unit becomes a choice entry with its name as display text and its id as value; the
        // enter action later copies both into the join.
        for (UnitsBean unitsBean : mUnits) {
            list.add(new ChooseBaseBean(unitsBean.getName(), unitsBean.getId()));
        }
        mCtUnit.setData(list);
    }

    @Override
    public void setCtCustomerError(String msg, boolean isRequestFocus) {
        // Each error setter shows the hint on its field and scrolls to the field only when
        // isRequestFocus is true.
        mCtCustomer.setErrorHint(msg);
        if (isRequestFocus)
            mNestedScrollView.setScrollViewscrollTo(mCtCustomer);
    }

    @Override
    public void setEtProductNameError(String msg, boolean isRequestFocus) {
        mEtProductName.setErrorHint(msg);
        if (isRequestFocus)
            mNestedScrollView.setScrollViewscrollTo(mEtProductName);
    }

    @Override
    public void setCtDeliveryDateError(String msg, boolean isRequestFocus) {
        mCtDeliveryDate.setErrorHint(msg);
        if (isRequestFocus)
            mNestedScrollView.setScrollViewscrollTo(mCtDeliveryDate);
    }

    @Override
    public void setEtNumberError(String msg, boolean isRequestFocus) {
        mEtNumber.setErrorHint(msg);
        if (isRequestFocus)
            mNestedScrollView.setScrollViewscrollTo(mEtNumber);
    }

    @Override
    public void setCtUnitError(String msg, boolean isRequestFocus) {
        mCtUnit.setErrorHint(msg);
        if (isRequestFocus)
            mNestedScrollView.setScrollViewscrollTo(mCtUnit);
    }


    @Override
    public void onFragmentResult(FragmentResult mFragmentResult) {
        // Results are told apart by code; only 2501, the client chooser, is handled.
        switch (mFragmentResult.code) {
            // 选择客户返回
            case 2501:
                Client client = mFragmentResult.mBundle.getParcelable("client_bean");
                // If the bundle carries no client, the current customer is left unchanged.
                if (client == null) {
                    return;
                }
                mCtCustomer.setText(client.getName());
                specimenJoin.setClientId(client.getId());
                specimenJoin.setClientName(client.getName());
                break;
            default:
                break;
        }
    }

    /**
     * 修改打样后，跳转到打样界面
     */
    private void jumpProofingDetailFragment() {
        // Code 1500 is broadcast on the EventBus before this fragment is replaced by the detail
        // screen for the same id, opened with DISTINGUISH_RESOURCE set to false.
        EventBus.getDefault().post(new FragmentResult(1500));
        Bundle bundle = new Bundle();
        bundle.putLong("id", specimenId);
        bundle.putBoolean("DISTINGUISH_RESOURCE", false);
        removeFragmentAndAddFragment(this, new ProofingDetailFragment(), bundle);
    }
}

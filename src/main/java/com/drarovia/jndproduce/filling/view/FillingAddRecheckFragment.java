/*
 * Form for adding a recheck record to one filling record: nine weights, six check boxes, a
 * fine/adjusted result, a remark, a scale picker and a reminder task. The save button runs four
 * validators in order and sends an AddFillingCheckJoin to the presenter's saveRecheckData. The
 * presenter answers with saveRecheckSuccess, whose flag locks or unlocks the inputs. The reminder
 * button stays disabled until that answer is true and no reminder has been set yet. Its own save
 * goes through saveMissionData and saveMissionSuccess. The scale is picked on another fragment
 * that is loaded by class name, and the choice returns through onResult.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.in.AddFillingCheckJoin;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingAddRecheckContract;
import com.drarovia.jndproduce.filling.presenter.FillingAddRecheckPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;

/**
 * 添加复核记录页面
 */
public class FillingAddRecheckFragment extends JndFragment implements IFillingAddRecheckContract.View {

    private IFillingAddRecheckContract.Presenter mPresenter;
    private JndEditTextView mOneWeight;
    private JndEditTextView mTwoWeight;
    private JndEditTextView mThreeWeight;
    private JndEditTextView mFourWeight;
    private JndEditTextView mFiveWeight;
    private JndEditTextView mSixWeight;
    private JndEditTextView mSevenWeight;
    private JndEditTextView mEightWeight;
    private JndEditTextView mNineWeight;
    private SingleChooseView<ChooseBaseBean> mScMarkMachine;
    private CheckBox mCbEditInternalCheck;
    private CheckBox mCbEditAppearanceCheck;
    private CheckBox mCbEditWeightCheck;
    private CheckBox mCbEditSetCheck;
    private CheckBox mCbEditPartCheck;
    private CheckBox mCbEditMarkingCheck;
    private ContainerLayout mClRecheck;
    private RadioButton mRadioFine;
    private RadioButton mRadioAdjust;
    private JndEditTextView mEtRemark;
    private ContainerLayout mClMission;
    private JndEditTextView mEtRemind;
    private JndEditTextView mEtName;
    private JndEditTextView mEtDesc;
    /**
     * Read from the arguments in getBundleExtras. Each of these three ids is 0 when its key is
     * missing.
     */
    private long mFillingInfoId;
    private long mPageLocation;
    private long mOrganizationId;
    /**
     * Tri-state: null means neither radio button has been clicked. checkRadio rejects null. On
     * save, true becomes status 1 and false becomes status 0.
     */
    private Boolean mIsAdjust = null;
    /**
     * The next four fields are copied from the inputs during validation and then sent as they are,
     * so they hold whatever text the last check read.
     */
    private String mRemindDate;
    private String mRemindDesc;
    private String mRemindName;
    private String mRemark;
    private TitleBarRightView mMission;
    /**
     * Becomes true after a reminder is saved, so that a later saveRecheckSuccess(true) leaves the
     * reminder button disabled.
     */
    private boolean isSetMission = false;
    private KeyLinerLayoutTextView mKeyOperationDescription;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingAddRecheckPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加复核记录");
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "完成")});
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                // The back button leaves without the unsaved-work prompt that the right button
                // shows.
                removeFragment(FillingAddRecheckFragment.this);
            }

            @Override
            public void onRightClick(int index) {
                // Asks the presenter whether the work info has been saved. If not, a confirm
                // dialog appears, and only a positive answer closes the page.
                if (!mPresenter.isSaveRecheck()) {
                    JNDDialogUtils.showTipsDialog(getContext(), "工作信息未保存，是否退出", aBoolean -> {
                        if (aBoolean) {
                            removeCurrentFragment();
                        }
                    });
                } else {
                    removeCurrentFragment();
                }
            }
        });

    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_add_recheck;
    }

    @Override
    protected void onView(View view) {
        mOneWeight = view.findViewById(R.id.et_one);
        mTwoWeight = view.findViewById(R.id.et_two);
        mThreeWeight = view.findViewById(R.id.et_three);
        mFourWeight = view.findViewById(R.id.et_four);
        mFiveWeight = view.findViewById(R.id.et_five);
        mSixWeight = view.findViewById(R.id.et_six);
        mSevenWeight = view.findViewById(R.id.et_seven);
        mEightWeight = view.findViewById(R.id.et_eight);
        mNineWeight = view.findViewById(R.id.et_nine);
        mScMarkMachine = view.findViewById(R.id.sc_mark_machine);
        mKeyOperationDescription = view.findViewById(R.id.key_operation_description);
        // Seeds the description with a single blank text view before any instrument is picked.
        // onResult adds the chosen instrument's name through the same call.
        mKeyOperationDescription.addTextView(mKeyOperationDescription.getTextView(" "));
        // When the chooser has nothing to offer, this opens the instrument selector with the
        // organization id. The selection comes back through onResult, not through the chooser.
        mScMarkMachine.setOnNoDataListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putLong("organization_id", mOrganizationId);
            bundle.putString("title", "选择电子秤");
            bundle.putString("organization_ode", "ZZJG016");
            addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.SelectInstrumentSingleFragment"), bundle);
        });
        mCbEditInternalCheck = view.findViewById(R.id.cb_edit_internal_check);
        mCbEditAppearanceCheck = view.findViewById(R.id.cb_edit_appearance_check);
        mCbEditWeightCheck = view.findViewById(R.id.cb_edit_weight_check);
        mCbEditSetCheck = view.findViewById(R.id.cb_edit_set_check);
        mCbEditPartCheck = view.findViewById(R.id.cb_edit_part_check);
        mCbEditMarkingCheck = view.findViewById(R.id.cb_edit_marking_check);
        mClRecheck = view.findViewById(R.id.cl_recheck);
        mRadioFine = view.findViewById(R.id.radio_fine);
        mRadioAdjust = view.findViewById(R.id.radio_adjust);
        mEtRemark = view.findViewById(R.id.et_remark);
        mClMission = view.findViewById(R.id.cl_mission);
        mEtRemind = view.findViewById(R.id.et_remind);
        mEtName = view.findViewById(R.id.et_name);
        mEtDesc = view.findViewById(R.id.et_desc);
        // Reminder minutes get a lower bound of 1, an upper bound of 1440 and 0 as the last
        // argument. checkMissionData still rejects empty and zero text separately.
        mEtRemind.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal("1440"), 0);
        initRadioButton();
        initContainerLayout();

        // All nine weight fields get the same filter: lower bound 0.0001, last argument 4.
        // checkWeight still catches empty and zero values, because a filter cannot force a field
        // to be filled.
        mOneWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001"), new BigDecimal("1513480489517997"), 4);
        mTwoWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001"), new BigDecimal("1513480489517997"), 4);
        mThreeWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001"), new BigDecimal("1513480489517997"), 4);
        mFourWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001"), new BigDecimal("1513480489517997"), 4);
        mFiveWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001"), new BigDecimal("1513480489517997"), 4);
        mSixWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001"), new BigDecimal("1513480489517997"), 4);
        mSevenWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001"), new BigDecimal("1513480489517997"), 4);
        mEightWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001"), new BigDecimal("1513480489517997"), 4);
        mNineWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0001"), new BigDecimal("1513480489517997"), 4);
    }

    private void initContainerLayout() {
        mClRecheck.addButton(TitleBarRightView.getBlueButton(getContext(), "保存工作信息"));
        mClRecheck.setButtonClickListener(i -> {
            // The && chain stops at the first failure, so later checks show no hints then.
            // checkRadio must run before checkRecheckData, which unboxes mIsAdjust and would throw
            // NullPointerException on null. Passing checkWeight also makes sure that no weight
            // text is empty before the BigDecimal parsing below.
            if (checkData() && checkWeight() && checkRadio() && checkRecheckData()) {
                AddFillingCheckJoin join = new AddFillingCheckJoin();
                join.setFillingInfoId(mFillingInfoId);
                join.setOneWeight(new BigDecimal(mOneWeight.getText()));
                join.setTwoWeight(new BigDecimal(mTwoWeight.getText()));
                join.setThreeWeight(new BigDecimal(mThreeWeight.getText()));
                join.setFourWeight(new BigDecimal(mFourWeight.getText()));
                join.setFiveWeight(new BigDecimal(mFiveWeight.getText()));
                join.setSixWeight(new BigDecimal(mSixWeight.getText()));
                join.setSevenWeight(new BigDecimal(mSevenWeight.getText()));
                join.setEightWeight(new BigDecimal(mEightWeight.getText()));
                join.setNineWeight(new BigDecimal(mNineWeight.getText()));
                // Unboxing cannot fail here because checkRadio has already ruled out null. For
                // example, choosing "adjusted" sends status 1.
                join.setStatus(mIsAdjust ? 1 : 0);
                // mRemark was refreshed from the input by checkRecheckData just above.
                join.setRemark(mRemark);
                mPresenter.saveRecheckData(join);
            }
        });

        mMission = TitleBarRightView.getBlueButton(getContext(), "设置提醒任务");
        // Disabled from the start. Only saveRecheckSuccess(true) can enable it, and only while no
        // reminder has been set.
        mMission.setEnabled(false);
        mClMission.addButton(mMission);
        mClMission.setButtonClickListener(i -> {
            if (checkMissionData()) {
                // checkMissionData has just reloaded the three reminder fields from the inputs, so
                // the sent values match what was checked.
                mPresenter.saveMissionData(mPageLocation, mFillingInfoId, mRemindDate, mRemindName, mRemindDesc);
            }
        });
    }

    private boolean checkMissionData() {
        // Checks the description and the name without returning early, so both can show hints at
        // once. A failing minutes value returns false at once, while the other two only clear
        // isPass.
        mRemindDate = mEtRemind.getText();
        mRemindDesc = mEtDesc.getText();
        mRemindName = mEtName.getText();
        boolean isPass = true;
        if (TextUtils.isEmpty(mRemindDesc)) {
            mEtDesc.setErrorHint("提醒任务描述不能为空");
            isPass = false;
        }
        if (TextUtils.isEmpty(mRemindName)) {
            mEtName.setErrorHint("提醒任务名不能为空");
            isPass = false;
        }
        if (TextUtils.isEmpty(mRemindDate)) {
            mEtRemind.setErrorHint("几分钟后提醒不能为空");
            return false;
        } else if (new BigDecimal(mRemindDate).compareTo(new BigDecimal(0)) == 0) {
            mEtRemind.setErrorHint("几分钟后提醒不能为0");
            return false;
        }
        return isPass;
    }

    /**
     * 检查复核内容
     *
     * @return
     */
    private boolean checkData() {
        // All six boxes must be checked. Any that are missing produce one shared message, not a
        // hint per box.
        boolean isPass = true;
        if (!mCbEditAppearanceCheck.isChecked()) {
            isPass = false;
        }
        if (!mCbEditInternalCheck.isChecked()) {
            isPass = false;
        }
        if (!mCbEditMarkingCheck.isChecked()) {
            isPass = false;
        }
        if (!mCbEditPartCheck.isChecked()) {
            isPass = false;
        }
        if (!mCbEditSetCheck.isChecked()) {
            isPass = false;
        }
        if (!mCbEditWeightCheck.isChecked()) {
            isPass = false;
        }
        if (!isPass) {
            showMessage("复核内容需检查完毕");
        }
        return isPass;
    }


    /**
     * 检验复核备注
     *
     * @return
     */
    private boolean checkRecheckData() {
        mRemark = mEtRemark.getText();
        boolean isPass = true;
        // Only an adjusted result needs a remark. A fine result with an empty remark passes, and
        // an empty string is then sent as the remark.
        if (mIsAdjust && TextUtils.isEmpty(mRemark)) {
            mEtRemark.setErrorHint("已调整必须填写备注");
            isPass = false;
        }
        return isPass;
    }

    /**
     * 检查重量数据
     *
     * @return
     */
    private boolean checkWeight() {
        // Each of the nine fields is checked in turn with no early return, so one pass marks every
        // bad field. Empty text gives the "enter a weight" hint. Text such as "0.0000" equals ZERO
        // under compareTo and gives the "not 0" hint instead.
        boolean isPass = true;
        if (TextUtils.isEmpty(mOneWeight.getText())) {
            mOneWeight.setErrorHint("请输入重量");
            isPass = false;
        } else if (new BigDecimal(mOneWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            mOneWeight.setErrorHint("重量不能为0");
            isPass = false;
        }
        if (TextUtils.isEmpty(mTwoWeight.getText())) {
            mTwoWeight.setErrorHint("请输入重量");
            isPass = false;
        } else if (new BigDecimal(mTwoWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            mTwoWeight.setErrorHint("重量不能为0");
            isPass = false;
        }
        if (TextUtils.isEmpty(mThreeWeight.getText())) {
            mThreeWeight.setErrorHint("请输入重量");
            isPass = false;
        } else if (new BigDecimal(mThreeWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            mThreeWeight.setErrorHint("重量不能为0");
            isPass = false;
        }
        if (TextUtils.isEmpty(mFourWeight.getText())) {
            mFourWeight.setErrorHint("请输入重量");
            isPass = false;
        } else if (new BigDecimal(mFourWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            mFourWeight.setErrorHint("重量不能为0");
            isPass = false;
        }
        if (TextUtils.isEmpty(mFiveWeight.getText())) {
            mFiveWeight.setErrorHint("请输入重量");
            isPass = false;
        } else if (new BigDecimal(mFiveWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            mFiveWeight.setErrorHint("重量不能为0");
            isPass = false;
        }
        if (TextUtils.isEmpty(mSixWeight.getText())) {
            mSixWeight.setErrorHint("请输入重量");
            isPass = false;
        } else if (new BigDecimal(mSixWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            mSixWeight.setErrorHint("重量不能为0");
            isPass = false;
        }
        if (TextUtils.isEmpty(mSevenWeight.getText())) {
            mSevenWeight.setErrorHint("请输入重量");
            isPass = false;
        } else if (new BigDecimal(mSevenWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            mSevenWeight.setErrorHint("重量不能为0");
            isPass = false;
        }
        if (TextUtils.isEmpty(mEightWeight.getText())) {
            mEightWeight.setErrorHint("请输入重量");
            isPass = false;
        } else if (new BigDecimal(mEightWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            mEightWeight.setErrorHint("重量不能为0");
            isPass = false;
        }
        if (TextUtils.isEmpty(mNineWeight.getText())) {
            mNineWeight.setErrorHint("请输入重量");
            isPass = false;
        } else if (new BigDecimal(mNineWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            mNineWeight.setErrorHint("重量不能为0");
            isPass = false;
        }
        return isPass;
    }

    /**
     * 检验复核结果
     *
     * @return
     */
    private boolean checkRadio() {
        // Null is only possible before either radio button has been clicked, because
        // initRadioButton only ever sets true or false.
        if (mIsAdjust == null) {
            showMessage("请选择复核结果");
            return false;
        }
        return true;
    }

    private void initRadioButton() {
        // Each click sets both buttons by hand, so exactly one stays checked and mIsAdjust always
        // matches the one shown.
        mRadioFine.setOnClickListener(view -> {
            mRadioFine.setChecked(true);
            mRadioAdjust.setChecked(false);
            mIsAdjust = false;
        });
        mRadioAdjust.setOnClickListener(view -> {
            mRadioFine.setChecked(false);
            mRadioAdjust.setChecked(true);
            mIsAdjust = true;
        });
    }

    /**
     * Loads nothing: the form starts empty, and all its context comes from the arguments.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mFillingInfoId = extras.getLong("id");
        mPageLocation = extras.getLong("page_location");
        mOrganizationId = extras.getLong("organization_id");
    }

    @Override
    public void saveMissionSuccess(Boolean data) {
        isSetMission = true;
        mMission.setEnabled(false);
        mEtRemind.setEnabled(!data);
        mEtName.setEnabled(!data);
        mEtDesc.setEnabled(!data);
    }

    @Override
    public void saveRecheckSuccess(Boolean data) {
        // The check boxes are disabled and drawn with a fixed icon whatever data is, so after any
        // save answer they can no longer be unchecked.
        mCbEditInternalCheck.setEnabled(false);
        mCbEditAppearanceCheck.setEnabled(false);
        mCbEditWeightCheck.setEnabled(false);
        mCbEditSetCheck.setEnabled(false);
        mCbEditPartCheck.setEnabled(false);
        mCbEditMarkingCheck.setEnabled(false);
        mCbEditInternalCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditAppearanceCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditWeightCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditSetCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditPartCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditMarkingCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        // True means the record is saved: the reminder button opens unless a reminder already
        // exists, and an "edit work info" button is added. False keeps the reminder button
        // disabled and adds a "save work info" button.
        if (data) {
            mMission.setEnabled(!isSetMission);
            mClRecheck.addButton(TitleBarRightView.getBlueButton(getContext(), "编辑工作信息"));
        } else {
            mMission.setEnabled(false);
            mClRecheck.addButton(TitleBarRightView.getBlueButton(getContext(), "保存工作信息"));
        }
        if (data) {
            mScMarkMachine.disEnable();
        } else {
            mScMarkMachine.enable();
        }
        // The weights, remark and radio buttons follow the flag: locked when data is true,
        // editable when it is false.
        mOneWeight.setEnabled(!data);
        mTwoWeight.setEnabled(!data);
        mThreeWeight.setEnabled(!data);
        mFourWeight.setEnabled(!data);
        mFiveWeight.setEnabled(!data);
        mSixWeight.setEnabled(!data);
        mSevenWeight.setEnabled(!data);
        mEightWeight.setEnabled(!data);
        mNineWeight.setEnabled(!data);
        mEtRemark.setEnabled(!data);
        mRadioFine.setEnabled(!data);
        mRadioAdjust.setEnabled(!data);
    }


    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only result code 822 is handled, and the instrument is read under the simple class name
        // of Instrument. A missing instrument leaves the form unchanged. Otherwise its code fills
        // the chooser, the presenter keeps the object, and its name is added to the description.
        if (fragmentResult.code == 822) {
            Instrument instrument = (Instrument) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
            if (instrument != null) {
                mScMarkMachine.setText(instrument.getCode());
                mPresenter.setInstrument(instrument);
                mKeyOperationDescription.addTextView(mKeyOperationDescription.getTextView(instrument.getName()));
            }
        }
    }
}

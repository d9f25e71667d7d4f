/*
 * Edits one sulfide test record for a cell inspection item. The record is held in a
 * BlockPhysicsSulfideJoin that is filled from the passed CellPassBean and loaded through the
 * presenter. Specimen inputs V and M produce a derived S value, and checkData grades S against the
 * sulfide_a/sulfide_b limits read from the bean. The "not applicable" checkbox, the instrument
 * picker and the reset button all rewrite mJoin and then call checkData again. mBean must arrive
 * through getBundleExtras before onView runs, because onView reads it at once.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSulfideJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSulfide;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics43SulfideContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics43SulfidePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Each keystroke in either specimen input comes back through afterTextChanged, because the
 * fragment registers itself as the TextWatcher for both inputs.
 */
public class Physics43SulfideFragment extends JndFragment implements IPhysics43SulfideContract.View, TextWatcher {

    private SpannableTextView mSpannable;
    private TextView          mTestRequest;
    private TitleInputView    mSpecimenV;
    private TitleInputView    mSpecimenM;
    private TitleInputView    mSpecimenS;
    private ResultView        mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;

    /**
     * Comes from the "cell_pass_bean" parcelable. It stays null until getBundleExtras runs, and
     * onView dereferences it without a check.
     */
    private CellPassBean mBean;
    /**
     * Holds the record being edited. Every UI change writes into it, and save and merge hand it to
     * the presenter.
     */
    private BlockPhysicsSulfideJoin mJoin;
    private ContainerLayout mTitle;
    private IPhysics43SulfideContract.Presenter mPresenter;

    /**
     * Stay zero unless the bean's company arguments include sulfide_a or sulfide_b. Both are shown
     * as "A~B" and both are passed to checkData.
     */
    private BigDecimal sulfideA = BigDecimal.ZERO;
    private BigDecimal sulfideB = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics43SulfidePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics43_sulfide;
    }

    @Override
    protected void onView(View view) {
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mSpecimenV = (TitleInputView) view.findViewById(R.id.specimen_V);
        mSpecimenM = (TitleInputView) view.findViewById(R.id.specimen_M);
        mSpecimenS = (TitleInputView) view.findViewById(R.id.specimen_S);
        mResultView = (ResultView) view.findViewById(R.id.resultView);
        mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        mRemade = (TitleBarRightView) view.findViewById(R.id.remade);
        mSave = (TitleBarRightView) view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, so saving through onSaveClick is
        // unavailable.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = (ContainerLayout) view.findViewById(R.id.title);

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // mJoin has to exist before init() and initDevice(), because their listeners and the
        // preset device write into it. Long.parseLong throws if the bean's dataId is not numeric.
        mJoin = new BlockPhysicsSulfideJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        init();

        initDevice();

        // Passing false here loads the stored record; onSaveClick passes true. What happens next
        // is up to the presenter, which may call setData or showDialog back.
        mPresenter.getBlockPhysicsSulfideByTypeAndDataId(mBean, false);
    }

    /**
     * Copies the bean's preset top device into the picker and the record, only when a device name
     * is present.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle bd = new Bundle();
            bd.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bd);
        });

        // If an argument name appears twice, the last value wins. Names other than sulfide_a and
        // sulfide_b are ignored.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                String eName = argument.getEnglishName();
                if ("sulfide_a".equals(eName)) {
                    sulfideA = argument.getValue();
                } else if ("sulfide_b".equals(eName)) {
                    sulfideB = argument.getValue();
                }
            }
        }

        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(sulfideA)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("~").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(sulfideB)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mSpannable.display();

        // These caps bound V at 99.99 with 2 decimals and M at 9.9999 with 4 decimals. S has no
        // cap because it is only ever computed.
        mSpecimenV.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimenM.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mSpecimenV.addTextChangedListener(this);
        mSpecimenM.addTextChangedListener(this);
        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        mResultView.setTitle("未定义");
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status);
        // Reset runs first and only then sets judge 3. The reset ends in checkData, which would
        // otherwise overwrite the judge with 0 and clear the checkbox. Re-checking the box undoes
        // the uncheck that the reset performs.
        mResultView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mJoin.setJudge(3);
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
                lockUi();
            } else {
                mResultView.setTitle("未定义");
                unLockUi();
            }
        });

        // initResultView installs a second checkbox handler through showCheckBox, which uses
        // JudgeResult names and ordinals instead of literal codes.
        initResultView();
        initMachine();
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Picking or unpicking a device refreshes the record's instrument lists and re-grades,
        // since checkData depends on the chosen device codes.
        mChoose.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // Once the record is marked not applicable, taps on the picker do not open the
            // instrument chooser.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }


    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // Same flow as the handler set in init. Checking resets the form, marks the record
        // NOT_APPLICABLE and disables every input. Unchecking sets UNDEFINED and enables the
        // inputs again.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimenV.setEnabled(false);
                mSpecimenM.setEnabled(false);
                mSpecimenS.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimenV.setEnabled(true);
                mSpecimenM.setEnabled(true);
                mSpecimenS.setEnabled(true);
            }
        });
    }

    private void lockUi() {
        mSpecimenV.setEnabled(false);
        mSpecimenM.setEnabled(false);
        mSpecimenS.setEnabled(false);
        mChoose.setEnabled(false);
    }

    private void unLockUi(){
        mSpecimenV.setEnabled(true);
        mSpecimenM.setEnabled(true);
        mSpecimenS.setEnabled(true);
        mChoose.setEnabled(true);
    }

    /**
     * The current mJoin is handed to the presenter first, so the fetch started with true works on
     * up-to-date edits.
     */
    private void onSaveClick(View view) {
        mPresenter.setBlockPhysicsSulfideJoin(mJoin);
        mPresenter.getBlockPhysicsSulfideByTypeAndDataId(mBean, true);
    }

    /**
     * Clears the inputs, values, result and instruments. Because sValue is now null, checkData
     * always falls to the undefined branch with judge 0. The checkbox is then unchecked, which can
     * re-enter the checkbox handlers' unchecked branch.
     */
    private void onReplacementClick(View view) {
        mSpecimenV.setInputText("");
        mSpecimenM.setInputText("");
        mSpecimenS.setRightText("");

        mJoin.setvValue(null);
        mJoin.setmValue(null);
        mJoin.setsValue(null);
        mJoin.setResult(null);

        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);

        mResultView.setCheckBoxChecked(false);
        checkData();

        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Grades only when MachineCheckYUtil.isMachineMust returns false for the chosen device codes
     * and S has been computed. BigDecimalCompareUtils.compareBigDecimalByScope gets S, then
     * sulfideB, then sulfideA. A true result gives judge 1, false gives 2, and any other case
     * gives 0.
     */
    private void checkData() {
        if (!MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) && mJoin.getsValue() != null) {
            if(BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getsValue(), sulfideB, sulfideA)) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }
    }

    /**
     * 选择机器
     */
    private void jumpDeviceChooseFragment() {
        Bundle bd = new Bundle();
        bd.putString("instrumentName",mChoose.getDeviceName());
        bd.putString("instrumentCode",mChoose.getDeviceCode());
        // The chooser is looked up by class name and gets the current picks. Its selection comes
        // back to onResult.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"),bd);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = (CellPassBean) extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1507) {//选择机器后回传
            // The list is read under Instrument's simple class name. The picker is refreshed from
            // it, and then the record and the judge are refreshed to match.
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(list);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    public void showDialog() {
        // When the presenter asks, a true choice merges the current mJoin through the presenter. A
        // false choice first clears the form through the reset, then lets the presenter cover the
        // local data.
        JNDDialogUtils.showCoverDialog(getContext(), option -> {
            if (option) {
                mPresenter.setBlockPhysicsSulfideJoin(mJoin);
                mPresenter.mergeBlockPhysicsSulfide();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsSulfide item) {
        // A CHECKING status is rewritten to 0 before anything else reads the judge. As a result,
        // originalJudgeResult never holds CHECKING.
        Integer judge = item.getJudge();
        if (judge != null && item.getJudge() == JudgeResultStatus.CHECKING.status) {
            item.setJudge(0);
        }
        Integer originalJudgeResult = item.getJudge();
        // Null values show as empty text. Setting the input text can also fire afterTextChanged,
        // which recomputes S from V and M.
        mSpecimenV.setInputText(item.getvValue() != null ? MathUtil.stripTrailingToString(item.getvValue()) : "");
        mSpecimenM.setInputText(item.getmValue() != null ? MathUtil.stripTrailingToString(item.getmValue()) : "");
        mSpecimenS.setRightText(item.getsValue() != null ? MathUtil.stripTrailingToString(item.getsValue()) : "");

        // The loaded values are copied into mJoin after the inputs are filled, so the record keeps
        // the stored S and result.
        mJoin.setvValue(item.getvValue());
        mJoin.setmValue(item.getmValue());
        mJoin.setsValue(item.getsValue());
        mJoin.setResult(item.getResult());

        // The picker is filled only when both the name list and the code list are present.
        // Otherwise it is cleared, but the record still copies both lists as stored.
        if (!TextUtils.isEmpty(item.getInstrumentNameList()) && !TextUtils.isEmpty(item.getInstrumentCodeList())) {
            mChoose.setDeviceName(item.getInstrumentNameList());
            mChoose.setDeviceCode(item.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        mJoin.setInstrumentCodeList(item.getInstrumentCodeList());
        mJoin.setInstrumentNameList(item.getInstrumentNameList());

        // Any judge other than undefined, qualified or unqualified is shown as not applicable with
        // the box checked. A null judge is shown as undefined with judge 0.
        if (item.getJudge() != null) {
            if (item.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (item.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if (item.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
                mResultView.setCheckBoxChecked(false);
            } else {
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
            }
            mJoin.setJudge(item.getJudge());
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }

        setJudgeIfNotApplicable(originalJudgeResult);
    }

    /**
     * Re-checks the box when the loaded judge equals the NOT_APPLICABLE ordinal. Checking it can
     * run the checkbox handler's checked branch.
     */
    private void setJudgeIfNotApplicable(Integer originalJudgeResult) {
        if (originalJudgeResult != null && originalJudgeResult == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both inputs share this handler, so each change rebuilds V, M and S from the current text of
     * both inputs. An empty field stores null.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String yule = mSpecimenV.getInputContent();//选取试样量
        String jianyanliang = mSpecimenM.getInputContent();//检验量

        BigDecimal result = null;

        mJoin.setvValue(TextUtils.isEmpty(yule) ? null : new BigDecimal(yule));
        mJoin.setmValue(TextUtils.isEmpty(jianyanliang) ? null : new BigDecimal(jianyanliang));

        if (!TextUtils.isEmpty(yule) && !TextUtils.isEmpty(jianyanliang)) {
            // S is 0.9606 × V ÷ M, cut to 1 decimal place. Rounding mode 1 is
            // BigDecimal.ROUND_DOWN, so the value is truncated, not rounded. For example, V=10 and
            // M=2 give 9.6060 ÷ 2 = 4.803, which becomes 4.8.
            BigDecimal temp = new BigDecimal("0.9606").multiply(new BigDecimal(yule));
            // An M of zero leaves result null. S then shows blank and checkData reports undefined
            // instead of throwing ArithmeticException.
            if (new BigDecimal(jianyanliang).compareTo(BigDecimal.ZERO) != 0) {
                result = temp.divide(new BigDecimal(jianyanliang), 1, 1);
            }
        }

        mSpecimenS.setRightText(result == null ? "" : MathUtil.stripTrailingToString(result));

        mJoin.setsValue(result);
        // The result text stores the same stripped string that the S field shows, or null when
        // there is no S.
        mJoin.setResult(result == null ? null : MathUtil.stripTrailingToString(result));
        checkData();
    }
}

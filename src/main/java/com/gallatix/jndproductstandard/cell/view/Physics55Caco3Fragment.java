/*
 * Drives an edit screen for one calcium carbonate test record. It reads five numeric inputs,
 * computes X from them, compares X with a threshold taken from the company item arguments, and
 * stores everything on a BlockPhysicsCaco3Join. getBundleExtras supplies mBean before onView
 * builds mJoin, wires the views and asks the presenter to load any stored record, which comes back
 * through setData. Text edits, instrument picks (result code 1507) and the not-applicable checkbox
 * each update mJoin and then call checkData to re-judge. Saving hands mJoin to the presenter,
 * showDialog handles the overwrite choice, and saveSuccessfully closes the screen.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaco3Join;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaco3;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics55Caco3Contract;
import com.gallatix.jndproductstandard.cell.presenter.Physics55Caco3PresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Class: 55%物理 Caco3
 */
public class Physics55Caco3Fragment extends JndFragment implements IPhysics55Caco3Contract.View, TextWatcher {
  /**
   * Created in initPresenter and exposed through getPresenter; every load, save and merge request
   * goes through it.
   */
  private IPhysics55Caco3Contract.Presenter mPresenter;

  /**
   * Parcel read from the bundle key "cell_pass_bean"; onView dereferences it straight away, so it
   * must already be set when onView runs.
   */
  private CellPassBean mBean;

  private SpannableTextView mSpannable;

  private TextView mTestRequest;

  private TitleInputView mSpecimenC;

  private TitleInputView mSpecimenV;

  private TitleInputView mSpecimenV0;

  private TitleInputView mSpecimenM;

  private TitleInputView mSpecimenm;

  private TitleInputView mSpecimenX;

  private ResultView mResultView;

  private DeviceChooseTextView mChoose;

  private TitleBarRightView mRemade;

  private TitleBarRightView mSave;

  private ContainerLayout mTitle;

  /**
   * Record being edited, built in onView; inputs, instruments and the judge are all written here,
   * and onSaveClick and showDialog pass this object to the presenter.
   */
  private BlockPhysicsCaco3Join mJoin;

  /**
   * Lower limit for X; it stays zero when no "caco3_a" argument exists, so then any X of zero or
   * more is judged conforming.
   */
  private BigDecimal caco3A = BigDecimal.ZERO;

  @Override
  public BasePresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public void initPresenter() {
    mPresenter = new Physics55Caco3PresenterImpl();
  }

  @Override
  protected void initTitleBar(TitleBarView titleBarView) {
    titleBarView.setTitle("检验记录编辑");
    titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
  }

  @Override
  protected int onLayout() {
    return R.layout.fragment_physics55_caco3;
  }

  @Override
  protected void onView(View layoutView) {
    mSpannable = (SpannableTextView) layoutView.findViewById(R.id.spannable);
    mTestRequest = (TextView) layoutView.findViewById(R.id.test_request);
    mSpecimenC = (TitleInputView) layoutView.findViewById(R.id.specimen_c);
    mSpecimenV = (TitleInputView) layoutView.findViewById(R.id.specimen_V);
    mSpecimenV0 = (TitleInputView) layoutView.findViewById(R.id.specimen_V0);
    mSpecimenM = (TitleInputView) layoutView.findViewById(R.id.specimen_M);
    mSpecimenm = (TitleInputView) layoutView.findViewById(R.id.specimen_m);
    mSpecimenX = (TitleInputView) layoutView.findViewById(R.id.specimen_X);
    mResultView = (ResultView) layoutView.findViewById(R.id.result);
    mChoose = (DeviceChooseTextView) layoutView.findViewById(R.id.choose);
    mRemade = (TitleBarRightView) layoutView.findViewById(R.id.remade);
    mSave = (TitleBarRightView) layoutView.findViewById(R.id.save);
    // A showSave value of 1 hides the save button, leaving the record read-only from this screen.
    if (mBean.getShowSave() == 1) {
      mSave.setVisibility(View.GONE);
    }
    mTitle = (ContainerLayout) layoutView.findViewById(R.id.title);

    mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(),
        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

    // A fresh join starts with judge 0 (undefined) and no id; Long.parseLong throws if the bean's
    // data id is not a plain number.
    mJoin = new BlockPhysicsCaco3Join();
    mJoin.setJudge(0);
    mJoin.setDataId(Long.parseLong(mBean.getDataId()));
    mJoin.setId(null);
    mJoin.setType(mBean.getType());
    mJoin.setItemId(mBean.getItemId());

    init();
    initResultView();
    initMachine();
    initDevice();

    // The false flag marks the load made when the screen opens; onSaveClick repeats the same call
    // with true.
    mPresenter.getBlockPhysicsCaco3ByTypeAndDataId(mBean, false);
  }

  private void initDevice() {
    // The default instrument is preset only when its name is non-empty; the join copies the values
    // back from mChoose so both hold the same strings.
    if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
      mChoose.setDeviceCode(mBean.getDeviceCodeTop());
      mChoose.setDeviceName(mBean.getDeviceNameTop());

      mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
      mJoin.setInstrumentNameList(mChoose.getDeviceName());
    }
  }

  private void initMachine() {
    mChoose.setCanUnSelect(mBean.getUseInstrument());
    // checkData depends on the chosen device code through MachineCheckYUtil, so every selection
    // change re-syncs the join's instrument lists and re-judges.
    mChoose.setCheckChangeCall(isChecked -> {
      mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
      mJoin.setInstrumentNameList(mChoose.getDeviceName());
      checkData();
    });
    // While the record is marked not applicable, this click handler does not open the instrument
    // picker.
    mChoose.setClickCall(v -> {
      // 不适用时不进入仪器选择
      if (mJoin.getJudge().intValue() != JudgeResult.NOT_APPLICABLE.ordinal()) {
        jumpDeviceChooseFragment();
      }
    });
  }

  private void initResultView() {
    mResultView.setTitle(JudgeResult.UNDEFINED.getName());
    // The checkbox appears only when the bean's canInconformity equals CAN.status.
    mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
        (buttonView, isChecked) -> {
          if (isChecked) {
            // 置空所有数据
            onReplacementClick(null);

            mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());

            mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
            mResultView.setCheckBoxChecked(true);

            mChoose.setEnabled(false);

            mSpecimenC.setEnabled(false);
            mSpecimenV.setEnabled(false);
            mSpecimenV0.setEnabled(false);
            mSpecimenM.setEnabled(false);
            mSpecimenm.setEnabled(false);
            mSpecimenX.setEnabled(false);
          } else {
            // Unchecking restores the undefined judge and re-enables editing; the inputs cleared
            // when the box was checked stay empty.
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());

            mChoose.setEnabled(true);

            mSpecimenC.setEnabled(true);
            mSpecimenV.setEnabled(true);
            mSpecimenV0.setEnabled(true);
            mSpecimenM.setEnabled(true);
            mSpecimenm.setEnabled(true);
            mSpecimenX.setEnabled(true);
          }
        });
  }

  private void init() {
    mTitle.setTitleText(mBean.getName());
    mTestRequest.setText(mBean.getTestTitle());
    mTestRequest.setOnClickListener((v) -> {
      Bundle mBundle = new Bundle();
      mBundle.putLong(Constant.ID, mBean.getmRequestId());
      addFragment(new TestRequirementFragment(), mBundle);
    });

    if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
      // The first argument named "caco3_a" wins; the break stops later duplicates from replacing
      // it.
      for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
        // 从符合标准规定(企标)规则中筛选除CaCO3A规则值
        if ("caco3_a".equals(companyItemArgument.getEnglishName())) {
          caco3A = companyItemArgument.getValue();
          break;
        }
      }
    }

    // Builds the requirement line as "≥ ", then the threshold, then the optional remark, all in
    // the same size and skin colour.
    mSpannable.addSlice(new Slice.Builder("≥ ")
        .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
        .textColor(ContextCompat.getColor(mSpannable.getContext(),
            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

    // 格式化显示(去掉多余的0)
    mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caco3A))
        .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
        .textColor(ContextCompat.getColor(mSpannable.getContext(),
            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
        .build());

    if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
      mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
          .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
          .textColor(ContextCompat.getColor(mSpannable.getContext(),
              SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
          .build());
    }
    mSpannable.display();

    mSpecimenV0.setTitle("V0", 1, 2);

    // All five inputs share this watcher, so any edit recomputes X; mSpecimenX is output only and
    // is filled with setRightText.
    mSpecimenC.addTextChangedListener(this);
    mSpecimenV.addTextChangedListener(this);
    mSpecimenV0.addTextChangedListener(this);
    mSpecimenM.addTextChangedListener(this);
    mSpecimenm.addTextChangedListener(this);

    // Caps each input's value and number of decimals; m allows four decimals, the others two.
    mSpecimenC.setMaxDecimals(new BigDecimal("9.99"), 2);
    mSpecimenV.setMaxDecimals(new BigDecimal("99.99"), 2);
    mSpecimenV0.setMaxDecimals(new BigDecimal("99.99"), 2);
    mSpecimenM.setMaxDecimals(new BigDecimal("999.99"), 2);
    mSpecimenm.setMaxDecimals(new BigDecimal("9.9999"), 4);

    mChoose.setOnClickListener((v) -> {
      jumpDeviceChooseFragment();
    });

    mRemade.setOnClickListener(this::onReplacementClick);
    mSave.setOnClickListener(this::onSaveClick);

    // X is still null here, so the first judgement is always undefined.
    checkData();
  }

  private void onSaveClick(View v) {
    // The presenter receives the current join before the reload with true.
    mPresenter.setBlockPhysicsCaco3Join(mJoin);
    mPresenter.getBlockPhysicsCaco3ByTypeAndDataId(mBean, true);
  }

  /**
   * Resets every input, the X display, the join's values and the instruments; checkData then falls
   * back to undefined because X is null.
   */
  private void onReplacementClick(View view) {
    mSpecimenC.setInputText("");
    mSpecimenV.setInputText("");
    mSpecimenV0.setInputText("");
    mSpecimenM.setInputText("");
    mSpecimenm.setInputText("");
    mSpecimenX.setRightText("");

    mJoin.setcValue(null);
    mJoin.setvValue(null);
    mJoin.setV0Value(null);
    mJoin.setmValue(null);
    mJoin.setBigMValue(null);
    mJoin.setxValue(null);
    mJoin.setResult(null);

    mChoose.clean();

    mJoin.setInstrumentCodeList(null);
    mJoin.setInstrumentNameList(null);

    checkData();

    // Unchecks not-applicable only when the checkbox exists, which is the same condition
    // initResultView uses to show it.
    if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
      mResultView.setCheckBoxChecked(false);
    }
  }

  /**
   * Judge 1 means X ≥ caco3A, 2 means below it, and 0 means X is null or MachineCheckYUtil reports
   * an instrument is required for the current code. For example, with caco3A 90, an X of 90.081
   * gives 1 and 89.9999 gives 2.
   */
  private void checkData() {
    if (!MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) && mJoin.getxValue() != null) {
      if (mJoin.getxValue().compareTo(caco3A) >= 0) {
        mResultView.setTitle("符合");
        mJoin.setJudge(1);
      } else {
        mResultView.setTitle("不符合");
        mJoin.setJudge(2);
      }
    } else {
      // 没数据时为未定义
      mResultView.setTitle("未定义");
      mJoin.setJudge(0);
    }
  }

  /**
   * The picker receives the current names and codes, and its choice returns to onResult with code
   * 1507.
   */
  private void jumpDeviceChooseFragment() {
    Bundle bundle = new Bundle();
    bundle.putString("instrumentName", mChoose.getDeviceName());
    bundle.putString("instrumentCode", mChoose.getDeviceCode());

    addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"),
        bundle);
  }

  @Override
  protected void getData() {
  }

  @Override
  protected void getBundleExtras(Bundle bundle) {
    mBean = bundle.getParcelable("cell_pass_bean");
  }

  @Override
  protected void onResult(FragmentResult mResult) {
    switch (mResult.code) {
      // 仪器选择回传
      case 1507:
        // The picker returns a serialized Instrument list under the class's simple name; mChoose
        // rebuilds its codes and names from it.
        List<Instrument> list =
            (List<Instrument>) mResult.mBundle.getSerializable(
                Instrument.class.getSimpleName());
        mChoose.setDevice(list);

        mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
        mJoin.setInstrumentNameList(mChoose.getDeviceName());

        checkData();
        break;
      default:
        break;
    }
  }

  @Override
  public void showDialog() {
    // Confirming hands the current join to the presenter to merge with the stored record.
    // Declining clears every field through onReplacementClick, then calls coverLocalData.
    JNDDialogUtils.showCoverDialog(getContext(), isConfirm -> {
      // 是否覆盖
      if (isConfirm) {
        mPresenter.setBlockPhysicsCaco3Join(mJoin);
        mPresenter.mergeBlockPhysicsCaco3();
      } else {
        // 清空所有数据
        onReplacementClick(mRemade);
        mPresenter.coverLocalData();
      }
    });
  }

  @Override
  public void setData(BlockPhysicsCaco3 result) {
    // A stored CHECKING status is shown as undefined (0) rather than carried into this screen.
    if (result.getJudge() != null
        && result.getJudge() == JudgeResultStatus.CHECKING.status) {
      // 检测中时设置回未定义
      result.setJudge(0);
    }
    // Captured now because checkData below overwrites the join's judge; this value is only used to
    // restore the not-applicable checkbox.
    Integer judge = result.getJudge();

    mSpecimenC.setInputText(result.getcValue() != null
        ? MathUtil.stripTrailingToString(result.getcValue()) : "");

    mSpecimenV.setInputText(result.getvValue() != null
        ? MathUtil.stripTrailingToString(result.getvValue()) : "");

    mSpecimenV0.setInputText(result.getV0Value() != null
        ? MathUtil.stripTrailingToString(result.getV0Value()) : "");

    mSpecimenm.setInputText(result.getmValue() != null
        ? MathUtil.stripTrailingToString(result.getmValue()) : "");

    mSpecimenM.setInputText(result.getBigMValue() != null
        ? MathUtil.stripTrailingToString(result.getBigMValue()) : "");

    mSpecimenX.setRightText(result.getxValue() != null
        ? MathUtil.stripTrailingToString(result.getxValue()) : "");

    mJoin.setcValue(result.getcValue());
    mJoin.setvValue(result.getvValue());
    mJoin.setV0Value(result.getV0Value());
    mJoin.setBigMValue(result.getBigMValue());
    mJoin.setmValue(result.getmValue());
    mJoin.setxValue(result.getxValue());
    mJoin.setResult(result.getResult());

    // 仪器回显
    if (TextUtils.isEmpty(result.getInstrumentNameList()) || TextUtils.isEmpty(
        result.getInstrumentCodeList())) {
      // Instruments are shown only when both names and codes are non-empty, but the join still
      // receives the raw stored values below.
      mChoose.clean();
    } else {
      mChoose.setDeviceName(result.getInstrumentNameList());
      mChoose.setDeviceCode(result.getInstrumentCodeList());
    }

    mJoin.setInstrumentCodeList(result.getInstrumentCodeList());
    mJoin.setInstrumentNameList(result.getInstrumentNameList());
    checkData();

    // 不适用时勾选
    setJudgeIfNotApplicable(judge);
  }

  private void setJudgeIfNotApplicable(Integer judge) {
    if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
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

  @Override
  public void afterTextChanged(Editable s) {
    // X stays null unless all five inputs are filled and m is non-zero; a null X clears the
    // display and result and leaves the judge undefined.
    BigDecimal x = null;

    String mResultC = mSpecimenC.getInputContent();
    String mResultV = mSpecimenV.getInputContent();
    String mResultV0 = mSpecimenV0.getInputContent();
    String mResultBigM = mSpecimenM.getInputContent();
    String mResultm = mSpecimenm.getInputContent();

    // Each value is stored on its own, so a partly filled form still keeps what was typed.
    mJoin.setcValue(!TextUtils.isEmpty(mResultC) ? new BigDecimal(mResultC) : null);
    mJoin.setvValue(!TextUtils.isEmpty(mResultV) ? new BigDecimal(mResultV) : null);
    mJoin.setV0Value(!TextUtils.isEmpty(mResultV0) ? new BigDecimal(mResultV0) : null);
    mJoin.setmValue(!TextUtils.isEmpty(mResultm) ? new BigDecimal(mResultm) : null);
    mJoin.setBigMValue(!TextUtils.isEmpty(mResultBigM) ? new BigDecimal(mResultBigM) : null);

    if (!TextUtils.isEmpty(mResultC)
        && !TextUtils.isEmpty(mResultV)
        && !TextUtils.isEmpty(mResultV0)
        && !TextUtils.isEmpty(mResultBigM)
        && !TextUtils.isEmpty(mResultm)) {
      BigDecimal valueV = new BigDecimal(mResultV);
      BigDecimal valueV0 = new BigDecimal(mResultV0);
      BigDecimal valueBigM = new BigDecimal(mResultBigM);

      // Temp = C * (V - V0)
      BigDecimal temp = new BigDecimal(mResultC).multiply(valueV.subtract(valueV0));

      // x = (Temp * M * 0.001 * 100) / m
      BigDecimal tempFiveResult = temp.multiply(valueBigM).multiply(new BigDecimal("0.001"));
      // Worked example: C 0.5, V 20.00, V0 2.00, M 100.09 and m 1.0000 give temp 9.00, then
      // 0.90081, then 90.081 after ×100, so X is 90.0810, shown as 90.081.
      BigDecimal valueM = new BigDecimal(mResultm);
      // compareTo treats 0.0000 as zero as well, so a zero m leaves X null instead of reaching
      // divide, which would throw ArithmeticException.
      if (new BigDecimal("0").compareTo(valueM) != 0) {
        // The division keeps four decimals and truncates toward zero with ROUND_DOWN, so 89.99999
        // becomes 89.9999 and never rounds up across the limit.
        x = tempFiveResult.multiply(new BigDecimal(100)).divide(valueM,
            4, BigDecimal.ROUND_DOWN);
      }
    }

    // 设置X值时,去掉多余的0位
    mSpecimenX.setRightText(x != null ? MathUtil.stripTrailingToString(x) : "");

    mJoin.setxValue(x);
    // The result string uses the same stripped form as the X display.
    mJoin.setResult(x != null ? MathUtil.stripTrailingToString(x) : null);

    checkData();
  }
}

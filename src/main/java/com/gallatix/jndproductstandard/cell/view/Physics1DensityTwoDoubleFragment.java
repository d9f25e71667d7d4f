/*
 * Records a relative-density test run twice: an oil group (result views 41 and 42) and a water
 * group (43 and 44), each with two samples of three weighings G0, G1 and G2. Each edit updates a
 * BigDecimal field and the record in, then calls that sample's cal method, which computes
 * (G2−G0)/(G1−G0). Once both samples of a group have a ratio, the group's absolute difference,
 * mean and verdict follow. The two group verdicts, isOilMatch and isWatchMatch, combine into one
 * judge that is stored on in and shown on mResultView. mBean, set in getBundleExtras, must be
 * non-null when onView runs, and the presenter loads through setData and saves in through save.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDouble;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityTwoDoubleContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics1DensityTwoDoublePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

import static com.base.tools.MathUtil.stripTrailingToString;
import static com.drarovia.api.productstandard.cell.JudgeResult.NOT_APPLICABLE;
import static com.drarovia.api.productstandard.cell.JudgeResult.NOT_PASS;
import static com.drarovia.api.productstandard.cell.JudgeResult.PASS;
import static com.drarovia.api.productstandard.cell.JudgeResult.UNDEFINED;

/**
 * View side of IPhysics1DensityTwoDoubleContract: the presenter feeds it through setData,
 * showDialog and back, and receives the edited record through save.
 */
public class Physics1DensityTwoDoubleFragment extends JndFragment
    implements IPhysics1DensityTwoDoubleContract.View {


  private ResultView mResultView;
  private ContainerLayout mRootLayout;
  private SpannableTextView mSample1Target;
  private SpannableTextView mSample2Target;
  private TextView mTvTestRequest;
  /**
   * 41 and 42 are the two oil samples and 43 and 44 the two water samples; each has three weighing
   * inputs plus a fourth slot where the computed ratio is shown.
   */
  private TestResultView4 mTestResultView41;
  private TestResultView4 mTestResultView42;
  /**
   * Error-value and relative-density labels for the oil group; the Bottom pair below serves the
   * water group.
   */
  private SpannableTextView mTvErrorValue;
  private TextView mTvAcid;
  private TestResultView4 mTestResultView43;
  private TestResultView4 mTestResultView44;
  private SpannableTextView mTvErrorValueBottom;
  private TextView mTvAcidBottom;

  /**
   * mCtvDevice1 holds the oil group's instruments and mCtvDevice2 the water group's; their codes
   * and names are copied into in whenever they change.
   */
  private DeviceChooseTextView mCtvDevice1;
  private DeviceChooseTextView mCtvDevice2;

  private TitleBarRightView mBtnReset;
  private TitleBarRightView mBtnSave;

  private IPhysics1DensityTwoDoubleContract.Presenter mPresenter;
  /**
   * Filled from the fragment arguments and read throughout onView for ids, type, range arguments,
   * remarks, device defaults and flags.
   */
  CellPassBean mBean;
  /**
   * Record being edited and later handed to save; clearUi and setData replace it with a new
   * object, so other code should not keep a reference to the old one.
   */
  private BlockPhysicsDensityTwoDouble in;
  /**
   * Range bounds read by argument name: A and B bound the oil ratios, C and D the water ratios. A
   * bound with no matching argument stays null, and string concatenation then renders it as null
   * in the range text.
   */
  private BigDecimal mScopeA, mScopeB, mScopeC, mScopeD;
  /**
   * Prefix a and b are oil samples 1 and 2, a2 and b2 water samples 1 and 2; suffixes g0, g1 and
   * g2 hold the weighings and x the ratio. Null means the input is empty or no ratio could be
   * computed.
   */
  private BigDecimal ag0, ag1, ag2, ax, bg0, bg1, bg2, bx, a2g0, a2g1, a2g2, a2x, b2g0, b2g1, b2g2, b2x;

  /**
   * Per-group verdicts stored as JudgeResult ordinals; each group's judge method reads the other
   * group's value to form the combined result.
   */
  private int isWatchMatch = UNDEFINED.ordinal();
  private int isOilMatch = UNDEFINED.ordinal();
  /**
   * Latest difference and mean for oil (no suffix) and water (suffix 2). A null mistakeValue tells
   * the judge method that its pair is not complete.
   */
  BigDecimal mistakeValue, mistakeValue2, density, density2;
  private int mCurrentChoose = 0;//1为油 2为水
  @Override
  public BasePresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public void initPresenter() {
    mPresenter = new Physics1DensityTwoDoublePresenterImpl();
  }

  @Override
  protected void initTitleBar(TitleBarView barView) {
    barView.setTitle("检验记录编辑");
    barView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
      @Override
      public void onTitleLeftClick() {
        removeFragment(Physics1DensityTwoDoubleFragment.this);
      }
    });
  }

  @Override
  protected void getData() {

  }

  @Override
  protected int onLayout() {
    return R.layout.fragment_physics_new_three;
  }

  @Override
  protected void onView(View view) {
    {
      in = new BlockPhysicsDensityTwoDouble();
      in.setJudge(0);
      in.setDataId(Long.parseLong(mBean.getDataId()));
      in.setId(null);
      in.setType(mBean.getType());
      in.setItemId(mBean.getItemId());
    }

    mRootLayout = view.findViewById(R.id.rootLayout);
    {
      mSample1Target = view.findViewById(R.id.sample1_target);
      mSample2Target = view.findViewById(R.id.sample2_target);
      mTvTestRequest = view.findViewById(R.id.tvTestRequest);
      mTestResultView41 = view.findViewById(R.id.testResultView41);
      mTestResultView42 = view.findViewById(R.id.testResultView42);
      mTvErrorValue = view.findViewById(R.id.tvErrorValue);
      mTvAcid = view.findViewById(R.id.tvAcid);
      mTestResultView43 = view.findViewById(R.id.testResultView43);
      mTestResultView44 = view.findViewById(R.id.testResultView44);
      mTvErrorValueBottom = view.findViewById(R.id.tvErrorValueBottom);
      mTvAcidBottom = view.findViewById(R.id.tvAcidBottom);
    }
    mResultView = view.findViewById(R.id.resultView);
    {
      mCtvDevice1 = view.findViewById(R.id.ctvDevice1);
      mCtvDevice2 = view.findViewById(R.id.ctvDevice2);
    }
    {
      mBtnReset = view.findViewById(R.id.btnReset);
      mBtnSave = view.findViewById(R.id.btnSave);
      // A showSave value of 1 hides the save button; reset stays available.
      if (mBean.getShowSave() == 1) {
        mBtnSave.setVisibility(View.GONE);
      }
    }
    {
      mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.bgColor)));
      mTvErrorValueBottom.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.bgColor)));
      mSample1Target.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.bgColor)));
      mSample2Target.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.bgColor)));
    }

    //-----范围-----
    {
      // Picks the four bounds by English name; other arguments are ignored, and a repeated name
      // keeps the last value seen.
      List<CompanyItemArgument> list = mBean.getCompanyItemArguments();
      for (int i = 0; i < list.size(); i++) {
        CompanyItemArgument argument = list.get(i);
        if ("density_two_double_a".equals(argument.getEnglishName())) {
          mScopeA = argument.getValue();
        } else if ("density_two_double_b".equals(argument.getEnglishName())) {
          mScopeB = argument.getValue();
        } else if ("density_two_double_c".equals(argument.getEnglishName())) {
          mScopeC = argument.getValue();
        } else if ("density_two_double_d".equals(argument.getEnglishName())) {
          mScopeD = argument.getValue();
        }
      }

      // Remark entries 0 and 1, when present, are appended after the oil and water ranges
      // respectively; a list with one entry decorates only the oil range.
      List<String> remark = mBean.getArgumentRemarkList();

      // Builds the range as lower～upper plus optional remark, e.g. A=0.80 and B=0.90 display
      // 0.80～0.90.
      mSample1Target.addSlice(new Slice.Builder(mScopeA + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.textColor))).build());
      mSample1Target.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.textColor))).build());
      mSample1Target.addSlice(new Slice.Builder(mScopeB + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.textColor))).build());
      if (remark != null && remark.size() > 0) {
        mSample1Target.addSlice(new Slice.Builder(remark.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.textColor))).build());

      }
      mSample1Target.display();

      mSample2Target.addSlice(new Slice.Builder(mScopeC + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.textColor))).build());
      mSample2Target.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.textColor))).build());
      mSample2Target.addSlice(new Slice.Builder(mScopeD + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.textColor))).build());
      if (remark != null && remark.size() > 1) {
        mSample2Target.addSlice(new Slice.Builder(remark.get(1)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.gallatix.jndproductstandard.R.color.textColor))).build());
      }
      mSample2Target.display();

    }

    //试验要求
    {
      // Opens the test requirement page for the request id carried by mBean.
      mTvTestRequest.setOnClickListener(v -> {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
      });
    }

    //试验结果
    {
      {

        // Labels the three inputs as G with subscripts 0, 1 and 2, and starts the ratio slot with
        // an image and empty text.
        mTestResultView41.setOneSubscriptText("G", "0");
        mTestResultView41.setTwoSubscriptText("G", "1");
        mTestResultView41.setThreeSubscriptText("G", "2");
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        // Each watcher mirrors its value into both the local field and the record, then
        // recomputes; an emptied box nulls both, so the ratio and the group result fall back to
        // undefined.
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              ag0 = new BigDecimal(value);
              in.setOilOneG0(ag0);
            } else {
              ag0 = null;
              in.setOilOneG0(null);
            }
            calAD();
          }
        });
        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              ag1 = new BigDecimal(value);
              in.setOilOneG1(ag1);
            } else {
              ag1 = null;
              in.setOilOneG1(null);
            }
            calAD();
          }
        });
        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              ag2 = new BigDecimal(value);
              in.setOilOneG2(ag2);
            } else {
              ag2 = null;
              in.setOilOneG2(null);
            }
            calAD();
          }
        });
        // Caps each weighing through the view's decimal filter at 99.9999 with 4 decimal places.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        // Oil sample 2 follows the same pattern, feeding bg0..bg2 and calBD.
        mTestResultView42.setOneSubscriptText("G", "0");
        mTestResultView42.setTwoSubscriptText("G", "1");
        mTestResultView42.setThreeSubscriptText("G", "2");
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              bg0 = new BigDecimal(value);
              in.setOilTwoG0(bg0);
            } else {
              bg0 = null;
              in.setOilTwoG0(null);
            }
            calBD();
          }
        });
        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              bg1 = new BigDecimal(value);
              in.setOilTwoG1(bg1);
            } else {
              bg1 = null;
              in.setOilTwoG1(null);
            }
            calBD();
          }
        });
        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              bg2 = new BigDecimal(value);
              in.setOilTwoG2(bg2);
            } else {
              bg2 = null;
              in.setOilTwoG2(null);
            }
            calBD();
          }
        });
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);
      }

      {
        // Water sample 1 feeds a2g0..a2g2 and calA2D, mirroring the oil views.
        mTestResultView43.setOneSubscriptText("G", "0");
        mTestResultView43.setTwoSubscriptText("G", "1");
        mTestResultView43.setThreeSubscriptText("G", "2");
        mTestResultView43.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView43.showTvOne(false);
        mTestResultView43.setTitle("样\n品\n1");
        mTestResultView43.addOneTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              a2g0 = new BigDecimal(value);
              in.setWaterOneG0(a2g0);
            } else {
              a2g0 = null;
              in.setWaterOneG0(null);
            }
            calA2D();
          }
        });
        mTestResultView43.addTwoTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              a2g1 = new BigDecimal(value);
              in.setWaterOneG1(a2g1);
            } else {
              a2g1 = null;
              in.setWaterOneG1(null);
            }
            calA2D();
          }
        });
        mTestResultView43.addThreeTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              a2g2 = new BigDecimal(value);
              in.setWaterOneG2(a2g2);
            } else {
              a2g2 = null;
              in.setWaterOneG2(null);
            }
            calA2D();
          }
        });
        mTestResultView43.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView43.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView43.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        // Water sample 2 feeds b2g0..b2g2 and calB2D.
        mTestResultView44.setOneSubscriptText("G", "0");
        mTestResultView44.setTwoSubscriptText("G", "1");
        mTestResultView44.setThreeSubscriptText("G", "2");
        mTestResultView44.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView44.showTvOne(false);
        mTestResultView44.setTitle("样\n品\n2");
        mTestResultView44.addOneTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              b2g0 = new BigDecimal(value);
              in.setWaterTwoG0(b2g0);
            } else {
              b2g0 = null;
              in.setWaterTwoG0(null);
            }
            calB2D();
          }
        });
        mTestResultView44.addTwoTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              b2g1 = new BigDecimal(value);
              in.setWaterTwoG1(b2g1);
            } else {
              b2g1 = null;
              in.setWaterTwoG1(null);
            }
            calB2D();
          }
        });
        mTestResultView44.addThreeTextChangedListener(new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s) {
            String value = s.toString();
            if (!TextUtils.isEmpty(value)) {
              b2g2 = new BigDecimal(value);
              in.setWaterTwoG2(b2g2);
            } else {
              b2g2 = null;
              in.setWaterTwoG2(null);
            }
            calB2D();
          }
        });
        mTestResultView44.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView44.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView44.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);
      }
    }

    {
      // Records which group is choosing before opening the picker, so onResult knows where the
      // returned instruments belong.
      mCtvDevice1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mCurrentChoose = 1;
          jumpDeviceChooseFragment();
        }
      });
      mCtvDevice2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mCurrentChoose = 2;
          jumpDeviceChooseFragment();
        }
      });
    }

    {
      mBtnReset.setOnClickListener2(v -> clearUi());
      mBtnSave.setOnClickListener2(v -> emitSave(true));
    }

    {
      // Starts from an undefined result and blank error labels before any saved data arrives.
      setTitle(mBean.getName());
      mResultView.showCheckBox(false);
      mResultView.setTitle(JudgeResult.UNDEFINED.getName());
      setMistakeValue("");
      setMistakeValue2("");

      // The not-applicable checkbox listener is registered here, before the presenter can deliver
      // a record that ticks it.
      initResultJudge();
      initMachine();
    }
    {
      //试验要求
      mTvTestRequest.setText(mBean.getTestTitle());
    }
    //显示设备
    {
      // Prefills the pickers from mBean defaults; setData may later overwrite them with the loaded
      // record's instruments.
      initDevice();
    }
    {
      // The presenter answers through the contract's View methods, which setData and showDialog
      // implement.
      mPresenter.getData(mBean, mBean.getType(), false);
    }
  }

  /**
   * Oil defaults apply only when a device name is present and water defaults only when a device
   * code is present. The picker's own values are then copied into in, so the record holds what the
   * picker reports.
   */
  private void initDevice() {
    if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
      mCtvDevice1.setDeviceCode(mBean.getDeviceCodeTop());
      mCtvDevice1.setDeviceName(mBean.getDeviceNameTop());
      in.setOilInstrumentCodeList(mCtvDevice1.getDeviceCode());
      in.setOilInstrumentNameList(mCtvDevice1.getDeviceName());
    }
    if (!TextUtils.isEmpty(mBean.getDeviceCodeBottom())) {

      mCtvDevice2.setDeviceCode(mBean.getDeviceCodeBottom());
      mCtvDevice2.setDeviceName(mBean.getDeviceNameBottom());
      in.setWaterInstrumentCodeList(mCtvDevice2.getDeviceCode());
      in.setWaterInstrumentNameList(mCtvDevice2.getDeviceName());
    }
  }

  /**
   * useInstrument decides whether each picker may be left empty; a check change copies the
   * picker's codes into in and re-judges that group, because isMachineMust is evaluated on those
   * codes.
   */
  private void initMachine() {
    {
      mCtvDevice1.setCanUnSelect(mBean.getUseInstrument());

      mCtvDevice1.setCheckChangeCall(new Action0<Boolean>() {
        @Override
        public void call(Boolean arg) {
          in.setOilInstrumentCodeList(mCtvDevice1.getDeviceCode());
          in.setOilInstrumentNameList(mCtvDevice1.getDeviceName());
          resultJudge();
        }
      });

      mCtvDevice1.setClickCall(new Action0<View>() {
        @Override
        public void call(View arg) {
          // The picker stays locked while the record is marked not applicable.
          if (in.getJudge() != NOT_APPLICABLE.ordinal()) {
            mCurrentChoose = 1;
            jumpDeviceChooseFragment();
          }
        }
      });
    }

    {
      mCtvDevice2.setCanUnSelect(mBean.getUseInstrument());

      // Water picker: same wiring as the oil one, but it writes the water lists and re-judges
      // through resultJudge2.
      mCtvDevice2.setCheckChangeCall(new Action0<Boolean>() {
        @Override
        public void call(Boolean arg) {
          in.setWaterInstrumentCodeList(mCtvDevice2.getDeviceCode());
          in.setWaterInstrumentNameList(mCtvDevice2.getDeviceName());
          resultJudge2();
        }
      });

      mCtvDevice2.setClickCall(new Action0<View>() {
        @Override
        public void call(View arg) {
          if (in.getJudge() != NOT_APPLICABLE.ordinal()) {
            mCurrentChoose = 2;
            jumpDeviceChooseFragment();
          }
        }
      });
    }
  }

  /**
   * ax
   */
  private void calAD() {
    // The ratio needs all three weighings: (G2−G0)/(G1−G0) truncated to 4 places. For example
    // G0=10, G1=20, G2=18.5 give 8.5/10 = 0.85, and a quotient of 1/3 gives 0.3333 because
    // ROUND_DOWN drops further digits.
    if (ag0 != null && ag1 != null && ag2 != null) {
      BigDecimal m = ag2.subtract(ag0);
      BigDecimal n = ag1.subtract(ag0);

      // G1 equal to G0 would divide by zero, so the ratio is cleared and the oil group reset to
      // undefined instead.
      if (n.compareTo(BigDecimal.ZERO) == 0) {
        ax = null;
        in.setOilOneD(null);
        unDefined();
        setAx("");
        return;
      }
      ax = m.divide(n, 4, BigDecimal.ROUND_DOWN);
      setAx(stripTrailingToString(ax));
      in.setOilOneD(ax);
      // Only a computed ratio moves on to the pair step, which does nothing useful until bx is
      // also known.
      calErrorValue();
    } else {
      // Any empty weighing clears this ratio and the whole oil group's difference, mean and
      // verdict, even if bx still holds a value.
      ax = null;
      setAx("");
      in.setOilOneD(null);
      unDefined();
    }
  }

  /**
   * a2x
   */
  private void calA2D() {
    // Water sample 1 ratio, computed exactly as in calAD, with a zero denominator or an empty
    // weighing resetting the water group.
    if (a2g0 != null && a2g1 != null && a2g2 != null) {
      BigDecimal m1 = a2g2.subtract(a2g0);
      BigDecimal n1 = a2g1.subtract(a2g0);

      if (n1.compareTo(BigDecimal.ZERO) == 0) {
        a2x = null;
        in.setWaterOneD(null);
        unDefined2();
        setA2x("");
        return;
      }
      a2x = m1.divide(n1, 4, BigDecimal.ROUND_DOWN);
      setA2x(stripTrailingToString(a2x));

      in.setWaterOneD(a2x);
      calErrorValue2();
    } else {
      a2x = null;
      setA2x("");
      in.setWaterOneD(null);
      unDefined2();
    }
  }

  private void calErrorValue2() {
    // With both water ratios present, the difference is |a2x−b2x| and the mean is (a2x+b2x)/2,
    // each truncated to 4 places. For example 0.8512 and 0.8497 give 0.0015 and 0.8504, since
    // 1.7009/2 = 0.85045 is cut down.
    if (a2x != null && b2x != null) {
      mistakeValue2 = a2x.subtract(b2x).abs().setScale(4, BigDecimal.ROUND_DOWN);

      setMistakeValue2(stripTrailingToString(mistakeValue2));
      in.setWaterMistakeValue(mistakeValue2);

      density2 = a2x.add(b2x).divide(new BigDecimal("2"), 4, BigDecimal.ROUND_DOWN);
      setX2(stripTrailingToString(density2));
      in.setWaterMeanValue(density2);
      in.setWaterResult(stripTrailingToString(density2));

      resultJudge2();
    } else {
      // Without both ratios, the water group is forced back to undefined.
      unDefined2();
    }

  }


  private void calErrorValue() {
    // Oil counterpart of calErrorValue2, using ax and bx and writing the oil fields of the record
    // before judging with resultJudge.
    if (ax != null && bx != null) {
      mistakeValue = ax.subtract(bx).abs().setScale(4, BigDecimal.ROUND_DOWN);

      setMistakeValue(stripTrailingToString(mistakeValue));
      in.setOilMistakeValue(mistakeValue);

      density = ax.add(bx).divide(new BigDecimal("2"), 4, BigDecimal.ROUND_DOWN);
      setX(stripTrailingToString(density));
      in.setOilMeanValue(density);
      in.setOilResult(stripTrailingToString(density));

      resultJudge();
    } else {
      unDefined();
    }
  }


  private void resultJudge() {
    // When isMachineMust reports true for the oil instrument codes, the whole record is forced to
    // undefined regardless of the numbers.
    boolean checkOilMachine = MachineCheckYUtil.isMachineMust(in.getOilInstrumentCodeList());
    if (checkOilMachine) {
      setJudgeResult(UNDEFINED.getName());
      in.setJudge(UNDEFINED.ordinal());
      isOilMatch = UNDEFINED.ordinal();
    } else {
      // A null difference means the oil pair is incomplete; only the group flag resets, and the
      // shown result and record judge are left as they were.
      if (mistakeValue == null) {
        isOilMatch = UNDEFINED.ordinal();
        return;
      }
      // Both ratios must pass the range check against mScopeB and mScopeA (isScope2 short-circuits
      // when isScope1 fails). The difference must then be at most 0.002: compareTo < 1 accepts
      // equality, so 0.0020 passes and 0.0021 fails.
      boolean isScope1 = BigDecimalCompareUtils.compareBigDecimalByScope(ax, mScopeB, mScopeA);
      boolean isScope2 = isScope1 && BigDecimalCompareUtils.compareBigDecimalByScope(bx, mScopeB, mScopeA);
      if (isScope1 && isScope2) {
        if (mistakeValue.compareTo(new BigDecimal("0.002")) < 1) {
          isOilMatch = PASS.ordinal();
        } else {
          isOilMatch = NOT_PASS.ordinal();
        }
      } else {
        isOilMatch = NOT_PASS.ordinal();

      }
      // Both groups PASS gives PASS; otherwise the water state is checked first. So oil NOT_PASS
      // with water UNDEFINED shows UNDEFINED, and oil PASS with water NOT_PASS shows NOT_PASS.
      if (isOilMatch == PASS.ordinal() && isWatchMatch == PASS.ordinal()) {
        setJudgeResult(PASS.getName());
        in.setJudge(PASS.ordinal());
      } else if (isWatchMatch == UNDEFINED.ordinal()) {//其中一个不定，就出来不定
        setJudgeResult(UNDEFINED.getName());

        in.setJudge(UNDEFINED.ordinal());
      } else if (isWatchMatch == NOT_PASS.ordinal()) {
        setJudgeResult(NOT_PASS.getName());
        in.setJudge(NOT_PASS.ordinal());
      } else if (isOilMatch == NOT_PASS.ordinal()) {
        setJudgeResult(NOT_PASS.getName());
        in.setJudge(NOT_PASS.ordinal());
      }
    }
  }

  private void resultJudge2() {
    // Water verdict, built like resultJudge but with the water instrument codes, a2x and b2x, and
    // bounds mScopeD and mScopeC.
    boolean checkMachine = MachineCheckYUtil.isMachineMust(in.getWaterInstrumentCodeList());
    if (checkMachine) {
      setJudgeResult(UNDEFINED.getName());
      in.setJudge(UNDEFINED.ordinal());
      isWatchMatch = UNDEFINED.ordinal();
    } else {
      if (mistakeValue2 == null) {
        isWatchMatch = UNDEFINED.ordinal();
        return;
      }
      boolean isScope1 = BigDecimalCompareUtils.compareBigDecimalByScope(a2x, mScopeD, mScopeC);
      boolean isScope2 = isScope1 && BigDecimalCompareUtils.compareBigDecimalByScope(b2x, mScopeD, mScopeC);
      if (isScope1 && isScope2) {
        if (mistakeValue2.compareTo(new BigDecimal("0.002")) < 1) {
          isWatchMatch = PASS.ordinal();
        } else {
          isWatchMatch = NOT_PASS.ordinal();
          // A water failure sets the NOT_PASS title at once; the combination below may then
          // replace it, e.g. with UNDEFINED when oil is still undefined.
          setJudgeResult(NOT_PASS.getName());
        }
      } else {
        setJudgeResult(NOT_PASS.getName());
        isWatchMatch = NOT_PASS.ordinal();
      }
      // Mirror of the oil combination, with the oil state consulted first; both PASS gives PASS.
      if (isOilMatch == PASS.ordinal() && isWatchMatch == PASS.ordinal()) {
        setJudgeResult(PASS.getName());
        in.setJudge(PASS.ordinal());
      } else if (isOilMatch == UNDEFINED.ordinal()) {//其中一个不定，就出来不定
        setJudgeResult(UNDEFINED.getName());
        in.setJudge(UNDEFINED.ordinal());
      } else if (isOilMatch == NOT_PASS.ordinal()) {
        setJudgeResult(NOT_PASS.getName());
        in.setJudge(NOT_PASS.ordinal());
      } else if (isWatchMatch == NOT_PASS.ordinal()) {
        setJudgeResult(NOT_PASS.getName());
        in.setJudge(NOT_PASS.ordinal());
      }

    }

  }

  /**
   * Clears the oil difference and mean from the screen and the record, and forces the whole record
   * to undefined. setX("") writes an empty oil result first, and the explicit null afterwards is
   * what remains.
   */
  private void unDefined() {
    mistakeValue = null;
    setX("");
    setMistakeValue("");
    setJudgeResult(UNDEFINED.getName());
    in.setOilMistakeValue(null);
    in.setOilMeanValue(null);
    in.setOilResult(null);
    in.setJudge(UNDEFINED.ordinal());
    isOilMatch = UNDEFINED.ordinal();
  }

  /**
   * Water counterpart of unDefined; either group going undefined also makes the combined judge
   * undefined.
   */
  private void unDefined2() {
    mistakeValue2 = null;
    setX2("");
    setMistakeValue2("");
    setJudgeResult(UNDEFINED.getName());
    in.setWaterMistakeValue(null);
    in.setWaterMeanValue(null);
    in.setWaterResult(null);
    in.setJudge(UNDEFINED.ordinal());
    isWatchMatch = UNDEFINED.ordinal();
  }

  /**
   * bx
   */
  private void calBD() {
    // Oil sample 2 ratio, identical in form to calAD, ending in the shared calErrorValue.
    if (bg0 != null && bg1 != null && bg2 != null) {
      BigDecimal m = bg2.subtract(bg0);
      BigDecimal n = bg1.subtract(bg0);

      if (n.compareTo(BigDecimal.ZERO) == 0) {
        bx = null;
        in.setOilTwoD(null);
        unDefined();
        setBx("");
        return;
      }
      bx = m.divide(n, 4, BigDecimal.ROUND_DOWN);
      setBx(stripTrailingToString(bx));

      in.setOilTwoD(bx);
      calErrorValue();
    } else {
      bx = null;
      setBx("");
      in.setOilTwoD(null);

      unDefined();
    }
  }

  /**
   * b2x
   */
  private void calB2D() {
    // Water sample 2 ratio, identical in form to calA2D, ending in calErrorValue2.
    if (b2g0 != null && b2g1 != null && b2g2 != null) {
      BigDecimal m1 = b2g2.subtract(b2g0);
      BigDecimal n1 = b2g1.subtract(b2g0);

      if (n1.compareTo(BigDecimal.ZERO) == 0) {
        b2x = null;
        in.setWaterTwoD(null);
        unDefined2();
        setB2x("");
        return;
      }
      b2x = m1.divide(n1, 4, BigDecimal.ROUND_DOWN);
      setB2x(stripTrailingToString(b2x));

      in.setWaterTwoD(b2x);
      calErrorValue2();
    } else {
      b2x = null;
      setB2x("");
      in.setWaterTwoD(null);

      unDefined2();
    }
  }

  private void setTitle(String name) {
    // Puts the inspection item name into the container's title.
    mRootLayout.setTitleText("检验项目：" + name);
  }

  private void clearUi() {
    // The id is carried into the new record, so it keeps the identity of the record being cleared;
    // dataId and type are restored near the end through setDateId and setType.
    Long id = in.getId();
    in = new BlockPhysicsDensityTwoDouble();
    in.setId(id);
    in.setItemId(mBean.getItemId());

    // Blanks every input, ratio, mean and error label, then nulls the matching fields and empties
    // both pickers.
    setMistakeValue("");
    setMistakeValue2("");
    setX("");
    setAx("");
    setBx("");
    setAg0("");
    setBg0("");
    setAg1("");
    setBg1("");
    setAg2("");
    setBg2("");
    setX2("");
    setA2x("");
    setB2x("");
    setA2g0("");
    setB2g0("");
    setA2g1("");
    setB2g1("");
    setA2g2("");
    setB2g2("");

    ag0 = null;
    ag1 = null;
    ag2 = null;
    ax = null;
    bg0 = null;
    bg1 = null;
    bg2 = null;
    bx = null;
    a2g0 = null;
    a2g1 = null;
    a2g2 = null;
    a2x = null;
    b2g0 = null;
    b2g1 = null;
    b2g2 = null;
    b2x = null;

    mCtvDevice1.clean();
    mCtvDevice2.clean();

    // Leaves the record undefined and unticks the not-applicable box.
    setJudge(UNDEFINED.ordinal());

    setDateId();
    setType();
    mResultView.setCheckBoxChecked(false);
  }

  /**
   * Writes the judge to the record only; the result view's title is not touched.
   */
  protected void setJudge(int pass) {
    in.setJudge(pass);

  }

  private void emitSave(boolean b) {
    // Hands the current record to the presenter.
    mPresenter.save(in);
  }

  private void jumpDeviceChooseFragment() {
    // Passes the chosen group's current instrument names and codes to the picker; any value other
    // than 1 uses the water picker.
    Bundle bundle = new Bundle();
    if (mCurrentChoose == 1) {
      bundle.putString("instrumentName", mCtvDevice1.getDeviceName());
      bundle.putString("instrumentCode", mCtvDevice1.getDeviceCode());
    } else {
      bundle.putString("instrumentName", mCtvDevice2.getDeviceName());
      bundle.putString("instrumentCode", mCtvDevice2.getDeviceCode());
    }

    // The picker fragment is obtained by class name through getFragment.
    addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
  }

  @Override
  protected void getBundleExtras(Bundle bundle) {
    // Source of mBean; everything in onView depends on this parcelable being present.
    mBean = bundle.getParcelable("cell_pass_bean");
  }

  @Override
  protected void onResult(FragmentResult result) {
    //选择设备
    if (result.code == 1507) {
      // The chosen instruments arrive serialized under Instrument's simple class name and go to
      // the group stored in mCurrentChoose. Both groups are re-judged afterwards, so the combined
      // result reflects the new codes.
      List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
      if (mCurrentChoose == 1) {
        mCtvDevice1.setDevice(instruments);
        in.setOilInstrumentCodeList(mCtvDevice1.getDeviceCode());
        in.setOilInstrumentNameList(mCtvDevice1.getDeviceName());
      } else if (mCurrentChoose == 2) {
        mCtvDevice2.setDevice(instruments);
        in.setWaterInstrumentCodeList(mCtvDevice2.getDeviceCode());
        in.setWaterInstrumentNameList(mCtvDevice2.getDeviceName());
      }
      resultJudge();
      resultJudge2();
    }
  }

  @Override
  public void showDialog() {
    // A true answer asks the presenter to upload; otherwise the screen is cleared before the
    // presenter's coverLocalData runs.
    JNDDialogUtils.showCoverDialog(getContext(), local -> {
      if (local) {
        mPresenter.uploadData();
      } else {
        clearUi();
        mPresenter.coverLocalData();
      }
    });

  }

  private void setBx(String value) {
    // Non-empty text is passed through stripTrailingToString before being shown in the ratio slot;
    // empty text blanks the slot.
    if (!TextUtils.isEmpty(value)) {
      value = stripTrailingToString(new BigDecimal(value));
    }
    mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), value);
  }

  private void setBg2(String value) {
    // Plain setters that push text into one weighing input of the matching result view.
    mTestResultView42.setThreeInputText(value);
  }

  private void setBg1(String value) {
    mTestResultView42.setTwoInputText(value);
  }

  private void setBg0(String value) {
    mTestResultView42.setOneInputText(value);
  }

  private void setAx(String value) {
    if (!TextUtils.isEmpty(value)) {
      value = stripTrailingToString(new BigDecimal(value));
    }
    mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), value);
  }

  private void setAg2(String value) {
    mTestResultView41.setThreeInputText(value);
  }

  private void setAg1(String value) {
    mTestResultView41.setTwoInputText(value);
  }

  private void setAg0(String value) {
    mTestResultView41.setOneInputText(value);
  }

  private void setX(String name) {
    // Besides updating the label, this writes the shown text into the record's oil result, so an
    // empty argument stores an empty string.
    if (!TextUtils.isEmpty(name)) {
      name = stripTrailingToString(new BigDecimal(name));
    }
    mTvAcid.setText("相对密度：" + name);
    in.setOilResult(name);

  }

  private void setMistakeValue(String name) {
    if (!TextUtils.isEmpty(name)) {
      name = stripTrailingToString(new BigDecimal(name));
    }
    // The label is reset before rebuilding, so repeated calls replace rather than append; it reads
    // 误差值(≤0.002)：value, with the limit in the yellow colour.
    mTvErrorValue.reset();
    int commonColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
    mTvErrorValue.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(commonColor).build());
    mTvErrorValue.addSlice(new Slice.Builder("≤0.002").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());

    mTvErrorValue.addSlice(new Slice.Builder(")：" + name).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(commonColor).build());
    mTvErrorValue.display();
  }

  private void setB2x(String value) {
    // Water sample 2 ratio slot, formatted like setBx.
    if (!TextUtils.isEmpty(value)) {
      value = stripTrailingToString(new BigDecimal(value));
    }
    mTestResultView44.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), value);
  }

  private void setB2g2(String value) {
    mTestResultView44.setThreeInputText(value);
  }

  private void setB2g1(String value) {
    mTestResultView44.setTwoInputText(value);
  }

  private void setB2g0(String value) {
    mTestResultView44.setOneInputText(value);
  }

  private void setA2x(String value) {
    // Water sample 1 ratio slot, formatted like setBx.
    if (!TextUtils.isEmpty(value)) {
      value = stripTrailingToString(new BigDecimal(value));
    }
    mTestResultView43.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), value);
  }

  private void setA2g2(String value) {
    mTestResultView43.setThreeInputText(value);
  }

  private void setA2g1(String value) {
    mTestResultView43.setTwoInputText(value);
  }

  private void setA2g0(String value) {
    mTestResultView43.setOneInputText(value);
  }

  private void setX2(String name) {
    // Water counterpart of setX, writing the shown text into the record's water result.
    if (!TextUtils.isEmpty(name)) {
      name = stripTrailingToString(new BigDecimal(name));
    }
    mTvAcidBottom.setText("相对密度：" + name);

    in.setWaterResult(name);
  }

  private void setMistakeValue2(String name) {
    if (!TextUtils.isEmpty(name)) {
      name = stripTrailingToString(new BigDecimal(name));
    }
    // Water error label, built the same way as setMistakeValue.
    mTvErrorValueBottom.reset();
    int commonColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
    mTvErrorValueBottom.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(commonColor).build());
    mTvErrorValueBottom.addSlice(new Slice.Builder("≤0.002").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
    mTvErrorValueBottom.addSlice(new Slice.Builder(")：" + name).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(commonColor).build());
    mTvErrorValueBottom.display();
  }

  private void setDeviceParam(String name, String code) {
    // Assigns oil instrument codes and names directly to the record and re-judges the oil group.
    in.setOilInstrumentCodeList(code);
    in.setOilInstrumentNameList(name);
    resultJudge();
  }

  protected void setDateId() {
    // dataId is converted from mBean's string with Long.valueOf, so text that is not numeric
    // throws.
    in.setDataId(Long.valueOf(mBean.getDataId()));
  }

  protected void setType() {
    in.setType(mBean.getType());
  }

  private void setDevice(String name, String code) {
    // Updates only the picker view; the record already carries these lists from the loaded data.
    mCtvDevice1.setDeviceName(name);
    mCtvDevice1.setDeviceCode(code);
  }

  private void setDevice2(String name, String code) {
    mCtvDevice2.setDeviceName(name);
    mCtvDevice2.setDeviceCode(code);
  }

  @Override
  public void setData(BlockPhysicsDensityTwoDouble block) {
    BlockPhysicsDensityTwoDouble data = block;

    // A judge in the CHECKING status is replaced by 0 before the record is adopted.
    if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
      data.setJudge(0);
    }
    in = data;
    {
      // Ids and type always come from mBean, overriding whatever the loaded record held.
      in.setDataId(Long.valueOf(mBean.getDataId()));
      in.setType(mBean.getType());
      in.setItemId(mBean.getItemId());
      //油一
      {
        // Stored ratios are shown as saved rather than recomputed. Setters run only for non-null
        // values, so an absent value leaves whatever the view already showed.
        ag0 = data.getOilOneG0();
        ag1 = data.getOilOneG1();
        ag2 = data.getOilOneG2();
        ax = data.getOilOneD();
        if (ag0 != null)
          setAg0(stripTrailingToString((ag0)));
        if (ag1 != null)
          setAg1(stripTrailingToString(ag1));
        if (ag2 != null)
          setAg2(stripTrailingToString(ag2));
        if (ax != null)
          setAx(stripTrailingToString(ax));
      }

      //水一
      {
        a2g0 = data.getWaterOneG0();
        a2g1 = data.getWaterOneG1();
        a2g2 = data.getWaterOneG2();
        a2x = data.getWaterOneD();
        if (a2g0 != null)
          setA2g0(stripTrailingToString(a2g0));
        if (a2g1 != null)
          setA2g1(stripTrailingToString(a2g1));
        if (a2g2 != null)
          setA2g2(stripTrailingToString(a2g2));
        if (a2x != null)
          setA2x(stripTrailingToString(a2x));
      }

      //油二
      {
        bg0 = data.getOilTwoG0();
        bg1 = data.getOilTwoG1();
        bg2 = data.getOilTwoG2();
        bx = data.getOilTwoD();

        if (bg0 != null)
          setBg0(stripTrailingToString(bg0));
        if (bg1 != null)
          setBg1(stripTrailingToString(bg1));
        if (bg2 != null)
          setBg2(stripTrailingToString(bg2));
        if (bx != null)
          setBx(stripTrailingToString(bx));
      }

      //水二
      {
        b2g0 = data.getWaterTwoG0();
        b2g1 = data.getWaterTwoG1();
        b2g2 = data.getWaterTwoG2();
        b2x = data.getWaterTwoD();

        if (b2g0 != null)
          setB2g0(stripTrailingToString(b2g0));
        if (b2g1 != null)
          setB2g1(stripTrailingToString(b2g1));
        if (b2g2 != null)
          setB2g2(stripTrailingToString(b2g2));
        if (b2x != null)
          setB2x(stripTrailingToString(b2x));
      }

      //油误差值和平均值
      {
        // mistakeValue and mistakeValue2 are not set here; they get values only when a cal method
        // recomputes a pair.
        BigDecimal dataMistakeValue = data.getOilMistakeValue();
        BigDecimal dataMeanValue = data.getOilMeanValue();
        if (dataMistakeValue != null)
          setMistakeValue(stripTrailingToString(dataMistakeValue));
        // setX and setX2 also write the displayed mean back into the record's result fields.
        if (dataMeanValue != null)
          setX(stripTrailingToString(dataMeanValue));
      }

      //水误差值和平均值
      {
        BigDecimal dataMistakeValue2 = data.getWaterMistakeValue();
        BigDecimal dataMeanValue2 = data.getWaterMeanValue();
        if (dataMistakeValue2 != null)
          setMistakeValue2(stripTrailingToString(dataMistakeValue2));
        if (dataMeanValue2 != null)
          setX2(stripTrailingToString(dataMeanValue2));
      }

      //检验结果
      Integer judge = data.getJudge();
      // The stored judge is copied onto the record, but mResultView keeps its initial title here;
      // only NOT_APPLICABLE changes the view, by ticking the checkbox.
      setJudge(judge);
      {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
          mResultView.setCheckBoxChecked(true);
        }
      }
      {
        //显示设备-油
        {
          // Shows the loaded instruments in each picker.
          String name = data.getOilInstrumentNameList();
          String code = data.getOilInstrumentCodeList();
          setDevice(name, code);
        }

        //显示设备-水
        {
          String name = data.getWaterInstrumentNameList();
          String code = data.getWaterInstrumentCodeList();
          setDevice2(name, code);
        }
      }
    }
  }

  @Override
  public void back() {
    // Closes this fragment when the presenter asks for it.
    removeCurrentFragment();
  }

  private void setJudgeResult(String name) {
    // Changes only the displayed verdict text; the record's judge is set separately.
    mResultView.setTitle(name);
  }

  private void initResultJudge() {
    // The checkbox appears only when canInconformity equals CAN.
    if (mBean != null) {
      mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
          if (checked) {
            // clearUi runs first because it replaces in, which would drop a NOT_APPLICABLE judge
            // set before it. All inputs and pickers are then disabled.
            clearUi();
            in.setJudge(NOT_APPLICABLE.ordinal());
            mResultView.setTitle(NOT_APPLICABLE.getName());
            mCtvDevice1.setEnabled(false);
            mCtvDevice2.setEnabled(false);
            mTestResultView41.setEnable(false);
            mTestResultView42.setEnable(false);
            mTestResultView43.setEnable(false);
            mTestResultView44.setEnable(false);
            mResultView.setCheckBoxChecked(true);

          } else {
            // Unticking restores an undefined judge and re-enables the inputs, which stay empty
            // because clearUi emptied them.
            mResultView.setTitle(UNDEFINED.getName());

            in.setJudge(UNDEFINED.ordinal());
            mCtvDevice1.setEnabled(true);
            mCtvDevice2.setEnabled(true);
            mTestResultView41.setEnable(true);
            mTestResultView42.setEnable(true);
            mTestResultView43.setEnable(true);
            mTestResultView44.setEnable(true);
          }
        }
      });
    }
  }

}

/*
 * Displays and edits the inspection record for the water-and-volatile-matter item, measured on two
 * samples. As each sample's W or R input changes, the text is parsed, stored on a
 * BlockPhysicsWaterVolatile and passed to calAx1 or calBx1. Those methods compute that sample's L
 * and then call calErrorValue, which averages the two L values, works out the percentage spread
 * between them and runs resultJudge. The block is the shared state: the input handlers, instrument
 * chooser, not-applicable checkbox and clearUi all write to it, setData replaces it with saved
 * data, and emitSave passes it to the presenter.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterVolatile;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics30WaterVolatileContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics30WaterVolatilePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 3.0-水分及挥发物-页面
 */
public class Physics30WaterVolatileFragment extends
		JndFragment implements IPhysics30WaterVolatileContract.View {

    /**
     * Created in initPresenter and returned by getPresenter; onView uses it to load any saved
     * record, and emitSave and showDialog use it to save or resolve conflicts.
     */
    private IPhysics30WaterVolatileContract.Presenter
			mPresenter;

	/**
	 * Turns the weight and difference ratios into percentages in the L and error-rate formulas.
	 */
	private final BigDecimal oneHundred = new BigDecimal("100");
	/**
	 * 计算过程保留一位小数
	 */
	private final BigDecimal two = new BigDecimal("2");
	/**
	 * Upper limit for the error rate in resultJudge; it matches the "≤5" shown by setErrorValue.
	 */
	private final BigDecimal five = new BigDecimal("5");
	private ContainerLayout mRootLayout;
	private SpannableTextView mTvStandRequest;
	private TextView mTvTestRequest;
	private TestResultView4 mTestResultView41;
	private TestResultView4 mTestResultView42;
	private TextView mTvResult;
	private DeviceChooseTextView mCtvDevice;
	/**
	 * Comes from the fragment arguments in getBundleExtras and supplies ids, type, standard
	 * arguments and display flags to nearly every method.
	 */
	CellPassBean mBean;
	/**
	 * Upper limit for each sample's L, read from the standard argument named "water_volatile_a";
	 * while it is null, resultJudge never sets pass or fail.
	 */
	private BigDecimal mMin;
	private TitleBarRightView mBtnReset;
	private TitleBarRightView mBtnSave;

	/**
	 * The record that is saved. Every input writes into it, and clearUi and setData replace the
	 * whole object, so never keep a reference to an old instance.
	 */
	private BlockPhysicsWaterVolatile physicsBlock;

	/**
	 * 样品1称量瓶加试样的质量
	 */
	private BigDecimal aWvalue;
	/**
	 * 样品1恒到量值
	 */
	private BigDecimal aRvalue;
	/**
	 * 样品2称量瓶加试样的重量
	 */
	private BigDecimal bWvalue;
	/**
	 * 样品2恒到量值
	 */
	private BigDecimal bRvalue;

	/**
	 * 样品1水分及挥发物百分比
	 */
	private BigDecimal aLvalue;
	/**
	 * 样品2水分及挥发物百分比
	 */
	private BigDecimal bLvalue;

	/**
	 * 水分及挥发物最终结果（两样品平均值）
	 */
	private BigDecimal resultValue;

	/**
	 * 误差率
	 */
	private BigDecimal mistakeValue;


	/**
	 * Shows the judge title and, when the item allows it, the not-applicable checkbox.
	 */
	private ResultView mResultView;


	@Override
	protected void getData() {

	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void initPresenter() {
		// getPresenter returns this instance, so it must be created before the base class asks for
		// the presenter.
		mPresenter = new Physics30WaterVolatilePresenterImpl();
	}

	@Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

	@Override
	protected int onLayout() {
		return R.layout.fragment_physics_30_water_volatile;
	}


	@Override
	protected void onView(View rootView) {

		// Starts a new unsaved record with judge 0 and a null id. setData replaces it if the
		// presenter finds saved data.
		physicsBlock = new BlockPhysicsWaterVolatile();
		physicsBlock.setJudge(0);
		// The data id is held as a string and must parse as a long, or Long.parseLong throws
		// NumberFormatException.
		physicsBlock.setDataId(Long.parseLong(mBean.getDataId()));
		physicsBlock.setId(null);
		physicsBlock.setType(mBean.getType());
		physicsBlock.setItemId(mBean.getItemId());

		mRootLayout = rootView.findViewById(R.id.rootLayout);
		mTvStandRequest = rootView.findViewById(R.id.tvStandRequest);
		mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
		mTestResultView41 = rootView.findViewById(R.id.testResultView41);
		mTestResultView42 = rootView.findViewById(R.id.testResultView42);
		mTvErrorValue = rootView.findViewById(R.id.tvErrorValue);
		mTvResult = rootView.findViewById(R.id.tvResult);
		mResultView = rootView.findViewById(R.id.resultView);
		mCtvDevice = rootView.findViewById(R.id.ctvDevice);
		mBtnReset = rootView.findViewById(R.id.btnReset);
		mBtnSave = rootView.findViewById(R.id.btnSave);

		// A showSave value of 1 hides the save button; any other value leaves it visible.
		if (mBean.getShowSave() == 1) {
			mBtnSave.setVisibility(View.GONE);
		}
		mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(),
				SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
		mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(),
				SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

		mTvTestRequest.setText(mBean.getTestTitle());
		// If more than one argument has this English name, the last one wins. If none has it, mMin
		// stays null.
		if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
			for (CompanyItemArgument arg : mBean.getCompanyItemArguments()) {
				if ("water_volatile_a".equals(arg.getEnglishName())) {
					mMin = arg.getValue();
				}

			}
		}
		// Opens the test-requirement page with the bean's request id.
		mTvTestRequest.setOnClickListener(v -> {
			Bundle bundle = new Bundle();
			bundle.putLong(Constant.ID, mBean.getmRequestId());
			addFragment(new TestRequirementFragment(), bundle);
		});

		mTestResultView41.setOneSubscriptText("W", "");
		mTestResultView41.setTwoSubscriptText("R", "");
		mTestResultView41.setThreeTextText("L", "");
		mTestResultView41.setFourInvisible();
		mTestResultView41.showTvOne(false);
		mTestResultView41.setTitle("样\n品\n1");
		// An empty field stores null, so calAx1 treats the sample as incomplete and clears its L
		// and the combined result.
		mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s) {
				String content = s.toString();
				if (!TextUtils.isEmpty(content)) {
					aWvalue = new BigDecimal(content);
				} else {
					aWvalue = null;
				}
				// The block follows every edit, including clears, so a later save holds what the
				// form shows.
				physicsBlock.setaWValue(aWvalue);
				calAx1();
			}
		});
		mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s) {
				String content = s.toString();
				if (!TextUtils.isEmpty(content)) {
					aRvalue = new BigDecimal(content);
				} else {
					aRvalue = null;
				}
				physicsBlock.setaRValue(aRvalue);
				calAx1();
			}
		});
		mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
		mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
		mTestResultView42.setOneSubscriptText("W", "");
		mTestResultView42.setTwoSubscriptText("R", "");
		mTestResultView42.setThreeTextText("L", "");
		mTestResultView42.setFourInvisible();
		mTestResultView42.showTvOne(false);
		mTestResultView42.setTitle("样\n品\n2");
		mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s) {
				String content = s.toString();
				if (!TextUtils.isEmpty(content)) {
					bWvalue = new BigDecimal(content);
				} else {
					bWvalue = null;
				}
				physicsBlock.setbWValue(bWvalue);
				calBx1();
			}
		});
		mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s) {
				String content = s.toString();
				if (!TextUtils.isEmpty(content)) {
					bRvalue = new BigDecimal(content);
				} else {
					bRvalue = null;
				}
				physicsBlock.setbRValue(bRvalue);
				calBx1();
			}
		});
		mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
		mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);

		mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
		mBtnReset.setOnClickListener2((view) -> clearUi());
		mBtnSave.setOnClickListener2((view) -> {
			emitSave();
		});
		// Shows "≤" followed by mMin, the same limit resultJudge uses for each L.
		setStandRequest(MathUtil.stripTrailingToString(mMin));
		setTitle(mBean.getName());
		setErrorValue("");
		mResultView.showCheckBox(false);
		mResultView.setTitle(JudgeResult.UNDEFINED.getName());
		initResultView();
		initMachine();
		initDevice();

		/*
		 * 获取已保存信息
		 */
		mPresenter.getData(mBean, mBean.getType(),false);


	}

	/**
	 * Pre-selects the instrument given by the bean, but only when it has a device name, and copies
	 * the selection into the block.
	 */
	private void initDevice() {
		if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
			mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
			mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
			physicsBlock.setInstrumentCodeList(mCtvDevice.getDeviceCode());
			physicsBlock.setInstrumentNameList(mCtvDevice.getDeviceName());
		}
	}

	/**
	 * 仪器部分初始化
	 */
	private void initMachine() {
		// The bean's useInstrument flag controls whether the chooser allows deselecting.
		mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
		// Any change in the selected instruments is copied to the block, then the judge is
		// re-evaluated, because the instrument check in resultJudge can override a pass or fail.
		mCtvDevice.setCheckChangeCall((checked) -> {
			physicsBlock.setInstrumentCodeList(mCtvDevice.getDeviceCode());
			physicsBlock.setInstrumentNameList(mCtvDevice.getDeviceName());
			resultJudge();
		});
		mCtvDevice.setClickCall((view) -> {
			// The chooser does not open while the item is marked not applicable.
			if (physicsBlock.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
				jumpDeviceChooseFragment();
			}
		});
	}

	private void initResultView() {
		mResultView.setTitle(JudgeResult.UNDEFINED.getName());
		// The checkbox appears only when the bean's canInconformity equals the CAN status.
		mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
				(buttonView, isChecked) -> {
			if (isChecked) {
				// clearUi runs first because it resets the judge to undefined and unchecks the
				// box. The lines after it restore the not-applicable state and re-check the box,
				// and they must stay in this order.
				clearUi();
				mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
				physicsBlock.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
				mResultView.setCheckBoxChecked(true);
				mCtvDevice.setEnabled(false);
				mTestResultView41.setEnable(false);
				mTestResultView42.setEnable(false);
			} else {
				mResultView.setTitle(JudgeResult.UNDEFINED.getName());
				physicsBlock.setJudge(JudgeResult.UNDEFINED.ordinal());
				mCtvDevice.setEnabled(true);
				mTestResultView41.setEnable(true);
				mTestResultView42.setEnable(true);
			}
		});
	}

	private void setTitle(String value) {
		mRootLayout.setTitleText("检验项目：" + value);
	}

	private void clearUi() {
		// Only the record id is kept, so the block still points at the same stored record. All
		// measured, computed and instrument values start over empty.
		Long id = physicsBlock.getId();
		physicsBlock = new BlockPhysicsWaterVolatile();
		physicsBlock.setId(id);
		physicsBlock.setItemId(mBean.getItemId());
		setErrorValue("");
		setAcid("");
		setAlResult("");
		setBlResult("");
		setAw("");
		setBw("");
		setAr("");
		setBr("");
		aWvalue = null;
		aRvalue = null;
		aLvalue = null;
		bWvalue = null;
		bRvalue = null;
		bLvalue = null;
		mistakeValue = null;
		resultValue = null;
		mCtvDevice.setDeviceName("");
		mCtvDevice.setDeviceCode("");
		// Setting the judge, data id and type again leaves the new block in the same base state as
		// the one built in onView, except that it keeps its id.
		setJudge(JudgeResult.UNDEFINED.ordinal());
		setDateId();
		setType();

		// This mirrors the condition used to show the checkbox in initResultView.
		if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
			mResultView.setCheckBoxChecked(false);
		}
	}

	private void resultJudge() {
		// If MachineCheckYUtil.isMachineMust returns true for the current instrument codes, the
		// judge is forced to undefined before any measured value is compared.
		if (MachineCheckYUtil.isMachineMust(physicsBlock.getInstrumentCodeList())) {
			setJudgeResult(JudgeResult.UNDEFINED.getName());
			physicsBlock.setJudge(JudgeResult.UNDEFINED.ordinal());
			return;
		}
		// A null error rate means the two L values or their average are not ready. The judge is
		// then left as it is, which is the case when this runs from an instrument change before
		// any input.
		if (mistakeValue == null) {
			return;
		}
		if (mMin != null) {
			// Both samples must be at or below mMin and the error rate must be at most 5 to pass.
			// Example: L values 5.0 and 4.8 with mMin 5.0 and error 4.08 give pass, but an L of
			// 5.1 gives not pass whatever the error rate.
			if (aLvalue.compareTo(mMin) <= 0 && bLvalue.compareTo(mMin) <= 0) {
				if (mistakeValue.compareTo(five) <= 0) {
					setJudgeResult(JudgeResult.PASS.getName());
					physicsBlock.setJudge(JudgeResult.PASS.ordinal());
				} else {
					setJudgeResult(JudgeResult.NOT_PASS.getName());
					physicsBlock.setJudge(JudgeResult.NOT_PASS.ordinal());
				}
			} else {
				setJudgeResult(JudgeResult.NOT_PASS.getName());
				physicsBlock.setJudge(JudgeResult.NOT_PASS.ordinal());
			}
		}
	}

	// region 各种计算方法
	private void calErrorValue() {
		// Runs after either sample's L changes, so it waits until both exist.
		if (aLvalue == null || bLvalue == null) {
			unDefined();
			return;
		}
		//	两个样品结果的差值
		BigDecimal errorValue = aLvalue.subtract(bLvalue).abs();
		// The average is cut to one decimal, not rounded. Example: 5.1 and 4.8 sum to 9.9, and
		// half of that, 4.95, becomes 4.9.
		resultValue = aLvalue.add(bLvalue).divide(two, 1, BigDecimal.ROUND_DOWN);
		setAcid(MathUtil.stripTrailingToString(resultValue));
		physicsBlock.setResultValue(resultValue);

		// A zero average would make the error-rate division throw, so the item is treated as
		// undefined instead.
		if (resultValue.compareTo(BigDecimal.ZERO) == 0) {
			unDefined();
			return;
		}

		// Error rate = |aL − bL| × 100 / average, cut to two decimals. Example: L values 5.0 and
		// 4.8 differ by 0.2 and average 4.9, and 20 / 4.9 = 4.0816 becomes 4.08.
		mistakeValue = errorValue.multiply(oneHundred)
				.divide(resultValue, 2, BigDecimal.ROUND_DOWN);
		physicsBlock.setMistakeValue(mistakeValue);
		setErrorValue(MathUtil.stripTrailingToString(mistakeValue));
		// The block stores the average both as a number and as a trimmed string.
		physicsBlock.setResult(MathUtil.stripTrailingToString(resultValue));
		resultJudge();
	}

	/**
	 * Clears the displayed and stored average, error rate and judge. The two samples' own L values
	 * are left alone; calAx1 and calBx1 clear those.
	 */
	private void unDefined() {

		setAcid("");
		setErrorValue("");
		setJudgeResult(JudgeResult.UNDEFINED.getName());
		// Nulling the field stops resultJudge from judging with an old error rate.
		mistakeValue = null;
		physicsBlock.setMistakeValue(null);
		physicsBlock.setResultValue(null);
		physicsBlock.setResult(null);
		physicsBlock.setJudge(JudgeResult.UNDEFINED.ordinal());

	}

	/**
	 * 计算样品1的L值
	 */
	private void calAx1() {
		// A zero W would make the L division throw, so it counts as a missing input: no L is
		// computed and the item stays undefined.
		if (aWvalue == null || aRvalue == null || aWvalue.compareTo(BigDecimal.ZERO) == 0) {
			aLvalue = null;
			setAlResult("");
			physicsBlock.setaLValue(null);
			unDefined();
			return;
		}
		// L = (W − R) × 100 / W, cut to one decimal. Example: W 10.0000 and R 9.5000 give 0.5 ×
		// 100 / 10 = 5.0, and W 3.0000 with R 2.9000 gives 3.333, which becomes 3.3.
		aLvalue = aWvalue.subtract(aRvalue)
				.multiply(oneHundred).divide(aWvalue, 1, BigDecimal.ROUND_DOWN);
		setAlResult(MathUtil.stripTrailingToString(aLvalue));
		physicsBlock.setaLValue(aLvalue);
		// Each new L immediately refreshes the combined average, error rate and judge.
		calErrorValue();
	}

	/**
	 * 计算样品2的L值
	 */
	private void calBx1() {
		// A zero W would make the L division throw, so it counts as a missing input: no L is
		// computed and the item stays undefined.
		if (bWvalue == null || bRvalue == null || bWvalue.compareTo(BigDecimal.ZERO) == 0) {
			bLvalue = null;
			setBlResult("");
			physicsBlock.setbLValue(null);
			unDefined();
			return;
		}
		// Same formula as sample 1. Example: W 10.0000 and R 9.5200 give 4.8.
		bLvalue = bWvalue.subtract(bRvalue)
				.multiply(oneHundred).divide(bWvalue, 1, BigDecimal.ROUND_DOWN);
		setBlResult(MathUtil.stripTrailingToString(bLvalue));
		physicsBlock.setbLValue(bLvalue);
		calErrorValue();
	}
	// endregion

	protected void setJudge(int value) {
		physicsBlock.setJudge(value);
	}

	// region 按钮点击事件
	/**
	 * 保存数据
	 */
	private void emitSave() {
		// Saves the block in whatever state it is in; nothing here checks first that the inputs
		// are complete.
		mPresenter.save(physicsBlock);
	}

	private void jumpDeviceChooseFragment() {
		Bundle bundle = new Bundle();
		// The current selection goes with the request, so the chooser opens with those instruments
		// already marked.
		bundle.putString("instrumentName", mCtvDevice.getDeviceName());
		bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
	}
	// endregion

	@Override
	protected void getBundleExtras(Bundle extras) {
		// onView dereferences mBean right away, so this key must be present in the arguments
		// before the view is built.
		mBean = extras.getParcelable("cell_pass_bean");
	}

	@Override
	protected void onResult(FragmentResult event) {
		// Only results with code 1507 are handled. They carry a list of Instrument objects under
		// the key that is Instrument's simple class name.
		if (event.code == 1507) {
			@SuppressWarnings("unchecked")
			List<Instrument> list = (List<Instrument>) event.mBundle
					.getSerializable(Instrument.class.getSimpleName());
			mCtvDevice.setDevice(list);
			physicsBlock.setInstrumentCodeList(mCtvDevice.getDeviceCode());
			physicsBlock.setInstrumentNameList(mCtvDevice.getDeviceName());
			// The judge is re-run because the new instrument selection can change the outcome of
			// the instrument check.
			resultJudge();
		}
	}

	@Override
	public void showDialog() {
		// A true result asks the presenter to upload. Otherwise the form is cleared before the
		// presenter overwrites local data, so nothing that was typed stays on screen.
		JNDDialogUtils.showCoverDialog(getContext(), (result) -> {
			if (result) {
				mPresenter.uploadData();
			} else {
				clearUi();
				mPresenter.coverLocalData();
			}
		});
	}

	// region TextView赋值

	/**
	 * 要求
	 * @param requestRange 范围
	 */
	private void setStandRequest(String requestRange) {
		// The view is reset first, so repeated calls replace the slices instead of adding more.
		mTvStandRequest.reset();
		int textColor = ContextCompat.getColor(getContext(),
				SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
		int contentColor = ContextCompat.getColor(getContext(),
				SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
		mTvStandRequest.addSlice(new Slice.Builder("≤  ")
				.textColor(textColor)
				.textSize(DisplayUtil.sp2px(getContext(), 14))
				.build());
		mTvStandRequest.addSlice(new Slice.Builder(requestRange)
				.textColor(contentColor)
				.textSize(DisplayUtil.sp2px(getContext(), 14))
				.build());
		// The bean's argument remark, if present, is appended after the limit.
		if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
			mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
					.textSize(DisplayUtil.sp2px(getContext(), 14))
					.textColor(textColor)
					.build());
		}
		mTvStandRequest.display();
	}

	protected void setDateId() {
		physicsBlock.setDataId(Long.valueOf(mBean.getDataId()));
	}

	protected void setType() {
		physicsBlock.setType(mBean.getType());
	}

	private void setDevice(String name, String code) {
		mCtvDevice.setDeviceName(name);
		mCtvDevice.setDeviceCode(code);
	}




	@Override
	public void setData(BlockPhysicsWaterVolatile block) {
		// A saved judge in CHECKING status is set back to 0, the same judge a new block gets in
		// onView.
		if (block.getJudge() != null && block.getJudge() == JudgeResultStatus.CHECKING.status) {
			block.setJudge(0);
		}
		// The loaded record becomes the working block. Its data id, type and item id are then
		// taken from the bean, not from the stored record.
		physicsBlock = block;
		physicsBlock.setDataId(Long.valueOf(mBean.getDataId()));
		physicsBlock.setType(mBean.getType());
		physicsBlock.setItemId(mBean.getItemId());
		aWvalue = block.getaWValue();
		aRvalue = block.getaRValue();
		aLvalue = block.getaLValue();
		// Only non-null saved values are written to the inputs, so a null field leaves that input
		// as it was.
		if (aWvalue != null) {
			setAw(MathUtil.stripTrailingToString(aWvalue));
		}
		if (aRvalue != null) {
			setAr(MathUtil.stripTrailingToString(aRvalue));
		}
		if (aLvalue != null) {
			setAlResult(MathUtil.stripTrailingToString(aLvalue));
		}
		bWvalue = block.getbWValue();
		bRvalue = block.getbRValue();
		bLvalue = block.getbLValue();
		if (bWvalue != null) {
			setBw(MathUtil.stripTrailingToString(bWvalue));
		}
		if (bRvalue != null) {
			setBr(MathUtil.stripTrailingToString(bRvalue));
		}
		if (bLvalue != null) {
			setBlResult(MathUtil.stripTrailingToString(bLvalue));
		}
		// The stored error rate and average are restored as saved, not recomputed from the loaded
		// inputs.
		mistakeValue = block.getMistakeValue();
		resultValue = block.getResultValue();
		if (mistakeValue != null) {
			setErrorValue(MathUtil.stripTrailingToString(mistakeValue));
		}
		if (resultValue != null) {
			setAcid(MathUtil.stripTrailingToString(resultValue));
		}
		Integer judge = block.getJudge();
		setJudge(judge);
		// Only the chooser view gets the saved instrument name and code strings; the block already
		// holds them.
		setDevice(block.getInstrumentNameList(), block.getInstrumentCodeList());
		// The not-applicable checkbox is ticked only when the loaded judge is the NOT_APPLICABLE
		// ordinal.
		setJudgeIfNotApplicable(judge);
	}

	private void setJudgeIfNotApplicable(Integer judge) {
		if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
			mResultView.setCheckBoxChecked(true);
		}
	}

	@Override
	public void back() {
		removeCurrentFragment();
	}

	/**
	 * 结果判定
	 */
	private void setJudgeResult(String result) {
		mResultView.setTitle(result);
	}

	/**
	 * 设置样品2L值
	 */
	private void setBlResult(String value) {
		mTestResultView42.setThreeTextText("L", value);
	}

	/**
	 * 设置样品1L值
	 */
	private void setAlResult(String value) {
		mTestResultView41.setThreeTextText("L", value);
	}

	/**
	 * 设置样品2W值
	 */
	private void setBw(String value) {
		mTestResultView42.setOneInputText(value);
	}

	/**
	 * 设置样品1W值
	 */
	private void setAw(String value) {
		mTestResultView41.setOneInputText(value);
	}

	/**
	 * 设置样品2R值
	 */
	private void setBr(String value) {
		mTestResultView42.setTwoInputText(value);
	}

	/**
	 * 设置样品1R值
	 */
	private void setAr(String value) {
		mTestResultView41.setTwoInputText(value);
	}

	/**
	 * 设置最终结果X
	 */
	private void setAcid(String acid) {

	    // An empty argument leaves only the label, which is how the average is cleared.
	    String formatStr = "最终X：" + acid;
		mTvResult.setText(formatStr);
	}

	/**
	 * Assigned in onView together with the other views, even though it is declared down here.
	 */
	private SpannableTextView mTvErrorValue;

	/**
	 * The view is reset and rebuilt each time: a label, the "≤5" limit in the baseYellow colour,
	 * and then the value, which may be empty.
	 */
	private void setErrorValue(String value) {
		mTvErrorValue.reset();
		int contentColor = ContextCompat.getColor(getContext(),
				SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
		mTvErrorValue.addSlice(new Slice.Builder("L误差率/%(")
				.textSize(DisplayUtil.sp2px(getContext(), 14))
				.textColor(contentColor)
				.build());
		mTvErrorValue.addSlice(new Slice.Builder("≤5")
				.textSize(DisplayUtil.sp2px(getContext(), 14))
				.textColor(ContextCompat.getColor(getContext(),
						SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
				.build());
		mTvErrorValue.addSlice(new Slice.Builder("):" + value)
				.textSize(DisplayUtil.sp2px(getContext(), 14))
				.textColor(contentColor)
				.build());
		mTvErrorValue.display();
	}
	// endregion
}

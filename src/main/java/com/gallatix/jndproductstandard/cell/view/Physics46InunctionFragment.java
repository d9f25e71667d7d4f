/*
 * Runs an edit screen for one oil-immersion test record: the user picks a temperature, records a
 * put-in time and a take-out time, optionally chooses instruments, and ticks one result option.
 * The pass bean from the arguments drives the screen; init builds the option checkboxes and
 * listeners, and then the presenter is asked for stored data. The presenter answers through
 * setData, setTime, showDialog and saveSuccessfully, and each of these writes into the shared
 * mJoin record. checkData recomputes the judge (0 undefined, 1 compliant, 2 non-compliant) from
 * the times, temperature, instruments and selected option whenever any of these changes, and the
 * save button hands mJoin to the presenter.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.CheckTagAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsInunctionJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsInunction;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics46InunctionContratct;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics46InunctionPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

/**
 * 46	浸油试验
 */
public class Physics46InunctionFragment extends JndFragment implements IPhysics46InunctionContratct.View {
	
	/**
	 * The record that is built up here and handed to the presenter on save; its judge, result, id
	 * and instrument lists are kept in step with the widgets.
	 */
	private BlockPhysicsInunctionJoin mJoin;
	private IPhysics46InunctionContratct.Presenter mPresenter;
	
	/**
	 * 放入时间
	 */
	private String mPutTime;
	/**
	 *取出时间
	 */
	private String mGetTime;
	
	/**
	 * Instrument picker; its code and name strings are copied into mJoin whenever the selection
	 * changes.
	 */
	private DeviceChooseTextView mChoose;
	private TestResultView mTemplate;
	private LinearLayout mCheckBoxLayout;
	private TextView mTestRequest;
	
	private TitleBarRightView  mSave;
	private TitleBarRightView  mRemade;
	private ResultView mResultView;
	
	private ContainerLayout mTitle;
	/**
	 * Set from the "cell_pass_bean" argument in getBundleExtras and read without a null check from
	 * onView on, so the fragment must be started with that parcelable.
	 */
	private CellPassBean mBean;
	
	private SpannableTextView mSpannable;
	/**
	 * 时长（小时）
	 */
	private BigDecimal mHour;
	/**
	 * 温度
	 */
	private BigDecimal mTemp;
	
	/**
	 * Set just before opening the instrument chooser so that onResult accepts only a reply to a
	 * chooser opened from here.
	 */
	private boolean isClickChoose = false;
	
	/**
	 * Result value of the ticked option, or empty; checkData writes it to mJoin as the result.
	 */
	private String checkValue;
	
	/**
	 * Result type of the ticked option, compared in checkData with the compatible and incompatible
	 * statuses; -1 means no option is ticked.
	 */
	private int checkBoxTag = -1;
	
	@Override
	public BasePresenter getPresenter ( )
	{
		return mPresenter;
	}
	
	@Override
	public void initPresenter ( )
	{
		mPresenter = new Physics46InunctionPresenterImpl();
	}
	
	@Override
	protected void initTitleBar ( TitleBarView titleBarView )
	{
		titleBarView.setTitle("检验记录编辑");
		titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
	}
	
	@Override
	protected int onLayout ( )
	{
		return R.layout.fragment_physics46_inunction;
	}
	
	/**
	 * Left empty; loading starts at the end of onView, once the views and mJoin exist.
	 */
	@Override
	protected void getData ( )
	{
	
	}
	
	@Override
	protected void onView ( View view )
	{
		
		mSpannable = view.findViewById(R.id.spannable);
		mTestRequest = view.findViewById(R.id.test_request);
		mTemplate = view.findViewById(R.id.template);
		
		mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
		mResultView = view.findViewById(R.id.result);
		
		mChoose = view.findViewById(R.id.choose);
		mRemade = view.findViewById(R.id.remade);
		mSave = view.findViewById(R.id.save);
		
		// A showSave value of 1 hides the save button; the same flag is also passed to TimeControl
		// and RecheckDialog.
		if(mBean.getShowSave() == 1){
			mSave.setVisibility(View.GONE);
		}
		
		mTitle = view.findViewById(R.id.title);
		
		mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
		mJoin = new BlockPhysicsInunctionJoin();
		// Starts as undefined (0) until checkData finds complete input.
		mJoin.setJudge(0);
		
		// dataId must be a decimal number string, otherwise Long.parseLong throws and the view is
		// never built.
		mJoin.setDataId(Long.parseLong(mBean.getDataId()));
		// A null id marks a new record; setData replaces it with the stored id when one exists.
		mJoin.setId(null);
		mJoin.setType(mBean.getType());
		mJoin.setItemId(mBean.getItemId());
		init();
		
		//获取默认的检测设备
		initDevice();
		
		// Runs after init and initDevice, so the presenter's setData callback finds every checkbox
		// and listener in place and can overwrite the default device.
		mPresenter.getData(mBean, mBean.getType(), isClickChoose);
	}
	
	/**
	 * 获取默认的检测设备
	 */
	private void initDevice() {
		if(!TextUtils.isEmpty(mBean.getDeviceNameTop())){
			mChoose.setDeviceCode(mBean.getDeviceCodeTop());
			mChoose.setDeviceName(mBean.getDeviceNameTop());
			mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
			mJoin.setInstrumentNameList(mChoose.getDeviceName());
		}
	}
	
	private void init()
	{
		
		mTitle.setTitleText(mBean.getName());
		mTestRequest.setText(mBean.getTestTitle());
		mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
		
		List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
		// Arguments are matched by English name; if a name appears more than once, the last match
		// wins.
		for (int i = 0; i < companyItemArguments.size(); i++) {
			CompanyItemArgument didItem = companyItemArguments.get(i);
			//温度
			if("inunction_a".equals(didItem.getEnglishName())){
				mTemp = didItem.getValue();
			}else if("inunction_b".equals(didItem.getEnglishName())){
				mHour = didItem.getValue();
			}
		}
		// The first slice is a fixed text of the requirement; the argument remark, if any, is
		// appended after it before display().
		mSpannable.addSlice(new Slice.Builder("油块面积≤1/4粉块面积")
				.textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
				.textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
				.build());
		if (!TextUtils.isEmpty(mBean.getArgumentRemark()))
		{
			mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
					.textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
					.textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
					.build());
		}
		mSpannable.display();
		mTemplate.setTitleText("温度℃：");
		mTemplate.initTemperature(mTemp, new BigDecimal(1));
		
		List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
		for (int i = 0; i < companyItemOptions.size(); i++)
		{
			CompanyItemOption cellPassItemOption = companyItemOptions.get(i);
			// One checkbox per option; the two view tags carry the option's result type and value
			// for the listener and for setData's matching.
			CheckBox checkBox = new CheckBox(getContext());
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if(i != 0){
				// Only boxes after the first get a top margin, so the list starts flush.
				params.topMargin = 15;
			}
			params.leftMargin = 5;
			checkBox.setLayoutParams(params);
			checkBox.setTextColor(Color.WHITE);
			// The standard check mark is removed and replaced by the start drawable set below.
			checkBox.setButtonDrawable(null);
			checkBox.setCompoundDrawablePadding(10);
			checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), R.color.transparent));
			checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
			checkBox.setTextSize(15);
			checkBox.setPadding(15, 0, 0, 0);
			//文字和CheckBox的中心竖直居中
			checkBox.setGravity(Gravity.CENTER_VERTICAL);
			checkBox.setText(cellPassItemOption.getResultValue());
			checkBox.setTag(R.id.tag_type, cellPassItemOption.getResultType());
			checkBox.setTag(R.id.tag_value, cellPassItemOption.getResultValue());
			checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
			mCheckBoxLayout.addView(checkBox);
			// Makes the options single-select. CompoundButton does not re-notify a button from
			// inside its own listener, so the loop quietly unchecks the clicked box too and the
			// next line restores it. Any other box that was ticked fires its own listener with
			// false, which resets the tag and value; this outer call assigns last, so the clicked
			// option wins.
			checkBox.setOnCheckedChangeListener((button, isChecked) -> {
				
				int count = mCheckBoxLayout.getChildCount();
				for (int j = 0; j < count; j++)
				{
					View childAt = mCheckBoxLayout.getChildAt(j);
					if(childAt instanceof CheckBox){
						((CheckBox) childAt).setChecked(false);
					}
				}
				
				button.setChecked(isChecked);
				if (isChecked) {
					Integer tag = (Integer) button.getTag(R.id.tag_type);
					
					String tagValue = (String) button.getTag(R.id.tag_value);
					checkBoxTag = tag;
					checkValue = tagValue;
					mJoin.setResult(tagValue);
				} else {
					//检验结果为空的话，恢复默认的
					mJoin.setJudge(0);
					mResultView.setTitle("未定义");
					mJoin.setResult("");
					checkBoxTag = -1;
					checkValue = "";
				}
				checkData();
			});
			
		}
		// With no times yet this leaves the result undefined and judge 0.
		checkData();
		
		mTestRequest.setOnClickListener(view -> {
			Bundle bundle = new Bundle();
			bundle.putLong(Constant.ID, mBean.getmRequestId());
			addFragment(new TestRequirementFragment(), bundle);
		});
		
		mChoose.setOnClickListener(view -> {
			isClickChoose = true;
			jumpDeviceChooseFragment();
		});
		
		mRemade.setOnClickListener(Physics46InunctionFragment.this::onReplacementClick);
		
		mSave.setOnClickListener(Physics46InunctionFragment.this::onSaveClick);
		
		mTemplate.getTv1().setOnClickListener(view -> {
			String chooseData = mTemplate.getChooseData();
			// "请选择" is the placeholder that onReplacementClick writes, so it counts as no
			// temperature chosen.
			if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
				showMessage("请先选择温度", 1_000);
			}else{
				if (!TextUtils.isEmpty(mPutTime)) {
					// Asks for confirmation before overwriting an existing put-in time; the
					// presenter returns the new time through setTime with type 1.
					JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialog -> mPresenter.getTime(1));
				} else {
					mPresenter.getTime(1);
				}
			}
		});
		
		mTemplate.getTv2().setOnClickListener(view -> {
			String chooseData = mTemplate.getChooseData();
			if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
				showMessage("请先选择温度");
			}else{
				//没放入时间，不能获取取出时间
				if(TextUtils.isEmpty(mPutTime)) {
					showMessage("请先获取放入时间");
				} else {
					//检查是否已经可以获取取出时间
					boolean canGetTime = TimeControl.canGetTime(mHour, mPutTime,mBean.getShowSave());
					if (canGetTime) {
						if (!TextUtils.isEmpty(mGetTime)) {
							JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialog -> mPresenter.getTime(2));
						} else {
							mPresenter.getTime(2);
						}
					}
				}
				
			}
		});
		
		mTemplate.setSelectItemListener(chooseData -> {
			//数据发生变化
			checkData();
		});
		
		initResultView();
		
		initMachine();
	}
	
	private void initMachine ( )
	{
		
		// Whether the instrument selection may be cleared follows the bean's useInstrument
		// setting.
		mChoose.setCanUnSelect(mBean.getUseInstrument());
		
		mChoose.setCheckChangeCall(aBoolean -> {
			mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
			mJoin.setInstrumentNameList(mChoose.getDeviceName());
			checkData();
		});
		
		mChoose.setClickCall(view -> {
			// While the record is marked not applicable, clicking the picker does not open the
			// chooser.
			if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal())
			{
				isClickChoose = true;
				jumpDeviceChooseFragment();
			}
		});
	}
	
	private void initResultView ( )
	{
		//    设置结果项 顶部结果的显示
		mResultView.setTitle(JudgeResult.UNDEFINED.getName());
		
		// The not-applicable box is shown only when the bean allows non-conformity. Ticking it
		// clears the whole form first; onReplacementClick also unticks this box, so it is ticked
		// again afterwards, and all option boxes and the picker are disabled until it is unticked.
		mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
			if (isChecked)
			{
				//显示设置不适用
				//重置提交内容
				onReplacementClick(null);
				mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
				mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
				mResultView.setCheckBoxChecked(true);
				mChoose.setEnabled(false);
				int count = mCheckBoxLayout.getChildCount();
				for (int i = 0; i < count; i++)
				{
					mCheckBoxLayout.getChildAt(i).setEnabled(false);
				}
				
			}
			else
			{
				mResultView.setTitle(JudgeResult.UNDEFINED.getName());
				mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
				mChoose.setEnabled(true);
				int count = mCheckBoxLayout.getChildCount();
				for (int i = 0; i < count; i++)
				{
					mCheckBoxLayout.getChildAt(i).setEnabled(true);
				}
			}
		});
	}
	
	private void checkData()
	{
		String chooseData = mTemplate.getChooseData();
		
		// Any missing input forces undefined. For example, with a put-in time and a ticked
		// compliant option but no take-out time, the judge stays 0. MachineCheckYUtil also gets a
		// say based on the chosen device codes.
		if(TextUtils.isEmpty(mGetTime)
				|| TextUtils.isEmpty(mPutTime)
				|| TextUtils.isEmpty(chooseData)
				|| MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())
		) {
			mResultView.setTitle("未定义");
			mJoin.setJudge(0);
			return;
		}
		
		//符合
		if (checkBoxTag == CheckTagAnnotation.COMPATIBLE.status) {
			mResultView.setTitle("符合");
			mJoin.setJudge(1);
			mJoin.setResult(checkValue);
		} else
		//不符合
		if (checkBoxTag == CheckTagAnnotation.INCOMPATIBLE.status) {
			mResultView.setTitle("不符合");
			mJoin.setJudge(2);
			mJoin.setResult(checkValue);
		} else {
			//检验结果为空的话，恢复默认的
			mJoin.setJudge(0);
			mResultView.setTitle("未定义");
			mJoin.setResult("");
		}
	}
	
	/**
	 * 保存操作
	 *
	 * @param view
	 */
	private void onSaveClick(View view)
	{
		String chooseData = mTemplate.getChooseData();;
		String machineName = mChoose.getDeviceName();
		String code = mChoose.getDeviceCode();
		// Passes the current widget values alongside mJoin, so the presenter receives the
		// temperature, times and instruments even though mJoin holds only some of them.
		mPresenter.save(chooseData, mPutTime, mGetTime, machineName, code, mJoin);
	}
	
	/**
	 * 重置重新填写
	 *
	 * @param view
	 */
	private void onReplacementClick(View view)
	{
		// Writes the placeholder back so the temperature checks treat it as unselected.
		mTemplate.setChooseText("请选择");
		mTemplate.setTopTimeSelect("放入时间：","取出时间：");
		
		int count = mCheckBoxLayout.getChildCount();
		
		mPutTime = "";
		mGetTime = "";
		
		// Unchecking a ticked box fires its listener, which resets mJoin's judge and result and
		// sets checkBoxTag back to -1.
		for (int i = 0; i < count; i++)
		{
			View childAt = mCheckBoxLayout.getChildAt(i);
			if (childAt instanceof CheckBox)
			{
				((CheckBox) childAt).setChecked(false);
			}
		}
		
		mChoose.clean();
		// The not-applicable box is touched only when it is shown, matching the condition in
		// initResultView.
		if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status)
		{
			mResultView.setCheckBoxChecked(false);
		}
	}
	
	
	/**
	 * 选择检测设备
	 */
	private void jumpDeviceChooseFragment()
	{
		// Sends the current codes and names so the multi-select chooser can open with them
		// preselected; its reply comes back through onResult.
		Bundle bundle = new Bundle();
		bundle.putString("instrumentName", mChoose.getDeviceName());
		bundle.putString("instrumentCode", mChoose.getDeviceCode());
		// 多选
		addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
	}
	
	@Override
	protected void getBundleExtras ( Bundle bundle )
	{
		mBean = bundle.getParcelable("cell_pass_bean");
	}
	
	@Override
	protected void onResult ( FragmentResult result )
	{
		//machine
		if (result.code == 1507 && isClickChoose)
		{
			// Cleared at once, so a later result with the same code is ignored until the chooser
			// is opened from here again.
			isClickChoose = false;
			// The chooser returns its list under the Instrument class's simple name.
			List<Instrument> o = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
			
			mChoose.setDevice(o);
			mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
			mJoin.setInstrumentNameList(mChoose.getDeviceName());
			checkData();
		}
	}
	
	
	@Override
	public void setData (BlockPhysicsInunction bean)
	{
	
		//检验中的数据，作为未定义处理
		if (bean.getJudge() != null && bean.getJudge() == JudgeResultStatus.CHECKING.status)
		{
			// A record still in CHECKING state is loaded as undefined; the local judge below is
			// read after this reset.
			bean.setJudge(0);
		}
		mJoin.setId(bean.getId());
		
		Long beginDate = bean.getBeginDate();

		// A null or zero begin date counts as no put-in time, and mPutTime stays as it was.
		if (beginDate != null && beginDate != 0)
		{
			mTemplate.setTopContent("放入时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
			// Kept as the decimal string of the stored long so setTime and TimeControl read the
			// same format.
			mPutTime = beginDate.toString();
		}
		

		Long endDate = bean.getEndDate();
		if (endDate != null && endDate != 0)
		{
			mTemplate.setBottomContent("取出时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
			mGetTime = endDate.toString();
		}
		
		BigDecimal temperature = bean.getTemperature();
		if (temperature != null)
		{
			// Shows the stored temperature through the same selector text that getChooseData later
			// reads.
			mTemplate.setChooseText(temperature + "");
		}
		
		Integer judge = bean.getJudge();
		if (judge != null)
		{
			//正常情况
			if(judge != 0){
				
				// Ticks the box whose value equals the stored result. The box listener runs
				// checkData, which can change mJoin's judge, so the stored judge is written back
				// onto mJoin after the title is set.
				int count = mCheckBoxLayout.getChildCount();
				for (int i = 0; i < count; i++)
				{
					View childAt = mCheckBoxLayout.getChildAt(i);
					if(childAt instanceof CheckBox){
						String tagValue = (String) childAt.getTag(R.id.tag_value);
						((CheckBox) childAt).setChecked(tagValue.equals(bean.getResult()));
					}
				}
				
				// Any nonzero judge other than QUALIFIED is shown as non-compliant.
				if(judge == JudgeResultStatus.QUALIFIED.status){
					//符合
					mResultView.setTitle("符合");
					mJoin.setJudge(1);
				}else{
					mResultView.setTitle("不符合");
					mJoin.setJudge(2);
				}
			}else{
				//显示未定义状态
				mResultView.setTitle("未定义");
			}
			
			mJoin.setJudge(bean.getJudge());
		}
		
		// Runs even when the judge is null or 0, so a stored result still preselects its option.
		if(!TextUtils.isEmpty(bean.getResult())){
			int count = mCheckBoxLayout.getChildCount();
			
			for (int i = 0; i < count; i++)
			{
				View childAt = mCheckBoxLayout.getChildAt(i);
				if (childAt instanceof CheckBox)
				{
					String tagValue = (String) childAt.getTag(R.id.tag_value);
					((CheckBox) childAt).setChecked(tagValue.equals(bean.getResult()));
				}
			}
		}
		
		//设置默认的设备
		String instrumentCodeList = bean.getInstrumentCodeList();
		String instrumentNameList = bean.getInstrumentNameList();
		if (!TextUtils.isEmpty(instrumentCodeList))
		{
			mChoose.setDeviceCode(instrumentCodeList);
			mJoin.setInstrumentCodeList(instrumentCodeList);
		} else
		{
			// Without stored instrument codes, the picker falls back to its own default device.
			mChoose.initDevice();
		}

		if (!TextUtils.isEmpty(instrumentNameList))
		{
			mChoose.setDeviceName(instrumentNameList);
			mJoin.setInstrumentNameList(instrumentNameList);
		}

		// Receives the judge after the CHECKING reset, so a CHECKING record never reaches the
		// not-applicable state here.
		setJudgeIfNotApplicable(judge);
	}

	private void setJudgeIfNotApplicable(Integer bean) {
		// Compares the stored judge with the ordinal of NOT_APPLICABLE, the same encoding that
		// initResultView writes into mJoin.
		if(bean != null && bean == JudgeResult.NOT_APPLICABLE.ordinal()) {
			mResultView.setCheckBoxChecked(true);
		}
	}
	
	@Override
	public void setTime (String date, int type)
	{
		//因为  先选时间在选结果
		//在放入时间里面   请空结果和取出时间
		if(type == 1){
			//重新设置 放入时间
			mTemplate.setTopContent("放入时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(date)));
			// A new put-in time makes any earlier take-out time invalid, so the bottom row and
			// mGetTime are cleared right after.
			mPutTime = date;
			
			mTemplate.resetBottomContent("取出时间：");
			//清空取出的时间
			mGetTime = "";
			String chooseData = mTemplate.getChooseData();
			// Example: a type 0 bean gets the "半成品" prefix, any other type gets "成品", followed by
			// the name, the chosen temperature and mHour in hours.
			String text = (mBean.getType() == 0 ? "半成品" : "成品") + mBean.getName() + "检验,温度" + chooseData + ",时长" + mHour + "h,时间已到,请前往处理。";
			
			//分钟
			BigDecimal min = mHour.multiply(new BigDecimal(60));
			
			RecheckDialog.showDialog(getContext(), mHour + "", mBean.getRemindName(), text, mBean.getShowSave(), (isOk, name, description) -> {
				
				if(isOk) {
					// Creates the reminder only if the user confirms; it is tied to the record's
					// data id and the fixed key "physics_46_inunction".
					mPresenter.setMission(mBean.getDataId(),
							name,
							description,
							"physics_46_inunction",
							min);
				}
			});
			
		}else{
			//设置完参数以后才能设置  取出时间
			mTemplate.setBottomContent("取出时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(date)));
			// Any type other than 1 is treated as the take-out time.
			mGetTime = date;
			
		}
		// Either time change can complete or break the required input, so the judge is recomputed.
		checkData();
	}
	
	@Override
	public void showDialog ( )
	{
		// Confirming uploads the data; declining clears the form first and then asks the presenter
		// to cover the local data.
		JNDDialogUtils.showCoverDialog(getContext(), result -> {
			
			if (result)
			{
				mPresenter.uploadData();
			}
			else
			{
				onReplacementClick(mRemade);
				mPresenter.coverLocalData();
			}
		});
	}
	
	@Override
	public void saveSuccessfully ( )
	{
		// Closes the screen once the presenter reports that the save succeeded.
		removeFragment(this);
	}
}

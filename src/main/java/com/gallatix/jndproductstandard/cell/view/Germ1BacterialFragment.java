/*
 * Records a one-time total colony count test: the user enters duplicate plate counts at three
 * dilutions plus a blank, picks an incubator temperature, put-in and take-out times and
 * instruments, and the screen judges the result. onView reads mBean, so it relies on
 * getBundleExtras having stored it first; onView then wires the views, builds mJoin, installs the
 * listeners and asks the presenter for stored data, which setData writes back into the inputs.
 * Every input edit, time change, temperature pick and instrument choice ends in afterTextChanged.
 * That method recomputes the means, the total via GermContext, the displayed scientific result and
 * mJoin's judge. Save hands mJoin and the captured field values to the presenter.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermBacterial;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.SingleChooseTextView;
import com.drarovia.resources.view.TestResultViewHorizontal;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IGerm1BacterialContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.germstrategy.GermContext;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;
import com.gallatix.jndproductstandard.cell.presenter.Germ1BacterialPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 *Function:一次菌落总数测定
 */
public class Germ1BacterialFragment extends JndFragment implements IGerm1BacterialContract.View, TextWatcher {
    /**
     * Created in initPresenter and used for loading, saving, time fetching, reminders and
     * upload/cover decisions.
     */
    private IGerm1BacterialContract.Presenter mPresenter;

    /**
     * Returns the presenter built by initPresenter, or null if that has not run yet.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Germ1BacterialPresenterImpl();
    }

    /**
     * The left button closes the fragment without saving anything.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Germ1BacterialFragment.this);
            }
        });
    }

    /**
     * Parcel read in getBundleExtras; it supplies the item name, data id, type, item id,
     * arguments, default device, save-button flag and inconformity flag.
     */
    private CellPassBean mBean;

    @Override
    protected int onLayout() {
        return R.layout.germ_1_bacterial;
    }

    /**
     * Reset button; it clears every input and derived value through reset().
     */
    private TitleBarRightView mRemade;
    /**
     * Disabled and greyed by afterTextChanged while GermContext reports an abnormal total.
     */
    private TitleBarRightView mSave;
    /**
     * "Not countable" box; checking it clears the inputs and sets judge 4, and any later edit
     * unchecks it.
     */
    private CheckBox mCbNot;
    /**
     * Shows the judge title and, for items that allow it, a not-applicable check box.
     */
    private ResultView mResult;

    /**
     * mBean must already be set: the save-button flag, the mJoin ids and init() all read it before
     * getData is requested.
     */
    @Override
    protected void onView(View rootView) {
        mTitle = rootView.findViewById(R.id.title);
        mProductQual = rootView.findViewById(R.id.product_qual);
        mTestRequest = rootView.findViewById(R.id.test_request);
        mTemplateRequest = rootView.findViewById(R.id.template_request);
        mTrainTime = rootView.findViewById(R.id.train_time);
        mTemplate = rootView.findViewById(R.id.template);
        mTvChooseDevice = rootView.findViewById(R.id.tv_choose_device);
        mTvDeviceCode = rootView.findViewById(R.id.tv_device_code);
        mTvDeviceName = rootView.findViewById(R.id.tv_device_name);
        mDilution1 = rootView.findViewById(R.id.dilution_1);
        mDilution2 = rootView.findViewById(R.id.dilution_2);
        mDilution3 = rootView.findViewById(R.id.dilution_3);
        mDilution1Input1 = rootView.findViewById(R.id.dilution_1_input1);
        mDilution1Input2 = rootView.findViewById(R.id.dilution_1_input2);
        mDilution2Input1 = rootView.findViewById(R.id.dilution_2_input1);
        mDilution2Input2 = rootView.findViewById(R.id.dilution_2_input2);
        mDilution3Input1 = rootView.findViewById(R.id.dilution_3_input1);
        mDilution3Input2 = rootView.findViewById(R.id.dilution_3_input2);
        mTestInput = rootView.findViewById(R.id.test_input);
        mMean1 = rootView.findViewById(R.id.mean_1);
        mMean2 = rootView.findViewById(R.id.mean_2);
        mMean3 = rootView.findViewById(R.id.mean_3);
        mMean4 = rootView.findViewById(R.id.mean_4);
        mTotal = rootView.findViewById(R.id.total);
        mResultValue = rootView.findViewById(R.id.result_value);
        mResult = rootView.findViewById(R.id.result);
        mRemade = rootView.findViewById(R.id.remade);
        mSave = rootView.findViewById(R.id.save);
        // A flag value of 1 hides save; the same flag is passed to TimeControl and RecheckDialog.
        if (mBean.getShowSave() == 1) {//不显示保存按钮
            mSave.setVisibility(View.GONE);
        }
        mCbNot = rootView.findViewById(R.id.cb_not);


        // Each count field is limited to 8 characters and integer values 0 to 99999.
        mTestInput.setMaxLengthFilter(8);
        mTestInput.setValueRangeIntFilter(0, 99999);

        mDilution1Input1.setMaxLengthFilter(8);
        mDilution1Input1.setValueRangeIntFilter(0, 99999);

        mDilution1Input2.setMaxLengthFilter(8);
        mDilution1Input2.setValueRangeIntFilter(0, 99999);

        mDilution2Input1.setMaxLengthFilter(8);
        mDilution2Input1.setValueRangeIntFilter(0, 99999);


        mDilution2Input2.setMaxLengthFilter(8);
        mDilution2Input2.setValueRangeIntFilter(0, 99999);


        mDilution3Input1.setMaxLengthFilter(8);
        mDilution3Input1.setValueRangeIntFilter(0, 99999);


        mDilution3Input2.setMaxLengthFilter(8);
        mDilution3Input2.setValueRangeIntFilter(0, 99999);

        // mJoin is the single record that afterTextChanged fills and save sends; it starts with
        // judge 0.
        mJoin = new BlockGermBacterial();
        mJoin.setJudge(0);
        // The data id arrives as a string, and Long.parseLong throws NumberFormatException if it
        // is not a valid long.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // A null id marks a new record until setData copies in a stored id.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init runs before the check-box listeners are installed, so its setup cannot trigger
        // them.
        init();

        // Checked: clears everything and marks the record judge 4 with an empty result. Unchecked:
        // returns to judge 0, "未定义".
        mCbNot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//表示不用判断结果了。。
                    // isCheck stays raised while reset clears the inputs. If that clearing runs
                    // afterTextChanged, the method leaves this box checked instead of unchecking
                    // it again.
                    isCheck = true;
                    reset();
                    // Set after reset so that any recomputation triggered by clearing the inputs
                    // cannot overwrite judge 4.
                    mJoin.setJudge(4);
                    mJoin.setResult("");
                    mJoin.setResultValue(null);
                    mResult.setTitle("不可计");
                    isCheck = false;
                } else {
                    mJoin.setJudge(0);
                    mJoin.setResult("");
                    mJoin.setResultValue(null);
                    mResult.setTitle("未定义");
                }
            }
        });
        // Result view, default device and data loading come last, so the views are fully wired
        // before stored values are applied.
        initResultView();
        initDevice();
        // The item type is passed separately from the bean, together with a false flag.
        mPresenter.getData(mBean, mBean.getType(),false);
    }

    /**
     * Applies the bean's default instruments only when a default name exists; otherwise the "未选"
     * placeholders stay and mCode/mName remain unset.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mTvDeviceCode.setText(mBean.getDeviceCodeTop());
            mTvDeviceName.setText(mBean.getDeviceNameTop());
            mCode = mBean.getDeviceCodeTop();
            mName = mBean.getDeviceNameTop();
        }
    }

    /**
     * The not-applicable box appears only when the bean's CanInconformity equals CAN.
     */
    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // Checking it clears the data, marks the record not applicable and locks every input.
        // Unchecking restores the undefined judge and unlocks the inputs, but the cleared values
        // are not brought back.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // reset runs first so that any recomputation from clearing the inputs happens
                // before the not-applicable judge is set.
                if (isChecked) {
                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    // reset unchecks this same box for CAN items, so it is checked again here to
                    // keep the state consistent.
                    mResult.setCheckBoxChecked(true);
                    // The temperature/time block and the device button are disabled together with
                    // the count inputs.
                    mTemplate.setEnabled(false);
                    mTvChooseDevice.setEnabled(false);
                    mTvChooseDevice.setBackground(ContextCompat.getDrawable(getContext(),
                        SkinUtil.getInstance()
                            .getDrawableResourceName(getContext(), com.drarovia.resources.R.drawable.background_btn_round_unselect)));
                    mDilution1Input1.setEnableds(false);
                    mDilution1Input2.setEnableds(false);
                    mDilution2Input1.setEnableds(false);
                    mDilution2Input2.setEnableds(false);
                    mDilution3Input1.setEnableds(false);
                    mDilution3Input2.setEnableds(false);
                    mTestInput.setEnableds(false);

                    // The not-countable box is unchecked and then disabled, so it cannot be active
                    // while not-applicable is.
                    mCbNot.setChecked(false);
                    mCbNot.setEnabled(false);

                } else {
                    // The judge goes back to UNDEFINED's ordinal; the next edit recomputes it.
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    mTemplate.setEnabled(true);
                    mTvChooseDevice.setEnabled(true);
                    mTvChooseDevice.setBackground(ContextCompat.getDrawable(getContext(),
                        SkinUtil.getInstance().getDrawableResourceName(getContext(), com.drarovia.resources.R.drawable.background_btn_round)));

                    mDilution1Input1.setEnableds(true);
                    mDilution1Input2.setEnableds(true);
                    mDilution2Input1.setEnableds(true);
                    mDilution2Input2.setEnableds(true);
                    mDilution3Input1.setEnableds(true);
                    mDilution3Input2.setEnableds(true);
                    mTestInput.setEnableds(true);
                    mCbNot.setEnabled(true);
                }
            }
        });
    }


    /**
     * initTestPro runs first because initTemplateAndDevice uses the mTemp value it extracts.
     */
    private void init() {
        initTestPro();
        initTemplateAndDevice();
        initDilution();
        initXEditText();
        mTitle.setTitleText(mBean.getName());
        initBottomButton();
    }

    /**
     * Save always sends the values captured by the latest afterTextChanged, plus the temperature
     * read at click time.
     */
    private void initBottomButton() {
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen temperature is read from the view at click time rather than from a
                // cached field.
                String chooseData = mTemplate.getChooseData();
                mPresenter.save(mJoin, chooseData, mPutTime, mGetTime, mCode, mName, mDilution1Text1, mDilution1Text2,
                    mDilution2Text1, mDilution2Text2, mDilution3Text1, mDilution3Text2, mTestText, mMeanValue1, mMeanValue2,
                    mMeanValue3, mMeanValue4, mTotalGerm, mResultGerm);
            }
        });
        // Reset gives no confirmation; it discards all entered and fetched data.
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    /**
     * Clears the UI and the cached fields. mJoin is not touched directly; clearing the inputs may
     * re-run afterTextChanged, which then empties mJoin's averages and result.
     */
    private void reset() {
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate.setChooseText("");
        mPutTime = "";
        mGetTime = "";

        // The instruments are cleared to empty, not back to the bean's default from initDevice.
        mCode = "";
        mName = "";

        mTvDeviceCode.setText("未选");
        mTvDeviceName.setText("未选");


        mDilution1Text1 = "";
        mDilution1Text2 = "";

        mDilution2Text1 = "";
        mDilution2Text2 = "";

        mDilution3Text1 = "";
        mDilution3Text2 = "";

        mTestText = "";

        mMeanValue1 = null;
        mMeanValue2 = null;
        mMeanValue3 = null;
        mMeanValue4 = null;
        mTotalGerm = null;
        mResultGerm = null;

        // Clearing the input text is what refreshes the mean and total displays.
        mDilution1Input1.setText("");
        mDilution1Input2.setText("");
        mDilution2Input1.setText("");
        mDilution2Input2.setText("");
        mDilution3Input1.setText("");
        mDilution3Input2.setText("");
        mTestInput.setText("");

        // The not-applicable box exists only for CAN items, so it is unchecked only for those.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }


    /**
     * 给输入框添加监听
     */
    private void initXEditText() {
        // This fragment is the one watcher for all seven inputs, so any edit recomputes the whole
        // result.
        mDilution1Input1.addTextChangedListener(this);
        mDilution1Input2.addTextChangedListener(this);


        mDilution2Input1.addTextChangedListener(this);
        mDilution2Input2.addTextChangedListener(this);

        mDilution3Input1.addTextChangedListener(this);
        mDilution3Input2.addTextChangedListener(this);

        mTestInput.addTextChangedListener(this);
    }

    /**
     * 初始化稀释级数的样式
     */
    private void initDilution() {
        //第一个TextView
        mDilution1.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // The three labels read 10 with superscript -1, -2 and -3. These match the dilutions 10,
        // 100 and 1000 that afterTextChanged passes to GermBean for the first, second and third
        // rows.
        mDilution1.addSlice(
            new Slice.Builder("-1").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .superscript().build());
        // display() must follow the addSlice calls to render the slices.
        mDilution1.display();
        //第二个TextView
        mDilution2.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mDilution2.addSlice(
            new Slice.Builder("-2").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .superscript().build());
        mDilution2.display();
        //第三个TextView
        mDilution3.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mDilution3.addSlice(
            new Slice.Builder("-3").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .superscript().build());
        mDilution3.display();
    }

    /**
     * 初始化保温箱的样式，id，保存时间
     */
    private void initTemplateAndDevice() {
        // "未选" is the placeholder shown while no instrument is chosen; reset writes it back.
        mTvDeviceCode.setText("未选");
        mTvDeviceName.setText("未选");
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate.setTitleText("实际温度℃:");
        // Seeds the temperature picker from the bacterial_b argument read in initTestPro, with a
        // BigDecimal of 1.
        mTemplate.initTemperature(mTemp, new BigDecimal(1));


        // Put-time button: requires a chosen temperature other than the "请选择" prompt. It unchecks
        // not-countable, and asks for confirmation before replacing an existing put time.
        mTemplate.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate.getChooseData();
                // An empty choice and the literal prompt both count as no temperature.
                if (TextUtils.isEmpty(chooseData) || TextUtils.equals("请选择", chooseData)) {
                    showMessage("请先选择温度", 1000);
                    return;
                }
                mCbNot.setChecked(false);
                // Type 1 matches TIME_TYPE_PUT in setTime.
                if (!TextUtils.isEmpty(mPutTime)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog arg) {
                            mPresenter.getTime(1);
                        }
                    });
                } else {
                    mPresenter.getTime(1);
                }
            }
        });
        // Take-time button: needs a temperature and a put time first. TimeControl.canGetTime then
        // decides from the duration, the put time and the save flag; when it refuses, the click
        // does nothing further here.
        mTemplate.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate.getChooseData();
                if (TextUtils.isEmpty(chooseData) || TextUtils.equals("请选择", chooseData)) {
                    showMessage("请先选择温度", 1000);
                    return;
                }
                // A take time without a put time is rejected with a message.
                if (TextUtils.isEmpty(mPutTime)) {
                    showMessage("请先获取放入时间", 1000);
                    return;
                }
                mCbNot.setChecked(false);
                // Type 2 is any value other than TIME_TYPE_PUT, which setTime treats as the take
                // time.
                if (TimeControl.canGetTime(mTimeLine, mPutTime, mBean.getShowSave())) {
                    if (!TextUtils.isEmpty(mGetTime)) {
                        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                            @Override
                            public void call(Dialog arg) {
                                mPresenter.getTime(2);
                            }
                        });
                    } else {
                        mPresenter.getTime(2);
                    }
                }
            }
        });
        // A new temperature can change the judge, because a chosen temperature is one of its
        // preconditions, so everything is recomputed.
        mTemplate.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String message) {
                mCbNot.setChecked(false);
                // Passing null is allowed because afterTextChanged ignores its argument.
                afterTextChanged(null);
            }
        });
        // Opens the multi-select instrument chooser, whose answer comes back through onResult.
        mTvChooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * Instrument codes and names, comma-joined in the same order; empty or null means none chosen,
     * which MachineCheckUtil receives as mCode.
     */
    private String mCode;
    private String mName;

    @Override
    protected void onResult(FragmentResult result) {
        // 1507 is the result code handled for the instrument chooser's reply. A missing list
        // clears the instrument selection and recomputes, as a chosen one does.
        if (result.code == 1507) {
            // The list is stored under Instrument's simple class name.
            Bundle bundle = result.mBundle;
            final List<Instrument> instruments = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            // A null list clears the choice, and the labels become empty rather than "未选".
            if (instruments == null) {
                mTvDeviceCode.setText("");
                mTvDeviceName.setText("");
                mCode = "";
                mName = "";
                afterTextChanged(null);
                return;
            }
            // Joins with commas and no trailing comma: two instruments with codes A and B give
            // "A,B". An empty list gives two empty strings.
            StringBuilder nameBuild = new StringBuilder();
            StringBuilder codeBuild = new StringBuilder();
            int size = instruments.size();
            for (int i = 0; i < size; i++) {
                Instrument instrument = instruments.get(i);
                nameBuild.append(instrument.getName());
                codeBuild.append(instrument.getCode());
                if (i != size - 1) {
                    nameBuild.append(",");
                    codeBuild.append(",");
                }
            }
            mCode = codeBuild.toString();
            mName = nameBuild.toString();
            mTvDeviceName.setText(nameBuild.toString());
            mTvDeviceCode.setText(codeBuild.toString());
            // Recompute because MachineCheckUtil.isMachineMust reads mCode.
            afterTextChanged(null);
        }
    }


    /**
     * Sends the current labels, which may still be the "未选" placeholder, as the preselection.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mTvDeviceName.getText().toString());
        bundle.putString("instrumentCode", mTvDeviceCode.getText().toString());
        // The target fragment is looked up by its fully qualified class name string.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    //初始化顶部TextView内容样式
    private void initTestPro() {
        // Arguments are classified by English name: bacterial_a is the limit mMax, bacterial_b the
        // temperature mTemp, and any other the culture duration mTimeLine. With several other
        // arguments, the last one wins.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            // The continue statements keep a limit or temperature argument from also being taken
            // as the duration.
            if ("bacterial_a".equals(companyItemArgument.getEnglishName())) {
                mMax = companyItemArgument.getValue();
                continue;
            }
            if ("bacterial_b".equals(companyItemArgument.getEnglishName())) {
                mTemp = companyItemArgument.getValue();
                continue;
            }
            //除以上两种，就是培养时长
            mTimeLine = companyItemArgument.getValue();
        }


        // The requirement title is drawn in the clickable colour and opens TestRequirementFragment
        // with the request id.
        mTestRequest.addSlice(new Slice.Builder("试验要求：").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTestRequest.addSlice(
            new Slice.Builder(mBean.getTestTitle()).textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor))).build());
        mTestRequest.display();
        // The whole text view is the click target, not only the coloured slice.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        // Shows "≤" followed by mMax; an absent limit argument prints as "null" through the string
        // concatenation.
        mProductQual.addSlice(new Slice.Builder("指标要求：≤").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual.addSlice(new Slice.Builder(mMax + "").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // Only the first remark, if any, is appended to the limit.
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mProductQual.addSlice(new Slice.Builder(argumentRemarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mProductQual.display();

        // Temperature requirement as mTemp followed by a fixed ±1℃ tolerance.
        mTemplateRequest.addSlice(new Slice.Builder("培养温度：").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTemplateRequest.addSlice(new Slice.Builder(mTemp + "").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTemplateRequest.addSlice(new Slice.Builder("±1℃").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTemplateRequest.display();

        // Duration as mTimeLine hours with a fixed ±2h tolerance.
        mTrainTime.addSlice(new Slice.Builder("培养时长：").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTrainTime.addSlice(new Slice.Builder(mTimeLine + "").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTrainTime.addSlice(new Slice.Builder("h±2h").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTrainTime.display();


        // The result line starts as a bare label; afterTextChanged rebuilds it on every
        // recomputation.
        mResultValue.reset();
        mResultValue.addSlice(new Slice.Builder("最终结果:").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mResultValue.display();
    }

    /**
     * setTime treats only this value as the put time; every other type is the take time.
     */
    private static final int TIME_TYPE_PUT = 1;
    /**
     * Put and take times are kept as decimal strings of the long timestamps passed to DateUtil;
     * empty means not taken yet.
     */
    private String mPutTime;
    private String mGetTime;
    /**
     * Built in onView and kept for the fragment's lifetime; setData copies only the stored id into
     * it.
     */
    private BlockGermBacterial mJoin;

    /**
     * Parses the time string with Long.parseLong, so a non-numeric value throws
     * NumberFormatException.
     */
    @Override
    public void setTime(String time, int mType) {
        if (mType == TIME_TYPE_PUT) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            mTemplate.resetBottomContent("取出时间：");
            // A new put time invalidates the old take time, so both the label and the field are
            // cleared.
            mGetTime = "";

            // The reminder text embeds the item name, chosen temperature and duration.
            String chooseData = mTemplate.getChooseData();
            String message = mBean.getName() + "检验,温度" + chooseData + ",时长" + mTimeLine + "h,时间已到,请前往处理。";

            // The culture hours are converted to minutes for the reminder, so 48 h gives 2880.
            // An item without a duration argument offers no reminder.
            if (mTimeLine != null) {
                // The minutes value is passed to setMission with the data id, the duration and
                // message returned by the dialog, and the "germ_1_bacterial" tag.
                BigDecimal remindDate = mTimeLine.multiply(new BigDecimal(60));//获取到的N小时，转换成分钟
                // setMission is called only when the dialog returns true; the time is stored
                // whatever the user picks.
                RecheckDialog.showDialog(getContext(), mTimeLine + "", mBean.getRemindName(), message, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                    @Override
                    public void call(Boolean aBoolean, final String duration, final String remindMessage) {
                        if (aBoolean) {
                            mPresenter.setMission(mBean.getDataId(), duration, remindMessage, "germ_1_bacterial", remindDate);
                        }
                    }
                });
            }
        } else {
            // The take time is stored without checking it against the put time; canGetTime is the
            // only gate.
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }
        // Both times are preconditions of the judge, so each new time triggers a recomputation.
        afterTextChanged(null);
    }

    /**
     * The dialog's true answer uploads the data; false clears the screen and then asks the
     * presenter to cover local data.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.uploadData();
                } else {
                    reset();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * Restores a stored record into the screen. Values go into the inputs, and the text watcher
     * recomputes the means and the judge from them.
     */
    @Override
    public void setData(BlockGermBacterial data) {
        // A record without a judge is ignored entirely, leaving the screen blank.
        if (data.getJudge() == null) {
            return;
        }
        // A CHECKING status is turned into 0 before use.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        // init() runs on the data before any getter is read.
        data.init();

        // Only the id is copied into mJoin, so the next save updates the stored record.
        mJoin.setId(data.getId());

        Integer judge = data.getJudge();
        mCode = data.getInstrumentCodeList();
        mName = data.getInstrumentNameList();
        // Instrument labels are set only when codes exist; mCode and mName are still overwritten,
        // possibly with null.
        if (!TextUtils.isEmpty(mCode)) {
            mTvDeviceCode.setText(mCode);
            mTvDeviceName.setText(mName);
        }

        BigDecimal temp = data.getTemperature();
        // The temperature is shown via MathUtil.stripTrailingToString.
        if (temp != null) {
            mTemplate.setChooseText("" + MathUtil.stripTrailingToString(temp));
        }

        Long beginDate = data.getBeginDate();
        Long endDate = data.getEndDate();
        // Times are kept as strings so the time-button checks and the judge treat them the same as
        // freshly fetched times.
        if (beginDate != null) {
            mPutTime = beginDate + "";
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
        }
        if (endDate != null) {
            mGetTime = endDate + "";
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
        }

        Integer aOneValue = data.getaOneValue();
        Integer aTwoValue = data.getaTwoValue();
        Integer aAverageValue = data.getaAverageValue();

        // Each stored mean is written to its TextView directly. Setting the inputs also recomputes
        // that mean, so the two can differ only if the stored mean does not match the stored
        // counts.
        if (aOneValue != null) {
            mDilution1Input1.setText(String.valueOf(aOneValue));
        }
        if (aTwoValue != null) {
            mDilution1Input2.setText(String.valueOf(aTwoValue));
        }
        if (aAverageValue != null) {
            mMean1.setText(String.valueOf(aAverageValue));
        }

        Integer bOneValue = data.getbOneValue();
        Integer bTwoValue = data.getbTwoValue();
        Integer bAverageValue = data.getbAverageValue();
        if (bOneValue != null) {
            mDilution2Input1.setText(String.valueOf(bOneValue));
        }
        if (bTwoValue != null) {
            mDilution2Input2.setText(String.valueOf(bTwoValue));
        }
        if (bAverageValue != null) {
            mMean2.setText(String.valueOf(bAverageValue));
        }

        Integer cOneValue = data.getcOneValue();
        Integer cTwoValue = data.getcTwoValue();
        Integer cAverageValue = data.getcAverageValue();
        if (cOneValue != null) {
            mDilution3Input1.setText(String.valueOf(cOneValue));
        }
        if (cTwoValue != null) {
            mDilution3Input2.setText(String.valueOf(cTwoValue));
        }
        if (cAverageValue != null) {
            mMean3.setText(String.valueOf(cAverageValue));
        }

        Integer blankValue = data.getBlankValue();
        Integer blankAverageValue = data.getBlankAverageValue();
        if (blankAverageValue != null) {
            mMean4.setText(String.valueOf(blankAverageValue));
        }
        if (blankValue != null) {
            mTestInput.setText(String.valueOf(blankValue));
        }

        // Checking the box runs the same listener as a user tap.
        if (judge == JudgeResultStatus.NOT_COUNTED.status) {//不可计数
            mCbNot.setChecked(true);
        }
        // A not-applicable judge is restored by checking the result view's box, which runs its
        // listener.
        setJudgeIfNotApplicable(judge);

    }

    /**
     * True only inside the not-countable listener, around its call to reset.
     */
    private boolean isCheck = false;

    @Override
    public void back() {
        removeFragment(this);
    }

    /**
     * Loading starts from onView instead, because it needs the views and mJoin to exist.
     */
    @Override
    protected void getData() {
    }

    /**
     * The bean is read under the "cell_pass_bean" key; onView dereferences it without a null
     * check.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    /**
     * Raw input text as last read by afterTextChanged; save sends these strings alongside the
     * parsed values.
     */
    private String mDilution1Text1;
    private String mDilution1Text2;
    private String mDilution2Text1;
    private String mDilution2Text2;
    private String mDilution3Text1;
    private String mDilution3Text2;
    private String mTestText;
    private SpannableTextView mTestRequest;
    private SpannableTextView mProductQual;
    private SpannableTextView mTemplateRequest;
    private SpannableTextView mTrainTime;
    private ContainerLayout mTitle;
    private SpannableTextView mDilution1;
    private SpannableTextView mDilution2;
    private SpannableTextView mDilution3;
    private XEditText mDilution1Input1;
    private XEditText mDilution1Input2;
    private XEditText mDilution2Input1;
    private XEditText mDilution2Input2;
    private XEditText mDilution3Input1;
    private XEditText mDilution3Input2;
    private TextView mMean1;
    private TextView mMean2;
    private TextView mMean3;
    private TextView mMean4;
    private TextView mTotal;
    private SpannableTextView mResultValue;
    /**
     * Limit from bacterial_a that the total is compared against; null when that argument is
     * absent.
     */
    private BigDecimal mMax;

    private Integer mMeanValue1;//平板1的均值
    private Integer mMeanValue2;//平板2的均值
    private Integer mMeanValue3;//平板3的均值
    private Integer mMeanValue4;//空白的均值

    /**
     * Temperature from bacterial_b, used for the requirement text and the temperature picker.
     */
    private BigDecimal mTemp;
    /**
     * Culture hours; null when no duration argument exists, which also skips the reminder in
     * setTime.
     */
    private BigDecimal mTimeLine;
    private TestResultViewHorizontal mTemplate;
    private TextView mTvChooseDevice;
    private TextView mTvDeviceCode;
    private TextView mTvDeviceName;
    private XEditText mTestInput;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private BigDecimal mTotalGerm;//同时作为最终结果
    private BigDecimal mResultGerm;//同时作为最终结果
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Only NOT_APPLICABLE's ordinal checks the box; any other judge leaves it as it is.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {//如果是不适用判定
            mResult.setCheckBoxChecked(true);
        }
    }

    /**
     * Ignores its argument, so the watchers, setTime, onResult and the temperature listener all
     * call it, the latter three with null. It reads every input, recomputes the means and total,
     * and writes the display and mJoin.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Used when the total cannot be judged or is incomplete, so the record falls back to judge
        // 0.
        Integer judge = 0;
        // Any recomputation outside the not-countable listener unchecks that box, so editing
        // cancels "not countable".
        if (!isCheck) {
            mCbNot.setChecked(false);
        }

        // A null text leaves the previous cached string in place, while empty text is stored as
        // "".
        Editable text = mDilution1Input1.getText();
        if (text != null) {
            mDilution1Text1 = text.toString();
        }
        text = mDilution1Input2.getText();
        if (text != null) {
            mDilution1Text2 = text.toString();
        }

        text = mDilution2Input1.getText();
        if (text != null) {
            mDilution2Text1 = text.toString();
        }
        text = mDilution2Input2.getText();
        if (text != null) {
            mDilution2Text2 = text.toString();
        }

        text = mDilution3Input1.getText();
        if (text != null) {
            mDilution3Text1 = text.toString();
        }
        text = mDilution3Input2.getText();
        if (text != null) {
            mDilution3Text2 = text.toString();
        }
        text = mTestInput.getText();
        if (text != null) {
            mTestText = text.toString();
        }
        // The mean is the sum halved and truncated: 25 and 30 give 55/2 = 27.5, which becomes 27.
        // With either field empty, the mean and average are cleared but the earlier single counts
        // stay in mJoin.
        if (!TextUtils.isEmpty(mDilution1Text1) && !TextUtils.isEmpty(mDilution1Text2)) {

            BigDecimal text1 = new BigDecimal(mDilution1Text1);
            BigDecimal text2 = new BigDecimal(mDilution1Text2);
            // ROUND_DOWN with scale 0 drops the fraction, so an odd sum loses 0.5.
            BigDecimal mean1 = text1.add(text2).divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
            mMean1.setText(String.format("%s", mean1));
            mJoin.setaAverageValue(mean1.intValue());
            mJoin.setaOneValue(text1.intValue());
            mJoin.setaTwoValue(text2.intValue());
            mMeanValue1 = mean1.intValue();

        } else {
            // Clearing the TextView is what later blocks the total, since the check reads these
            // texts back.
            mMean1.setText("");
            mJoin.setaAverageValue(null);
            mMeanValue1 = null;
        }

        if (!TextUtils.isEmpty(mDilution2Text1) && !TextUtils.isEmpty(mDilution2Text2)) {

            BigDecimal text1 = new BigDecimal(mDilution2Text1);
            BigDecimal text2 = new BigDecimal(mDilution2Text2);
            BigDecimal mean2 = text1.add(text2).divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
            mMean2.setText(String.format("%s", mean2));

            mJoin.setbAverageValue(mean2.intValue());
            mJoin.setbOneValue(text1.intValue());
            mJoin.setbTwoValue(text2.intValue());
            mMeanValue2 = mean2.intValue();
        } else {
            mMean2.setText("");
            mJoin.setbAverageValue(null);
            mMeanValue2 = null;
        }

        if (!TextUtils.isEmpty(mDilution3Text1) && !TextUtils.isEmpty(mDilution3Text2)) {

            BigDecimal Text1 = new BigDecimal(mDilution3Text1);
            BigDecimal text2 = new BigDecimal(mDilution3Text2);
            BigDecimal mean3 = Text1.add(text2).divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
            mMean3.setText(String.format("%s", mean3));
            mJoin.setcAverageValue(mean3.intValue());
            mJoin.setcOneValue(Text1.intValue());
            mJoin.setcTwoValue(text2.intValue());
            mMeanValue3 = mean3.intValue();
        } else {
            mMean3.setText("");
            mJoin.setcAverageValue(null);
            mMeanValue3 = null;
        }
        // The blank has a single entry, stored both as its value and as its average.
        if (!TextUtils.isEmpty(mTestText)) {

            // The text is parsed with new BigDecimal, which throws NumberFormatException for
            // non-numeric text.
            BigDecimal testText = new BigDecimal(mTestText);
            mMean4.setText(String.format("%s", testText));
            mJoin.setBlankAverageValue(testText.intValue());
            mJoin.setBlankValue(testText.intValue());
            mMeanValue4 = testText.intValue();
        } else {
            mMean4.setText("");
            mJoin.setBlankAverageValue(null);
            mMeanValue4 = null;
        }

        // The means are read back from the TextViews just written, so the total is computed only
        // when all four are present.
        String str1 = mMean1.getText().toString();
        String str2 = mMean2.getText().toString();
        String str3 = mMean3.getText().toString();
        String str4 = mMean4.getText().toString();

        // Each plate mean goes into a GermBean with its dilution factor and the same pair of
        // bounds, and GermContext combines them into one total.
        if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4)) {
            GermBean GermBean1 = new GermBean();
            GermBean GermBean2 = new GermBean();
            GermBean GermBean3 = new GermBean();

            // Dilution factors 10, 100 and 1000 match the rows labelled 10^-1, 10^-2 and 10^-3.
            GermBean1.setDilution("10");
            GermBean1.setValue(str1, "30", "300");

            GermBean2.setDilution("100");
            GermBean2.setValue(str2, "30", "300");

            GermBean3.setDilution("1000");
            GermBean3.setValue(str3, "30", "300");

            // GermContext returns -1 to signal an abnormal result, and 0 for a total shown as
            // "<10".
            GermContext bacteriaTotalImpl = new GermContext(GermBean1, GermBean2, GermBean3);
            BigDecimal totalGerm = bacteriaTotalImpl.getTotalGerm();

            // The abnormal branch shows "不正常" everywhere and greys out save.
            if (totalGerm.compareTo(new BigDecimal(-1)) == 0) {//结果不正常
                mTotal.setText("菌落总数(cfu/g或cfu/ml):不正常");
                mResult.setTitle("不正常");

                mResultValue.reset();
                mResultValue.addSlice(new Slice.Builder("最终结果:不正常").textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.display();

                mSave.setCardBackgroundColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
                // Save stays disabled until a later recomputation gives a normal total or too few
                // counts. This early return leaves mJoin's judge and the stored totals as they
                // were before the call.
                mSave.setEnabled(false);
                return;
            }
            // Any non-abnormal total re-enables save, undoing the abnormal branch.
            mSave.setCardBackgroundColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor)));
            mSave.setEnabled(true);
            mTotal.setText("菌落总数(cfu/g或cfu/ml):" + totalGerm);
            // A zero total is shown as "<10" and keeps the judge logic below unchanged.
            if (totalGerm.compareTo(new BigDecimal(0)) == 0) {
                mResultValue.reset();
                mResultValue.addSlice(new Slice.Builder("最终结果:<10").textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.display();



            } else {
                // Scientific form: the exponent is the digit count minus one. For the string
                // "2350", length 4 gives exponent 3 and divisor 1000; 2.35 rounds half-up to 2.4,
                // shown as 2.4x10 with superscript 3.
                String stringTotalGerm = MathUtil.stripTrailingToString(totalGerm);
                int length = stringTotalGerm.length();

                // A single digit keeps exponent 0: "5" is shown as 5.0x10 with superscript 0.
                if (length >= 2) {
                    length -= 1;
                } else {
                    length = 0;
                }

                // The divisor is 10 to the exponent, built by repeated multiplication.
                BigDecimal cardinality = new BigDecimal(1);
                for (int i = 0; i < length; i++) {
                    cardinality = cardinality.multiply(new BigDecimal(10));
                }
                BigDecimal newTotal = new BigDecimal(stringTotalGerm)
                        .divide(cardinality, 1, RoundingMode.HALF_UP);
                // A mantissa that rounds up to 10, as 995 does, moves on to the next power of ten.
                if (newTotal.compareTo(new BigDecimal(10)) >= 0) {
                    // For "995": exponent 2, 995/100 = 9.95 rounds to 10.0, which becomes 1.0 with
                    // exponent 3.
                    newTotal = newTotal.divide(new BigDecimal(10), 1, RoundingMode.HALF_UP);
                    length++;
                }

                mResultValue.reset();
                mResultValue.addSlice(new Slice.Builder("最终结果:").textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.addSlice(new Slice.Builder(newTotal + "x10").textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.addSlice(
                    new Slice.Builder(length + "").textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .superscript().build());
                mResultValue.display();
            }
            // Both fields take the same total; reset and the incomplete branch null them together.
            mTotalGerm = totalGerm;
            mResultGerm = totalGerm;


            // A pass or fail judge needs MachineCheckUtil.isMachineMust to accept mCode, a
            // non-empty temperature choice and both times; otherwise the result stays "未定义" with
            // judge 0.
            if (MachineCheckUtil.isMachineMust(mCode) && !TextUtils.isEmpty(mTemplate.getChooseData())
                && !TextUtils.isEmpty(mPutTime) && !TextUtils.isEmpty(mGetTime)) {//温度、时间，必选信息
                // When compareBigDecimalByLess holds for the total against mMax, the blank
                // decides: a zero blank gives pass, and a non-zero blank gives fail.
                if (BigDecimalCompareUtils.compareBigDecimalByLess(totalGerm, mMax)) {
                    //总菌落数满足指标且空白实验为0
                    if (!BigDecimalCompareUtils.isNotZero(str4)) {
                        // Judge 1 is pass and judge 2 is fail, with "合格" and "不合格" as their
                        // titles.
                        mJoin.setJudge(1);
                        mJoin.setResult(totalGerm + "");
                        // intValue drops any fraction of the total, and for values beyond int
                        // range keeps only the low bits.
                        mJoin.setResultValue(totalGerm.intValue());
                        mResult.setTitle("合格");
                    } else {//空白实验不为0
                        // A contaminated blank fails the sample even when the count meets the
                        // limit.
                        mJoin.setJudge(2);
                        mJoin.setResult(totalGerm + "");
                        mJoin.setResultValue(totalGerm.intValue());
                        mResult.setTitle("不合格");
                    }
                } else {//总菌落数超出指标
                    // A total failing the comparison with mMax fails regardless of the blank.
                    mJoin.setJudge(2);
                    mJoin.setResult(totalGerm + "");
                    mJoin.setResultValue(totalGerm.intValue());
                    mResult.setTitle("不合格");
                }
            } else {//没有选择
                // The total is still stored as the result, but the judge stays 0 until the
                // preconditions are met.
                mResult.setTitle("未定义");
                mJoin.setResult(totalGerm + "");
                mJoin.setResultValue(totalGerm.intValue());
                mJoin.setJudge(judge);
            }


        } else {
            // Incomplete counts re-enable save and clear the total, result and judge, so a partial
            // record can still be saved.
            mSave.setCardBackgroundColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor)));
            mSave.setEnabled(true);
            mResult.setTitle("未定义");
            mTotal.setText("菌落总数(cfu/g或cfu/ml):");

            mResultValue.reset();
            mResultValue.addSlice(new Slice.Builder("最终结果:").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mResultValue.display();

            // The empty result and null value match the state set by the not-countable listener
            // when it is unchecked.
            mJoin.setResult("");
            mJoin.setResultValue(null);
            mJoin.setJudge(judge);
            mTotalGerm = null;
            mResultGerm = null;
        }

    }
}

/*
 * Edits an inspection record for relative density measured on two samples, each with two
 * specimens. For every specimen the user enters P1 and P2, D is computed as P1/P2, and each
 * sample's pair of D values gives a difference and a mean. onView builds the shared
 * BlockPhysicsDensityDouble mJoin from the CellPassBean in the bundle, wires the views and then
 * starts mPresenter.getData; setData fills the form from a stored record. Every P edit, device
 * change or picker result runs afterTextChanged, which recomputes the values, writes them into
 * mJoin and sets the judged result. Sample 1 is stored in mJoin's oil fields and sample 2 in its
 * water fields, each tied to its own device chooser, and save hands everything to the presenter's
 * buildJoin.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDouble;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckSaveView;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityDoubleContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics1DensityDoublePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 物理性能-相对密度（双试样）
 */
public class Physics1DensityDoubleFragment extends JndFragment implements IPhysics1DensityDoubleContract.View, TextWatcher {

    private TitleBarView mTitleBar;

    /**
     * Item description read from the "cell_pass_bean" extra in getBundleExtras; onView, init,
     * initMachine and initDevice all read it, so it must be set before the view is built.
     */
    private CellPassBean mBean;

    //试样1 目标值
    private SpannableTextView mSample1Target;
    // 试样2 目标值
    private SpannableTextView mSample2Target;

    //试验要求
    private TextView mTestRequest;

    //试样1 样品1 P1
    private TitleInputView mSample1P1;

    //试样1 样品1 P2
    private TitleInputView mSample1P2;

    //试样1 样品1 D
    private TitleInputView mSample1D;

    //试样1 样品2 P1
    private TitleInputView mSample1BottomP1;

    //试样1 样品2 P2
    private TitleInputView mSample1BottomP2;

    //试样1 样品2 D
    private TitleInputView mSample1BottomD;

    /**
     * Shows sample 1's difference between its two D values after the fixed "≤0.02" limit; rebuilt
     * from scratch by setSample1Miss.
     */
    private SpannableTextView mSample1Miss;

    /**
     * Shows "相对密度:" followed by sample 1's mean D, or just the label when no mean exists.
     */
    private TextView mSample1Density;

    private ResultView mResult;

    //试样2 样品1 P1
    private TitleInputView mSample2P1;

    //试样2 样品1 P2
    private TitleInputView mSample2P2;

    //试样2 样品1 D
    private TitleInputView mSample2D;

    //试样2 样品2 P1
    private TitleInputView mSample2BottomP1;

    //试样2 样品2 P2
    private TitleInputView mSample2BottomP2;

    //试样2 样品2 D
    private TitleInputView mSample2BottomD;

    /**
     * Sample 2's difference label, rebuilt by setSample2Miss.
     */
    private SpannableTextView mSample2Miss;

    /**
     * Sample 2's mean label, same format as mSample1Density.
     */
    private TextView mSample2Density;

    // 设备选择
    private DeviceChooseTextView mChoose1;

    /**
     * Device chooser for sample 2; its code and name go into mJoin's water instrument fields, and
     * its code is one of the two checked by MachineCheckUtil before a result is judged. mChoose1
     * plays the same role for sample 1 and the oil fields.
     */
    private DeviceChooseTextView mChoose2;

    //重做
    private TitleBarRightView mRemade;

    //保存
    private CheckSaveView mSave;

    /**
     * Created in initPresenter and returned by getPresenter; onView calls its getData and the save
     * button its buildJoin.
     */
    private IPhysics1DensityDoubleContract.Presenter mPresenter;

    /**
     * Record being edited and later saved: created in onView with judge 0 and the bean's data id,
     * type and item id, then filled by setData, the device callbacks and afterTextChanged, and
     * cleared field by field in reset.
     */
    private BlockPhysicsDensityDouble mJoin;

    /**
     * Taken from the "density_double_a" argument and shown first in mSample1Target;
     * afterTextChanged passes mScopeB and then mScopeA to compareBigDecimalByScope for sample 1's
     * D values.
     */
    private BigDecimal mScopeA;

    /**
     * Taken from "density_double_b" and shown after the "～" in mSample1Target.
     */
    private BigDecimal mScopeB;

    /**
     * Taken from "density_double_c"; the first bound shown for sample 2.
     */
    private BigDecimal mScopeC;

    /**
     * Receives the value of every argument whose English name matches none of the three above, so
     * with several such arguments the last one in the list wins.
     */
    private BigDecimal mScopeD;

    /**
     * Whether sample 2 (water) passed on an afterTextChanged run. The oil block reads it before
     * the water block of the same run updates it, so there it still holds the previous run's
     * value.
     */
    private boolean isWatchMatch = false;

    /**
     * Whether sample 1 (oil) passed; set in the oil block and read by the water block later in the
     * same run.
     */
    private boolean isOilMatch = false;

    //1-表示油 2-表示水
    private int mCurrentChoose = 0;

    /**
     * Header container whose title text is set to the bean's name in init.
     */
    private ContainerLayout mTitle;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityDoublePresenterImpl();
    }

    /**
     * The back arrow closes this fragment through removeCurrentFragment.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_1_density_double;
    }

    /**
     * Left empty; loading starts at the end of onView through mPresenter.getData.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        // mJoin is built before any view is looked up because the checkbox and device callbacks
        // registered below write into it. Long.parseLong throws NumberFormatException if the
        // bean's data id is not a decimal long. The id starts null and is taken from a stored
        // record in setData.
        mJoin = new BlockPhysicsDensityDouble();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        mTitle = view.findViewById(R.id.title);
        mSample1Target = view.findViewById(R.id.sample1_target);
        mSample2Target = view.findViewById(R.id.sample2_target);
        mTestRequest = view.findViewById(R.id.test_request);
        mSample1P1 = view.findViewById(R.id.sample1_p1);
        mSample1P2 = view.findViewById(R.id.sample1_p2);
        mSample1D = view.findViewById(R.id.sample1_d);
        mSample1BottomP1 = view.findViewById(R.id.sample1_bottom_p1);
        mSample1BottomP2 = view.findViewById(R.id.sample1_bottom_p2);
        mSample1BottomD = view.findViewById(R.id.sample1_bottom_d);
        mSample1Miss = view.findViewById(R.id.sample1_miss);
        mSample1Density = view.findViewById(R.id.sample1_density);

        mSample2P1 = view.findViewById(R.id.sample2_p1);
        mSample2P2 = view.findViewById(R.id.sample2_p2);
        mSample2D = view.findViewById(R.id.sample2_d);
        mSample2BottomP1 = view.findViewById(R.id.sample2_bottom_p1);
        mSample2BottomP2 = view.findViewById(R.id.sample2_bottom_p2);
        mSample2BottomD = view.findViewById(R.id.sample2_bottom_d);
        mSample2Miss = view.findViewById(R.id.sample2_miss);
        mSample2Density = view.findViewById(R.id.sample2_density);

        mResult = view.findViewById(R.id.result);
        mChoose1 = view.findViewById(R.id.choose1);
        mChoose2 = view.findViewById(R.id.choose2);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, so buildJoin cannot be reached from this
        // button.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        // The result reads undefined until afterTextChanged or setData decides otherwise.
        mResult.setTitle("未定义");
        //富文本背景色
        mSample1Target.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSample2Target.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        //View后续页面初始化
        initResultJudge();
        // init reads the scope bounds and attaches the text watchers, initMachine wires the
        // chooser callbacks, and initDevice pre-fills the choosers from the bean. All of this runs
        // before getData, so a loaded record arrives on a fully wired form.
        init();
        initMachine();
        initDevice();
        mPresenter.getData(mBean, mBean.getType(), false);
    }


    /**
     * 初始化设备
     */
    private void initDevice() {
        // The top device fills chooser 1 and the bottom device fills chooser 2. The first test
        // looks at the top name while the second looks at the bottom code; a chooser is left
        // untouched when its tested field is empty or null.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose1.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose1.setDeviceName(mBean.getDeviceNameTop());
        }
        if (!TextUtils.isEmpty(mBean.getDeviceCodeBottom())) {
            mChoose2.setDeviceCode(mBean.getDeviceCodeBottom());
            mChoose2.setDeviceName(mBean.getDeviceNameBottom());
        }

    }

    private void initMachine() {
        // setCanUnSelect gets the bean's useInstrument flag. On a check change, the chooser's
        // current code and name are copied into mJoin's oil fields and afterTextChanged(null)
        // re-runs the judgement, because device codes gate the result. The null Editable does no
        // harm since afterTextChanged never reads its argument.
        mChoose1.setCanUnSelect(mBean.getUseInstrument());
        mChoose1.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                mJoin.setOilInstrumentCodeList(mChoose1.getDeviceCode());
                mJoin.setOilInstrumentNameList(mChoose1.getDeviceName());
                afterTextChanged(null);
            }
        });
        // Opening the picker is refused while mJoin's judge equals JudgeResult.NOT_APPLICABLE's
        // ordinal. Otherwise mCurrentChoose records that chooser 1 asked, so onResult routes the
        // picked instruments back to it.
        mChoose1.setClickCall(new Action0<View>() {
            @Override
            public void call(View data) {
                if (mJoin.getJudge().intValue() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    mCurrentChoose = 1;
                    jumpDeviceChooseFragment();
                }
            }
        });

        // Same wiring for chooser 2, writing mJoin's water instrument fields and setting
        // mCurrentChoose to 2.
        mChoose2.setCanUnSelect(mBean.getUseInstrument());
        mChoose2.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                mJoin.setWaterInstrumentCodeList(mChoose2.getDeviceCode());
                mJoin.setWaterInstrumentNameList(mChoose2.getDeviceName());
                afterTextChanged(null);
            }
        });
        mChoose2.setClickCall(new Action0<View>() {
            @Override
            public void call(View data) {
                if (mJoin.getJudge().intValue() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    mCurrentChoose = 2;
                    jumpDeviceChooseFragment();
                }
            }
        });


    }

    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityDoubleFragment.this);
            }
        });
    }


    private void init() {
        // Splits the bean's arguments into the four bounds by English name; the bean must carry a
        // non-null argument list. An absent name leaves its field null, and string concatenation
        // then shows "null" in the target text.
        List<CompanyItemArgument> arguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument argument = arguments.get(i);
            if ("density_double_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            } else if ("density_double_b".equals(argument.getEnglishName())) {
                mScopeB = argument.getValue();
            } else if ("density_double_c".equals(argument.getEnglishName())) {
                mScopeC = argument.getValue();
            } else {
                mScopeD = argument.getValue();
            }
        }

        // Builds "A～B" plus the first remark for sample 1, and "C～D" plus the second remark for
        // sample 2, all at 14sp in the skin's text color. A remark is appended only when the list
        // is long enough to hold it.
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        mSample1Target.addSlice(new Slice.Builder("" + mScopeA).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample1Target.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample1Target.addSlice(new Slice.Builder("" + mScopeB).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mSample1Target.addSlice(new Slice.Builder(argumentRemarkList.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSample1Target.display();

        mSample2Target.addSlice(new Slice.Builder("" + mScopeC).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample2Target.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample2Target.addSlice(new Slice.Builder("" + mScopeD).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (argumentRemarkList != null && argumentRemarkList.size() > 1) {
            mSample2Target.addSlice(new Slice.Builder(argumentRemarkList.get(1)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSample2Target.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Draws both error labels with no value, so the "≤0.02" limit is visible before any input.
        setSample1Miss("");
        setSample2Miss("");

        // Only the eight P inputs are watched. The four D fields are not watched and are only
        // written through setRightText.
        mSample1P1.getInputView().addTextChangedListener(this);
        mSample1P2.getInputView().addTextChangedListener(this);
        mSample1BottomP1.getInputView().addTextChangedListener(this);
        mSample1BottomP2.getInputView().addTextChangedListener(this);
        mSample2P1.getInputView().addTextChangedListener(this);
        mSample2P2.getInputView().addTextChangedListener(this);
        mSample2BottomP1.getInputView().addTextChangedListener(this);
        mSample2BottomP2.getInputView().addTextChangedListener(this);
        // Each P input gets 9.999 and 3 through setMaxDecimals, the same 0～9.999 bound that check
        // applies to the D values.
        mSample1P1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample1P2.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2P1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2P2.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample1BottomP1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample1BottomP2.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2BottomP1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2BottomP2.setMaxDecimals(new BigDecimal("9.999"), 3);
        // Save collects the D texts as displayed, the raw P inputs, and both devices' codes and
        // names, then passes them with mJoin to the presenter's buildJoin. Whether the button is
        // enabled is decided by check.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sample1D = mSample1D.getRightText();
                String sample1DBottom = mSample1BottomD.getRightText();
                String sample2D = mSample2D.getRightText();
                String sample2DBottom = mSample2BottomD.getRightText();
                String sample1P1 = mSample1P1.getInputContent();
                String sample1P2 = mSample1P2.getInputContent();
                String sample1BottomP1 = mSample1BottomP1.getInputContent();
                String sample1BottomP2 = mSample1BottomP2.getInputContent();
                String sample2P1 = mSample2P1.getInputContent();
                String sample2P2 = mSample2P2.getInputContent();
                String sample2BottomP1 = mSample2BottomP1.getInputContent();
                String sample2BottomP2 = mSample2BottomP2.getInputContent();
                String oilCode = mChoose1.getDeviceCode();
                String oilName = mChoose1.getDeviceName();
                String waterCode = mChoose2.getDeviceCode();
                String waterName = mChoose2.getDeviceName();
                mPresenter.buildJoin(mJoin, sample1P1, sample1P2, sample1BottomP1, sample1BottomP2,
                        sample1D, sample1DBottom, sample2P1, sample2P2, sample2BottomP1, sample2BottomP2,
                        sample2D, sample2DBottom, oilCode, oilName, waterCode, waterName);
            }
        });
        // These direct click listeners also set mCurrentChoose before opening the picker, so
        // onResult knows which chooser to fill.
        mChoose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentChoose = 1;
                jumpDeviceChooseFragment();
            }
        });
        mChoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentChoose = 2;
                jumpDeviceChooseFragment();
            }
        });
        // The redo button clears every input and computed value through reset.
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        // Opens TestRequirementFragment with the bean's request id stored under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });


    }

    /**
     * 重置
     */
    private void reset() {
        // Clearing each P input with setText notifies the TextWatcher, so afterTextChanged runs on
        // the emptied values. The explicit clears below then leave the D texts, labels, choosers,
        // result and mJoin's computed oil and water values empty, with the judge at 0.
        mSample1P1.getInputView().setText("");
        mSample1P2.getInputView().setText("");
        mSample2P1.getInputView().setText("");
        mSample2P2.getInputView().setText("");
        mSample1BottomP1.getInputView().setText("");
        mSample1BottomP2.getInputView().setText("");
        mSample2BottomP1.getInputView().setText("");
        mSample2BottomP2.getInputView().setText("");
        mSample1D.setRightText("");
        mSample1BottomD.setRightText("");
        mSample2BottomD.setRightText("");
        mSample2D.setRightText("");
        mSample1Density.setText("相对密度:");
        mSample2Density.setText("相对密度:");

        mChoose1.clean();
        mChoose2.clean();
        setSample1Miss("");
        setSample2Miss("");
        // This unchecks the not-applicable box, so callers that want the not-applicable state must
        // set it back afterwards, as initResultJudge does.
        mResult.setTitle("未定义");
        mResult.setCheckBoxChecked(false);
        mJoin.setWaterResult("");
        mJoin.setOilResult("");
        mJoin.setWaterMistakeValue(null);
        mJoin.setOilMistakeValue(null);
        mJoin.setWaterMeanValue(null);
        mJoin.setOilMeanValue(null);
        mJoin.setJudge(0);

    }


    /**
     * reset drops the old slices, then the label "误差值(", the yellow "≤0.02" limit and "):" are
     * added. A non-empty miss is then appended after MathUtil.stripTrailingToString. It must parse
     * as a BigDecimal or new BigDecimal throws NumberFormatException; callers pass a BigDecimal's
     * string or "".
     */
    private void setSample1Miss(String miss) {
        mSample1Miss.reset();
        mSample1Miss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample1Miss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSample1Miss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(miss)) {
            mSample1Miss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(new BigDecimal(miss)) + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSample1Miss.display();

    }

    /**
     * Same as setSample1Miss, but for sample 2's label; the slices match, apart from the order of
     * the builder calls.
     */
    private void setSample2Miss(String miss) {
        mSample2Miss.reset();
        mSample2Miss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample2Miss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSample2Miss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(miss)) {
            mSample2Miss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(new BigDecimal(miss)) + "").textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        }
        mSample2Miss.display();

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The bundle must hold a CellPassBean under "cell_pass_bean". A missing value leaves mBean
        // null, and onView then fails on its first use of it.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void back() {
        // Closes this fragment; declared by the view contract.
        removeFragment(this);
    }

    /**
     * Fills the form from a stored record. A CHECKING judge is first set to 0 on the incoming
     * object, so both fill methods see 0. The water fill runs before the oil fill, so the oil
     * fill's result title is the one left, and both copy the record's judge into mJoin.
     * Afterwards, a NOT_APPLICABLE status overrides the title and stores
     * JudgeResult.NOT_APPLICABLE's ordinal in mJoin.
     */
    @Override
    public void setData(BlockPhysicsDensityDouble data) {
        //处理判断
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        // mJoin's id, null since onView, takes the stored record's id.
        mJoin.setId(data.getId());
        //设置水试样数据
        setWaterData(data);
        //设置油试样数据
        setOilData(data);
        //公共操作
        if (data.getJudge() != null && data.getJudge().intValue() == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());

        }

    }

    /**
     * Copies the water side into chooser 2, the sample-2 views and mJoin, and calls initDevice on
     * chooser 2 when the name is empty. Error, mean and D values are copied only when non-null,
     * while the four P values are copied even when null. Each known judge status maps to a title;
     * only NOT_APPLICABLE checks the box and the others uncheck it. A null judge stores 0.
     */
    private void setWaterData(BlockPhysicsDensityDouble data) {
        String waterCode = data.getWaterInstrumentCodeList();
        String waterName = data.getWaterInstrumentNameList();

        if (!TextUtils.isEmpty(waterCode)) {
            mChoose2.setDeviceCode(waterCode);
            mJoin.setWaterInstrumentCodeList(waterCode);
        }
        if (!TextUtils.isEmpty(waterName)) {
            mChoose2.setDeviceName(waterName);
            mJoin.setWaterInstrumentNameList(waterName);
        } else {
            mChoose2.initDevice();
        }
        //误差值
        BigDecimal miss = data.getWaterMistakeValue();
        if (miss != null) {
            setSample2Miss(miss + "");
            mJoin.setWaterMistakeValue(miss);
        }
        //均值
        BigDecimal average = data.getWaterMeanValue();
        // A null mean shows the bare label; otherwise the label plus the BigDecimal's toString,
        // e.g. 相对密度:1.2420.
        if (average == null) {
            mSample2Density.setText("相对密度:");
        } else {
            mSample2Density.setText("相对密度:" + average);
            mJoin.setWaterMeanValue(average);
        }

        BigDecimal one1 = data.getWaterOneP1();
        BigDecimal one2 = data.getWaterOneP2();
        BigDecimal two1 = data.getWaterTwoP1();
        BigDecimal two2 = data.getWaterTwoP2();
        mSample2P1.setInputValue(one1);
        mSample2P2.setInputValue(one2);
        mSample2BottomP1.setInputValue(two1);
        mSample2BottomP2.setInputValue(two2);

        mJoin.setWaterOneP1(one1);
        mJoin.setWaterOneP2(one2);
        mJoin.setWaterTwoP1(two1);
        mJoin.setWaterTwoP2(two2);
        BigDecimal oneD = data.getWaterOneD();
        BigDecimal twoD = data.getWaterTwoD();
        if (oneD != null) {
            mSample2D.setRightText(oneD + "");
            mJoin.setWaterOneD(oneD);
        }
        if (twoD != null) {
            mSample2BottomD.setRightText(twoD + "");
            mJoin.setWaterTwoD(twoD);
        }
        //合格 不合格
        Integer judge = data.getJudge();
        if (judge != null) {
            if (judge == JudgeResultStatus.UNDEFINED.status || judge == JudgeResultStatus.CHECKING.status) {
                mResult.setTitle("未定义");
                mResult.setCheckBoxChecked(false);
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");

                mResult.setCheckBoxChecked(false);
            } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setTitle("不符合");

                mResult.setCheckBoxChecked(false);
            } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setTitle("不适用");
                mResult.setCheckBoxChecked(true);
            }
            // Any non-null judge is copied as is, including a status matched by none of the
            // branches above.
            mJoin.setJudge(data.getJudge());
        } else {
            mJoin.setJudge(0);
        }
    }

    /**
     * Mirror of setWaterData for the oil side and chooser 1. Here the judge branches leave the
     * checkbox alone and CHECKING has no branch; setData turns CHECKING into 0 beforehand.
     */
    private void setOilData(BlockPhysicsDensityDouble data) {
        String oilCode = data.getOilInstrumentCodeList();
        String oilName = data.getOilInstrumentNameList();

        if (!TextUtils.isEmpty(oilCode)) {
            mChoose1.setDeviceCode(oilCode);
            mJoin.setOilInstrumentCodeList(oilCode);
        }

        if (!TextUtils.isEmpty(oilName)) {
            mChoose1.setDeviceName(oilName);
            mJoin.setOilInstrumentNameList(oilName);
        } else {
            mChoose1.initDevice();
        }
        //误差值
        BigDecimal miss = data.getOilMistakeValue();
        if (miss != null) {
            setSample1Miss(miss + "");
            mJoin.setOilMistakeValue(miss);
        }
        //均值
        BigDecimal average = data.getOilMeanValue();
        if (average == null) {
            mSample1Density.setText("相对密度:");
        } else {
            mSample1Density.setText("相对密度:" + average);
            mJoin.setOilMeanValue(average);
        }

        BigDecimal one1 = data.getOilOneP1();
        BigDecimal one2 = data.getOilOneP2();
        BigDecimal two1 = data.getOilTwoP1();
        BigDecimal two2 = data.getOilTwoP2();
        mSample1P1.setInputValue(one1);
        mSample1P2.setInputValue(one2);
        mSample1BottomP1.setInputValue(two1);
        mSample1BottomP2.setInputValue(two2);

        mJoin.setOilOneP1(one1);
        mJoin.setOilOneP2(one2);
        mJoin.setOilTwoP1(two1);
        mJoin.setOilTwoP2(two2);

        BigDecimal oneD = data.getOilOneD();
        BigDecimal twoD = data.getOilTwoD();
        if (oneD != null) {
            mSample1D.setRightText(oneD + "");
            mJoin.setOilOneD(oneD);
        }
        if (twoD != null) {
            mSample1BottomD.setRightText(twoD + "");
            mJoin.setOilTwoD(twoD);
        }

        //合格 不合格
        Integer judge = data.getJudge();
        if (judge != null) {
            if (judge == JudgeResultStatus.UNDEFINED.status) {
                mResult.setTitle("未定义");
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
            } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setTitle("不符合");
            } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setTitle("不适用");
            }
            mJoin.setJudge(data.getJudge());
        } else {
            mJoin.setJudge(0);
        }
    }

    /**
     * Handles the picker's result. Code 1507 carries a List<Instrument> stored under the
     * Instrument class's simple name, which goes to chooser 1 or 2 according to mCurrentChoose;
     * other codes are ignored. With mCurrentChoose still 0 the list is dropped, but
     * afterTextChanged(null) still re-judges.
     */
    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            if (mCurrentChoose == 1) {
                mChoose1.setDevice(instruments);
            } else if (mCurrentChoose == 2) {
                mChoose2.setDevice(instruments);
            }
            this.afterTextChanged(null);
        }
    }

    /**
     * Passes the chooser's current name and code as "instrumentName" and "instrumentCode". Any
     * mCurrentChoose other than 1, including 0, reads chooser 2. The picker fragment is looked up
     * by its class name through getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        if (mCurrentChoose == 1) {
            bundle.putString("instrumentName", mChoose1.getDeviceName());
            bundle.putString("instrumentCode", mChoose1.getDeviceCode());
        } else {
            bundle.putString("instrumentName", mChoose2.getDeviceName());
            bundle.putString("instrumentCode", mChoose2.getDeviceCode());

        }
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * Unused TextWatcher callbacks; all work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * Recomputes everything from the current inputs whichever field changed, which is why callers
     * may pass null. First each specimen's D is P1/P2 at 3 decimals rounded down, e.g. 1.000/0.300
     * gives 3.333, or empty when P1 or P2 is empty or P2 is zero. check then validates the four D
     * texts. Next the oil pair and then the water pair each yield a difference, a mean and a pass
     * or fail; the water block runs last, so its title and judge are what remain.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String sample1P1 = mSample1P1.getInputContent();
        String sample1P2 = mSample1P2.getInputContent();
        String sample1BottomP1 = mSample1BottomP1.getInputContent();
        String sample1BottomP2 = mSample1BottomP2.getInputContent();
        String sample2P1 = mSample2P1.getInputContent();
        String sample2P2 = mSample2P2.getInputContent();
        String sample2BottomP1 = mSample2BottomP1.getInputContent();
        String sample2BottomP2 = mSample2BottomP2.getInputContent();
        // isNotZero guards the division, so a zero P2 clears D instead of BigDecimal.divide
        // throwing ArithmeticException.
        if (!TextUtils.isEmpty(sample1P1) && !TextUtils.isEmpty(sample1P2) && BigDecimalCompareUtils.isNotZero(sample1P2)) {
            BigDecimal sample1DValue = new BigDecimal(sample1P1).divide(new BigDecimal(sample1P2), 3, BigDecimal.ROUND_DOWN);
            mSample1D.setRightText(MathUtil.stripTrailingToString(sample1DValue));
        } else {
            mSample1D.setRightText("");
        }
        if (!TextUtils.isEmpty(sample1BottomP1) && !TextUtils.isEmpty(sample1BottomP2) && BigDecimalCompareUtils.isNotZero(sample1BottomP2)) {
            BigDecimal sample1BottomDValue = new BigDecimal(sample1BottomP1).divide(new BigDecimal(sample1BottomP2), 3, BigDecimal.ROUND_DOWN);
            mSample1BottomD.setRightText(MathUtil.stripTrailingToString(sample1BottomDValue));
        } else {
            mSample1BottomD.setRightText("");
        }
        if (!TextUtils.isEmpty(sample2P1) && !TextUtils.isEmpty(sample2P2) && BigDecimalCompareUtils.isNotZero(sample2P2)) {
            BigDecimal sample2DValue = new BigDecimal(sample2P1).divide(new BigDecimal(sample2P2), 3, BigDecimal.ROUND_DOWN);
            mSample2D.setRightText(MathUtil.stripTrailingToString(sample2DValue));
        } else {
            mSample2D.setRightText("");
        }
        if (!TextUtils.isEmpty(sample2BottomP1) && !TextUtils.isEmpty(sample2BottomP2) && BigDecimalCompareUtils.isNotZero(sample2BottomP2)) {
            BigDecimal sample2BottomDValue = new BigDecimal(sample2BottomP1).divide(new BigDecimal(sample2BottomP2), 3, BigDecimal.ROUND_DOWN);
            mSample2BottomD.setRightText(MathUtil.stripTrailingToString(sample2BottomDValue));
        } else {
            mSample2BottomD.setRightText("");
        }
        // D values are read back from the views, so the rest of the method works from the same
        // strings the user sees and save sends.
        String sample1D = mSample1D.getRightText();
        String sample1DBottom = mSample1BottomD.getRightText();
        String sample2D = mSample2D.getRightText();
        String sample2DBottom = mSample2BottomD.getRightText();
        check(sample1D, sample1DBottom, sample2D, sample2DBottom);
        // Example for the oil pair: D values 1.234 and 1.250 give a difference of 0.016, and a
        // mean of 2.484 / 2 = 1.2420 at 4 decimals rounded down. These are stored in mJoin as the
        // oil error, mean and result string.
        if (!TextUtils.isEmpty(sample1D) && !TextUtils.isEmpty(sample1DBottom)) {
            BigDecimal top = new BigDecimal(sample1D);
            BigDecimal bottom = new BigDecimal(sample1DBottom);
            BigDecimal oilMiss = top.subtract(bottom).abs();
            //替换误差值
            setSample1Miss("" + oilMiss);
            //保存误差值
            mJoin.setOilMistakeValue(oilMiss);
            //均值
            BigDecimal average = top.add(bottom).divide(new BigDecimal(2), 4, BigDecimal.ROUND_DOWN);
            mSample1Density.setText("相对密度:" + average);
            //保存均值
            mJoin.setOilMeanValue(average);
            //保存结果
            mJoin.setOilResult(average + "");
            String waterCode = mChoose2.getDeviceCode();
            String oilCode = mChoose1.getDeviceCode();
            //判断结果
            if (MachineCheckUtil.isMachineMust(waterCode) && MachineCheckUtil.isMachineMust(oilCode)) {
                if (BigDecimalCompareUtils.compareBigDecimalByScope(top, mScopeB, mScopeA) && BigDecimalCompareUtils.compareBigDecimalByScope(bottom, mScopeB, mScopeA)) {
                    if (oilMiss.compareTo(new BigDecimal("0.02")) < 1) {
                        isOilMatch = true;
                        // isWatchMatch here still holds the previous run's water result; the water
                        // block below sets this title and judge again anyway.
                        if (isWatchMatch) {
                            mResult.setTitle("符合");
                            mJoin.setJudge(1);
                        } else {
                            mResult.setTitle("不符合");
                            mJoin.setJudge(2);
                        }
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                        isOilMatch = false;
                    }
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                    isOilMatch = false;
                }
            } else {
                mResult.setTitle("未定义");
                mJoin.setJudge(0);
                isOilMatch = false;
            }
        } else {
            // An incomplete oil pair clears its stored error, mean and result and marks oil as not
            // matched; the water block below still decides the final title.
            mJoin.setJudge(0);
            mJoin.setOilMistakeValue(null);
            mJoin.setOilMeanValue(null);
            mJoin.setOilResult(null);
            isOilMatch = false;
            setSample1Miss("");
            mSample1Density.setText("相对密度:");
            mResult.setTitle("未定义");
        }

        // Same computation for the water pair, tested against mScopeD and mScopeC.
        if (!TextUtils.isEmpty(sample2D) && !TextUtils.isEmpty(sample2DBottom)) {
            BigDecimal top = new BigDecimal(sample2D);
            BigDecimal bottom = new BigDecimal(sample2DBottom);
            BigDecimal miss = top.subtract(bottom).abs();
            //误差值
            setSample2Miss("" + miss);
            //保存误差值
            mJoin.setWaterMistakeValue(miss);
            //均值
            BigDecimal average = top.add(bottom).divide(new BigDecimal(2), 4, BigDecimal.ROUND_DOWN);
            mSample2Density.setText("相对密度:" + average);
            //保存均值
            mJoin.setWaterMeanValue(average);
            //保存结果
            mJoin.setWaterResult(average + "");
            String waterCode = mChoose2.getDeviceCode();
            String oilCode = mChoose1.getDeviceCode();
            //判断结果
            if (MachineCheckUtil.isMachineMust(waterCode) && MachineCheckUtil.isMachineMust(oilCode)) {
                if (BigDecimalCompareUtils.compareBigDecimalByScope(top, mScopeD, mScopeC) && BigDecimalCompareUtils.compareBigDecimalByScope(bottom, mScopeD, mScopeC)) {
                    if (miss.compareTo(new BigDecimal("0.02")) < 1) {
                        isWatchMatch = true;
                        // Both matched gives 符合 (judge 1). If oil did not match, the result is 不符合
                        // (2) when both oil D values are filled and 未定义 (0) when not, so an
                        // unfinished oil pair is not counted as a failure.
                        if (isOilMatch) {
                            mResult.setTitle("符合");
                            mJoin.setJudge(1);
                        } else {
                            mResult.setTitle("不符合");
                            mJoin.setJudge(2);
                            //油试样已填写时总结果为不符合，未填写时为未定义
                            if (!TextUtils.isEmpty(sample1D) && !TextUtils.isEmpty(sample1DBottom)) {
                                mResult.setTitle("不符合");
                                mJoin.setJudge(2);
                            } else {
                                mResult.setTitle("未定义");
                                mJoin.setJudge(0);
                            }

                        }
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                        isWatchMatch = false;
                    }
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                    isWatchMatch = false;
                }
            } else {
                mResult.setTitle("未定义");
                mJoin.setJudge(0);
                isWatchMatch = false;
            }
        } else {
            // An incomplete water pair leaves the whole result undefined with judge 0, whatever
            // the oil block set, so 符合 or 不符合 needs all four D values.
            mJoin.setJudge(0);
            mJoin.setWaterMistakeValue(null);
            mJoin.setWaterMeanValue(null);
            mJoin.setWaterResult(null);
            isWatchMatch = false;
            setSample2Miss("");
            mSample2Density.setText("相对密度:");
            mResult.setTitle("未定义");
        }
    }

    /**
     * 校验输入参数
     *
     * @param sample1 试样1 样品1的D值
     * @param sample2 试样1 样品2的D值
     * @param sample3 试样2 样品1的D值
     * @param sample4 试样2 样品2的D值
     */
    private void check(String sample1, String sample2, String sample3, String sample4) {
        // Each non-empty D must pass BigDecimalCompareUtils.compareValue against "9.999" and "0",
        // and an empty D is accepted. Any failure shows a warning and disables save. Later checks
        // overwrite msg, so only the last failing D's message is shown; e.g. a bad sample-2 bottom
        // D reports mSample2Target's text followed by 样品2中D的值不在0～9.999范围内.
        boolean flag = true;
        String limitString = "0～9.999";
        String msg = "";
        if (TextUtils.isEmpty(sample1) || BigDecimalCompareUtils.compareValue(sample1, "9.999", "0")) {

        } else {
            flag = false;
            msg = mSample1Target.getText() + "样品1中D的值不在" + limitString + "范围内";
        }
        if (!TextUtils.isEmpty(sample2) && !BigDecimalCompareUtils.compareValue(sample2, "9.999", "0")) {
            flag = false;
            msg = mSample1Target.getText() + "样品2中D的值不在" + limitString + "范围内";

        }
        if (!TextUtils.isEmpty(sample3) && !BigDecimalCompareUtils.compareValue(sample3, "9.999", "0")) {
            flag = false;
            msg = mSample2Target.getText() + "样品1中D的值不在" + limitString + "范围内";
        }
        if (!TextUtils.isEmpty(sample4) && !BigDecimalCompareUtils.compareValue(sample4, "9.999", "0")) {
            flag = false;
            msg = mSample2Target.getText() + "样品2中D的值不在" + limitString + "范围内";
        }
        if (flag) {
            mSave.setWarningText("");
        } else {
            mSave.setWarningText(msg);
        }
        mSave.setBtnEnable(flag);
    }


    /**
     * Cover dialog: a true answer uploads through the presenter; a false answer first resets the
     * form and then asks the presenter to cover the local data.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                if (data) {
                    mPresenter.uploadData();
                } else {
                    reset();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * The not-applicable checkbox is shown only when the bean's canInconformity equals
     * CanInconformityAnnotation.CAN.status. Both branches call reset first, because it sets judge
     * 0, the undefined title and an unchecked box; the lines after it then apply the chosen state.
     * Checking disables all inputs and both choosers, and unchecking stores UNDEFINED's ordinal
     * and re-enables them.
     */
    private void initResultJudge() {
        if (mBean != null) {
            mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        reset();
                        // The click callbacks set in initMachine read this judge and refuse to
                        // open the picker while it is set.
                        mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mSample1D.setEnabled(false);
                        mSample1P1.setEnabled(false);
                        mSample1P2.setEnabled(false);
                        mSample2D.setEnabled(false);
                        mSample2P1.setEnabled(false);
                        mSample2P2.setEnabled(false);
                        mChoose1.setEnabled(false);
                        mChoose2.setEnabled(false);
                        mSample1BottomD.setEnabled(false);
                        mSample1BottomP1.setEnabled(false);
                        mSample1BottomP2.setEnabled(false);
                        mSample2BottomD.setEnabled(false);
                        mSample2BottomP1.setEnabled(false);
                        mSample2BottomP2.setEnabled(false);
                        mResult.setCheckBoxChecked(true);
                    } else {
                        reset();
                        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mResult.setTitle(JudgeResult.UNDEFINED.getName());
                        mSample1D.setEnabled(true);
                        mSample1P1.setEnabled(true);
                        mSample1P2.setEnabled(true);
                        mSample2D.setEnabled(true);
                        mSample2P1.setEnabled(true);
                        mSample2P2.setEnabled(true);
                        mChoose1.setEnabled(true);
                        mChoose2.setEnabled(true);
                        mSample1BottomD.setEnabled(true);
                        mSample1BottomP1.setEnabled(true);
                        mSample1BottomP2.setEnabled(true);
                        mSample2BottomD.setEnabled(true);
                        mSample2BottomP1.setEnabled(true);
                        mSample2BottomP2.setEnabled(true);
                    }
                }
            });
        }

    }

}

/*
 * Shows an inspection-record form with three specimen inputs, a computed mean, an instrument
 * chooser and a result view, and keeps a MergeBlockPhysicsFrothThreeJoin (mJoin) in step with
 * every edit. Parameters arrive as a CellPassBean through getBundleExtras. onView then seeds mJoin
 * from it, wires the widgets, asks the presenter for any stored record and applies default
 * instruments. Each input change, instrument change or reset flows into checkData, which
 * recomputes mJoin's judge and the result title by comparing the three values with the threshold
 * read in init. The presenter calls back setData with a stored record, showDialog to ask whether
 * to overwrite, and saveSuccessfully to close the fragment.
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
import com.drarovia.api.productstandard.cell.in.MergeBlockPhysicsFrothThreeJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFrothThree;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics21FrothThreeContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics21FrothThreePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Serves both as the contract view for the presenter and as the TextWatcher registered on the
 * three specimen inputs, so an edit to any of them reaches afterTextChanged.
 */
public class Physics21FrothThreeFragment extends JndFragment implements IPhysics21FrothThreeContract.View, TextWatcher {

    /**
     * Set from the "cell_pass_bean" parcelable in getBundleExtras; onView dereferences it at once,
     * so it must be present before the view is built.
     */
    private CellPassBean mBean;
    private IPhysics21FrothThreeContract.Presenter mPresenter;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * Lower limit that each specimen must reach. It stays zero when no "froth_three_a" argument is
     * found, and then any value of zero or more conforms.
     */
    private BigDecimal frothThreeA = BigDecimal.ZERO;
    private SpannableTextView mSpannable;
    /**
     * Record under edit: holds the three values, mean, result text, instruments and judge, and is
     * handed to the presenter on save or on overwrite.
     */
    private MergeBlockPhysicsFrothThreeJoin mJoin = new MergeBlockPhysicsFrothThreeJoin();
    private TextView mTestRequest;
    private TitleInputView mSpecimen1;
    private TitleInputView mSpecimen2;
    private TitleInputView mSpecimen3;
    private TitleInputView mSpecimenX;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics21FrothThreePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics21_froth_three;
    }

    @Override
    protected void onView(View view) {
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1 = view.findViewById(R.id.specimen_1);
        mSpecimen2 = view.findViewById(R.id.specimen_2);
        mSpecimen3 = view.findViewById(R.id.specimen_3);
        mSpecimenX = view.findViewById(R.id.specimen_X);
        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, leaving the form with no save action.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);

        mSpecimen1.setMaxDecimals(new BigDecimal("999"), 0);
        mSpecimen2.setMaxDecimals(new BigDecimal("999"), 0);
        mSpecimen3.setMaxDecimals(new BigDecimal("999"), 0);

        mJoin = new MergeBlockPhysicsFrothThreeJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // init must run after mJoin is seeded, because it ends in checkData, which writes judge
        // into mJoin.
        init();

        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // Requests any stored record for this bean. The false flag differs from onSaveClick, which
        // passes true after handing mJoin over.
        mPresenter.getBlockPhysicsFrothThreeByTypeAndDataId(mBean,false);

        initResultView();

        initMachine();

        initDevice();
    }

    private void initDevice() {
        // Preselects the bean's top device only when its name is non-empty and copies it into
        // mJoin. setData, when it runs, replaces this with the record's own instruments.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    // 初始化检测仪器
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Ticking or unticking a device updates mJoin's instrument lists and re-judges, since
        // checkData takes the device codes into account.
        mChoose.setCheckChangeCall(check -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // The chooser opens only while the record is not marked not applicable.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    // 结果判定
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when the bean allows inconformity. Its callback switches
        // between not applicable, which locks all inputs, and undefined.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (view, aBoolean) -> {
            if (aBoolean) {
                // 不可判定
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1.setEnabled(false);
                mSpecimen2.setEnabled(false);
                mSpecimen3.setEnabled(false);
                mSpecimenX.setEnabled(false);
            } else {
                // 未定义
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                // Unticking leaves judge undefined until the next checkData call; the inputs were
                // already cleared when the box was ticked.
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1.setEnabled(true);
                mSpecimen2.setEnabled(true);
                mSpecimen3.setEnabled(true);
                mSpecimenX.setEnabled(true);
            }
        });
    }

    // 页面基本配置
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // 判定1：以上
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                // Only the first argument named "froth_three_a" is used. Its value becomes
                // frothThreeA and is shown as "≥ value", followed by the remark when one exists.
                if ("froth_three_a".equals(argument.getEnglishName())) {

                    mSpannable.addSlice(new Slice.Builder("≥ ")
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                    mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                    if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                        mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                                .textSize(DisplayUtil.sp2px(getContext(), 14))
                                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                                .build());
                    }
                    mSpannable.display();
                    frothThreeA = argument.getValue();
                    break;
                }
            }
        }

        // All three inputs share this fragment as watcher, so editing any one of them recomputes
        // the whole set.
        mSpecimen1.getInputView().addTextChangedListener(this);
        mSpecimen2.getInputView().addTextChangedListener(this);
        mSpecimen3.getInputView().addTextChangedListener(this);
        mSpecimen1.setInputNumber();
        mSpecimen2.setInputNumber();
        mSpecimen3.setInputNumber();

        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);

        // First judgement runs with all values still null, so the title starts as undefined and
        // judge as 0.
        checkData();
    }

    private void onSaveClick(View v) {
        // mJoin is handed to the presenter before the reload with true.
        mPresenter.setMergeBlockPhysicsFrothThreeJoin(mJoin);
        mPresenter.getBlockPhysicsFrothThreeByTypeAndDataId(mBean, true);
    }

    private void onReplacementClick(View v) {
        mSpecimen1.setInputText("");
        mSpecimen2.setInputText("");
        mSpecimen3.setInputText("");
        mSpecimenX.setRightText("");
        mChoose.clean();

        // Values are cleared on mJoin directly so that checkData sees nulls and falls back to
        // judge 0, whatever the input widgets report.
        mJoin.setOneValue(null);
        mJoin.setTwoValue(null);
        mJoin.setThreeValue(null);
        mJoin.setMeanValue(null);
        mJoin.setResult(null);
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);

        checkData();

        // 可判定
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void checkData() {
        // 判定规则:
        // 1:都符合才算符合
        // 2:三个数字必须都填写 否则状态为未定义
        // 3:仪器必填
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getOneValue() == null || mJoin.getTwoValue() == null || mJoin.getThreeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        // 比较大小
        if (mJoin.getOneValue().compareTo(frothThreeA) >= 0 && mJoin.getTwoValue().compareTo(frothThreeA) >= 0 && mJoin.getThreeValue().compareTo(frothThreeA) >= 0) {
            mJoin.setJudge(1);
            mResultView.setTitle("符合");
        } else {
            mJoin.setJudge(2);
            mResultView.setTitle("不符合");
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Current names and codes go in the bundle; the selection comes back through onResult.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult dataBack) {
        // 1507: 仪器选择返回
        if (dataBack.code == 1507) {
            // The returned list is read from the bundle under Instrument's simple class name. The
            // chooser's resulting codes and names are then copied into mJoin and re-judged.
            List<Instrument> mParameters = (List<Instrument>) dataBack.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(mParameters);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Confirming sends the current mJoin to be merged. Declining clears the form through
        // onReplacementClick before the presenter's coverLocalData runs.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                mPresenter.setMergeBlockPhysicsFrothThreeJoin(mJoin);
                mPresenter.mergeBlockPhysicsFrothThree();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsFrothThree bean) {
        // 检验中的状态按未定义处理
        if (bean.getJudge() != null && bean.getJudge() == JudgeResultStatus.CHECKING.status) {
            bean.setJudge(0);
        }
        // judge is read after the rewrite above, so a checking record is treated here as
        // undefined.
        Integer judge = bean.getJudge();

        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // Only id is taken from the stored record; dataId, type and itemId still come from mBean.
        mJoin.setId(bean.getId());
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());


        mSpecimen1.setInputText(bean.getOneValue() != null ? MathUtil.stripTrailingToString(bean.getOneValue()) : "");
        mSpecimen2.setInputText(bean.getTwoValue() != null ? MathUtil.stripTrailingToString(bean.getTwoValue()) : "");
        mSpecimen3.setInputText(bean.getThreeValue() != null ? MathUtil.stripTrailingToString(bean.getThreeValue()) : "");
        mSpecimenX.setRightText(bean.getMeanValue() != null ? MathUtil.stripTrailingToString(bean.getMeanValue()) : "");

        // The chooser is restored only when both the name and code lists are non-empty. mJoin
        // still copies whatever lists the record holds.
        if (TextUtils.isEmpty(bean.getInstrumentNameList()) || TextUtils.isEmpty(bean.getInstrumentCodeList())) {
            mChoose.clean();
        } else {
            mChoose.setDeviceName(bean.getInstrumentNameList());
            mChoose.setDeviceCode(bean.getInstrumentCodeList());
        }

        mJoin.setInstrumentCodeList(bean.getInstrumentCodeList());
        mJoin.setInstrumentNameList(bean.getInstrumentNameList());
        mJoin.setOneValue(bean.getOneValue());
        mJoin.setTwoValue(bean.getTwoValue());
        mJoin.setThreeValue(bean.getThreeValue());
        mJoin.setMeanValue(bean.getMeanValue());
        mJoin.setResult(bean.getResult());

        // checkData recomputes judge from the restored values rather than keeping the stored
        // judge. Afterwards only not applicable is restored, by ticking the box.
        checkData();

        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // judge is compared with the ordinal of JudgeResult.NOT_APPLICABLE, the same encoding that
        // initResultView writes into mJoin.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Called by the presenter once saving succeeds; closes this fragment.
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
        // All three inputs are read on every change, not only the field that fired.
        String oneValue = mSpecimen1.getInputContent();
        String twoValue = mSpecimen2.getInputContent();
        String threeValue = mSpecimen3.getInputContent();
        // Empty inputs become null so that checkData can tell an unfilled field from zero.
        mJoin.setOneValue(TextUtils.isEmpty(oneValue) ? null : new BigDecimal(oneValue));
        mJoin.setTwoValue(TextUtils.isEmpty(twoValue) ? null : new BigDecimal(twoValue));
        mJoin.setThreeValue(TextUtils.isEmpty(threeValue) ? null : new BigDecimal(threeValue));

        BigDecimal plus = null;
        if (!TextUtils.isEmpty(oneValue) && !TextUtils.isEmpty(twoValue) && !TextUtils.isEmpty(threeValue)) {
            // The mean is computed only when all three fields are filled, and it is truncated to
            // an integer. For example, 10 + 11 + 13 = 34, and 34 / 3 = 11.33 is rounded down to
            // 11.
            plus = new BigDecimal(oneValue).add(new BigDecimal(twoValue)).add(new BigDecimal(threeValue)).divide(new BigDecimal("3"), 0, BigDecimal.ROUND_DOWN);
        }
        mSpecimenX.setRightText(plus != null ? MathUtil.stripTrailingToString(plus) : "");
        mJoin.setMeanValue(plus);
        // The truncated mean is also stored as the result text; both are null whenever any input
        // is empty.
        mJoin.setResult(plus != null ? MathUtil.stripTrailingToString(plus) : null);

        checkData();
    }
}

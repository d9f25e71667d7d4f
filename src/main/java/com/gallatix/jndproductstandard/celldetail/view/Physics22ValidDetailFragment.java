/*
 * Shows one saved inspection record for this physics test item as a read-only detail page.
 * getBundleExtras reads the CellPassBean from the arguments. onView binds the views and calls
 * initView, which fills in the header, the standard requirement and empty placeholders from that
 * bean, and turns every input row into plain text. getData passes the same bean to the presenter,
 * which answers through setData with a BlockPhysicsValid whose values replace the placeholders.
 * mBean is shared state that initView, the test-requirement click and getData all dereference, so
 * it must be set before onView runs.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsValid;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics22ValidDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics22ValidDetailPresenterImpl;

/**
 *
 * 物理22——检验记录详情
 *
 *
 */
public class Physics22ValidDetailFragment extends JndFragment implements IPhysics22ValidDetailContract.View {

    private TextView mTvTestRequest;//测试要求
    private TestResultView mTestResultViewA; //A测试
    private TitleInputView mTitleInputAm3;//m3
    private TitleInputView mTitleInputAm2;//m2
    private TitleInputView mTitleInputAm1;//m1
    private TestResultView mTestResultViewB; //B测试
    private TitleInputView mTitleInputBm1;//m1
    private TitleInputView mTitleInputBm0;//m0
    private TitleInputView mTitleInputCc;//Cc
    private TitleInputView mTitleInputCv;//Cv
    private TitleInputView mTitleInputCm;//Cm
    private ResultView mResultView;//判断结果
    private DeviceChooseTextView mCtvDevice;//所使用仪器
    /**
     * Created in initPresenter and returned by getPresenter; getData calls it, and it reports back
     * through setData.
     */
    private IPhysics22ValidDetailContract.Presenter mPresenter;
    /**
     * Read from the arguments under the key cell_pass_bean and never reassigned here; it must be
     * non-null before onView, since initView dereferences it directly.
     */
    private CellPassBean mBean;
    private SpannableTextView mTvStandRequest;//执行标准要求
    private TextView mTvX;//总有效物X
    private TextView mTvX1;//总固体X1
    private TextView mTvX2;//无机盐X2
    private TextView mTvX3;//氯化物X3

    private ContainerLayout mRootLayout;//根布局

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics22ValidDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        // The left title-bar button removes this fragment from its host, closing the detail page.
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // The bean from the arguments is the presenter's only input here; the loaded record comes
        // back through setData.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics22_valid_detail;
    }

    @Override
    protected void onView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);//执行标准要求
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);//测试要求

        mTestResultViewA = view.findViewById(R.id.testResultViewA);//A测试
        mTitleInputAm3 = view.findViewById(R.id.title_inputAm3);//m3
        mTitleInputAm2 = view.findViewById(R.id.title_inputAm2);//m2
        mTitleInputAm1 = view.findViewById(R.id.title_inputAm1);//m1
        mTvX1 = view.findViewById(R.id.tvX1);//总固体X1

        mTestResultViewB = view.findViewById(R.id.testResultViewB);//B测试
        mTitleInputBm1 = view.findViewById(R.id.title_inputBm1);//m1
        mTitleInputBm0 = view.findViewById(R.id.title_inputBm0);//m0
        mTvX2 = view.findViewById(R.id.tvX2);//无机盐x2

        mTitleInputCc = view.findViewById(R.id.title_inputCc);//Cc
        mTitleInputCv = view.findViewById(R.id.title_inputCv);//Cv
        mTitleInputCm = view.findViewById(R.id.title_inputCm);//Cm
        mTvX3 = view.findViewById(R.id.tvX3);//氯化物X3

        mTvX = view.findViewById(R.id.tvX);//总有效物X

        mResultView = view.findViewById(R.id.resultView);//判断结果
        mCtvDevice = view.findViewById(R.id.ctvDevice);//所使用仪器
        mRootLayout = view.findViewById(R.id.rootLayout);//根布局

        // The background colour is resolved through SkinUtil from bgColor, so it follows the
        // active skin and is not hard-coded.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        /** 初始化标题 **/
        mTitleInputAm3.setTitle("m3",1,2,13);
        // The A rows and B rows both reuse the name m1, but they are separate views.
        mTitleInputAm2.setTitle("m2",1,2,13);
        mTitleInputAm1.setTitle("m1",1,2,13);
        mTitleInputBm1.setTitle("m1",1,2,13);
        mTitleInputBm0.setTitle("m0",1,2,13);

        // Runs last so every view above is bound before initView writes to it.
        initView();//初始化View
    }

    /** 初始化View**/
    private void initView() {
        // The container title comes from the bean's name, and the test-requirement row comes from
        // its test title.
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());

        /** 测试要求 **/
        mTvTestRequest.setOnClickListener(v -> {
            // Tapping opens TestRequirementFragment with the bean's request id stored under
            // Constant.ID.
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        /** 执行标准要求 **/
        // 执行标准要求列表
        if (mBean.getCompanyItemArguments() != null) {
            if (mBean.getCompanyItemArguments().size() > 0) {
                for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                    // Only an argument whose English name is valid_a feeds the requirement text;
                    // the others are skipped. Each match appends slices in the order sign, value,
                    // remark, so value 35 with remark X reads "≥ 35 X". If several arguments
                    // match, their slices build up in the same view.
                    if ("valid_a".equals(companyItemArgument.getEnglishName())) {
                        mTvStandRequest.addSlice(new Slice.Builder("\u2265 ")
                                .textSize(DisplayUtil.sp2px(getContext(), 14))
                                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                                .build());
                        mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(companyItemArgument.getValue()))
                                .textSize(DisplayUtil.sp2px(getContext(), 14))
                                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                                .build());
                        // The remark gets a leading space and is added only when non-empty, so a
                        // missing remark leaves just "≥ value".
                        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                            mTvStandRequest.addSlice(new Slice.Builder(" " + mBean.getArgumentRemark())
                                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                                    .build());
                        }
                        // Renders the slices added so far; it runs once for each matching
                        // argument.
                        mTvStandRequest.display();
                    }
                }
            }
        }

        /** 样本数据 **/
        mTitleInputCm.editTextToTextView();//Cm
        // Like the Cm row, every sample row is switched from an editable field to plain text,
        // since the page only shows saved values.
        mTitleInputCv.editTextToTextView();//Cv
        mTitleInputCc.editTextToTextView();//Cc
        mTitleInputAm1.editTextToTextView();//m1
        mTitleInputAm2.editTextToTextView();//m2
        mTitleInputAm3.editTextToTextView();//m3
        mTitleInputBm0.editTextToTextView();//m0
        mTitleInputBm1.editTextToTextView();//m1

        /** 实验记录 **/
        mTestResultViewA.setTitleText("温度：");
        // The times start empty; setData later writes the formatted begin and end dates, or an
        // empty string when a date is null.
        mTestResultViewA.setTopContent2("放入时间：", "");
        mTestResultViewA.setBottomContent2("取出时间：", "");
        mTestResultViewA.detailMode();
        mTestResultViewB.setTitleText("温度：");
        mTestResultViewB.setTopContent2("放入时间：", "");
        mTestResultViewB.setBottomContent2("取出时间：", "");
        mTestResultViewB.detailMode();

        /** 结果计算 **/
        mTvX.setText("总有效物%（X）：");
        // X1 to X3 get their spans now, so the labels look the same before and after data arrives;
        // mTvX stays plain text without spans.
        setText(mTvX1, "总固体%（X1）：", 6, 7);
        setText(mTvX2, "无机盐%（X2）：", 6, 7);
        setText(mTvX3, "氯化物%（X3）：", 6, 7);

        /** 判断结果 **/
        mResultView.setTitle("未定义");
        // The result row starts as undefined with its checkbox hidden; setData replaces the title
        // once the record loads.
        mResultView.showCheckBox(false);

        /** 所使用仪器 **/
        mCtvDevice.detailMode();

    }


    /**
     * Styles a result label. The character at start is drawn at an absolute 16 px, and characters
     * 0 to end-1 take the skin text colour; anything after end keeps the view's default colour.
     * With 6 and 7 on "总固体%（X1）：", index 6 is the digit 1 of X1. So the name through that digit is
     * coloured, while the closing bracket, the colon and any appended value are not. start and end
     * must lie within the string, or setSpan throws.
     */
    private void setText(TextView textView, String sourceString,int start,int end) {
        SpannableString spannableString = new SpannableString(sourceString);
        //改变文字大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16);
        spannableString.setSpan(ass, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //改变文字颜色
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        spannableString.setSpan(fcs, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    protected void getBundleExtras(Bundle bundleExtra) {
        // The key must match the one the caller used. getParcelable returns null when the key is
        // absent, and initView needs a non-null bean.
        mBean = bundleExtra.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsValid blockPhysicsValid) {
        /** 样本数据 **/
        mTitleInputCm.setRightText(blockPhysicsValid.getmValue() != null ? MathUtil.stripTrailingToString(blockPhysicsValid.getmValue()) : "");
        // Each sample value is shown as text when present and as an empty string when null, so a
        // reload also clears rows that lost their value.
        mTitleInputCv.setRightText(blockPhysicsValid.getvValue() != null ? MathUtil.stripTrailingToString(blockPhysicsValid.getvValue()) : "");
        mTitleInputCc.setRightText(blockPhysicsValid.getcValue() != null ? MathUtil.stripTrailingToString(blockPhysicsValid.getcValue()) : "");
        mTitleInputAm1.setRightText(blockPhysicsValid.getaM1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsValid.getaM1Value()) : "");
        mTitleInputAm2.setRightText(blockPhysicsValid.getaM2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsValid.getaM2Value()) : "");
        mTitleInputAm3.setRightText(blockPhysicsValid.getaM3Value() != null ? MathUtil.stripTrailingToString(blockPhysicsValid.getaM3Value()) : "");
        mTitleInputBm0.setRightText(blockPhysicsValid.getbM0Value() != null ? MathUtil.stripTrailingToString(blockPhysicsValid.getbM0Value()) : "");
        mTitleInputBm1.setRightText(blockPhysicsValid.getbM1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsValid.getbM1Value()) : "");

        /** 结果计算 **/
        mTvX.setText("总有效物%（X）：" + MathUtil.stripTrailingToString(blockPhysicsValid.getxValue()));
        // Each computed percentage is appended after its label and styled again through setText
        // with the same 6 and 7. Only the label part takes the colour and size spans; the number
        // keeps the default style.
        setText(mTvX1, "总固体%（X1）：" + MathUtil.stripTrailingToString(blockPhysicsValid.getaX1Value()), 6, 7);
        setText(mTvX2, "无机盐%（X2）：" + MathUtil.stripTrailingToString(blockPhysicsValid.getbX2Value()), 6, 7);
        setText(mTvX3, "氯化物%（X3）：" + MathUtil.stripTrailingToString(blockPhysicsValid.getX3Value()), 6, 7);

        /** 实验记录 **/
        mTestResultViewA.setChooseText("" + MathUtil.stripTrailingToString(blockPhysicsValid.getaTemperature()));
        // Each test view shows its own temperature. The begin and end dates are formatted only
        // when non-null; otherwise the row shows an empty string.
        mTestResultViewB.setChooseText("" + MathUtil.stripTrailingToString(blockPhysicsValid.getbTemperature()));
        mTestResultViewA.setTopContent2("放入时间：", (blockPhysicsValid.getaBeginDate()==null?"":DateUtil.getDateYYYYMMDDhhmmss_java(blockPhysicsValid.getaBeginDate())));
        mTestResultViewA.setBottomContent2("取出时间：", (blockPhysicsValid.getaEndDate()==null?"":DateUtil.getDateYYYYMMDDhhmmss_java(blockPhysicsValid.getaEndDate())));
        mTestResultViewB.setTopContent2("放入时间：", (blockPhysicsValid.getbBeginDate()==null?"":DateUtil.getDateYYYYMMDDhhmmss_java(blockPhysicsValid.getbBeginDate())));
        mTestResultViewB.setBottomContent2("取出时间：", (blockPhysicsValid.getbEndDate()==null?"":DateUtil.getDateYYYYMMDDhhmmss_java(blockPhysicsValid.getbEndDate())));

        /** 所使用仪器 **/
        if (!TextUtils.isEmpty(blockPhysicsValid.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsValid.getInstrumentCodeList()) ) {
            // The device name and code are set only when both lists are non-empty; if either is
            // empty, the chooser is cleared instead of showing half a pair.
            mCtvDevice.setDeviceName(blockPhysicsValid.getInstrumentNameList());
            mCtvDevice.setDeviceCode(blockPhysicsValid.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }

        /** 判断结果 **/
        if (blockPhysicsValid.getJudge() != null) {
            // A judge value that matches none of the four statuses leaves the title as it was,
            // which is undefined on first load. A null judge resets it to undefined explicitly.
            if (blockPhysicsValid.getJudge() == JudgeResultStatus.UNDEFINED.status) {//无定义
                mResultView.setTitle("未定义");
            } else if (blockPhysicsValid.getJudge() == JudgeResultStatus.QUALIFIED.status) {//符合
                mResultView.setTitle("符合");
            } else if (blockPhysicsValid.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {//不符合
                mResultView.setTitle("不符合");
            } else if (blockPhysicsValid.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {//不适用
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }

    }
}

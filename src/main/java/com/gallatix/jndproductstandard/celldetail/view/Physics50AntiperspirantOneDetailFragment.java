/*
 * Shows one saved antiperspirant physics test record in read-only form. getBundleExtras takes the
 * cell bean from the fragment arguments. onView binds the views, and init fills in the header, the
 * specification line and empty placeholders. getData then asks the presenter to load the stored
 * record, which comes back through setData. The record has two groups: Xzr (rows 11 and 12, from
 * the a and b Xzr values) and XAI (rows 21 and 22, from the a and b Xal values). Each group has
 * its own error rate and content line, followed by the N ratio, the instruments and the verdict.
 * mBean is read by init, getData and the click handlers, so it must be set before them.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAntiperspirantOne;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics50AntiperspirantOneDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics50AntiperspirantOneDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics50AntiperspirantOneDetailFragment extends JndFragment implements IPhysics50AntiperspirantOneDetailContract.View{

    private TextView mTestRequest;
    /**
     * P, V, MT and XZR rows of the first Xzr specimen. The 12, 21 and 22 groups repeat this layout
     * for the second Xzr specimen and the two XAI specimens.
     */
    private TitleInputView mSpecimen11P;
    private TitleInputView mSpecimen11V;
    private TitleInputView mSpecimen11MT;
    private TitleInputView mSpecimen11XZR;
    private TitleInputView mSpecimen12P;
    private TitleInputView mSpecimen12V;
    private TitleInputView mSpecimen12MT;
    private TitleInputView mSpecimen12XZR;
    private TextView mSpannableMiss1;
    private TextView mFinshResult1;
    private TitleInputView mSpecimen21P;
    private TitleInputView mSpecimen21V;
    private TitleInputView mSpecimen21MT;
    private TitleInputView mSpecimen21XZR;
    private TitleInputView mSpecimen22P;
    private TitleInputView mSpecimen22V;
    private TitleInputView mSpecimen22MT;
    private TitleInputView mSpecimen22XZR;
    private TextView mSpannableMiss2;
    private TextView mFinshResult2;
    private TextView mSpannableN;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    /**
     * Created in initPresenter and handed to the base class through getPresenter.
     */
    private IPhysics50AntiperspirantOneDetailContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    /**
     * Upper limit shown in the specification line. It stays zero when the bean has no
     * antiperspirant_one_a argument, so the line then starts with ≤ 0.
     */
    private BigDecimal antiperspirantOneA = BigDecimal.ZERO;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics50AntiperspirantOneDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        // The back action removes this fragment itself rather than popping some other screen.
        titleBarView.setOnLeftClickListener(()->removeFragment(this));
    }

    @Override
    protected void getData() {
        // Passes the whole cell bean to the presenter, and the loaded record comes back through
        // setData.
        mPresenter.getBlockPhysicsAntiperspirantOneByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics50_antiperspirant_one_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen11P = view.findViewById(R.id.specimen_11P);
        mSpecimen11V = view.findViewById(R.id.specimen_11V);
        mSpecimen11MT = view.findViewById(R.id.specimen_11MT);
        mSpecimen11XZR = view.findViewById(R.id.specimen_11XZR);
        mSpecimen12P = view.findViewById(R.id.specimen_12P);
        mSpecimen12V = view.findViewById(R.id.specimen_12V);
        mSpecimen12MT = view.findViewById(R.id.specimen_12MT);
        mSpecimen12XZR = view.findViewById(R.id.specimen_12XZR);
        mSpannableMiss1 = view.findViewById(R.id.spannable_miss1);
        mFinshResult1 = view.findViewById(R.id.finsh_result1);
        mSpecimen21P = view.findViewById(R.id.specimen_21P);
        mSpecimen21V = view.findViewById(R.id.specimen_21V);
        mSpecimen21MT = view.findViewById(R.id.specimen_21MT);
        mSpecimen21XZR = view.findViewById(R.id.specimen_21XZR);
        mSpecimen22P = view.findViewById(R.id.specimen_22P);
        mSpecimen22V = view.findViewById(R.id.specimen_22V);
        mSpecimen22MT = view.findViewById(R.id.specimen_22MT);
        mSpecimen22XZR = view.findViewById(R.id.specimen_22XZR);
        mSpannableMiss2 = view.findViewById(R.id.spannable_miss2);
        mFinshResult2 = view.findViewById(R.id.finsh_result2);
        mSpannableN = view.findViewById(R.id.spannableN);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);

        mChoose.detailMode();

         init();
    }

    private void init(){
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Opens the test requirement page, keyed by the request id of the cell bean.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(),bundle);
            }
        });

        // Uses the value of the first argument named antiperspirant_one_a and ignores any later
        // duplicates. A null or empty list, or no match, keeps the zero default.
        if (null!=mBean.getCompanyItemArguments() && mBean.getCompanyItemArguments().size()>0){
            for (CompanyItemArgument itemArgument : mBean.getCompanyItemArguments()){
                if ("antiperspirant_one_a".equals(itemArgument.getEnglishName())){
                    antiperspirantOneA = itemArgument.getValue();
                    break;
                }
            }
        }
        // Builds the requirement text from slices, each 14sp in the skin's text colour: the ≤
        // sign, the limit via stripTrailingToString, then an optional remark. display is called
        // only after all slices are added.
        mSpannable.addSlice(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(antiperspirantOneA)).textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());

        // The remark slice is skipped when the remark is null or empty, so the text then ends at
        // the limit.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark()))
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannable.display();

        // Draws both error rate and content labels with empty values, so the screen is complete
        // before setData supplies the numbers.
        setErrorRate(1, null);
        setErrorRate(2, null);

        setFinshResult(1, null);
        setFinshResult(2, null);

        mSpecimen11MT.setTitle("mt",1,2,13);
        mSpecimen11XZR.setTitle("Xzr",1,3);
        mSpecimen12MT.setTitle("mt",1,2,13);
        mSpecimen12XZR.setTitle("Xzr",1,3);

        mSpecimen21MT.setTitle("m1",1,2,13);
        mSpecimen21XZR.setTitle("XAI",1,3);

        mSpecimen22MT.setTitle("m1",1,2,13);
        mSpecimen22XZR.setTitle("XAI",1,3);


        // Shows the N label with nothing after the colon until setData supplies a value.
        setSpannableN(null);

        // Default verdict text, which setData replaces only when judge matches a known status.
        mResult.setText("未定义");

    }

    // type 1 = Xzr, type 2 = XAI
    private void setErrorRate(int type,BigDecimal value){
        // A null value leaves the text empty, so only the label is shown. Otherwise the value is
        // formatted by stripTrailingToString and appended after the colon.
        String text = "";
        if (null != value){
            text = MathUtil.stripTrailingToString(value);
        }
        switch (type){
            case 1:
                // Offsets count characters of the label: X is 0, z and r are 1 and 2, and the
                // bracketed <10 covers 8 to 10. So zr is drawn at 0.7 size and <10 in the yellow
                // skin colour. Editing the label text means recomputing these offsets.
                SpannableString spannableMiss1 = new SpannableString("Xzr误差率%(<10)："+text);
                spannableMiss1.setSpan(new RelativeSizeSpan(0.7f),
                        1, 3,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableMiss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseYellow))),
                        8, 11,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpannableMiss1.setText(spannableMiss1);
                break;
            case 2:
                // XAI is also three characters, so the same offsets shrink AI and colour <10.
                SpannableString spannableMiss2 = new SpannableString("XAI误差率%(<10)："+text);
                spannableMiss2.setSpan(new RelativeSizeSpan(0.7f),
                        1, 3,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableMiss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.baseYellow))),
                        8, 11,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpannableMiss2.setText(spannableMiss2);
                break;
        }
    }

    // type 1 = Xzr, type 2 = XAI
    private void setFinshResult(int type,BigDecimal value){
        // Same null handling as setErrorRate: a missing value shows only the label.
        String text = "";
        if (null != value){
            text = MathUtil.stripTrailingToString(value);
        }
        switch (type){
            case 1:
                // Uses the same label layout as the error rate, so 1 to 3 again shrinks zr. There
                // is no colour span on these lines.
                SpannableString spannableResult1 = new SpannableString("Xzr锆含量%(<10)："+text);
                spannableResult1.setSpan(new RelativeSizeSpan(0.7f),
                        1, 3,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mFinshResult1.setText(spannableResult1);
                break;
            case 2:
                // The offsets match the Xzr line because both labels keep the same character
                // positions up to the bracket.
                SpannableString spannableResult2 = new SpannableString("XAI铝含量%(<10)："+text);
                spannableResult2.setSpan(new RelativeSizeSpan(0.7f),
                        1, 3,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mFinshResult2.setText(spannableResult2);
                break;
        }
    }

    private void setSpannableN(BigDecimal value){
        String text = "";
        if (null != value){
            // Uses BigDecimal.toString rather than stripTrailingToString, so the scale is kept;
            // 1.50 shows as 1.50, and very small or large values may appear in exponent form.
            text = value+"";
        }
        mSpannableN.setText(String.format("铝原子数与锆原子数之比N：%s",text));
    }

    private void jumpTestRequirementFragment(){
        // Same navigation as the requirement title's click handler: it passes the request id under
        // Constant.ID.
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(),bundle);
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // The bean is read from the arguments under the cell_pass_bean key. If it is absent, mBean
        // is null and init throws a NullPointerException on its first line.
        mBean = savedInstanceState.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsAntiperspirantOne bean) {

        // Each value may be null. Null shows as empty text, and anything else goes through
        // stripTrailingToString. The 11 and 12 rows take the a and b Xzr values.
        mSpecimen11P.setRightText(null != bean.getaXzrPValue()?MathUtil.stripTrailingToString(bean.getaXzrPValue()):"");
        mSpecimen11V.setRightText(null != bean.getaXzrVValue()?MathUtil.stripTrailingToString(bean.getaXzrVValue()):"");
        mSpecimen11MT.setRightText(null != bean.getaXzrMtValue()?MathUtil.stripTrailingToString(bean.getaXzrMtValue()):"");

        mSpecimen12P.setRightText(null != bean.getbXzrPValue()?MathUtil.stripTrailingToString(bean.getbXzrPValue()):"");
        mSpecimen12V.setRightText(null != bean.getbXzrVValue()?MathUtil.stripTrailingToString(bean.getbXzrVValue()):"");
        mSpecimen12MT.setRightText(null != bean.getbXzrMtValue()?MathUtil.stripTrailingToString(bean.getbXzrMtValue()):"");

        // The XAI rows 21 and 22 are filled from the a and b Xal getters.
        mSpecimen21P.setRightText(null != bean.getaXalPValue()?MathUtil.stripTrailingToString(bean.getaXalPValue()):"");
        mSpecimen21V.setRightText(null != bean.getaXalVValue()?MathUtil.stripTrailingToString(bean.getaXalVValue()):"");
        mSpecimen21MT.setRightText(null != bean.getaXalMtValue()?MathUtil.stripTrailingToString(bean.getaXalMtValue()):"");

        mSpecimen22P.setRightText(null != bean.getbXalPValue()?MathUtil.stripTrailingToString(bean.getbXalPValue()):"");
        mSpecimen22V.setRightText(null != bean.getbXalVValue()?MathUtil.stripTrailingToString(bean.getbXalVValue()):"");
        mSpecimen22MT.setRightText(null != bean.getbXalMtValue()?MathUtil.stripTrailingToString(bean.getbXalMtValue()):"");

        // The XZR views of rows 21 and 22 carry the XAI title set in init but take the a and b Xal
        // values.
        mSpecimen11XZR.setRightText(null != bean.getaXzrValue()?MathUtil.stripTrailingToString(bean.getaXzrValue()):"");
        mSpecimen12XZR.setRightText(null != bean.getbXzrValue()?MathUtil.stripTrailingToString(bean.getbXzrValue()):"");

        mSpecimen21XZR.setRightText(null != bean.getaXalValue()?MathUtil.stripTrailingToString(bean.getaXalValue()):"");
        mSpecimen22XZR.setRightText(null != bean.getbXalValue()?MathUtil.stripTrailingToString(bean.getbXalValue()):"");

        // Both the name list and the code list must be non-empty to show instruments. If either is
        // empty, the chooser is cleared.
        if (TextUtils.isEmpty(bean.getInstrumentNameList()) || TextUtils.isEmpty(bean.getInstrumentCodeList())){
            mChoose.clean();
        }else {
            mChoose.setDeviceName(bean.getInstrumentNameList());
            mChoose.setDeviceCode(bean.getInstrumentCodeList());
        }


        // Replaces the empty placeholders drawn in init. A null value here again shows only the
        // label.
        setErrorRate(1, bean.getXzrMistakeValue());
        setErrorRate(2, bean.getXalMistakeValue());

        setFinshResult(1, bean.getXzrResultValue());
        setFinshResult(2, bean.getXalResultValue());


        setSpannableN(bean.getnValue());

        // judge is unboxed for each comparison. Zero and UNDEFINED both show the undefined text. A
        // null judge, or a value matching none of the four statuses, leaves the previous verdict
        // text unchanged.
        Integer judge = bean.getJudge();
        if (null != judge){
            if (judge == 0 || judge == JudgeResultStatus.UNDEFINED.status){
                mResult.setText("未定义");
            }else if (judge == JudgeResultStatus.QUALIFIED.status){
                mResult.setText("符合");
            }else if (judge == JudgeResultStatus.UN_QUALIFIED.status){
                mResult.setText("不符合");
            }else if (judge == JudgeResultStatus.NOT_APPLICABLE.status){
                mResult.setText("不适用");
            }
        }


    }
}

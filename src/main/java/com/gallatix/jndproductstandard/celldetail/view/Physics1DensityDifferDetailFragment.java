/*
 * Shows one density-difference inspection record and copies its values into a
 * Physics1DensityDifferJoin kept in mJoin. getBundleExtras stores the CellPassBean; onView then
 * binds the views, hides the save view when showSave is 1, seeds mJoin from the bean and calls
 * init. init draws the title, the stated value, the test-request link, the error label
 * "误差值(≤0.02):" and the input limits. getData hands the bean to the presenter, whose
 * BlockPhysicsDensityDiffer arrives in setData. setData fills each view and writes the same values
 * into mJoin, so mJoin holds what is shown on screen.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.StatedValueView;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityDifferDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics1DensityDifferDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics1DensityDifferDetailFragment extends JndFragment implements IPhysics1DensityDifferDetailContract.View {

    /**
     * Save action in the title bar; it is hidden when the bean's showSave is 1 and stays visible
     * for any other value.
     */
    private TitleBarRightView mSave;

    private IPhysics1DensityDifferDetailContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private StatedValueView mStatedValue;
    private TextView mTestRequest;
    private SpannableTextView mSpannableMiss;
    private TextView mDensity;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    /**
     * P1 and P2 are the two inputs for each sample, limited in init and filled in setData; D shows
     * that sample's density as right-hand text.
     */
    private TitleInputView mSample1P1, mSample1P2, mSample1D, mSample2P1, mSample2P2, mSample2D;
    private CellPassBean mBean;
    /**
     * Collects the record's values from setData; its id stays null until a record arrives, and its
     * judge starts at 0.
     */
    private Physics1DensityDifferJoin mJoin;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityDifferDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityDifferDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.physics_1_density_differ_detail;
    }

    @Override
    protected void onView(View view) {

        mTitle = view.findViewById(R.id.title);
        mStatedValue = view.findViewById(R.id.stated_value);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mDensity = view.findViewById(R.id.density);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }

        mSample1P1 = view.findViewById(R.id.sample1_p1);
        mSample1P2 = view.findViewById(R.id.sample1_p2);
        mSample1D = view.findViewById(R.id.sample1_d);
        mSample2P1 = view.findViewById(R.id.sample2_p1);
        mSample2P2 = view.findViewById(R.id.sample2_p2);
        mSample2D = view.findViewById(R.id.sample2_d);

        mChoose.detailMode();
        mJoin = new Physics1DensityDifferJoin();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException when dataId is null or not a decimal
        // integer, so the bean must carry a numeric data id.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id is cleared here and set only by setData from the loaded record.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
    }

    private void init() {

        mTitle.setTitleText(mBean.getName());

        List<String> arguments = mBean.getArgumentRemarkList();
        // The stated value is set only when the remark list is non-empty. It joins the first
        // argument's value and the first remark as text, for example a value of 1.02 with remark
        // "x" gives "1.02x". The argument list must therefore hold at least one entry whenever the
        // remark list does.
        if (arguments != null && arguments.size() > 0) {
            List<CompanyItemArgument> argumentList = mBean.getCompanyItemArguments();
            String value = argumentList.get(0).getValue() + arguments.get(0);
            mStatedValue.setValue(value);
        }

        mTestRequest.setText(mBean.getTestTitle());
        // Opens the test requirement page for this record, passing the request id under
        // Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        // Initial error label drawn entirely in the text color; setData rebuilds it when a mistake
        // value exists.
        mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.02")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.display();

        // Both inputs of each sample get an upper value of 9.999 with 3 as the decimals argument;
        // the stated value is given 9.9999 and 4.
        mSample1P1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample1P2.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2P1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2P2.setMaxDecimals(new BigDecimal("9.999"), 3);

        mStatedValue.setMaxDecimals(new BigDecimal("9.9999"),4);

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsDensityDiffer differ) {

        // The record id is copied so that mJoin refers to the loaded record rather than staying
        // null.
        mJoin.setId(differ.getId());
        //设置仪器信息
        String codeList = differ.getInstrumentCodeList();
        String nameList = differ.getInstrumentNameList();
        // The instrument code and name are passed to the chooser and to mJoin as they are, with no
        // empty check.
        mChoose.setDeviceCode(codeList);
        mChoose.setDeviceName(nameList);

        mJoin.setInstrumentCodeList(codeList);
        mJoin.setInstrumentNameList(nameList);

        Integer judge = differ.getJudge();

        // A judge code is mapped to one of four titles, and a code matching none of them leaves
        // the text unchanged; either way the code is copied into mJoin. A null judge leaves the
        // text unchanged and resets mJoin's judge to 0.
        if (judge != null) {

            if (judge == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
            }

            mJoin.setJudge(differ.getJudge());

        } else {
            mJoin.setJudge(0);
        }

        BigDecimal value = differ.getValue();
        if (value != null) {
            // The record's own value appears as the stated-value tip, beside the standard value
            // set in init.
            mStatedValue.setTip(MathUtil.stripTrailingToString(value));
        }

        BigDecimal mistakeValue = differ.getMistakeValue();

        // Only when a mistake value exists is the label cleared with reset and rebuilt, so the
        // slices from init are not repeated. The limit "≤0.02" is then drawn in baseYellow, and
        // the mistake value follows the colon.
        if (mistakeValue != null) {

            mSpannableMiss.reset();

            mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mSpannableMiss.addSlice(new Slice.Builder("≤0.02")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                    .build());
            mSpannableMiss.addSlice(new Slice.Builder("):")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mistakeValue))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mJoin.setMistakeValue(mistakeValue);
            mSpannableMiss.display();
        }
        BigDecimal meanValue = differ.getMeanValue();
        // Without a mean value the label shows only "相对密度:" and mJoin's mean is left untouched.
        if (meanValue == null) {
            mDensity.setText("相对密度:");
        } else {
            mDensity.setText("相对密度:" + MathUtil.stripTrailingToString(meanValue));
            mJoin.setMeanValue(meanValue);
        }

        //试样1
        BigDecimal oneP1 = differ.getOneP1();
        BigDecimal oneP2 = differ.getOneP2();

        //试样2
        BigDecimal twoP1 = differ.getTwoP1();
        BigDecimal twoP2 = differ.getTwoP2();

        // The raw values, even null ones, go to the sample inputs and to mJoin alike.
        mSample1P1.setInputValue(oneP1);
        mSample1P2.setInputValue(oneP2);
        mSample2P1.setInputValue(twoP1);
        mSample2P2.setInputValue(twoP2);


        mJoin.setOneP1(oneP1);
        mJoin.setOneP2(oneP2);
        mJoin.setTwoP1(twoP1);
        mJoin.setTwoP2(twoP2);


        //设置密度
        BigDecimal oneD = differ.getOneD();
        BigDecimal twoD = differ.getTwoD();

        // Each density is shown and copied only when present, so a null density leaves both the
        // view and mJoin unchanged.
        if (oneD != null) {
            mSample1D.setRightText(MathUtil.stripTrailingToString(oneD));
            mJoin.setOneD(oneD);
        }
        if (twoD != null) {
            mSample2D.setRightText(MathUtil.stripTrailingToString(twoD));
            mJoin.setTwoD(twoD);
        }

    }

}

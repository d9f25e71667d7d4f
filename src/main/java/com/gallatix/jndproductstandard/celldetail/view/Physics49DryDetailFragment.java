/*
 * Shows a read-only detail record for a dry-condition test on a cell item, built from a
 * CellPassBean passed in the fragment arguments. getBundleExtras stores the bean. onView binds the
 * views and calls init, which lays out the static parts from the bean: the requirement text, the
 * temperature limit, the humidity label and one disabled check box per allowed result. getData
 * asks the presenter to load the record for that bean, and the presenter hands it back through
 * setData. setData fills in the times, the readings and the judgement, ticks the matching check
 * box and shows the instruments. setData relies on init having already built mCheckBoxInnerLayout.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDry;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.HumidityTemperatureResultView;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics49DryDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics49DryDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics49DryDetailFragment extends JndFragment implements IPhysics49DryDetailContract.View {
    private IPhysics49DryDetailContract.Presenter mPresenter;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private HumidityTemperatureResultView mTemplate;
    private LinearLayout mCheckBoxLayout;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    /**
     * Supplied by getBundleExtras; init reads it without a null check, so the arguments must carry
     * it before the view is built.
     */
    private CellPassBean mBean;
    /**
     * Holds only the option check boxes, so setData can scan its children without meeting the
     * judgement TextView that is added to the outer layout.
     */
    private LinearLayout mCheckBoxInnerLayout;
    private ContainerLayout mTitle;
    /**
     * Limit shown after "≤ "; stays ZERO when no argument matches in init.
     */
    private BigDecimal temperature = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics49DryDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // The loaded record comes back asynchronously through setData, not as a return value.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics49_dry_detail;
    }


    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mTemplate = view.findViewById(R.id.template);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);
        // Puts the instrument chooser in detail mode; setData later fills it only through
        // setDeviceCode and setDeviceName.
        mChoose.detailMode();
        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Every argument is scanned without breaking, so if several are named dry_a the last one's
        // value becomes the limit.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument item = companyItemArguments.get(i);
            if ("dry_a".equals(item.getEnglishName())) {
                temperature = item.getValue();
            }
        }
        // The requirement line is built from up to three slices of the same size and colour: "≤ ",
        // the limit, and the remark when there is one.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName
                        (getContext(),R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(temperature))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName
                        (getContext(),R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName
                            (getContext(),R.color.textColor)))
                    .build());
        }
        // Slices are only rendered once display is called, so it must follow every addSlice.
        mSpannable.display();
        mTemplate.setTitleText("温度℃：");
        SpannableString textMiddleSpString = new SpannableString("湿度%(≤80)：");
        ForegroundColorSpan textMiddleSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName
                (BaseApp.getInstance(),R.color.baseYellow)));
        // Colours indices 4 to 7, exclusive end, of the label. Those are the characters '≤', '8'
        // and '0', so only the limit value is highlighted.
        textMiddleSpString.setSpan(textMiddleSpan, 4, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTemplate.setCenterTitle(textMiddleSpString);
        mTemplate.setDetailType();
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        // Built in code and added to the layout first, so the option boxes sit in one horizontal
        // row ahead of anything setData appends.
        mCheckBoxInnerLayout = new LinearLayout(mCheckBoxLayout.getContext());
        mCheckBoxInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mCheckBoxLayout.addView(mCheckBoxInnerLayout);
        // One disabled box per option, for setData to tick the recorded result.
        for (int i = 0; companyItemOptions != null && i < companyItemOptions.size(); i++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(companyItemOptions.get(i).getResultValue());
            // The tag keeps the option's raw result value, and setData compares it with the
            // record's result to decide which box to tick.
            checkBox.setTag(R.id.tag_value, companyItemOptions.get(i).getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            checkBox.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_style));
            checkBox.setEnabled(false);
            mCheckBoxInnerLayout.addView(checkBox);
        }
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(com.drarovia.api.constant.Constant.ID,mBean.getmRequestId());
                addFragment(new TestRequirementFragment(),bundle);
            }
        });
        // Default judgement label; setData replaces it only when the record's judge value is
        // non-null.
        mResult.setText("未定义");
    }

    private void jumpTestRequirementFragment(){
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Reads the bean under the "cell_pass_bean" key; every later method dereferences mBean.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsDry detail) {
        Long startTime = detail.getBeginDate();
        // A begin date of null or 0 is treated as unset, so the top slot keeps the bare label
        // placed by setTopTimeSelect.
        if (startTime != null && startTime != 0) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(startTime));
        }
        Long endTime = detail.getEndDate();
        if (endTime != null && endTime != 0) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endTime));
        }
        BigDecimal temperatureValue = detail.getTemperature();
        if (temperatureValue != null) {
            // A null temperature leaves the field untouched. A null humidity, by contrast, is
            // written as an empty string.
            mTemplate.setChooseText(String.valueOf(temperatureValue));
        }
        BigDecimal humiditesValue = detail.getHumidity();
        mTemplate.setTvTitle(humiditesValue != null ? humiditesValue.toString() : "");
        Integer result = detail.getJudge();
        // A null judge keeps the default label from init. A judge of 0 also ends with that label,
        // but no extra TextView is added.
        if (result != null){
            if (result != 0) {
                // For a non-zero judge, a TextView showing the record's result text is appended
                // beside the check box row.
                TextView text = new TextView(getContext());
                text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                text.setTextColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
                text.setTextSize(15);
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setText(detail.getResult());
                // Each known status sets its own label. A value matching none of them keeps the
                // previous label but still adds the TextView.
                if (result == JudgeResultStatus.UNDEFINED.status) {
                    mResult.setText("未定义");
                } else if (result == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                } else if (result == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                } else if (result == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                    // For not-applicable, the appended text shows the same label instead of the
                    // record's result.
                    text.setText("不适用");
                }
                mCheckBoxLayout.addView(text);
            }else{
                mResult.setText("未定义");
            }
        }
        // Ticks only the box whose tagged value equals the record's result, and unticks the rest.
        // With an empty result every box keeps its current state.
        if (!TextUtils.isEmpty(detail.getResult())) {
            int count = mCheckBoxInnerLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mCheckBoxInnerLayout.getChildAt(i);
                if (view instanceof CheckBox){
                    String text = (String) view.getTag(R.id.tag_value);
                    ((CheckBox) view).setChecked(text.equals(detail.getResult()));
                }
            }
        }

        String deviceCode = detail.getInstrumentCodeList();
        String deviceName = detail.getInstrumentNameList();
        // The code and name lists are each set only when non-empty, independently of each other.
        if (!TextUtils.isEmpty(deviceCode)) {
            mChoose.setDeviceCode(deviceCode);
        }
        if (!TextUtils.isEmpty(deviceName)){
            mChoose.setDeviceName(deviceName);
            }

    }
}

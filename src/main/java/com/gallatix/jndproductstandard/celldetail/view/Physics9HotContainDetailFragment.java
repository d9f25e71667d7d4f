/*
 * Shows a saved hot containment (heating) test record in read-only detail mode. getBundleExtras
 * takes the CellPassBean, and onView binds the views, seeds mJoin from the bean and calls init to
 * draw the temperature and duration requirement. getData asks the presenter for the record with a
 * fixed false flag. setData, the contract callback for the loaded record, fills the put-in and
 * take-out times, the temperature, one sample group with its computed rate and the verdict.
 * showDialog passes the user's choice back to the presenter as uploadData or coverLocalData.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHotContain;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics9HotContainDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics9HotContainDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics9HotContainDetailFragment extends JndFragment implements IPhysics9HotContainDetailContract.View {
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample1K;
    private TextResultView mResult;//检查结果显示
    /**
     * Shows the temperature together with the put-in and take-out times that setData fills.
     */
    private TestResultView mTemplate;//放入取出时间
    private DeviceChooseTextView mChoose;//仪器选择按钮
    private CellPassBean mBean;//传递过来的数据Bean
    /**
     * Gates onResult, which applies an instrument result only while this is true.
     */
    private boolean isClickChoose = false;
    /**
     * Record seeded in onView with judge 0 and a null id. setData copies the loaded id and judge
     * into it.
     */
    private BlockPhysicsHotContain mJoin;
    /**
     * Taken from the argument named hot_contain_a and shown as the temperature in the requirement
     * line.
     */
    private BigDecimal mScopeA;
    /**
     * Taken from every other argument and shown as the hours. If several such arguments exist, the
     * last one wins.
     */
    private BigDecimal mScopeB;
    /**
     * Put-in time kept as the decimal string of its epoch value. It is set only for a non-null,
     * non-zero date.
     */
    private String mPutTime;
    private String mGetTime;
    private IPhysics9HotContainDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics9HotContainDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录详情");
        mTitleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics9HotContainDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Unlike getData in the fluorine detail fragment, this passes a literal false rather than
        // isClickChoose.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_9_hot_contain_detail;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSample1P1 = view.findViewById(R.id.sample1_p1);
        mSample1P2 = view.findViewById(R.id.sample1_p2);
        mSample1D = view.findViewById(R.id.sample1_d);
        mSample1K = view.findViewById(R.id.sample1_k);
        mResult = view.findViewById(R.id.result);
        mTemplate = view.findViewById(R.id.template);
        mTemplate.setTitleText("温度℃:");
        // The template view is switched to detail mode right after its title is set.
        mTemplate.detailMode();
        mChoose = view.findViewById(R.id.choose);
        mJoin = new BlockPhysicsHotContain();
        mChoose.detailMode();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's dataId is null or is not a
        // decimal long.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // Runs after binding, because init writes into the views found above.
        init();
    }

    private void init() {
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // For example, [hot_contain_a=105, other=2] gives mScopeA=105 and mScopeB=2.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("hot_contain_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArguments.get(i).getValue();
            } else {
                mScopeB = companyItemArguments.get(i).getValue();
            }
        }
        // Builds the requirement line from slices. With the example values it reads
        // "(105±1)℃保持2h", followed by the optional remark.
        mSpannable.addSlice(
                new Slice.Builder("(")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder(MathUtil.stripTrailingToString(mScopeA))
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder("±1)℃保持")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder(MathUtil.stripTrailingToString(mScopeB))
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder("h")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build()
        );
        List<String> mt = mBean.getArgumentRemarkList();
        if (mt != null && mt.size() > 0) {
            // This remark slice sets no text size, so it keeps the view's default size, unlike the
            // other slices.
            mSpannable.addSlice(
                    new Slice.Builder(mt.get(0))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build()
            );
        }
        mSpannable.display();
        mTitle.setTitleText(mBean.getName());
        //检验要求
        mTestRequest.setText(mBean.getTestTitle());
        // Limits the entered sample values to one decimal. mSample1K is excluded because it only
        // displays the computed rate.
        mSample1P1.setMaxDecimals(1);
        mSample1P2.setMaxDecimals(1);
        mSample1D.setMaxDecimals(1);
        // Opens the test requirement page, passing the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });


    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled, and only while isClickChoose is true.
        if (result.code == 1507) {
            if (!isClickChoose) {
                return;
            }
            isClickChoose = false;
            Bundle bundle = result.mBundle;
            // Unchecked cast of the list stored under the simple class name of Instrument.
            List<Instrument> instruments = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
        }
    }

    /**
     * Sends the current device names and codes to the multi-select instrument picker, which is
     * resolved by class name.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        // The key "cell_pass_bean" must be present, because mBean is used later without null
        // checks.
        mBean = mBundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsHotContain data) {
        mJoin.setId(data.getId());
        //设备
        String instrumentCodeList = data.getInstrumentCodeList();
        String instrumentNameList = data.getInstrumentNameList();
        mChoose.setDeviceCode(instrumentCodeList);
        mChoose.setDeviceName(instrumentNameList);
        //放入，取出时间
        Long beginDate = data.getBeginDate();
        // A null or zero put-in date is treated as unset, so no time is shown and mPutTime stays
        // null.
        if (beginDate != null && beginDate != 0) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
            mPutTime = beginDate.toString();
        }
        Long endDate = data.getEndDate();
        // The take-out date follows the same rule: only a non-null, non-zero value is formatted
        // and stored.
        if (endDate != null && endDate != 0) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
            mGetTime = endDate.toString();
        }

        BigDecimal temperature = data.getTemperature();
        if (temperature != null) {
            // Concatenating with "" turns the trailing-zero-stripped BigDecimal into display text.
            mTemplate.setChooseText("" + MathUtil.stripTrailingZerosToBigDecimalByNull(temperature));
        }

        //样本1
        mSample1P1.setInputValue(data.getM1Value());
        mSample1P2.setInputValue(data.getM2Value());
        mSample1D.setInputValue(data.getmValue());
        BigDecimal rate = data.getRate();
        // The rate is shown only when present. Otherwise the view keeps its existing text.
        if (rate != null) {

            mSample1K.setRightText(MathUtil.stripTrailingToString(rate));

        }
        //结果
        Integer judge = data.getJudge();
        // A null judge leaves the result text untouched and resets mJoin's judge to 0. A judge
        // outside the four statuses keeps the old text, but mJoin still takes that value.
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
            mJoin.setJudge(data.getJudge());
        } else {
            mJoin.setJudge(0);
        }
    }

    @Override
    public void showDialog() {
        // The dialog's answer decides the presenter action: true calls uploadData and false calls
        // coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.uploadData();
                } else {
                    mPresenter.coverLocalData();
                }
            }
        });
    }
}

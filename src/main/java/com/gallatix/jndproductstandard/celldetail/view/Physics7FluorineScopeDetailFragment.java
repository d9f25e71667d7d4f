/*
 * Shows one finished fluorine-range test record as a read-only detail page for a cell item. The
 * CellPassBean from the arguments supplies the ids used to seed mJoin and the range limits shown
 * in the header. getData asks the presenter to load the record, and the presenter hands it back
 * through setData, which fills the views and copies the loaded values into mJoin. showDialog lets
 * the user either upload or fall back to the locally stored copy, and onResult takes the
 * instrument list returned by the device chooser.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineScope;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics7FluorineScopeDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics7FluorineScopeDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

/**
 * Implements the contract's View side, so the presenter built in initPresenter drives it through
 * setData and showDialog.
 */
public class Physics7FluorineScopeDetailFragment extends JndFragment implements IPhysics7FluorineScopeDetailContract.View{
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    //测试要求
    private TextView mTestRequest;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private SpannableTextView mSpannableMiss;
    private TextView mDensity;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;

    private CellPassBean mBean;
    private IPhysics7FluorineScopeDetailContract.Presenter mPresenter;

    /**
     * Gate for onResult: a result with code 1507 is applied only while this is true, and it is
     * cleared after the first match.
     */
    private boolean isClickChoose = false;

    /**
     * Lower and upper limits of the permitted range, filled from the bean's company item arguments
     * in init and shown as "A～B" in the header.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    /**
     * Local copy of the record that setData keeps in step with the loaded values; ids come from
     * the bean in onView and the measured values come from setData.
     */
    private BlockPhysicsFluorineScope mJoin;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics7FluorineScopeDetailFragment.this);
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics7FluorineScopeDetailPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // onView and getData both read mBean without a null check, so they rely on this key being
        // present in the arguments.
        mBean  = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {
        // The third argument is passed as false.
        mPresenter.getData(mBean,mBean.getType(),false);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_7_fluorine_less_detail;
    }

    @Override
    protected void onView(View rootView) {
        mTitle = rootView.findViewById(R.id.title);
        mSpannable = rootView.findViewById(R.id.spannable);
        mTestRequest = rootView.findViewById(R.id.test_request);
        mSample1P1 = rootView.findViewById(R.id.sample1_p1);
        mSample1P2 = rootView.findViewById(R.id.sample1_p2);
        mSample1D = rootView.findViewById(R.id.sample1_d);
        mSample2P1 = rootView.findViewById(R.id.sample2_p1);
        mSample2P2 = rootView.findViewById(R.id.sample2_p2);
        mSample2D = rootView.findViewById(R.id.sample2_d);
        mSpannableMiss = rootView.findViewById(R.id.spannable_miss);
        mDensity = rootView.findViewById(R.id.density);
        mResult = rootView.findViewById(R.id.result);

        mChoose = rootView.findViewById(R.id.choose);
        // Puts the instrument chooser in its detail mode, matching the read-only purpose of this
        // page.
        mChoose.detailMode();

        mJoin = new BlockPhysicsFluorineScope();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is null or not a whole
        // number, which would stop the view from being built.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id is cleared here and only set in setData from the loaded record.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        init();
    }

    private void init() {
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Only the argument named fluorine_scope_a becomes mScopeA; every other argument
        // overwrites mScopeB, so with several others the last one in the list wins, and if none is
        // named fluorine_scope_a, mScopeA stays null.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            //按参数名区分范围A、B
            if ("fluorine_scope_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            } else {
                mScopeB = companyItemArgument.getValue();
            }
        }
        // The header is built as three slices in order: lower limit, the "～" separator and upper
        // limit, so arguments A=0.5 and B=1.2 show as "0.5～1.2".
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeB))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        // Only the first remark is appended after the range; any later entries in the list are not
        // shown.
        List<String> list = mBean.getArgumentRemarkList();
        if (list != null && list.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(list.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());
        }
        mSpannable.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        // Starts the error-rate label with no value; setData rebuilds it with the value only when
        // the record has one.
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("±5")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannableMiss.display();

        // Limits the four sample inputs to two decimal places. The two result fields are shown
        // through setRightText and get no such limit.
        mSample1P1.setMaxDecimals(2);
        mSample1P2.setMaxDecimals(2);
        mSample2P1.setMaxDecimals(2);
        mSample2P2.setMaxDecimals(2);

        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The requirement page is opened with the bean's request id under Constant.ID.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // The fragment-result code and the flag must both match; clearing the flag first means a
        // second result with the same code is ignored.
        if (fragmentResult.code == 1507 && isClickChoose) {
            isClickChoose = false;
            // The chooser result comes back as a serializable list stored under the simple class
            // name of Instrument.
            List list = (List) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
                      //添加到采集数据
            mChoose.setDevice(list);
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Passes the current chooser selection so the picker can open with it.
        bundle.putString("instrumentName",mChoose.getDeviceName());
        bundle.putString("instrumentCode",mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);

    }


    @Override
    public void setData(BlockPhysicsFluorineScope fluorineScope) {
        // Storing the loaded id in mJoin ties the local copy to the server record; until setData
        // runs, mJoin's id is null.
        mJoin.setId(fluorineScope.getId());
        String instrumentCodeList = fluorineScope.getInstrumentCodeList();
        String instrumentNameList = fluorineScope.getInstrumentNameList();

        // The chooser always gets both strings, but mJoin is only updated when a string is
        // non-empty, so an empty list keeps mJoin's previous value.
        mChoose.setDeviceCode(instrumentCodeList);
        mChoose.setDeviceName(instrumentNameList);

        if(!TextUtils.isEmpty(instrumentCodeList))mJoin.setInstrumentCodeList(instrumentCodeList);
        if(!TextUtils.isEmpty(instrumentNameList))mJoin.setInstrumentNameList(instrumentNameList);
        BigDecimal xMistakeValue = fluorineScope.getxMistakeValue();
        // When the record has no error rate, the plain label built in init stays as it is.
        if(xMistakeValue != null){
            //清空原有分段
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());
            // Here "±5" is drawn in baseYellow, unlike the textColor used in init, and the value
            // follows as a fourth slice.
            mSpannableMiss.addSlice(new Slice.Builder("±5")
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow)))
                    .build());
            mSpannableMiss.addSlice(new Slice.Builder("):")
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());

            mSpannableMiss.addSlice(new Slice.Builder("" + MathUtil.stripTrailingToString(xMistakeValue)).textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());
            mJoin.setxMistakeValue(xMistakeValue);
            mSpannableMiss.display();
        }

        BigDecimal xResult = fluorineScope.getxResult();
        // A missing final result still resets the label, so any text shown earlier is overwritten.
        if(xResult == null) {
            mDensity.setText("X最终结果%:");
        } else {
            mDensity.setText("X最终结果%:"+MathUtil.stripTrailingToString(xResult));
            mJoin.setxResult(xResult);
        }

        BigDecimal aCValue = fluorineScope.getaCValue();
        BigDecimal aMValue = fluorineScope.getaMValue();
        BigDecimal bCValue = fluorineScope.getbCValue();
        BigDecimal bMValue = fluorineScope.getbMValue();

        // The four sample inputs and mJoin are set even when a value is null, so mJoin takes nulls
        // from the record as they are.
        mSample1P1.setInputValue(aCValue);
        mSample1P2.setInputValue(aMValue);

        mSample2P1.setInputValue(bCValue);
        mSample2P2.setInputValue(bMValue);

        mJoin.setaCValue(aCValue);
        mJoin.setaMValue(aMValue);
        mJoin.setbCValue(bCValue);
        mJoin.setbMValue(bMValue);


        BigDecimal aXValue = fluorineScope.getaXValue();
        BigDecimal bXValue = fluorineScope.getbXValue();

        // The result fields are left unchanged when a value is null, so mJoin keeps null from its
        // construction in that case.
        if(aXValue != null) {
            mSample1D.setRightText(MathUtil.stripTrailingToString(aXValue));
            mJoin.setaXValue(aXValue);
        }
        if(bXValue != null) {
            mSample2D.setRightText(MathUtil.stripTrailingToString(bXValue));
            mJoin.setbXValue(bXValue);
        }

        // Chooses the text of the result view from the status values in JudgeResultStatus.
        Integer judge = fluorineScope.getJudge();

        if(judge != null) {

            // Any judge value that matches none of the four statuses leaves the result text
            // unchanged, but it is still copied into mJoin below.
            if(judge.intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if(judge.intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if(judge.intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else  if(judge.intValue() == JudgeResultStatus.NOT_APPLICABLE.status){
                mResult.setText("不适用");
            }
            mJoin.setJudge(fluorineScope.getJudge());
        } else {

            // A missing judge is stored as 0, the same value onView set.
            mJoin.setJudge(0);
        }

    }

    @Override
    public void showDialog() {
        // The dialog reports a Boolean; true means submit and false means keep the local data.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean value) {
                //提交
                if (value) {
                    // Uploading and covering the local copy are both left to the presenter; this
                    // view only passes on the user's choice.
                    mPresenter.uploadData();
                } else {
                    //不提交，使用本地存储的数据
                    mPresenter.coverLocalData();
                }
            }
        });
    }
}

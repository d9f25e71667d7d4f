/*
 * Shows a saved total fluorine test record in read-only detail mode. getBundleExtras takes the
 * CellPassBean, and onView binds the views, seeds mJoin from the bean and calls init to draw the
 * allowed range and the test requirement. getData asks the presenter to load the record using the
 * bean, its type and the isClickChoose flag. setData, the contract callback for the loaded record,
 * fills three sample groups, the computed K, Km and Z values and the verdict, and copies the id
 * and judge into mJoin. showDialog passes the user's choice back to the presenter as uploadData or
 * coverLocalData.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTotalFluorine;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics8TotalFlourineDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics8TotalFlourineDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics8TotalFluorineDetailFragment extends JndFragment implements IPhysics8TotalFlourineDetailContract.View {
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample1K;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private TitleInputView mSample2K;
    private TextView mSample3P1;
    private TitleInputView mSample3P2;
    private TitleInputView mSample3P3;
    private TitleInputView mSample3P4;
    private TextView mDensity;//解吸液氟含量ρ(mg/ml)
    private TextView mBottomZ;//总氟含量
    private TextResultView mResult;//检查结果显示
    private DeviceChooseTextView mChoose;//仪器选择按钮
    private CellPassBean mBean;//传递过来的数据Bean
    /**
     * Gates onResult, which applies an instrument result only while this is true. getData also
     * forwards it to the presenter.
     */
    private boolean isClickChoose = false;
    /**
     * Record seeded in onView from the bean with judge 0 and a null id. setData later copies the
     * loaded id and judge into it.
     */
    private BlockPhysicsTotalFluorine mJoin;
    /**
     * Taken from the argument whose English name is total_fluorine_a and shown before the "～" in
     * the range.
     */
    private BigDecimal mScopeA;
    /**
     * Taken from every other argument. If several arguments have other names, the last one in the
     * list wins.
     */
    private BigDecimal mScopeB;
    private IPhysics8TotalFlourineDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics8TotalFlourineDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录详情");
        mTitleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics8TotalFluorineDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // mBean must already be set by getBundleExtras, because it is dereferenced here with no
        // null check.
        mPresenter.getData(mBean, mBean.getType(), isClickChoose);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_8_total_fluorine_detail;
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
        mSample2P1 = view.findViewById(R.id.sample2_p1);
        mSample2P2 = view.findViewById(R.id.sample2_p2);
        mSample2D = view.findViewById(R.id.sample2_d);
        mSample2K = view.findViewById(R.id.sample2_k);
        mSample3P1 = view.findViewById(R.id.sample3_p1);
        mSample3P2 = view.findViewById(R.id.sample3_p2);
        mSample3P3 = view.findViewById(R.id.sample3_p3);
        mSample3P4 = view.findViewById(R.id.sample3_p4);
        mDensity = view.findViewById(R.id.density);
        mBottomZ = view.findViewById(R.id.bottom_z);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        // Puts the instrument chooser into detail mode, which matches the read-only purpose of
        // this screen.
        mChoose.detailMode();
        mJoin = new BlockPhysicsTotalFluorine();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's dataId is null or is not a
        // decimal long.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id stays null until setData supplies the stored record's id.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // Runs last, because init reads mBean and writes into the views bound above.
        init();
    }

    private void init() {
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Splits the arguments by English name. For example, [total_fluorine_a=0.5, other=2] gives
        // mScopeA=0.5 and mScopeB=2.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("total_fluorine_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArguments.get(i).getValue();
            } else {
                mScopeB = companyItemArguments.get(i).getValue();
            }
        }
        // Builds one line of same-size, skin-coloured slices: A, "～", B and then the optional
        // remark. With the example above it reads "0.5～2" followed by the remark.
        mSpannable.addSlice(
                new Slice.Builder(MathUtil.stripTrailingToString(mScopeA))
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder("～")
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
        // Only the first remark is shown, and only when the list is non-null and non-empty.
        List<String> mt = mBean.getArgumentRemarkList();
        if (mt != null && mt.size() > 0) {
            mSpannable.addSlice(
                    new Slice.Builder(mt.get(0))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build()
            );
        }
        // Renders the slices. It is called after all slices are added, so the line appears
        // complete.
        mSpannable.display();
        mTitle.setTitleText(mBean.getName());
        //检验要求
        mTestRequest.setText(mBean.getTestTitle());
        // Limits the entered values to two decimals. The K fields and mSample3P1 are excluded
        // because they only display computed values.
        mSample1P1.setMaxDecimals(2);
        mSample1P2.setMaxDecimals(2);
        mSample1D.setMaxDecimals(2);
        mSample2P1.setMaxDecimals(2);
        mSample2P2.setMaxDecimals(2);
        mSample2D.setMaxDecimals(2);
        mSample3P2.setMaxDecimals(2);
        mSample3P3.setMaxDecimals(2);
        mSample3P4.setMaxDecimals(2);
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
        // Only result code 1507, which carries the instrument list, is handled. Other codes are
        // ignored.
        if (result.code == 1507) {
            if (!isClickChoose) {
                return;
            }
            // Clears the flag so that a later 1507 result is not applied again unless the flag is
            // set once more.
            isClickChoose = false;
            Bundle bundle = result.mBundle;
            // Unchecked cast: the bundle entry is stored under the simple class name of
            // Instrument.
            List<Instrument> instruments = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
        }
    }

    /**
     * Sends the chooser's current device names and codes to the instrument picker, which is
     * resolved by its class name through getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        // The key "cell_pass_bean" must be present, because onView and getData use mBean without
        // null checks.
        mBean = mBundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsTotalFluorine data) {
        // Ties mJoin to the stored record so that it refers to the existing row.
        mJoin.setId(data.getId());
        String instrumentCodeList = data.getInstrumentCodeList();
        String instrumentNameList = data.getInstrumentNameList();
        // Instrument codes and names are handed over as the record stores them.
        mChoose.setDeviceCode(instrumentCodeList);
        mChoose.setDeviceName(instrumentNameList);
        //样本1
        mSample1P1.setInputValue(data.getOneA1Value());
        mSample1P2.setInputValue(data.getOneA2Value());
        mSample1D.setInputValue(data.getOneMValue());
        //样本2
        mSample2P1.setInputValue(data.getTwoA1Value());
        mSample2P2.setInputValue(data.getTwoA2Value());
        mSample2D.setInputValue(data.getTwoMValue());
        //样本3
        mSample3P2.setInputValue(data.getA3Value());
        mSample3P3.setInputValue(data.getmValue());
        mSample3P4.setInputValue(data.getA4Value());
        //结果
        Integer judge = data.getJudge();
        // A null judge leaves the result text untouched and resets mJoin's judge to 0. A judge
        // that matches none of the four statuses keeps the old text, but mJoin still takes that
        // value.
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
        BigDecimal oneKValue = data.getOneKValue();
        BigDecimal twoKValue = data.getTwoKValue();
        BigDecimal kmValue = data.getKmValue();
        BigDecimal zValue = data.getzValue();
        // Computed values are written only when present. A null value leaves the view's existing
        // text in place.
        if (zValue != null) {
            mBottomZ.setText(MathUtil.stripTrailingToString(zValue));
        }
        if (kmValue != null) {
            mSample3P1.setText(MathUtil.stripTrailingToString(kmValue));
        }
        if (twoKValue != null) {
            mSample2K.setRightText(MathUtil.stripTrailingToString(twoKValue));
        }
        if (oneKValue != null) {
            mSample1K.setRightText(MathUtil.stripTrailingToString(oneKValue));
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

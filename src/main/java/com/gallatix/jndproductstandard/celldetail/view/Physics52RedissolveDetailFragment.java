/*
 * Shows a read-only detail page for one stored redissolve inspection record, described by the
 * CellPassBean passed in the fragment arguments. getBundleExtras must store the bean first,
 * because init and getData both read it. onView binds the views and init builds the static parts:
 * the requirement text, the optional remark, and one disabled checkbox per company option. getData
 * asks the presenter for the saved record, and the presenter's answer comes back through setData.
 * setData fills in the instruments, turns the judge code into a result label, and ticks the
 * checkbox whose tag equals the recorded result, so init must have built the boxes before then.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsRedissolve;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics52RedissolveDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics52RedissolveDetailPresenterImpl;

import java.util.List;

public class Physics52RedissolveDetailFragment extends JndFragment implements IPhysics52RedissolveDetailContract.View {
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;
    private IPhysics52RedissolveDetailContract.Presenter mPresenter;
    /**
     * Holds the record parsed from the "cell_pass_bean" argument; it is null until getBundleExtras
     * runs, and init and getData both dereference it.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // getPresenter returns this instance, so it must exist before getData delegates to it.
        mPresenter = new Physics52RedissolveDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(() -> {
            removeFragment(Physics52RedissolveDetailFragment.this);
        });
    }

    @Override
    protected void getData() {
        // Passes the whole bean so the presenter can find the saved record; nothing is shown from
        // this call directly, because the record comes back through setData.
        mPresenter.getBlockPhysicsRedissolveByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics52_redissolve_detail;
    }

    @Override
    protected void onView(View view) {
        this.mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        this.mTestRequest = (TextView) view.findViewById(R.id.test_request);
        this.mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.check_box_layout);
        this.mResult = (TextResultView) view.findViewById(R.id.result);
        this.mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        this.mTitle = (ContainerLayout) view.findViewById(R.id.title);

        // Puts the device picker into detail mode, because setData only fills it in and never lets
        // the user pick.
        mChoose.detailMode();

        init();
    }


    private void init() {
        // Runs from onView after every field above has been bound, so none of these views is null
        // here.
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        // Slices render in the order they are added: the fixed requirement text first, then the
        // remark when it is non-empty; display then draws them together.
        mSpannable.addSlice(
                new Slice.Builder("澄清或均匀无固状物的液体")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());

        ///此处是详情，所以只显示参考值即可。。
        if (!TextUtils.isEmpty(mBean.getArgumentRemark()))
            mSpannable.addSlice(
                    new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());

        mSpannable.display();

        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        // One disabled box per option, for setData to tick the recorded result.
        for (int i = 0; companyItemOptions != null && i < companyItemOptions.size(); i++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(companyItemOptions.get(i).getResultValue());
            // The tag repeats the option's result value so that setData can match boxes by value
            // without reading their labels.
            checkBox.setTag(R.id.tag_value, companyItemOptions.get(i).getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            checkBox.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_style));
            // Disabled boxes keep the recorded choice from being changed on this detail screen.
            checkBox.setEnabled(false);
            mCheckBoxLayout.addView(checkBox);
        }
        // Default label until setData supplies a judge; a null judge later leaves this text in
        // place.
        mResult.setText("未定义");
    }

    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Must run before onView and getData, because both read mBean without a null check.
        mBean = bundle.getParcelable("cell_pass_bean");
    }


    @Override
    public void setData(BlockPhysicsRedissolve evaporationResidue) {
        ///先填充仪器
        String instrumentCodeList = evaporationResidue.getInstrumentCodeList();
        String instrumentNameList = evaporationResidue.getInstrumentNameList();
        // Code and name are applied independently, so an empty value leaves that part of the
        // picker unchanged.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mChoose.setDeviceCode(instrumentCodeList);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mChoose.setDeviceName(instrumentNameList);
        }

        // Null judge changes neither the label nor the layout; zero shows the undefined label and
        // adds no extra text.
        Integer judge = evaporationResidue.getJudge();
        ///填充组织，选中检验结果
        if (judge != null) {
            if (judge != 0) {
                // For any non-zero judge, a text line showing the recorded result is appended
                // after the checkboxes. A non-zero value matching none of the four statuses still
                // adds this line but keeps the earlier label.
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setText(evaporationResidue.getResult());///原检验结果
                if (judge == JudgeResultStatus.UNDEFINED.status) {
                    mResult.setText("未定义");
                } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                    // Not-applicable records show that status in place of the stored result text.
                    textView.setText("不适用");
                }

                mCheckBoxLayout.addView(textView);
            } else {
                mResult.setText("未定义");
            }
        }


        ///选中检验(checkBox)结果
        if (!TextUtils.isEmpty(evaporationResidue.getResult())) {
            // Walks every child and skips the added TextView through the instanceof check.
            // Example: options "A" and "B" with recorded result "B" leave the first box unchecked
            // and the second checked.
            int count = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mCheckBoxLayout.getChildAt(i);
                if (view instanceof CheckBox) {
                    String tagValue = (String) view.getTag(R.id.tag_value);
                    ((CheckBox) view).setChecked(tagValue.equals(evaporationResidue.getResult()));
                }
            }
        }
    }
}

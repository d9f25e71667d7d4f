/*
 * Shows the stored detail of one check record and lets the user open its test requirement.
 * getBundleExtras stores the CellPassBean from the arguments, and onView and getData both
 * dereference it, so it must be set before either runs. onView binds the views, seeds mJoin from
 * the bean and fills the static text. getData asks the presenter to load the record, and the
 * presenter hands it back through setData, which fills the result labels and the time panel.
 * showDialog lets the presenter ask the user whether to upload or to overwrite the local copy.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseCharacter;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.ISenseDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.SenseDetailPresenterImpl;

import java.util.List;

public class SenseDetailFragment extends JndFragment implements ISenseDetailContract.View {
    private ISenseDetailContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private TextResultView mResult;
    private TextView mTextCheck;
    private TestResultView mTemp;
    /**
     * Source record for the screen, read from the "cell_pass_bean" argument; null until
     * getBundleExtras runs.
     */
    private CellPassBean mBean;
    /**
     * Record keyed by the bean's data id, type and item id; setData later copies the loaded id and
     * judge into it.
     */
    private BlockSenseCharacter mJoin;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SenseDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The back arrow only removes this fragment; nothing is saved here.
                removeFragment(SenseDetailFragment.this);
            }
        });

    }

    @Override
    protected void getData() {
        // The bean and its type are passed separately; the loaded record arrives later through
        // setData.
        mPresenter.getData(mBean, mBean.getType(), false);

    }

    @Override
    protected int onLayout() {
        return R.layout.sense_layout_detail;
    }

    @Override
    protected void onView(View view) {
        mTitle = (ContainerLayout) view.findViewById(R.id.title);
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.check_box_layout);
        mResult = (TextResultView) view.findViewById(R.id.result);
        mTextCheck = (TextView) view.findViewById(R.id.text_check);
        mTemp = (TestResultView) view.findViewById(R.id.template);
        mJoin = new BlockSenseCharacter();
        mJoin.setJudge(0);
        // dataId is held as a String, so a null or non-numeric value throws NumberFormatException
        // here, before init runs.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id stays null until setData copies the id of the loaded record.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // Runs after the findViewById calls because init writes to the bound views.
        init();

    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Only the first argument's value is shown; the + "" concatenation turns a null value into
        // the text "null".
        if (companyItemArguments != null && companyItemArguments.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(companyItemArguments.get(0).getValue() + "")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // The remark becomes a second slice with the same 14sp size and skin text color, placed
        // after the argument value.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // Renders the slices added above; with no arguments and no remark, nothing is added.
        mSpannable.display();
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Passes the bean's request id under Constant.ID for TestRequirementFragment to
                // use.
                args.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), args);

            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match the one the caller used to put the parcelable.
        mBean = extras.getParcelable("cell_pass_bean");

    }

    @Override
    public void setData(BlockSenseColorStability blockSense) {
        mJoin.setId(blockSense.getId());
        Integer judge = blockSense.getJudge();
        String result = blockSense.getResult();
        // An empty or null result leaves the check text unchanged.
        if (!TextUtils.isEmpty(result)) {
            mTextCheck.setText(result);
        }
        if (judge != null) {
            // Unboxes judge; 0 is shown as undefined and leaves mJoin's judge as it was.
            if (judge == 0) {
                mResult.setText("未定义");
            } else if (judge.intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
                mJoin.setJudge(1);
            } else if (judge.intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
                mJoin.setJudge(2);
            } else if (judge.intValue() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
                // A not-applicable judge also overwrites the check text, replacing any result set
                // just above.
                mTextCheck.setText("不适用");
                mJoin.setJudge(3);
            }
            // Runs after whichever branch matched, so mJoin's judge always ends equal to the
            // loaded value; a non-zero value matching no status leaves the result label unchanged.
            mJoin.setJudge(blockSense.getJudge());
        } else {
            mJoin.setJudge(0);
            mResult.setText("未定义");

        }
        // The time panel appears only when a begin date exists; otherwise it is hidden entirely.
        if (blockSense.getBeginDate() != null) {
            mTemp.setVisibility(View.VISIBLE);
            mTemp.setTopTimeSelect("照射开始时间：", "照射结束时间：");
            mTemp.setChooseVisiblity(false);
            mTemp.detailMode();
            mTemp.setBottomContent("照射结束时间：",
                    DateUtil.parseTimeYYYYMMDDHHMMSS(blockSense.getEndDate()));
            mTemp.setTopContent("照射开始时间：",
                    DateUtil.parseTimeYYYYMMDDHHMMSS(blockSense.getBeginDate()));

        } else {
            mTemp.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean arg0) {
                // arg0 is unboxed, so a null Boolean would throw NullPointerException; true
                // uploads and false keeps the local data.
                if (arg0) {
                    mPresenter.uploadData();
                } else {
                    mPresenter.coverLocalData();
                }

            }
        });
    }


}

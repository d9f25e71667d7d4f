/*
 * Edits one inspection record through three checkbox options, a remark field capped at 70
 * characters and a result view with an optional not-applicable checkbox. The CellPassBean taken
 * from the bundle drives the title, the test title, the appended standard text, save visibility
 * and whether that checkbox is offered. onView obtains every listener from the presenter, so
 * initPresenter and getBundleExtras must have run first. The presenter reports back through
 * setData, setJudge, setRemark, clearCheckBox, setCheckBoxChecked and showDialog. The result
 * view's checkbox is configured twice in onView: first with the presenter's own change listener,
 * then with a local listener in initResultView.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPackLabel;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPark2LabelContract;
import com.gallatix.jndproductstandard.cell.presenter.Pack2LabelPresenterImpl;

/**
 * Description:标签
 */
public class Pack2LabelFragment extends JndFragment implements IPark2LabelContract.View {

    ContainerLayout mRootLayout;
    TextView mTvStandRequest;
    TextView mTvTestRequest;
    CheckBoxsView mCheckBoxsView;
    /**
     * Holds the judge title and the not-applicable checkbox.
     */
    ResultView mResultView;
    XEditText mEtRemark;
    TitleBarRightView mBtnReset;
    TitleBarRightView mBtnSave;

    IPark2LabelContract.Presenter mPresenter;
    CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack2LabelPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Requests the record matching mBean and its type; results come back via setData.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    @Override
    public void jumpTestRequirementFragment(Bundle bundle) {
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    public void showDialog() {
        // Confirming uploads through the presenter. Declining clears the options first and then
        // asks the presenter to cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), coverOrUpload -> {
            if (coverOrUpload) {
                mPresenter.uploadData();
            } else {
                clearCheckBox();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPackLabel data) {
        // The CHECKING status is replaced with 0 on the passed object before judge is captured, so
        // the mutation is visible to the presenter's copy too.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status)
            data.setJudge(0);

        Integer judge = data.getJudge();

        mRootLayout.setTitleText("检验项目：" + mBean.getName());

        // Unlike the test title, which is only set in onView, the options are reselected from the
        // result string on every load.
        selectCheckbox(data.getResult()); //result格式是英文逗号隔开

        if (data.getResult() != null) {
            try {
                // Splitting with limit 2 treats the text after the first comma as the remark, so
                // "x,note,more" gives "note,more". Without a comma, split[1] throws, the exception
                // is caught, and the remark is left as it was.
                String[] split = data.getResult().split(",", 2);
                mEtRemark.setText(split[1]); //备注内容
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setJudgeResult(judge);

        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Uses the JudgeResult ordinal numbering, not JudgeResultStatus.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    private void selectCheckbox(String result) {
        mCheckBoxsView.selectCheckbox(result);
    }

    private void setJudgeResult(Integer judge) {
        // A null judge changes nothing. Values besides UNDEFINED and QUALIFIED all fall to the
        // non-conforming title.
        if (judge != null) {
            if (judge == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else {
                mResultView.setTitle("不符合");
            }
        }

    }

    @Override
    public void back() {
        removeFragment(this);
    }

    @Override
    public void setJudge(String judge) {
        mResultView.setTitle(judge);
    }

    @Override
    public void setRemark(String remark) {
        mEtRemark.setText(remark);
    }

    @Override
    public void clearCheckBox() {
        mCheckBoxsView.clearCheck();
    }

    @Override
    protected int onLayout() {
        return R.layout.view_pack_2_label;
    }

    @Override
    protected void onView(View rootView) {
        mRootLayout = (ContainerLayout) rootView.findViewById(R.id.rootLayout);
        mTvStandRequest = (TextView) rootView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = (TextView) rootView.findViewById(R.id.tvTestRequest);
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());
        mCheckBoxsView = (CheckBoxsView) rootView.findViewById(R.id.checkBoxsView);
        mEtRemark = (XEditText) rootView.findViewById(R.id.etRemark);
        mResultView = (ResultView) rootView.findViewById(R.id.resultView);
        mBtnReset = (TitleBarRightView) rootView.findViewById(R.id.btnReset);
        mBtnSave = (TitleBarRightView) rootView.findViewById(R.id.btnSave);
        // A showSave value of exactly 1 hides save.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mBtnReset.setOnClickListener2(mPresenter.onClickReset());
        mBtnSave.setOnClickListener2(mPresenter.onClickSave());

        mTvTestRequest.setText(mBean.getTestTitle());
        mRootLayout.setTitleText("检验项目：" + mBean.getName());

        // Each option gets its own listener from the presenter, in this order.
        mCheckBoxsView.addCheckBox("无明显问题", mPresenter.oneListener());
        mCheckBoxsView.addCheckBox("个别标签有贴歪现象", mPresenter.twoListener());
        mCheckBoxsView.addCheckBox("有错贴漏贴等现象", mPresenter.threeListener());
        mEtRemark.addTextChangedListener(mPresenter.onTextChanged());
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Limits the remark to 70 characters.
        mEtRemark.setMaxLengthFilter(70);

        // Runs before initResultView, which calls showCheckBox again with a different listener.
        initResultJudge();

        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        // 补充的检验要求内容，

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            // The remark is concatenated straight onto the fixed sentence. An empty remark leaves
            // the layout's own text in place.
            String standText = "标贴不应有错贴、漏贴、倒贴、粘贴不牢固的现象。" + mBean.getArgumentRemark();
            mTvStandRequest.setText(standText);
        }
        initResultView();
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox appears only if canInconformity equals CAN. When it is checked, the reset
        // action runs before NOT_APPLICABLE is stored, and then the remark and options are
        // disabled. When it is unchecked, UNDEFINED is stored and both are enabled again. The
        // values passed to setJudge are JudgeResult ordinals.
        mResultView.showCheckBox(
                mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                (buttonView, isChecked) -> {
                    if (isChecked) {
                        mPresenter.onClickReset().call(null);
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mPresenter.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setCheckBoxChecked(true);
                        mEtRemark.setEnableds(false);
                        mCheckBoxsView.setEnabled(false);
                    } else {
                        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                        mPresenter.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mEtRemark.setEnableds(true);
                        mCheckBoxsView.setEnabled(true);
                    }
                }
        );
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The bean comes from the bundle key "cell_pass_bean".
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    private void initResultJudge() {
        // Skips the checkbox setup when no bean was supplied.
        if (mBean != null)
            mResultView.showCheckBox(
                    mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                    mPresenter.getCheckedChangeListener());
    }

    @Override
    public void setCheckBoxChecked(boolean hidden) {
        mResultView.setCheckBoxChecked(hidden);
    }
}

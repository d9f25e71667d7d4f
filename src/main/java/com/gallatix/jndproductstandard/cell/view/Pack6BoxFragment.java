/*
 * Edits one inspection record for the packaging of a box. The screen shows the standard text, two
 * mutually labelled options, a remark field and a result view, and it hands every click and text
 * change to a presenter. The presenter calls back through setData, setJudge, setRemark,
 * showDialog, clearCheckBox and back. onView dereferences both mPresenter and mBean, so
 * initPresenter and getBundleExtras must have run before it.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackBox;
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
import com.gallatix.jndproductstandard.cell.contract.IPark6BoxContract;
import com.gallatix.jndproductstandard.cell.presenter.Pack6BoxPresenterImpl;

public class Pack6BoxFragment extends JndFragment implements IPark6BoxContract.View {
    ContainerLayout mRootLayout;
    TextView mTvStandRequest;
    TextView mTvTestRequest;
    CheckBoxsView mCheckBoxsView;
    XEditText mEtRemark;
    ResultView mResultView;
    TitleBarRightView mBtnReset;
    TitleBarRightView mBtnSave;

    /**
     * Created in initPresenter. Every listener wired in onView comes from it, so it must exist
     * before the view is built.
     */
    IPark6BoxContract.Presenter mPresenter;
    /**
     * Read from the bundle key "cell_pass_bean". Only initResultJudge checks it for null; onView,
     * getData and setData use it directly.
     */
    CellPassBean mBean;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        // The left button closes this fragment in the same way as back().
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        //初始化数据
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected int onLayout() {
        return R.layout.view_pack_6_box;
    }

    @Override
    protected void onView(View view) {
        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());
        mCheckBoxsView = view.findViewById(R.id.checkBoxsView);
        mEtRemark = view.findViewById(R.id.etRemark);
        mResultView = view.findViewById(R.id.resultView);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        // A show-save value of 1 hides the save button, and any other value leaves it visible.
        if (mBean.getShowSave() == 1){
            mBtnSave .setVisibility(View.GONE);
        }
        mBtnReset.setOnClickListener2(mPresenter.onClickReset());
        mBtnSave.setOnClickListener2(mPresenter.onClickSave());
        mCheckBoxsView.addCheckBox("无发现问题", mPresenter.oneListener());
        mCheckBoxsView.addCheckBox("有破损或漏装倒装现象", mPresenter.twoListener());
        mEtRemark.addTextChangedListener(mPresenter.onTextChanged());
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Installs the presenter's checked-change listener on the result checkbox. initResultView,
        // called at the end of onView, calls showCheckBox again with its own local listener.
        initResultJudge();
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // Limits the remark to 70 characters.
        mEtRemark.setMaxLengthFilter(70);

        mTvTestRequest.setText(mBean.getTestTitle());
        mRootLayout.setTitleText("检验项目："+mBean.getName());
        // The standard text is replaced only when the bean carries a non-empty argument remark,
        // which is appended to a fixed packaging requirement. Otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            String msg ="运输包装应整洁、端正、平滑、封箱牢固；标签完整;"+mBean.getArgumentRemark();
            mTvStandRequest.setText(msg);
        }
        initResultView();

    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when the bean's can-inconformity value equals the CAN status.
        // Checking it runs the presenter's reset action with a null argument, stores the
        // NOT_APPLICABLE ordinal as the judge and disables the remark and options. Unchecking it
        // stores the UNDEFINED ordinal and re-enables them.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                mPresenter.onClickReset().call(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mPresenter.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                // Marks the box checked again after the reset call, so the box stays checked
                // whatever the reset did to it.
                mResultView.setCheckBoxChecked(true);
                mEtRemark.setEnableds(false);
                mCheckBoxsView.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mPresenter.setJudge(JudgeResult.UNDEFINED.ordinal());
                mEtRemark.setEnableds(true);
                mCheckBoxsView.setEnabled(true);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack6BoxPresenterImpl();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initResultJudge() {
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                    mPresenter.getCheckedChangeListener());
        }
    }

    @Override
    public void jumpTestRequirementFragment(Bundle extras) {
        addFragment(new TestRequirementFragment(), extras);
    }

    @Override
    public void showDialog() {
        // The dialog reports a boolean choice. True uploads through the presenter. False first
        // clears the selected options and then calls coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), upload -> {
            if (upload) {
                mPresenter.uploadData();
            } else {
                clearCheckBox();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPackBox box) {
        // The null check avoids unboxing a null Integer. A CHECKING status is rewritten to 0
        // before the local judge is read, so the later steps see 0 instead.
        if (box.getJudge() != null && box.getJudge() == JudgeResultStatus.CHECKING.status) {
            box.setJudge(0);
        }
        Integer judge = box.getJudge();

        mRootLayout.setTitleText("检验项目："+mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // The whole result string is passed to the options view. Only the remark below is split
        // out of it.
        selectCheckbox(box.getResult());

        if (box.getResult() != null) {
            try {
                // The result is read as comma-separated fields, and the second field is the
                // remark, commas included, so "a,b,c" gives "b,c". With one field, such as "a",
                // the index fails, the exception is caught, and the remark is left unchanged.
                String[] split = box.getResult().split(",", 2);
                mEtRemark.setText(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The title is set from the status first. Then, if the judge equals the NOT_APPLICABLE
        // ordinal, the checkbox is ticked as well.
        setJudgeResult(judge);
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null) {
            // Compares with the enum ordinal, the same form initResultView stores through
            // mPresenter.setJudge.
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setCheckBoxChecked(true);
            }
        }
    }

    private void selectCheckbox(String result) {
        mCheckBoxsView.selectCheckbox(result);
    }

    private void setJudgeResult(Integer judge) {
        if (judge != null) {
            // A null judge leaves the title unchanged. UNDEFINED shows "undefined" and QUALIFIED
            // shows "conforming", while every other value shows "not conforming".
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
    public void setJudge(String name) {
        mResultView.setTitle(name);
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
    public void setCheckBoxChecked(boolean checked) {
        mResultView.setCheckBoxChecked(checked);
    }

}

/*
 * Shows an inspection-record editor for a packaging label check. It has three items (A, B, C),
 * each with a group of choice boxes and a remark field, plus one overall result view.
 * getBundleExtras reads the CellPassBean. onView binds every view and wires each checkbox, button
 * and text field to a handler taken from the presenter. getData hands loading to the presenter and
 * fills the requirement labels. The presenter drives the screen back through the contract methods
 * such as setData, setRemark, setJudge, showDialog and clearCheckBox. onView and getData both
 * dereference mBean and mPresenter, so the bundle must be read and the presenter created before
 * either runs.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPackTag;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPark3TagContract;
import com.gallatix.jndproductstandard.cell.presenter.Pack3TagPresenterImpl;

public class Pack3TagFragment extends JndFragment implements IPark3TagContract.View {
    ContainerLayout mRootLayout;
    TextView mRequireTxtA;
    TextView mRequireTxtB;
    TextView mRequireTxtC;
    TextView mTvTestRequest;
    CheckBoxsView mCheckBoxsViewA;
    CheckBoxsView mCheckBoxsViewB;
    CheckBoxsView mCheckBoxsViewC;
    XEditText mEtRemarkA;
    XEditText mEtRemarkB;
    XEditText mEtRemarkC;
    ResultView mResultView;
    TitleBarRightView mBtnReset;
    TitleBarRightView mBtnSave;

    /**
     * Created in initPresenter; onView fetches all its click, check and text listeners from this
     * object, so it must exist before views are bound.
     */
    IPark3TagContract.Presenter mPresenter;
    /**
     * Read from the "cell_pass_bean" bundle entry; only initResultJudge checks it for null, every
     * other use dereferences it directly.
     */
    CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack3TagPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Loading is delegated to the presenter; the requirement labels below are filled from the
        // bean independently of that call.
        mPresenter.getData(mBean, mBean.getType(),false);
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            // Remarks are matched by position: index 0 goes to label A, 1 to B, 2 to C. Entries
            // past the third are ignored, and a two-entry list fills only A and B, leaving C as
            // laid out.
            for (int i = 0; i < mBean.getArgumentRemarkList().size(); i++) {
                String remark = mBean.getArgumentRemarkList().get(i);
                if (i == 0) {
                    String text = "内容需齐全（包含名称、生产商、生产地址、净含量、成分表、保质期等）" + remark;
                    mRequireTxtA.setText(text);
                } else if (i == 1) {
                    String text = "内容是否符合GB 5296.3-2008标准要求" + remark;
                    mRequireTxtB.setText(text);
                } else if (i == 2) {
                    String text = "喷码是否符合要求（批号、生产日期）" + remark;
                    mRequireTxtC.setText(text);
                }
            }
        }
    }

    @Override
    public void jumpTestRequirementFragment(Bundle bundle) {
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    public void showDialog() {
        // A true flag uploads; a false flag first clears the three choice groups, then asks the
        // presenter to overwrite local data.
        JNDDialogUtils.showCoverDialog(getContext(), (repeat) -> {
            if (repeat) {
                mPresenter.uploadData();
            } else {
                clearCheckBox();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setCheckBoxChecked(boolean check) {
        mResultView.setCheckBoxChecked(check);
    }

    @Override
    public void setData(BlockPackTag data) {
        // A judge still in CHECKING status is rewritten to 0 on the passed bean itself, before the
        // value is read below.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        mRootLayout.setTitleText("检验项目：" + mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Read after the reset, so both result helpers see 0 rather than the CHECKING status.
        Integer result = data.getJudge();
        // Each whole stored result string, null included, is forwarded to its group's
        // selectCheckbox.
        selectCheckboxA(data.getOneResult());
        selectCheckboxB(data.getTwoResult());
        selectCheckboxC(data.getThreeResult());
        if (data.getOneResult() != null) {
            try {
                // A stored item result has the form "choice,remark". All the text after the first
                // comma becomes the remark, commas included. With no comma the remark field is
                // left as it was.
                String[] remarks = data.getOneResult().split(",", 2);
                if (remarks.length > 1) mEtRemarkA.setText(remarks[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (data.getTwoResult() != null) {
            try {
                String[] remarks = data.getTwoResult().split(",", 2);
                if (remarks.length > 1) mEtRemarkB.setText(remarks[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (data.getThreeResult() != null) {
            try {
                String[] remarks = data.getThreeResult().split(",", 2);
                if (remarks.length > 1) mEtRemarkC.setText(remarks[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The title is set first, and only then is the not-applicable box ticked.
        setJudgeResult(result);
        setJudgeIfNotApplicable(result);
    }

    private void setJudgeIfNotApplicable(Integer result) {
        // Compares against the position of NOT_APPLICABLE in JudgeResult, not against a
        // JudgeResultStatus value as setJudgeResult does.
        if (result != null && result == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    private void setJudgeResult(Integer result) {
        // A null judge leaves the title as onView set it, the UNDEFINED name.
        if (result == null) {
            return;
        }
        if (result == JudgeResultStatus.UNDEFINED.status) {
            mResultView.setTitle("未定义");

        } else if (result == JudgeResultStatus.QUALIFIED.status) {
            mResultView.setTitle("符合");
        } else {
            mResultView.setTitle("不符合");
        }
    }

    @Override
    public void back() {
        removeFragment(this);
    }

    @Override
    public void setRemark(String remark1, String remark2, String remark3) {
        // All three fields are overwritten together, so passing only one remark still replaces the
        // other two.
        mEtRemarkA.setText(remark1);
        mEtRemarkB.setText(remark2);
        mEtRemarkC.setText(remark3);
    }

    @Override
    public void setJudge(String judge) {
        mResultView.setTitle(judge);
    }

    @Override
    public void clearCheckBox() {
        // Only the choices are cleared; remark texts and the result title stay as they were.
        mCheckBoxsViewA.clearCheck();
        mCheckBoxsViewB.clearCheck();
        mCheckBoxsViewC.clearCheck();
    }

    @Override
    protected int onLayout() {
        return R.layout.view_pack_3_tag;
    }

    @Override
    protected void onView(View root) {
        mRootLayout = root.findViewById(R.id.rootLayout);
        mRequireTxtA = root.findViewById(R.id.require_txt_a);
        mRequireTxtB = root.findViewById(R.id.require_txt_b);
        mRequireTxtC = root.findViewById(R.id.require_txt_c);
        mTvTestRequest = root.findViewById(R.id.tvTestRequest);
        // The presenter must already exist here, since the click handler is fetched from it at
        // bind time.
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());
        mCheckBoxsViewA = root.findViewById(R.id.checkBoxsView);
        mCheckBoxsViewB = root.findViewById(R.id.checkBoxsView2);
        mCheckBoxsViewC = root.findViewById(R.id.checkBoxsView3);
        mEtRemarkA = root.findViewById(R.id.etRemark);
        mEtRemarkB = root.findViewById(R.id.etRemark2);
        mEtRemarkC = root.findViewById(R.id.etRemark3);

        mResultView = root.findViewById(R.id.resultView);

        mBtnReset = root.findViewById(R.id.btnReset);
        mBtnSave = root.findViewById(R.id.btnSave);

        // Only a showSave value of exactly 1 hides the save button; any other value keeps it
        // visible.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mBtnReset.setOnClickListener2(mPresenter.onClickReset());
        mBtnSave.setOnClickListener2(mPresenter.onClickSave());

        // The order of addCheckBox calls fixes the option order in each group, and each option
        // gets its own presenter listener: two options each for A and B, three for C.
        mCheckBoxsViewA.addCheckBox("无明显问题", mPresenter.oneListener());
        mCheckBoxsViewA.addCheckBox("个别标签有贴歪现象", mPresenter.twoListener());

        mCheckBoxsViewB.addCheckBox("内容符合标准要求", mPresenter.threeListener());
        mCheckBoxsViewB.addCheckBox("内容不符", mPresenter.fourListener());

        mCheckBoxsViewC.addCheckBox("喷码内容清晰、齐全", mPresenter.fiveListener());
        mCheckBoxsViewC.addCheckBox("个别喷码不清晰现象", mPresenter.sixListener());
        mCheckBoxsViewC.addCheckBox("较多不清晰或喷码错误", mPresenter.sevenListener());



        mEtRemarkA.addTextChangedListener(mPresenter.onTextChangedA());
        mEtRemarkB.addTextChangedListener(mPresenter.onTextChangedB());
        mEtRemarkC.addTextChangedListener(mPresenter.onTextChangedC());

        // initResultJudge installs the presenter's check listener, then initResultView calls
        // showCheckBox again with a local listener; the UNDEFINED title is set in both places.
        initResultJudge();
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // Each remark is capped at 70 characters.
        mEtRemarkA.setMaxLengthFilter(70);
        mEtRemarkB.setMaxLengthFilter(70);
        mEtRemarkC.setMaxLengthFilter(70);
        mTvTestRequest.setText(mBean.getTestTitle());
        mRootLayout.setTitleText("检验项目：" + mBean.getName());

        initResultView();
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable box is shown only when the bean's canInconformity equals the CAN
        // status.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (compoundButton, b) -> {
            if (b) {
                // Ticking first runs the presenter's reset action with a null argument. It then
                // records the NOT_APPLICABLE position as the judge and disables every choice group
                // and remark field, so no item can change while marked not applicable.
                mPresenter.onClickReset().call(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mPresenter.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());

                mResultView.setCheckBoxChecked(true);
                mEtRemarkA.setEnableds(false);
                mEtRemarkB.setEnableds(false);
                mEtRemarkC.setEnableds(false);
                mCheckBoxsViewA.setEnabled(false);
                mCheckBoxsViewB.setEnabled(false);
                mCheckBoxsViewC.setEnabled(false);
            } else {
                // Unticking restores the UNDEFINED judge and re-enables the inputs; choices
                // cleared by the earlier reset are not brought back.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mPresenter.setJudge(JudgeResult.UNDEFINED.ordinal());

                mEtRemarkA.setEnableds(true);
                mEtRemarkB.setEnableds(true);
                mEtRemarkC.setEnableds(true);
                mCheckBoxsViewA.setEnabled(true);
                mCheckBoxsViewB.setEnabled(true);
                mCheckBoxsViewC.setEnabled(true);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing entry leaves mBean null.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Each helper forwards the full stored string, remark part included, to one group.
     */
    private void selectCheckboxA(String data) {
        mCheckBoxsViewA.selectCheckbox(data);
    }

    private void selectCheckboxB(String data) {
        mCheckBoxsViewB.selectCheckbox(data);
    }

    private void selectCheckboxC(String data) {
        mCheckBoxsViewC.selectCheckbox(data);
    }

    private void initResultJudge() {
        // The only null check on mBean; without a bean no result checkbox listener is installed
        // here.
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, mPresenter.getCheckedChangeListener());
        }
    }
}

/*
 * Shows and edits one inspection record for the outer packaging of a cell. The record has four
 * checks, each with a requirement text, a group of option checkboxes and a remark field, plus an
 * overall result view. The fragment acts as a passive view: clicks, checkbox choices and remark
 * edits go to listeners built by the presenter, which reports back through setData, setRemark,
 * setJudge, clearCheckBox, showDialog and back. The CellPassBean read from the arguments sets the
 * titles, whether save is shown and whether "not applicable" is offered, and is handed to the
 * presenter when data is loaded. Both the presenter and mBean must exist before onView runs, since
 * onView uses them without null checks.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.base.tools.SoftKeyboardStateHelper;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPackExternalPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPark5ExinterContract;
import com.gallatix.jndproductstandard.cell.presenter.Pack5ExinterPresenterImpl;

public class Pack5ExinterFragment extends JndFragment implements IPark5ExinterContract.View {
    ContainerLayout mRootLayout;

    TextView mRequireTxtA;
    TextView mRequireTxtB;
    TextView mRequireTxtC;
    TextView mRequireTxtD;

    TextView mTvTestRequest;
    CheckBoxsView mCheckBoxsViewA;
    CheckBoxsView mCheckBoxsViewB;
    CheckBoxsView mCheckBoxsViewC;
    CheckBoxsView mCheckBoxsViewD;
    XEditText mEtRemarkA;
    XEditText mEtRemarkB;
    XEditText mEtRemarkC;
    XEditText mEtRemarkD;
    ResultView mResultView;

    TitleBarRightView mBtnReset;
    TitleBarRightView mBtnSave;

    /**
     * Parcelable read from the bundle key "cell_pass_bean". onView, getData and setData
     * dereference it directly, so it must be non-null before the view is built.
     */
    CellPassBean mBean;
    IPark5ExinterContract.Presenter mPresenter;

    /**
     * Created in onView and released in onDestroyView.
     */
    SoftKeyboardStateHelper mSoftKeyboardStateHelper;

    @Override
    protected int onLayout() {
        return R.layout.view_pack_5_external_packaging;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack5ExinterPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);

    }

    @Override
    protected void onView(View view) {
        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        // The listener comes from the presenter, so initPresenter must already have run.
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());
        mCheckBoxsViewA = view.findViewById(R.id.checkBoxsView);
        mCheckBoxsViewB = view.findViewById(R.id.checkBoxsView2);
        mCheckBoxsViewC = view.findViewById(R.id.checkBoxsView3);
        mCheckBoxsViewD = view.findViewById(R.id.checkBoxsView4);
        mRequireTxtA = view.findViewById(R.id.require_txt_a);
        mRequireTxtB = view.findViewById(R.id.require_txt_b);
        mRequireTxtC = view.findViewById(R.id.require_txt_c);
        mRequireTxtD = view.findViewById(R.id.require_txt_d);
        mEtRemarkA = view.findViewById(R.id.etRemark);
        mEtRemarkB = view.findViewById(R.id.etRemark2);
        mEtRemarkC = view.findViewById(R.id.etRemark3);
        // Only the C and D remark fields set the shared static BaseActivity.isPass flag on focus.
        // A and B do not.
        mEtRemarkC.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                BaseActivity.isPass = true;
        });
        mEtRemarkD = view.findViewById(R.id.etRemark4);
        mEtRemarkD.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                BaseActivity.isPass = true;
        });
        mResultView = view.findViewById(R.id.resultView);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        // A showSave of 1 hides the save button. Any other value leaves it as the layout defines
        // it.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }

        mBtnReset.setOnClickListener2(mPresenter.onClickReset());
        mBtnSave.setOnClickListener2(mPresenter.onClickSave());

        // Each group gets its options in this fixed order, each with its own presenter listener.
        // Stored results are later matched against these labels by selectCheckbox.
        mCheckBoxsViewA.addCheckBox("无发现问题", mPresenter.oneListener());
        mCheckBoxsViewA.addCheckBox("有漏装倒装现象", mPresenter.twoListener());

        mCheckBoxsViewB.addCheckBox("无明显问题", mPresenter.threeListener());
        mCheckBoxsViewB.addCheckBox("个别污迹或个别划痕等", mPresenter.fourListener());
        mCheckBoxsViewB.addCheckBox("较多污迹、划痕或问题严重", mPresenter.fiveListener());

        mCheckBoxsViewC.addCheckBox("功能正常，无发现问题", mPresenter.sixListener());
        mCheckBoxsViewC.addCheckBox("功能不正常", mPresenter.sevenListener());
        mCheckBoxsViewC.addCheckBox("不适用", mPresenter.eightListener());

        mCheckBoxsViewD.addCheckBox("无明显问题", mPresenter.niveListener());
        mCheckBoxsViewD.addCheckBox("有个别划痕现象", mPresenter.tenListener());
        mCheckBoxsViewD.addCheckBox("较多起皱、起泡、破损", mPresenter.elevenListener());
        mCheckBoxsViewD.addCheckBox("不适用", mPresenter.twelveListener());

        // Each remark field reports edits to a separate presenter watcher, so the presenter can
        // tell the four checks apart.
        mEtRemarkA.addTextChangedListener(mPresenter.onTextChangedA());
        mEtRemarkB.addTextChangedListener(mPresenter.onTextChangedB());
        mEtRemarkC.addTextChangedListener(mPresenter.onTextChangedC());
        mEtRemarkD.addTextChangedListener(mPresenter.onTextChangedD());
        initResultJudge();

        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        // Each remark is capped at 70 characters.
        mEtRemarkA.setMaxLengthFilter(70);
        mEtRemarkB.setMaxLengthFilter(70);
        mEtRemarkC.setMaxLengthFilter(70);
        mEtRemarkD.setMaxLengthFilter(70);

        mTvTestRequest.setText(mBean.getTestTitle());
        mRootLayout.setTitleText("检验项目：" + mBean.getName());
        // Watches the fragment root. Closing the keyboard sets BaseActivity.isPass, like focusing
        // remark C or D.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(getRoot());
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                BaseActivity.isPass = true;
            }
        });
        // initResultView runs after initResultJudge and calls showCheckBox again, this time with
        // the local listener defined below.
        setText();
        initResultView();
    }

    private void setText() {
        // List index 0 to 3 maps to requirement texts A to D, each a fixed prefix followed by the
        // remark. Entries past index 3 are ignored. With a two-entry list, only A and B are set,
        // and C and D keep their layout text.
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            for (int i = 0; i < mBean.getArgumentRemarkList().size(); i++) {
                String argumentRemark = mBean.getArgumentRemarkList().get(i);
                if (i == 0) {
                    String text = "产品是否有错装、漏装、倒装现象;" + argumentRemark;
                    mRequireTxtA.setText(text);
                } else if (i == 1) {
                    String text = "盒子是否有污迹、划痕、毛刺、皱纹、凹凸变型等现象;" + argumentRemark;
                    mRequireTxtB.setText(text);
                } else if (i == 2) {
                    String text = "功能性包装盒的相应功能是否正常;" + argumentRemark;
                    mRequireTxtC.setText(text);
                } else if (i == 3) {
                    String text = "塑膜产品是否粘接牢固，无开裂、无破损现象，表面是否光滑;" + argumentRemark;
                    mRequireTxtD.setText(text);
                }
            }
        }
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The "not applicable" checkbox is offered only when canInconformity equals CAN.status.
        // When it is checked, the presenter's reset action runs first, with a null argument. Only
        // then are the title and judge set to NOT_APPLICABLE and every remark and checkbox group
        // disabled, so the reset runs before the new result is applied.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                //清空选择项
                mPresenter.onClickReset().call(null);

                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mPresenter.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);

                mEtRemarkA.setEnableds(false);
                mEtRemarkB.setEnableds(false);
                mEtRemarkC.setEnableds(false);
                mEtRemarkD.setEnableds(false);
                mCheckBoxsViewA.setEnabled(false);
                mCheckBoxsViewB.setEnabled(false);
                mCheckBoxsViewC.setEnabled(false);
                mCheckBoxsViewD.setEnabled(false);
            } else {
                // Unchecking sets the title and judge back to UNDEFINED and re-enables all eight
                // inputs.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mPresenter.setJudge(JudgeResult.UNDEFINED.ordinal());
                mEtRemarkA.setEnableds(true);
                mEtRemarkB.setEnableds(true);
                mEtRemarkC.setEnableds(true);
                mEtRemarkD.setEnableds(true);
                mCheckBoxsViewA.setEnabled(true);
                mCheckBoxsViewB.setEnabled(true);
                mCheckBoxsViewC.setEnabled(true);
                mCheckBoxsViewD.setEnabled(true);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        mBean = mBundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {
        // Loading is delegated entirely to the presenter, which answers through setData or
        // showDialog.
        mPresenter.getData(mBean, mBean.getType(), false);
    }


    private void selectCheckboxA(String value) {
        mCheckBoxsViewA.selectCheckbox(value);
    }

    private void selectCheckboxB(String value) {
        mCheckBoxsViewB.selectCheckbox(value);
    }


    private void selectCheckboxC(String value) {
        mCheckBoxsViewC.selectCheckbox(value);
    }

    private void selectCheckboxD(String value) {
        mCheckBoxsViewD.selectCheckbox(value);
    }

    private void initResultJudge() {
        if (mBean != null) {
            // Skipped when mBean is null. Otherwise the same visibility rule as initResultView
            // applies, but with the presenter's listener.
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, mPresenter.getCheckedChangeListener());
        }
    }

    @Override
    public void jumpTestRequirementFragment(Bundle bundle) {
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    public void showDialog() {
        // A true answer uploads through the presenter. A false answer first clears all four
        // checkbox groups and then lets the presenter overwrite them with local data.
        JNDDialogUtils.showCoverDialog(getContext(), upload -> {
            if (upload) {// 云上同步
                mPresenter.uploadData();
            } else {// 本地
                clearCheckBox();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPackExternalPackaging bean) {
        // A stored CHECKING status is rewritten to 0 before the judge is read below, so the title
        // is derived from 0 and not from CHECKING.
        if (bean.getJudge() != null && bean.getJudge() == JudgeResultStatus.CHECKING.status) {
            bean.setJudge(0);
        }
        // Titles are refreshed from mBean, not from the loaded record.
        mRootLayout.setTitleText("检验项目：" + mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        Integer judge = bean.getJudge();
        // Each result string is passed whole to its group, and its remark part is split out below.
        selectCheckboxA(bean.getOneResult());
        selectCheckboxB(bean.getTwoResult());
        selectCheckboxC(bean.getThreeResult());
        selectCheckboxD(bean.getFourResult());
        if (null != bean.getOneResult()) {
            try {
                // A limit of 2 keeps commas inside the remark. For example, "X,bad, torn" gives
                // ["X", "bad, torn"], and the remark becomes "bad, torn". A result with no comma
                // yields one element, so split[1] throws, the exception is caught, and the remark
                // field keeps its current text.
                String[] split = bean.getOneResult().split(",", 2);
                mEtRemarkA.setText(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != bean.getTwoResult()) {
            try {
                String[] split = bean.getTwoResult().split(",", 2);
                mEtRemarkB.setText(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != bean.getThreeResult()) {
            try {
                String[] split = bean.getThreeResult().split(",", 2);
                mEtRemarkC.setText(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != bean.getFourResult()) {
            try {
                String[] split = bean.getFourResult().split(",", 2);
                mEtRemarkD.setText(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The title is set first. The not-applicable checkbox is then ticked only when the judge
        // equals NOT_APPLICABLE's ordinal.
        setJudgeResult(judge);
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // This test uses JudgeResult ordinals, while setJudgeResult compares against
        // JudgeResultStatus status values.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    private void setJudgeResult(Integer judge) {
        if (judge != null) {
            // A null judge leaves the title unchanged. Any value other than UNDEFINED or
            // QUALIFIED, including the not-applicable ordinal, gets the non-conforming title.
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
    public void setRemark(String one, String two, String three, String four) {
        // All four remarks are overwritten, including with whatever null or empty values the
        // presenter passes.
        mEtRemarkA.setText(one);
        mEtRemarkB.setText(two);
        mEtRemarkC.setText(three);
        mEtRemarkD.setText(four);
    }

    @Override
    public void setJudge(String text) {
        mResultView.setTitle(text);
    }

    @Override
    public void clearCheckBox() {
        // Only the option groups are cleared. Remarks, the result title and the not-applicable
        // checkbox are left as they are.
        mCheckBoxsViewA.clearCheck();
        mCheckBoxsViewB.clearCheck();
        mCheckBoxsViewC.clearCheck();
        mCheckBoxsViewD.clearCheck();
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was destroyed before onView created the helper.
        if (mSoftKeyboardStateHelper != null) {
            mSoftKeyboardStateHelper.onDestory();
        }
        super.onDestroyView();
    }

    @Override
    public void setCheckBoxChecked(boolean isChecked) {
        mResultView.setCheckBoxChecked(isChecked);
    }
}

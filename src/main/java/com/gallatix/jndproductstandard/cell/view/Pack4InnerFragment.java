/*
 * Drives an Android form screen of four checklist questions, each with a three-option check group,
 * a remark box and a requirement text, plus an overall judgement view with an optional
 * not-applicable check box. The fragment reads a CellPassBean from its arguments, builds and
 * labels the widgets in onView, and takes every click, option and text-change listener from
 * Pack4InnerPresenterImpl. The presenter then pushes state back through the contract callbacks
 * such as setData, setRemark, setJudge, clearCheckBox and showDialog. getBundleExtras and
 * initPresenter must both have run before onView and getData, since those dereference mBean and
 * mPresenter without null checks.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackInnerPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPark4InnerContract;
import com.gallatix.jndproductstandard.cell.presenter.Pack4InnerPresenterImpl;

public class Pack4InnerFragment extends JndFragment implements IPark4InnerContract.View {

    //#1 项目标题 rootLayout
    ContainerLayout mRootLayout;

    //#2 标题部分 btnReset btnSave

    TitleBarRightView mBtnReset;
    TitleBarRightView mBtnSave;
    //#3 项目要求 tvTestRequest
    TextView mTvTestRequest;
    //#4 是否有 1 2 3 4
    CheckBoxsView mCheckBoxsViewA;
    CheckBoxsView mCheckBoxsViewB;
    CheckBoxsView mCheckBoxsViewC;
    CheckBoxsView mCheckBoxsViewD;
    //#5 备注 1 2 3 4
    XEditText mEtRemarkA;
    XEditText mEtRemarkB;
    XEditText mEtRemarkC;
    XEditText mEtRemarkD;
    //#6 文字说明 require_txt
    TextView mRequireTxtA;
    TextView mRequireTxtB;
    TextView mRequireTxtC;
    TextView mRequireTxtD;

    //#7 判定 tv_judge
    ResultView mTvJudge;




    /**
     * Created in initPresenter; onView asks it for every listener, so it must exist before the
     * views are bound.
     */
    IPark4InnerContract.Presenter mPresenter;
    /**
     * Read from the arguments under "cell_pass_bean"; supplies the item name, test title, type,
     * save flag, requirement suffixes and the not-applicable permission.
     */
    CellPassBean mBean;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack4InnerPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        // The back arrow pops this fragment, the same way back() does.
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }



    //获取数据
    @Override
    protected void getData() {
        // Loading is left to the presenter, which reports back through setData and the other
        // contract callbacks rather than a return value.
        mPresenter.getData(mBean,mBean.getType(),false);
    }

    @Override
    public void jumpTestRequirementFragment(Bundle bundle) {
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    public void showDialog() {
        // The dialog returns one boolean: true uploads, false clears all four check groups first
        // and only then lets the presenter take the local copy.
        JNDDialogUtils.showCoverDialog(getContext(),coverLocalData -> {
            if (coverLocalData){
                mPresenter.uploadData();
            }else {
                clearCheckBox();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPackInnerPackaging pack4Inner) {
        // A stored judge equal to the CHECKING status is rewritten to 0 on the passed bean itself
        // before anything reads it, so the title logic below never sees that status.
        if (pack4Inner.getJudge() !=null && pack4Inner.getJudge() == JudgeResultStatus.CHECKING.status){
            pack4Inner.setJudge(0);
        }
        // Title and test text are set here again as well as in onView, from the same bean.
        mRootLayout.setTitleText("检验项目："+mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        Integer judge = pack4Inner.getJudge();

        // Each group gets the whole stored result string, remark part included, to pick its option
        // from.
        selectCheckboxA(pack4Inner.getOneResult());
        selectCheckboxB(pack4Inner.getTwoResult());
        selectCheckboxC(pack4Inner.getThreeResult());
        selectCheckboxD(pack4Inner.getFourResult());

        if(pack4Inner.getOneResult() != null) {
            try {
                // Each result is stored as comma-separated fields, and the second field is the
                // remark, commas included. For example, "x,note,y" shows "note,y". "x" has no
                // second field, so the index throws, the catch swallows it and the remark keeps
                // its earlier text.
                String[] split = pack4Inner.getOneResult().split(",", 2);
                mEtRemarkA.setText(split[1]);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(pack4Inner.getTwoResult() != null) {
            try {
                // Same split as the first remark; a result without a comma leaves this box's text
                // unchanged.
                String[] split = pack4Inner.getTwoResult().split(",", 2);
                mEtRemarkB.setText(split[1]);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(pack4Inner.getThreeResult() != null) {
            try {
                String[] split = pack4Inner.getThreeResult().split(",", 2);
                mEtRemarkC.setText(split[1]);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(pack4Inner.getFourResult() != null) {
            try {
                String[] split = pack4Inner.getFourResult().split(",", 2);
                mEtRemarkD.setText(split[1]);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Title first, then the not-applicable box; the two checks compare against different
        // constants, JudgeResultStatus status values and the JudgeResult ordinal.
        setJudgeResult(judge);
        setJudgeIfNotApplicable(judge);

    }

    /**
     * Ticks the judge check box only when the value equals the NOT_APPLICABLE ordinal; null or any
     * other value leaves the box as it was.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge !=null && judge == JudgeResult.NOT_APPLICABLE.ordinal()){
            mTvJudge.setCheckBoxChecked(true);
        }
    }

    /**
     * Null leaves the title untouched. The UNDEFINED status gives "未定义", the QUALIFIED status
     * gives "符合", and every other value falls through to "不符合".
     */
    private void setJudgeResult(Integer judge) {
        if (judge !=null){
            if (judge == JudgeResultStatus.UNDEFINED.status){
                mTvJudge.setTitle("未定义");
            }else if (judge == JudgeResultStatus.QUALIFIED.status){
                mTvJudge.setTitle("符合");
            }else {
                mTvJudge.setTitle("不符合");
            }
        }
    }

    @Override
    public void back() {
        removeFragment(this);
    }

    @Override
    public void setRemark(String oneStr, String twoStr, String threeStr,String fourStr) {
        mEtRemarkA.setText(oneStr);
        mEtRemarkB.setText(twoStr);
        mEtRemarkC.setText(threeStr);
        mEtRemarkD.setText(fourStr);
    }

    @Override
    public void setJudge(String judge) {
        mTvJudge.setTitle(judge);
    }

    @Override
    public void clearCheckBox() {
        mCheckBoxsViewA.clearCheck();
        mCheckBoxsViewB.clearCheck();
        mCheckBoxsViewC.clearCheck();
        mCheckBoxsViewD.clearCheck();
    }

    @Override
    protected int onLayout() {
        return R.layout.view_pack_4_inner_packaging;
    }

    @Override
    protected void onView(View rootView) {
        //#1 rootLayout 项目标题
        mRootLayout = rootView.findViewById(R.id.rootLayout);
        //#3 项目要求 tvTestRequest
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        // The click handler comes from the presenter; jumpTestRequirementFragment is the view hook
        // for opening the requirement page with a presenter-built bundle.
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());
        //#4 是否有 1 2 3 4 checkBoxsView checkBoxsView2 checkBoxsView3  checkBoxsView4
        mCheckBoxsViewA = rootView.findViewById(R.id.checkBoxsView);
        mCheckBoxsViewB = rootView.findViewById(R.id.checkBoxsView2);
        mCheckBoxsViewC = rootView.findViewById(R.id.checkBoxsView3);
        mCheckBoxsViewD = rootView.findViewById(R.id.checkBoxsView4);

        //#5 备注 1 2 3 4
        mEtRemarkA = rootView.findViewById(R.id.etRemark);
        mEtRemarkB = rootView.findViewById(R.id.etRemark2);
        mEtRemarkC = rootView.findViewById(R.id.etRemark3);
        mRequireTxtA = rootView.findViewById(R.id.require_txt_a);
        mRequireTxtB = rootView.findViewById(R.id.require_txt_b);
        mRequireTxtC = rootView.findViewById(R.id.require_txt_c);
        mRequireTxtD = rootView.findViewById(R.id.require_txt_d);
        // Only the third and fourth remarks raise the shared static BaseActivity.isPass on focus;
        // the first two get no focus listener.
        mEtRemarkC.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                BaseActivity.isPass = true;
            }
        });
        // The fourth remark is looked up here, after the requirement texts, but still before any
        // use of it.
        mEtRemarkD = rootView.findViewById(R.id.etRemark4);
        mEtRemarkD.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                BaseActivity.isPass = true;
            }
        });
        mTvJudge = rootView.findViewById(R.id.tv_judge);
        mBtnReset = rootView.findViewById(R.id.btnReset);
        mBtnSave = rootView.findViewById(R.id.btnSave);
        // A save flag of 1 hides the save button; reset stays visible either way.
        if(mBean.getShowSave()==1) {
            mBtnSave.setVisibility(View.GONE);
        }
        //#2 标题部分 btnReset btnSave
        mBtnReset.setOnClickListener2(mPresenter.onClickReset());
        mBtnSave.setOnClickListener2(mPresenter.onClickSave());

        //#4 是否有 1 2 3 4 checkBoxsView checkBoxsView2 checkBoxsView3  checkBoxsView4
        mCheckBoxsViewA.addCheckBox("配件齐全，无发现问题", mPresenter.oneListener());
        mCheckBoxsViewA.addCheckBox("配件有缺失", mPresenter.twoListener());
        mCheckBoxsViewA.addCheckBox("不适用", mPresenter.threeListener());
        mCheckBoxsViewB.addCheckBox("无明显问题",mPresenter.fourListener());
        mCheckBoxsViewB.addCheckBox("个别污迹或个别划痕等",mPresenter.fiveListener());
        mCheckBoxsViewB.addCheckBox("较多污迹、划痕或问题严重", mPresenter.sixListener());
        mCheckBoxsViewC.addCheckBox("挤压后无漏液等现象", mPresenter.sevenListener());
        mCheckBoxsViewC.addCheckBox("挤压后个别有漏液等现象", mPresenter.eightListener());
        mCheckBoxsViewC.addCheckBox("有破损及漏液现象", mPresenter.niveListener());
        mCheckBoxsViewD.addCheckBox("功能正常，无发现问题",mPresenter.tenListener());
        mCheckBoxsViewD.addCheckBox("功能不正常",mPresenter.elevenListener());
        mCheckBoxsViewD.addCheckBox("不适用",mPresenter.twelveListener());

        //#5 备注 1 2 3 4
        mEtRemarkA.addTextChangedListener(mPresenter.onTextChangedA());
        mEtRemarkB.addTextChangedListener(mPresenter.onTextChangedB());
        mEtRemarkC.addTextChangedListener(mPresenter.onTextChangedC());
        mEtRemarkD.addTextChangedListener(mPresenter.onTextChangedD());
        //默认未定义，通过逻辑判定合格不合格
        mTvJudge.setTitle(JudgeResult.UNDEFINED.getName());
        // Each remark is capped at 70 characters.
        mEtRemarkA.setMaxLengthFilter(70);
        mEtRemarkB.setMaxLengthFilter(70);
        mEtRemarkC.setMaxLengthFilter(70);
        mEtRemarkD.setMaxLengthFilter(70);
        mTvTestRequest.setText(mBean.getTestTitle());
        mRootLayout.setTitleText("检验项目："+mBean.getName());

        // The helper watches the root view; closing the keyboard sets BaseActivity.isPass no
        // matter which remark had focus. It is released in onDestroyView.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(getRoot());
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                BaseActivity.isPass = true;
            }
        });
        // Requirement texts and the judge view are set up last, once every widget is bound.
        setText();

        initResultView();
    }
    SoftKeyboardStateHelper mSoftKeyboardStateHelper;

    /**
     * Appends list entries 0 to 3 to the four fixed questions A to D; entries past the fourth are
     * skipped. A null or empty list leaves all texts as the layout had them, and a two-entry list
     * fills only A and B.
     */
    private void setText() {
        if(!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            for (int i = 0; i < mBean.getArgumentRemarkList().size(); i++) {
                String s =  mBean.getArgumentRemarkList().get(i);
                if(i == 0) {
                    mRequireTxtA.setText("配件是否齐全"+s);
                }else if(i == 1) {
                    mRequireTxtB.setText("是否有污迹、划痕、毛刺、皱纹、凹凸变型等现象"+s);
                }else if(i == 2) {
                    mRequireTxtC.setText("是否有漏液现象；是否有破损、裂痕或可能导致漏液的现象"+s);
                }else if(i == 3) {
                    mRequireTxtD.setText("使用功能是否正常"+s);
                }
            }
        }
    }

    /**
     * The not-applicable box is shown only when the bean's canInconformity equals the CAN status.
     */
    private void initResultView() {
        //默认未定义，通过逻辑判定合格不合格
        mTvJudge.setTitle(JudgeResult.UNDEFINED.getName());
        mTvJudge.showCheckBox(mBean.getCanInconformity()== CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked){
                //清空数据；禁用输入，设置 mTvJudge 为不适用
                mPresenter.onClickReset().call(null);
                mTvJudge.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mPresenter.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mTvJudge.setCheckBoxChecked(true);
                // While not applicable, all four remarks and all four option groups are disabled.
                mEtRemarkA.setEnableds(false);
                mEtRemarkB.setEnableds(false);
                mEtRemarkC.setEnableds(false);
                mEtRemarkD.setEnableds(false);
                mCheckBoxsViewA.setEnabled(false);
                mCheckBoxsViewB.setEnabled(false);
                mCheckBoxsViewC.setEnabled(false);
                mCheckBoxsViewD.setEnabled(false);
            }else {
                //恢复输入；设置 mTvJudge 为 未定义
                mTvJudge.setTitle(JudgeResult.UNDEFINED.getName());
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
    public void onDestroyView() {
        // The helper is created in onView, so it is null if the view was never built; it is
        // released before the base class tears the view down.
        if (mSoftKeyboardStateHelper!=null){
            mSoftKeyboardStateHelper.onDestory();
        }
        super.onDestroyView();
    }

    @Override
    protected void getBundleExtras(Bundle bundleExtras) {
        // A missing key leaves mBean null, and onView and getData then fail on it.
        mBean = bundleExtras.getParcelable("cell_pass_bean");
    }

    /**
     * Each of these four wrappers hands the stored result string, unchanged, to one group.
     */
    private void selectCheckboxA(String checkboxId) {
        mCheckBoxsViewA.selectCheckbox(checkboxId);
    }

    private void selectCheckboxB(String checkboxId) {
        mCheckBoxsViewB.selectCheckbox(checkboxId);
    }
    private void selectCheckboxC(String checkboxId) {
        mCheckBoxsViewC.selectCheckbox(checkboxId);
    }

    private void selectCheckboxD(String checkboxId) {
        mCheckBoxsViewD.selectCheckbox(checkboxId);
    }

    @Override
    public void setCheckBoxChecked(boolean isChecked) {
        mTvJudge.setCheckBoxChecked(isChecked);
    }
}

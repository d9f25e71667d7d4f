/*
 * Shows the stored detail of one external-packaging inspection record: the "cell_pass_bean"
 * CellPassBean from the arguments drives the load, and the returned BlockPackExternalPackaging
 * fills four result rows, a verdict label and four requirement lines. getBundleExtras stores the
 * bean, getData hands it to the presenter, and setData is the View callback that receives the
 * loaded model. onView and getData both use mPresenter, so initPresenter has to come first.
 * setData and getData read mBean unchecked, so the arguments must already be applied.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.bean.BlockPackExternalPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPack5ExinterDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Pack5ExinterDetailPresenterImpl;

public class Pack5ExinterDetailFragment extends JndFragment implements IPack5ExinterDetailContract.View {

    private ContainerLayout mRootLayout;
    private TextView mTvResultOne;
    private TextView mTvResultTwo;
    private TextView mTvResultThree;
    private TextView mTvResultFour;
    private TextResultView mTvJudge;

    private TextView mTvTestRequest;
    /**
     * Built in initPresenter; onView takes the test-request click listener from it and getData
     * starts the load through it.
     */
    IPack5ExinterDetailContract.Presenter mPresenter;
    /**
     * Requirement lines A to D receive remark list entries 0 to 3, each after its own fixed
     * criterion text ending in a semicolon.
     */
    TextView mRequireTxtA;
    TextView mRequireTxtB;
    TextView mRequireTxtC;
    TextView mRequireTxtD;
    /**
     * Comes only from the "cell_pass_bean" argument; setData takes the title, test title and
     * remarks from it.
     */
    CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack5ExinterDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView w) {
        w.setTitle("检验记录详情");
        // The left title-bar action removes this fragment and nothing else.
        w.setOnLeftClickListener(() -> Pack5ExinterDetailFragment.this.removeFragment(Pack5ExinterDetailFragment.this));
    }

    @Override
    protected void getData() {
        // The bean is passed through unchanged; results return through setData.
        mPresenter.getDetail(mBean);
    }

    @Override
    public void jumpTestRequirementFragment(Bundle args) {
        // Opened on the presenter's request with arguments the presenter builds.
        addFragment(new TestRequirementFragment(), args);
    }

    @Override
    public void setData(BlockPackExternalPackaging model) {

        mRootLayout.setTitleText("检验项目：" + mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());

        // The values are read once before trimming; the checks use these copies, and the display
        // reads the model again after the setters.
        String oneResult = model.getOneResult();
        String twoResult = model.getTwoResult();
        String threeResult = model.getThreeResult();
        String fourResult = model.getFourResult();

        // Results arrive comma-terminated; drop the trailing comma
        if (!TextUtils.isEmpty(oneResult) && oneResult.endsWith(",")) {
            // A single trailing comma is removed and stored back into the model, so "X,Y," becomes
            // "X,Y" while "X,," becomes "X,". Null and empty strings are left alone.
            model.setOneResult(oneResult.substring(0, oneResult.length() - 1));
        }
        if (!TextUtils.isEmpty(twoResult) && twoResult.endsWith(",")) {
            model.setTwoResult(twoResult.substring(0, twoResult.length() - 1));
        }
        if (!TextUtils.isEmpty(threeResult) && threeResult.endsWith(",")) {
            model.setThreeResult(threeResult.substring(0, threeResult.length() - 1));
        }
        if (!TextUtils.isEmpty(fourResult) && fourResult.endsWith(",")) {
            model.setFourResult(fourResult.substring(0, fourResult.length() - 1));
        }

        // A null result or the literal string "null" displays as 不适用 (not applicable); any other
        // value, including an empty string, is shown as stored.
        mTvResultOne.setText(model.getOneResult() == null || "null".equals(model.getOneResult()) ? "不适用" : model.getOneResult());
        mTvResultTwo.setText(model.getTwoResult() == null || "null".equals(model.getTwoResult()) ? "不适用" : model.getTwoResult());
        mTvResultThree.setText(model.getThreeResult() == null || "null".equals(model.getThreeResult()) ? "不适用" : model.getThreeResult());
        mTvResultFour.setText(model.getFourResult() == null || "null".equals(model.getFourResult()) ? "不适用" : model.getFourResult());

        // The verdict is shown as 未定义, 符合, 不符合 or 不适用 (undefined, conforms, does not conform, not
        // applicable). A null verdict or an unmatched code leaves the label untouched.
        Integer test_judge = model.getJudge();
        if (test_judge != null) {
            if (test_judge == JudgeResultStatus.UNDEFINED.status) {
                mTvJudge.setText("未定义");
            } else if (test_judge == JudgeResultStatus.QUALIFIED.status) {
                mTvJudge.setText("符合");
            } else if (test_judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mTvJudge.setText("不符合");
            } else if (test_judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                mTvJudge.setText("不适用");
            }
        }

        // A null or empty remark list leaves all four requirement lines as laid out.
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            for (int i = 0; i < mBean.getArgumentRemarkList().size(); i++) {
                String str = mBean.getArgumentRemarkList().get(i);
                // The position picks the criterion: with ["a"], only line A changes, to the
                // misassembly criterion followed by "a". Lines B to D stay as they are, and any
                // fifth or later remark is not shown.
                if (i == 0) {
                    str = "产品是否有错装、漏装、倒装现象;" + str;
                    mRequireTxtA.setText(str);
                } else if (i == 1) {
                    str = "盒子是否有污迹、划痕、毛刺、皱纹、凹凸变型等现象;" + str;
                    mRequireTxtB.setText(str);
                } else if (i == 2) {
                    str = "功能性包装盒的相应功能是否正常;" + str;
                    mRequireTxtC.setText(str);
                } else if (i == 3) {
                    str = "塑膜产品是否粘接牢固，无开裂、无破损现象，表面是否光滑;" + str;
                    mRequireTxtD.setText(str);
                }
            }
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.view_pack_5_external_packaging_detail;
    }

    @Override
    protected void onView(View rootView) {
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        // The presenter is dereferenced here, so initPresenter must already have run.
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());

        mRootLayout = rootView.findViewById(R.id.rootLayout);
        mTvResultOne = rootView.findViewById(R.id.tvResultOne);
        mTvResultTwo = rootView.findViewById(R.id.tvResultTwo);
        mTvResultThree = rootView.findViewById(R.id.tvResultThree);
        mTvResultFour = rootView.findViewById(R.id.tvResultFour);
        mTvJudge = (TextResultView) rootView.findViewById(R.id.tv_judge);

        mRequireTxtA = (TextView) rootView.findViewById(R.id.require_txt_a);
        mRequireTxtB = (TextView) rootView.findViewById(R.id.require_txt_b);
        mRequireTxtC = (TextView) rootView.findViewById(R.id.require_txt_c);
        mRequireTxtD = (TextView) rootView.findViewById(R.id.require_txt_d);


        // The text colour is resolved through the skin utility, so it follows the active theme
        // rather than the fixed resource.
        mTvTestRequest.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the argument is absent, mBean is null and setData and getData fail when they read it.
        mBean = (CellPassBean) extras.getParcelable("cell_pass_bean");
    }
}

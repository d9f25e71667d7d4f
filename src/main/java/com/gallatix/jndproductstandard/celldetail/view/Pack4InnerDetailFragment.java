/*
 * Shows the stored detail of one inner-packaging inspection record: the "cell_pass_bean"
 * CellPassBean from the arguments drives the load, and the returned BlockPackInnerPackaging is
 * rendered into four result rows, a verdict and four requirement lines. getBundleExtras stores the
 * bean, getData passes it to the presenter, and setData is the View callback that receives the
 * loaded model. initPresenter must run before onView and getData, because both dereference
 * mPresenter. mBean must be set before setData and getData, which read it without a null check.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackInnerPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPack4InnerDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Pack4InnerDetailPresenterImpl;

public class Pack4InnerDetailFragment extends JndFragment implements IPack4InnerDetailContract.View {

    private ContainerLayout mRootLayout;
    private TextView mTvResultOne;
    private TextView mTvResultTwo;
    private TextView mTvResultThree;
    private TextView mTvResultFour;
    private TextResultView mTvJudge;
    private TextView mTvTestRequest;
    /**
     * Created in initPresenter; onView asks it for the click listener and getData for the load, so
     * a null here fails in both.
     */
    IPack4InnerDetailContract.Presenter mPresenter;
    /**
     * Set only from the fragment arguments; setData reads its name, test title and remark list.
     */
    CellPassBean mBean;
    /**
     * These four views take remark list entries 0 to 3 in that order, each after a fixed criterion
     * prefix.
     */
    TextView mRequireTxtA;
    TextView mRequireTxtB;
    TextView mRequireTxtC;
    TextView mRequireTxtD;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack4InnerDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView w) {
        w.setTitle("检验记录详情");
        // The back arrow pops only this fragment.
        w.setOnLeftClickListener(() -> Pack4InnerDetailFragment.this.removeFragment(Pack4InnerDetailFragment.this));
    }

    @Override
    protected void getData() {
        // The presenter gets the bean as received; the loaded model comes back through setData.
        mPresenter.getDetail(mBean);
    }

    @Override
    public void jumpTestRequirementFragment(Bundle args) {
        // Runs when the presenter asks for it; the presenter supplies the arguments.
        addFragment(new TestRequirementFragment(), args);
    }

    @Override
    public void setData(BlockPackInnerPackaging model) {

        mRootLayout.setTitleText("检验项目：" + mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());

        // The raw strings are captured first so that the comma checks test the values as received,
        // while the display below re-reads the model after any setter ran.
        String oneResult = model.getOneResult();
        String twoResult = model.getTwoResult();
        String threeResult = model.getThreeResult();
        String fourResult = model.getFourResult();

        // Results arrive comma-terminated; drop the trailing comma
        if (!TextUtils.isEmpty(oneResult) && oneResult.endsWith(",")) {
            // Only one trailing comma is cut and the trimmed value is written back into the model:
            // "A,B," becomes "A,B", and "A,," becomes "A,". Null or empty values skip this step.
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

        // A null or the literal text "null" shows 不适用 (not applicable); an empty string is shown
        // as empty.
        mTvResultOne.setText(model.getOneResult() == null || "null".equals(model.getOneResult()) ? "不适用" : model.getOneResult());
        mTvResultTwo.setText(model.getTwoResult() == null || "null".equals(model.getTwoResult()) ? "不适用" : model.getTwoResult());
        mTvResultThree.setText(model.getThreeResult() == null || "null".equals(model.getThreeResult()) ? "不适用" : model.getThreeResult());
        mTvResultFour.setText(model.getFourResult() == null || "null".equals(model.getFourResult()) ? "不适用" : model.getFourResult());

        // A null verdict or a code matching none of the four statuses leaves the verdict view's
        // text unchanged.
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

        // Remarks fill the four requirement lines by position. For example, ["ok", "none"] sets A
        // to "配件是否齐全ok" and B to the second criterion followed by "none". C and D keep their
        // layout text, and entries past index 3 are ignored.
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {
            for (int i = 0; i < mBean.getArgumentRemarkList().size(); i++) {
                String str = mBean.getArgumentRemarkList().get(i);
                if (i == 0) {
                    str = "配件是否齐全" + str;
                    mRequireTxtA.setText(str);
                } else if (i == 1) {
                    str = "是否有污迹、划痕、毛刺、皱纹、凹凸变型等现象" + str;
                    mRequireTxtB.setText(str);
                } else if (i == 2) {
                    str = "是否有漏液现象；是否有破损、裂痕或可能导致漏液的现象" + str;
                    mRequireTxtC.setText(str);
                } else if (i == 3) {
                    str = "使用功能是否正常" + str;
                    mRequireTxtD.setText(str);
                }
            }
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.view_pack_4_inner_packaging_detail;
    }

    @Override
    protected void onView(View rootView) {
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        // Uses mPresenter at once, so the presenter must already exist when the view is built.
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


        // The colour resource is resolved through the current skin before the colour is looked up,
        // so the link follows the skin theme.
        mTvTestRequest.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key leaves mBean null, which the later reads of it do not guard against.
        mBean = extras.getParcelable("cell_pass_bean");
    }
}

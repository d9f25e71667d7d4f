/*
 * Shows the stored detail of one box-packaging inspection record: a single result line, a verdict
 * label and a standard-requirement text. The requirement text is built in onView from the bean's
 * single remark string rather than a list. getBundleExtras stores the "cell_pass_bean" bean,
 * getData passes it to the presenter, and setData is the View callback that receives the loaded
 * BlockPackBox. onView reads both mPresenter and mBean, so initPresenter and getBundleExtras must
 * both run before it.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.bean.BlockPackBox;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPack6BoxDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Pack6BoxDetailPresenterImpl;

public class Pack6BoxDetailFragment extends JndFragment implements IPack6BoxDetailContract.View {

    private ContainerLayout mRootLayout;
    private TextView mTvResult;
    private TextResultView mTvJudge;

    private TextView mTvTestRequest;
    /**
     * Created in initPresenter and used by onView for the click listener and by getData for the
     * load.
     */
    IPack6BoxDetailContract.Presenter mPresenter;
    /**
     * Read in onView for the requirement remark, and in setData and getData, all without a null
     * check.
     */
    CellPassBean mBean;
    private TextView mTvStandRequest;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack6BoxDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView w) {
        w.setTitle("检验记录详情");
        // Pressing back in the title bar removes only this fragment.
        w.setOnLeftClickListener(() -> Pack6BoxDetailFragment.this.removeFragment(Pack6BoxDetailFragment.this));
    }

    @Override
    protected void getData() {
        // The loaded BlockPackBox comes back through setData.
        mPresenter.getDetail(mBean);
    }


    @Override
    public void jumpTestRequirementFragment(Bundle args) {
        addFragment(new TestRequirementFragment(), args);
    }

    @Override
    public void setData(BlockPackBox model) {

        mRootLayout.setTitleText("检验项目：" + mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());

        // The raw value is kept so the comma check tests what arrived; the display reads the model
        // after any trim.
        String result = model.getResult();

        // Result arrives comma-terminated; drop the trailing comma
        if (!TextUtils.isEmpty(result) && result.endsWith(",")) {
            // One trailing comma is dropped and the result written back: "OK," becomes "OK". Null
            // or empty values skip the trim.
            model.setResult(result.substring(0, result.length() - 1));
        }

        // Only null is replaced with 不适用 (not applicable); any other text, including "null" and an
        // empty string, is shown as stored.
        mTvResult.setText(model.getResult() == null ? "不适用" : model.getResult());

        // An unmatched or null verdict leaves the label's existing text.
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
    }

    @Override
    protected int onLayout() {
        return R.layout.view_pack_6_box_detail;
    }

    @Override
    protected void onView(View rootView) {
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());

        mRootLayout = rootView.findViewById(R.id.rootLayout);
        mTvResult = rootView.findViewById(R.id.tvResult);
        mTvJudge = (TextResultView) rootView.findViewById(R.id.tv_judge);

        mTvTestRequest.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));

        mTvStandRequest = (TextView) rootView.findViewById(R.id.tvStandRequest);
        // The background colour is resolved through the skin utility so it follows the active
        // theme.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // With an empty or null remark, the layout's own text stays. Otherwise the fixed packaging
        // criterion is prefixed, so the remark "pass" shows the criterion ending in ";pass".
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String remark = "运输包装应整洁、端正、平滑、封箱牢固；标签完整;";
            remark = remark + mBean.getArgumentRemark();
            mTvStandRequest.setText(remark);
        }
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }
}

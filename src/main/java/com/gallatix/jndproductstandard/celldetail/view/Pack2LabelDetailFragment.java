/*
 * Shows the detail of one pack-label inspection record for the CellPassBean in the fragment
 * arguments. getBundleExtras stores the bean, initPresenter creates the presenter, and onView
 * binds widgets and the label standard text. getData asks the presenter for the detail, and
 * setData then fills the title, test title, result and judgement. Because onView uses both mBean
 * and mPresenter, getBundleExtras and initPresenter must run before it.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.bean.BlockPackLabel;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPack2LabelDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Pack2LabelDetailPresenterImpl;

public class Pack2LabelDetailFragment extends JndFragment implements IPack2LabelDetailContract.View {

    /**
     * The record being viewed. It must be non-null before onView and getData, which dereference it
     * without checking.
     */
    CellPassBean mBean;
    private TextView mTvTestRequest;
    private ContainerLayout mRootLayout;
    private TextView mTvResult;
    private TextResultView mTvJudge;
    private TextView mTvStandRequest;

    IPack2LabelDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack2LabelDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        // The back arrow closes only this fragment.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // The detail arrives asynchronously through setData, not as a return value.
        mPresenter.getDetail(mBean);
    }

    @Override
    public void jumpTestRequirementFragment(final Bundle bundle) {
        // This is the contract hook for opening the test-requirement screen with the bundle it is
        // given.
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    public void setData(BlockPackLabel dataBean) {
        mRootLayout.setTitleText("检验项目：" + mBean.getName());
        // The test title is written here, not in onView, so it stays empty until the presenter
        // delivers data.
        mTvTestRequest.setText(mBean.getTestTitle());
        String s = dataBean.getResult();
        // Only a single trailing comma is trimmed. For example, "ok," becomes "ok".
        if (!TextUtils.isEmpty(s) && s.endsWith(",")) {
            dataBean.setResult(s.substring(0, s.length() - 1));
        }
        // Only null maps to "不适用" (not applicable). An empty result displays as blank.
        mTvResult.setText(dataBean.getResult() == null ? "不适用" : dataBean.getResult());
        Integer judge = dataBean.getJudge();
        // A null judge, or a code matching none of the four statuses, keeps the view's previous
        // text.
        if (judge != null) {
            if (judge == (JudgeResultStatus.UNDEFINED.status)) {
                mTvJudge.setText("未定义");
            } else if (judge == (JudgeResultStatus.QUALIFIED.status)) {
                mTvJudge.setText("符合");
            } else if (judge == (JudgeResultStatus.UN_QUALIFIED.status)) {
                mTvJudge.setText("不符合");
            } else if (judge == (JudgeResultStatus.NOT_APPLICABLE.status)) {
                mTvJudge.setText("不适用");
            }
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.view_pack_2_label_detail;
    }

    @Override
    protected void onView(View view) {
        mTvTestRequest = (TextView) view.findViewById(R.id.tvTestRequest);
        // The listener comes from the presenter, so initPresenter must already have run.
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());
        mRootLayout = (ContainerLayout) view.findViewById(R.id.rootLayout);
        mTvResult = (TextView) view.findViewById(R.id.tvResult);
        mTvJudge = (TextResultView) view.findViewById(R.id.tv_judge);
        mTvStandRequest = (TextView) view.findViewById(R.id.tvStandRequest);

        // The colour is resolved through SkinUtil so the background tracks the current skin.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // The fixed label requirement and the remark are written only when a remark exists.
        // Otherwise the layout text remains.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String str = "标贴不应有错贴、漏贴、倒贴、粘贴不牢固的现象。" + mBean.getArgumentRemark();
            mTvStandRequest.setText(str);
        }
        mTvTestRequest.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // If the key is absent, mBean is null and the later steps that dereference it fail.
        mBean = bundle.getParcelable("cell_pass_bean");
    }
}

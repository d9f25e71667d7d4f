/*
 * Shows the detail of one pack-printing inspection record for the CellPassBean passed in the
 * fragment arguments. getBundleExtras stores the bean and initPresenter creates the presenter.
 * onView binds the widgets and fills the standard text and test title from the bean. getData asks
 * the presenter for the detail, which is drawn by setData. onView and getData both read mBean, and
 * onView also reads mPresenter, so both need getBundleExtras and initPresenter to have run first.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.bean.BlockPackPrinting;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPack1PrintingDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Pack1PrintingDetailPresenterImpl;

public class Pack1PrintingDetailFragment extends JndFragment implements IPack1PrintingDetailContract.View {

    /**
     * The record being viewed. It must be non-null before onView runs, because onView dereferences
     * it without a check.
     */
    CellPassBean mBean;
    private TextView mTvTestRequest;
    private ContainerLayout mRootLayout;
    private TextView mTvResult;
    private TextResultView mTvJudge;
    private TextView mTvStandRequest;

    IPack1PrintingDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack1PrintingDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        // The back arrow removes only this fragment from the stack.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // The result is not returned here. The presenter delivers it later through setData.
        mPresenter.getDetail(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_pack_1_printing_detail;
    }

    @Override
    protected void onView(View view) {
        mTvTestRequest = (TextView) view.findViewById(R.id.tvTestRequest);
        // The listener is supplied by the presenter, so mPresenter must already exist at this
        // point.
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());
        mRootLayout = (ContainerLayout) view.findViewById(R.id.rootLayout);
        mTvResult = (TextView) view.findViewById(R.id.tvResult);
        mTvJudge = (TextResultView) view.findViewById(R.id.tv_judge);
        mTvStandRequest = (TextView) view.findViewById(R.id.tvStandRequest);

        // The colour is looked up through SkinUtil, so the background follows the active skin's
        // bgColor resource.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // The fixed printing requirement plus the remark replaces the layout text only when a
        // remark exists. Otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String str = "图案和字迹应整洁、清晰、不易脱落，色泽均匀一致" + mBean.getArgumentRemark();
            mTvStandRequest.setText(str);
        }
        mTvTestRequest.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        mTvTestRequest.setText(mBean.getTestTitle());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one the caller used. If it is missing, mBean becomes null.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void jumpTestRequirementFragment(final Bundle bundle) {
        // This is the contract hook that opens the test-requirement screen with the bundle it is
        // given.
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    public void setData(BlockPackPrinting dataBean) {
        mRootLayout.setTitleText("检验项目：" + mBean.getName());
        String s = dataBean.getResult();
        // Only one trailing comma is removed. For example, "A,B," becomes "A,B", and "A,," becomes
        // "A,".
        if (!TextUtils.isEmpty(s) && s.endsWith(",")) {
            dataBean.setResult(s.substring(0, s.length() - 1));
        }
        // A null result shows "不适用" (not applicable), but an empty string is shown as is.
        mTvResult.setText(dataBean.getResult() == null ? "不适用" : dataBean.getResult());
        Integer judge = dataBean.getJudge();
        // A null judge, or a code matching none of the four statuses, leaves mTvJudge's existing
        // text unchanged.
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
}

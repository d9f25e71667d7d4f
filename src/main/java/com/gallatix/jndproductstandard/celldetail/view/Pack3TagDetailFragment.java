/*
 * Shows the detail of one pack-tag inspection record, which has three separate results and three
 * requirement lines. getBundleExtras stores the CellPassBean and initPresenter builds the
 * presenter. onView binds the widgets and fills up to three requirement texts from the bean's
 * remark list. getData asks the presenter for the detail, which setData renders as three cleaned
 * results and a judgement. onView reads both mBean and mPresenter, so it depends on the other two
 * having run first.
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
import com.drarovia.api.productstandard.cell.bean.BlockPackTag;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPack3TagDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Pack3TagDetailPresenterImpl;

public class Pack3TagDetailFragment extends JndFragment implements IPack3TagDetailContract.View {

    /**
     * The record being viewed. It must be non-null before onView and getData run.
     */
    CellPassBean mBean;
    private TextView mTvTestRequest;
    private ContainerLayout mRootLayout;
    private TextView mTvResultOne;
    private TextView mTvResultTwo;
    private TextView mTvResultThree;

    private TextResultView mTvJudge;

    /**
     * These hold the three requirement lines, filled by position from the remark list in onView.
     */
    TextView mRequireTxtA;
    TextView mRequireTxtB;
    TextView mRequireTxtC;

    IPack3TagDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack3TagDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        // The back arrow removes only this fragment.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // The presenter answers later through setData.
        mPresenter.getDetail(mBean);
    }

    @Override
    public void jumpTestRequirementFragment(final Bundle bundle) {
        // This is the contract hook that opens the test-requirement screen with the given bundle.
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    public void setData(BlockPackTag dataBean) {
        mRootLayout.setTitleText("检验项目：" + mBean.getName());
        // The test title is set only once data arrives, not when the view is built.
        mTvTestRequest.setText(mBean.getTestTitle());
        String one = dataBean.getOneResult();
        String two = dataBean.getTwoResult();
        String three = dataBean.getThreeResult();
        // Each result loses at most one trailing comma. For example, "a,b," becomes "a,b" and ",,"
        // becomes ",". The cleaned value is written back into dataBean.
        if (!TextUtils.isEmpty(one) && one.endsWith(",")) {
            dataBean.setOneResult(one.substring(0, one.length() - 1));
        }
        if (!TextUtils.isEmpty(two) && two.endsWith(",")) {
            dataBean.setTwoResult(two.substring(0, two.length() - 1));
        }
        if (!TextUtils.isEmpty(three) && three.endsWith(",")) {
            dataBean.setThreeResult(three.substring(0, three.length() - 1));
        }

        // Both null and the literal text "null" show "不适用" (not applicable). An empty string is
        // displayed unchanged.
        mTvResultOne.setText((dataBean.getOneResult() == null) || "null".equals(dataBean.getOneResult()) ? "不适用" : dataBean.getOneResult());
        mTvResultTwo.setText((dataBean.getTwoResult() == null) || "null".equals(dataBean.getTwoResult()) ? "不适用" : dataBean.getTwoResult());
        mTvResultThree.setText((dataBean.getThreeResult() == null) || "null".equals(dataBean.getThreeResult()) ? "不适用" : dataBean.getThreeResult());
        Integer judge = dataBean.getJudge();
        // A null judge, or a code matching none of the four statuses, leaves mTvJudge's text as it
        // was.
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
        return R.layout.view_pack_3_tag_detail;
    }

    @Override
    protected void onView(View view) {
        mTvTestRequest = (TextView) view.findViewById(R.id.tvTestRequest);
        // The listener is obtained from the presenter, so mPresenter must be set before onView.
        mTvTestRequest.setOnClickListener(mPresenter.onTvTestRequest());
        mRootLayout = (ContainerLayout) view.findViewById(R.id.rootLayout);
        mTvResultOne = (TextView) view.findViewById(R.id.tvResultOne);
        mTvResultTwo = (TextView) view.findViewById(R.id.tvResultTwo);
        mTvResultThree = (TextView) view.findViewById(R.id.tvResultThree);
        mTvJudge = (TextResultView) view.findViewById(R.id.tv_judge);

        mRequireTxtA = (TextView) view.findViewById(R.id.require_txt_a);
        mRequireTxtB = (TextView) view.findViewById(R.id.require_txt_b);
        mRequireTxtC= (TextView) view.findViewById(R.id.require_txt_c);

        // The colour is resolved through SkinUtil so the text follows the active skin's textColor.
        mTvTestRequest.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));

        // A null or empty remark list leaves all three requirement views with their layout text.
        if (!ListUtils.isNullOrEmpty(mBean.getArgumentRemarkList())) {

            // Each index picks a view. Index 0 goes to A, 1 to B and 2 to C, and any entries past
            // index 2 are ignored. With a two-item list, only A and B are rewritten and C keeps
            // its layout text.
            for (int i = 0; i < mBean.getArgumentRemarkList().size(); i++) {
                String remark = mBean.getArgumentRemarkList().get(i);
                if (i == 0) {
                    // Each fixed requirement sentence is prefixed to its remark. For example, a
                    // remark "X" at index 1 shows the GB 5296.3 requirement followed directly by
                    // "X".
                    String str = "内容需齐全（包含名称、生产商、生产地址、净含量、成分表、保质期等）" + remark;
                    mRequireTxtA.setText(str);
                } else if (i == 1) {
                    String str = "内容是否符合GB 5296.3-2008标准要求" + remark;
                    mRequireTxtB.setText(str);
                } else if (i == 2) {
                    String str = "喷码是否符合要求（批号、生产日期）" + remark;
                    mRequireTxtC.setText(str);
                }
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // If the key is missing, mBean becomes null and onView fails when it reads the remark
        // list.
        mBean = bundle.getParcelable("cell_pass_bean");
    }
}

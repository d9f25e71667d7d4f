/*
 * Shows a saved acid-base test record, read-only: the standard requirement, the two sample
 * outcomes, the instruments used and the verdict. The CellPassBean read from the arguments under
 * "cell_pass_bean" sets the title, the requirement text and the test requirement link in onView.
 * getData passes the same bean to the presenter, which replies through setData with a
 * BlockPhysicsAcidbase. mBean must be set before onView and getData run.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcidbase;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics24AcidbaseDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics24AcidbaseDetailPresenterImpl;

public class Physics24AcidbaseDetailFragment extends JndFragment implements IPhysics24AcidbaseDetailContract.View {

    /**
     * mBean
     */
    private CellPassBean mBean;

    /**
     * ui 组件
     */
    private TextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TextView mTvRed;
    private TextView mTvBlue;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;

    private ContainerLayout mRootLayout;

    /**
     * p 层
     */
    private IPhysics24AcidbaseDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics24AcidbaseDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics24AcidbaseDetailFragment.this));
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics24_acidbase_detail;
    }

    @Override
    protected void onView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTvRed = view.findViewById(R.id.tvRed);
        mTvBlue = view.findViewById(R.id.tvBlue);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mRootLayout = view.findViewById(R.id.rootLayout);

        // The requirement line is replaced only when the bean carries a remark, shown after
        // "显中性反应". Otherwise the view keeps whatever text it already has.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String standRequest = "显中性反应" + mBean.getArgumentRemark();
            mTvStandRequest.setText(standRequest);
        }

        initView();
    }

    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Opens the requirement detail, passing the bean's request id under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // The verdict starts as undefined, with its checkbox hidden, until setData supplies a
        // judge.
        mResultView.setTitle("未定义");
        mResultView.showCheckBox(false);

        mCtvDevice.detailMode();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The caller must store the bean under this exact key. If it is missing, mBean is null and
        // onView fails when it reads the bean.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsAcidbase blockPhysicsAcidbase) {
        // Red and blue results are shown as stored. The not-applicable branch below overwrites
        // them, so it must stay after these lines.
        mTvRed.setText(blockPhysicsAcidbase.getaResult());
        mTvBlue.setText(blockPhysicsAcidbase.getbResult());

        // Instruments appear only when both lists are non-empty. Otherwise the selector is
        // cleared.
        if(TextUtils.isEmpty(blockPhysicsAcidbase.getInstrumentNameList()) ||
                TextUtils.isEmpty(blockPhysicsAcidbase.getInstrumentCodeList())){
            mCtvDevice.clean();
        }else{
            mCtvDevice.setDeviceName(blockPhysicsAcidbase.getInstrumentNameList());
            mCtvDevice.setDeviceCode(blockPhysicsAcidbase.getInstrumentCodeList());
        }

        // A judge that matches none of the four statuses leaves the title unchanged. A null judge
        // shows undefined.
        if(null != blockPhysicsAcidbase.getJudge()) {
            if (blockPhysicsAcidbase.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if(blockPhysicsAcidbase.getJudge() == JudgeResultStatus.QUALIFIED.status){
                mResultView.setTitle("符合");
            }else if(blockPhysicsAcidbase.getJudge() == JudgeResultStatus.UN_QUALIFIED.status){
                mResultView.setTitle("不符合");
            }else if(blockPhysicsAcidbase.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status){
                mResultView.setTitle("不适用");
                // For a not-applicable record, both sample results read "不适用" whatever the record
                // stored.
                mTvBlue.setText("不适用");
                mTvRed.setText("不适用");
            }
        }else{
            mResultView.setTitle("未定义");
        }
    }
}
